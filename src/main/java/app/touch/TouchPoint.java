package app.touch;

import app.util.UiHelpers;

/**
 * A mutable pair of floats. toString prints it as "x: <x>,y: <y>".
 */
public class TouchPoint {
    public float x;
    public float y;

    public TouchPoint(float f, float f2) {
        this.x = f;
        this.y = f2;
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
