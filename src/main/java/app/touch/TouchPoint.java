/*
 * A float x,y position used by the touch listeners for touches and view centers; toString labels
 * both coordinates.
 */
package app.touch;

import app.util.UiHelpers;

public class TouchPoint {
    public float x;
    public float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        StringBuilder builder = UiHelpers.newBuilder("x: ");
        builder.append(this.x);
        builder.append(",y: ");
        builder.append(this.y);
        return builder.toString();
    }
}
