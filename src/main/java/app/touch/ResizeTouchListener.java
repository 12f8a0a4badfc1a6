package app.touch;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

import app.util.UiHelpers;

/**
 * Dragging this handle scales and rotates targetView about its centre. The handle and the
 * sticker's delete icon are moved to follow.
 */
@TargetApi(11)
public class ResizeTouchListener implements View.OnTouchListener {
    public double angle;
    public FrameLayout.LayoutParams frameParams;
    public FrameLayout.LayoutParams viewParams;
    public FrameLayout.LayoutParams iconParams;
    /**
     * -1 means no raw position has been recorded yet, and the jitter filter is skipped in that
     * case.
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
    public int startFrameWidth;
    public int startFrameHeight;
    public int startRotation;

    public ResizeTouchListener(View targetView) {
        this.targetView = targetView;
    }

    /**
     * The result is truncated to two decimals, not rounded. For example, 12.3456 gives 12.34.
     */
    public final float distance(TouchPoint touchPoint, TouchPoint touchPoint2) {
        float f = touchPoint.x - touchPoint2.x;
        float f2 = touchPoint.y - touchPoint2.y;
        return ((int) (Math.sqrt((double) UiHelpers.mulAdd(touchPoint.y, touchPoint2.y, f2, f * f)) * 100.0d)) / 100.0f;
    }

