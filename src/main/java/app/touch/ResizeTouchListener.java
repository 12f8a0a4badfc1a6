/*
 * Lets the user scale and rotate a sticker by dragging its corner handle. ACTION_DOWN records the
 * target view's size, margins, rotation and center, the handle's size, and the touch start in the
 * container's coordinates. Each later ACTION_MOVE measures the current touch against that start,
 * relative to the center: the ratio of distances sets the scale and the angle between them sets
 * the rotation. It then puts the handle on the rotated bottom-right corner and the delete icon at
 * the target's top-right. ACTION_DOWN must come first, since a move reads the fields it fills.
 */
package app.touch;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

import app.util.UiHelpers;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ResizeTouchListener implements View.OnTouchListener {
    /**
     * Degrees from the previous move, in 0 to 360; it is read again when acos yields NaN to choose
     * between 0 and 180.
     */
    public double angle;
    public FrameLayout.LayoutParams pushParams;
    public FrameLayout.LayoutParams targetParams;
    public FrameLayout.LayoutParams deleteParams;
    /**
     * -1 means no raw position has been recorded yet, and the 5 px filter is skipped while that
     * holds.
     */
    public float lastRawX = -1.0f;
    public float lastRawY = -1.0f;
    public View targetView;
    public TouchPoint center;
    public TouchPoint startTouch;
    public int startLeft;
    public int startTop;
    public int startWidth;
    public int startHeight;
    public int pushStartWidth;
    public int pushStartHeight;
    public int startRotation;

    public ResizeTouchListener(View targetView) {
        this.targetView = targetView;
    }

    public final float distance(TouchPoint from, TouchPoint to) {
        float dx = from.x - to.x;
        float dy = from.y - to.y;
        // The square root is cut, not rounded, to two decimals: 5.678 gives 5.67.
        return ((int) (Math.sqrt((double) UiHelpers.mulAdd(from.y, to.y, dy, dx * dx)) * 100.0d)) / 100.0f;
    }

    public final TouchPoint touchPoint(FrameLayout.LayoutParams layoutParams, MotionEvent motionEvent) {
        // The event's coordinates are relative to the touched view, so adding its margins moves
        // them into the parent's coordinates; both are cut to int first.
        return new TouchPoint((float) (((int) motionEvent.getX()) + layoutParams.leftMargin), (float) (((int) motionEvent.getY()) + layoutParams.topMargin));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // The touched view's own params; they are moved on each step to follow the rotated
            // corner.
            this.pushParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            this.targetParams = (FrameLayout.LayoutParams) this.targetView.getLayoutParams();

            //Icon
            this.deleteParams = (FrameLayout.LayoutParams) ((ClgSingleFingerView) view.getParent().getParent()).deleteView.getLayoutParams();

            this.startTouch = touchPoint(this.pushParams, motionEvent);

            this.startWidth = this.targetParams.width;
            this.startHeight = this.targetParams.height;

            this.startLeft = this.targetParams.leftMargin;
            this.startTop = this.targetParams.topMargin;

            // The rotation is cut to whole degrees.
            this.startRotation = (int) this.targetView.getRotation();

            this.pushStartWidth = this.pushParams.width;
            this.pushStartHeight = this.pushParams.height;

            this.lastRawX = motionEvent.getRawX();
            this.lastRawY = motionEvent.getRawY();
            // The center of the target in the parent's coordinates, from its laid-out bounds; it
            // stays fixed for the whole gesture, and width / 2 is integer division.
            this.center = new TouchPoint(((float) (this.targetView.getWidth() / 2)) + ((float) this.targetView.getLeft()), ((float) (this.targetView.getHeight() / 2)) + ((float) this.targetView.getTop()));

            return false;
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                // ignore moves shorter than 5px on both axes
                if (this.lastRawX != -1.0f && Math.abs(rawX - this.lastRawX) < 5.0f && Math.abs(rawY - this.lastRawY) < 5.0f) {
                    return false;
                }
                this.lastRawX = rawX;
                this.lastRawY = rawY;
                TouchPoint centerPoint = this.center;
                TouchPoint startPoint = this.startTouch;
                TouchPoint currentPoint = this.touchPoint(this.pushParams, motionEvent);
                float startDistance = distance(centerPoint, startPoint);
                float currentDistance = distance(centerPoint, currentPoint);
                // Example: a start 100 px from the center and a touch now 150 px away give scale
                // 1.5, so a 200x100 target becomes 300x150.
                float scale = currentDistance / startDistance;
                int width = (int) (((float) this.startWidth) * scale);
                int height = (int) (((float) this.startHeight) * scale);
                // The margins move back by half the growth so the center stays put: growing from
                // 200 to 300 wide shifts left by 50.
                this.targetParams.leftMargin = this.startLeft - ((width - this.startWidth) / 2);
                this.targetParams.topMargin = this.startTop - ((height - this.startHeight) / 2);
                this.targetParams.width = width;
                this.targetParams.height = height;
                this.targetView.setLayoutParams(this.targetParams);
                // angle between the start touch and the current touch around the view's center
                float centerX = centerPoint.x;
                float currentX = currentPoint.x;
                float centerY = centerPoint.y;
                float currentY = currentPoint.y;
                // The result is converted to degrees with this pi constant; acos returns NaN when
                // its argument falls outside -1..1, which the next check handles.
                double acos = (Math.acos((double) (UiHelpers.mulAdd(currentY, centerY, startPoint.y - centerY, (currentX - centerX) * (startPoint.x - centerX)) / (startDistance * currentDistance))) * 180.0d) / 3.14159265359d;
                if (Double.isNaN(acos)) {
                    // On NaN the angle snaps to 0 or 180 depending on the previous angle: a
                    // previous 100 gives 180, while 300 gives 0.
                    acos = (this.angle < 90.0d || this.angle > 270.0d) ? 0.0d : 180.0d;
                } else {
                    // acos only spans 0 to 180; when the cross product of the start and current
                    // vectors is negative, 360 minus acos covers 180 to 360.
                    if ((startPoint.x - centerX) * (currentPoint.y - centerY) < (currentPoint.x - centerX) * (startPoint.y - centerY)) {
                        acos = 360.0d - acos;
                    }
                }
                this.angle = acos;
                // Example: a start rotation of 30 and an angle of 350 give 380 % 360 = 20.
                float rotation = ((float) (((double) this.startRotation) + this.angle)) % 360.0f;
                this.targetView.setRotation(rotation);
                // place the resize handle on the rotated bottom-right corner
                float cornerX = ((float) this.targetView.getLeft()) + ((float) this.targetView.getWidth());
                float cornerY = ((float) this.targetView.getTop()) + ((float) this.targetView.getHeight());
                // This radius is cut to two decimals, the same way distance does it.
                float radius = ((int) (Math.sqrt((double) UiHelpers.mulAdd(centerY, cornerY, centerY - cornerY, (centerX - cornerX) * (centerX - cornerX))) * 100.0d)) / 100.0f;
                // The corner's starting angle, found by acos of its x offset over the radius, plus
                // the rotation in radians, gives the handle's angle around the center.
                double cos = Math.cos(((((double) rotation) * 3.14159265359d) / 180.0d) + Math.acos((double) ((cornerX - centerX) / radius)));
                double sin = Math.sin(((((double) rotation) * 3.14159265359d) / 180.0d) + Math.acos((double) ((cornerX - centerPoint.x) / radius)));
                // Subtracting half the handle's starting width and height centers the handle on
                // the computed point.
                this.pushParams.leftMargin = (int) ((float) ((int) ((radius * cos) + ((double) centerPoint.x))) - this.pushStartWidth / 2);
                this.pushParams.topMargin = (int) ((float) ((int) ((sin * radius) + centerY)) - this.pushStartHeight / 2);

                //Icon
                this.deleteParams.leftMargin = this.targetView.getRight();
                this.deleteParams.topMargin = this.targetView.getTop();

                view.setLayoutParams(this.pushParams);

                //Icon
                ((ClgSingleFingerView) view.getParent().getParent()).deleteView.setLayoutParams(this.deleteParams);
                return false;
            }
        }
        return false;
    }
}
