package app.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

import app.utils.FontLoader;

/**
 * Drags a sticker together with its icon and border. All three keep the margins they had at
 * ACTION_DOWN, plus the finger's movement on screen since then.
 */
public class MoveTouchListener implements View.OnTouchListener {

    public View borderView;
    public FrameLayout.LayoutParams frameParams;
    public int startLeft;
    public int startTop;

    //Icon
    public View iconView;
    public FrameLayout.LayoutParams iconParams;
    public int iconStartLeft;
    public int iconStartTop;

    //Border
    public FrameLayout.LayoutParams borderParams;
    public int borderStartLeft;
    public int borderStartTop;
    public TouchPoint startPoint;

    /**
     * view is the icon and view2 is the border. Their layout params are cast to
     * FrameLayout.LayoutParams, so both must sit in a FrameLayout.
     */
    public MoveTouchListener(View view, View view2) {
        iconView = view;
        borderView = view2;
    }

    /**
     * Raw screen coordinates keep the delta stable while the dragged view itself moves. They are
     * truncated to whole pixels.
     */
    public final TouchPoint pointFromEvent(MotionEvent motionEvent) {
        return new TouchPoint((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking with 255 keeps only the action code and drops the pointer index bits.
        switch (motionEvent.getAction() & 255) {
            case MotionEvent.ACTION_DOWN:
                // hide the controls of every sticker before showing this one's
                for (int i = 0; i < FontLoader.stickers.size(); i++) {
                    FontLoader.stickers.get(i).fingerView.hideControls();
                }
                // The touched view must sit two levels below a ClgSingleFingerView whose tag is a
                // StickerTag, or these casts throw.
                StickerTag tag = (StickerTag) ((ClgSingleFingerView) view.getParent().getParent()).getTag();
                FontLoader.currentIndex = tag.index;
                FontLoader.selectedLabel = tag.label;

                iconView.setVisibility(View.VISIBLE);
                borderView.setVisibility(View.VISIBLE);

                // The params objects are fetched once and then reused, so later moves change these
                // same instances.
                if (frameParams == null) {
                    frameParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                }

                //Icon
                if (iconParams == null) {
                    iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
                    //Border
                    borderParams = (FrameLayout.LayoutParams) borderView.getLayoutParams();
                }

                // The start margins are captured again on every down, so each drag starts from
                // where the previous one ended.
                startPoint = pointFromEvent(motionEvent);
                startLeft = frameParams.leftMargin;
                startTop = frameParams.topMargin;

                //Icon
                iconStartLeft = iconParams.leftMargin;
                iconStartTop = iconParams.topMargin;

                //Border
                borderStartLeft = borderParams.leftMargin;
                borderStartTop = borderParams.topMargin;

                // Returning false leaves the event to the view's own touch handling.
                return false;
            case MotionEvent.ACTION_MOVE:
                TouchPoint pointFromEvent = pointFromEvent(motionEvent);
                // Example: a down at (100,200) and a move to (130,190) give f=30 and f2=-10, so
                // every margin shifts 30 right and 10 up.
                float f = pointFromEvent.x - startPoint.x;
                float f2 = pointFromEvent.y - startPoint.y;

                frameParams.leftMargin = (int)(((float)(this.startLeft) + f));
                frameParams.topMargin = (int)(((float)(this.startTop) + f2));
                view.setLayoutParams(this.frameParams);

                //Icon
                iconParams.leftMargin = (int) (iconStartLeft + f);
                iconParams.topMargin = (int) (iconStartTop + f2);
                iconView.setLayoutParams(iconParams);

                //Border
                borderParams.leftMargin = (int) (borderStartLeft + f);
                borderParams.topMargin = (int) (borderStartTop + f2);
                borderView.setLayoutParams(borderParams);
                break;
        }
        return false;
    }
}