    /**
     * Converts a touch on the handle into parent coordinates by adding the handle's margins. The
     * event offsets are truncated to whole pixels first.
     */
    public final TouchPoint touchPoint(FrameLayout.LayoutParams layoutParams, MotionEvent motionEvent) {
        return new TouchPoint((float) (((int) motionEvent.getX()) + layoutParams.leftMargin), (float) (((int) motionEvent.getY()) + layoutParams.topMargin));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction() & 255;
        // On down, this records the size, margins and rotation at the start of the gesture, plus
        // the target's centre.
        if (action == 0) {
            this.frameParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            this.viewParams = (FrameLayout.LayoutParams) this.targetView.getLayoutParams();

            //Icon
            this.iconParams = (FrameLayout.LayoutParams) ((ClgSingleFingerView) view.getParent().getParent()).deleteView.getLayoutParams();

            this.startTouch = touchPoint(this.frameParams, motionEvent);

            this.startWidth = this.viewParams.width;
            this.startHeight = this.viewParams.height;

            this.startLeft = this.viewParams.leftMargin;
            this.startTop = this.viewParams.topMargin;

            this.startRotation = (int) this.targetView.getRotation();

            int top = this.frameParams.leftMargin;
            int top2 = this.frameParams.topMargin;

            //Icon
            int left2 = this.iconParams.leftMargin;
            int top3 = this.iconParams.topMargin;

            this.startFrameWidth = this.frameParams.width;
            this.startFrameHeight = this.frameParams.height;

            this.lastRawX = motionEvent.getRawX();
            this.lastRawY = motionEvent.getRawY();
            // This is the centre in parent coordinates, taken from the laid-out bounds. It stays
            // fixed for the whole gesture, because scaling keeps the centre in place.
            this.center = new TouchPoint(((float) (this.targetView.getWidth() / 2)) + ((float) this.targetView.getLeft()), ((float) (this.targetView.getHeight() / 2)) + ((float) this.targetView.getTop()));

            return false;
        } else if (action != 1) {
            if (action == 2) {
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                // ignore moves shorter than 5px on both axes
                if (this.lastRawX != -1.0f && Math.abs(rawX - this.lastRawX) < 5.0f && Math.abs(rawY - this.lastRawY) < 5.0f) {
                    return false;
                }
                this.lastRawX = rawX;
                this.lastRawY = rawY;
                TouchPoint centerPoint = this.center;
                TouchPoint touchPoint = this.startTouch;
                TouchPoint touchPoint2 = this.touchPoint(this.frameParams, motionEvent);
                float distance = distance(centerPoint, touchPoint);
                float distance2 = distance(centerPoint, touchPoint2);
                // The scale is relative to the size at down, not to the previous move. For
                // example, a touch that started 10 from the centre and is now 15 away gives 1.5,
                // so 200x100 becomes 300x150.
                float scale = distance2 / distance;
                int i = (int) (((float) this.startWidth) * scale);
                int i2 = (int) (((float) this.startHeight) * scale);
                // The margins shrink by half the growth so the centre stays in place. For example,
                // growing from 200 to 300 wide moves the left margin back by 50.
                this.viewParams.leftMargin = this.startLeft - ((i - this.startWidth) / 2);
                this.viewParams.topMargin = this.startTop - ((i2 - this.startHeight) / 2);
                this.viewParams.width = i;
                this.viewParams.height = i2;
                this.targetView.setLayoutParams(this.viewParams);
                // angle between the start touch and the current touch around the view's center
                float f = centerPoint.x;
                float f2 = touchPoint2.x;
                float f3 = centerPoint.y;
                float f4 = touchPoint2.y;
                double acos = (Math.acos((double) (UiHelpers.mulAdd(f4, f3, touchPoint.y - f3, (f2 - f) * (touchPoint.x - f)) / (distance * distance2))) * 180.0d) / 3.14159265359d;
                // acos returns NaN when its input falls outside [-1, 1]. The angle then snaps to 0
                // or 180, depending on which half the previous angle was in.
                if (Double.isNaN(acos)) {
                    acos = (this.angle < 90.0d || this.angle > 270.0d) ? 0.0d : 180.0d;
                } else {
                    float f5 = centerPoint.x;
                    float f6 = centerPoint.y;
                    // acos only yields 0 to 180 degrees. The sign of this cross product decides
                    // when to mirror the angle to 360 minus it, which gives the full circle.
                    if ((touchPoint.x - f5) * (touchPoint2.y - f6) < (touchPoint2.x - f5) * (touchPoint.y - f6)) {
                        acos = 360.0d - acos;
                    }
                }
                this.angle = acos;
                // The turn is added to the rotation at down and wrapped. For example, 350 plus 30
                // gives 20.
                float f7 = ((float) (((double) this.startRotation) + this.angle)) % 360.0f;
                this.targetView.setRotation(f7);
                // place the resize handle on the rotated bottom-right corner
                float left = ((float) this.targetView.getLeft()) + ((float) this.targetView.getWidth());
                float top = ((float) this.targetView.getTop()) + ((float) this.targetView.getHeight());
                float f8 = centerPoint.x;
                float f9 = centerPoint.y;
                // This is the radius from the centre to the unrotated bottom-right corner,
                // truncated to two decimals like distance().
                float sqrt = ((int) (Math.sqrt((double) UiHelpers.mulAdd(f9, top, f9 - top, (f8 - left) * (f8 - left))) * 100.0d)) / 100.0f;
                double d = (double) sqrt;
                // The corner's own angle from the centre is added to the rotation, which gives the
                // corner's rotated position.
                double d2 = Math.cos(((((double) f7) * 3.14159265359d) / 180.0d) + Math.acos((double) ((left - f8) / sqrt)));
                double d3 = (double) centerPoint.y;
                double sin = Math.sin(((((double) f7) * 3.14159265359d) / 180.0d) + Math.acos((double) ((left - centerPoint.x) / sqrt)));
                // The handle is centred on that point by subtracting half of the size it had at
                // down.
                this.frameParams.leftMargin = (int) ((float) ((int) ((d * d2) + ((double) centerPoint.x))) - this.startFrameWidth / 2);
                this.frameParams.topMargin = (int) ((float) ((int) ((sin * d) + d3)) - this.startFrameHeight / 2);

                //Icon
                this.iconParams.leftMargin = this.targetView.getRight();
                this.iconParams.topMargin = this.targetView.getTop();

                view.setLayoutParams(this.frameParams);

                //Icon
                ((ClgSingleFingerView) view.getParent().getParent()).deleteView.setLayoutParams(this.iconParams);
                return false;
            }
        }
        return false;
    }
}
