package app.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

import app.utils.FontLoader;

/**
 * Drags a sticker together with its resize and delete icons. All three keep the margins they had at
 * ACTION_DOWN, plus the finger's movement on screen since then.
 */
public class MoveTouchListener implements View.OnTouchListener {

    public View deleteView;
    public FrameLayout.LayoutParams imageParams;
    public int imageStartLeft;
    public int imageStartTop;

    //Icon
    public View pushView;
    public FrameLayout.LayoutParams pushParams;
    public int pushStartLeft;
    public int pushStartTop;

    //Delete
    public FrameLayout.LayoutParams deleteParams;
    public int deleteStartLeft;
    public int deleteStartTop;
    public TouchPoint startPoint;

    /**
     * pushIcon is the resize icon and deleteIcon the delete icon. Their layout params are cast to
     * FrameLayout.LayoutParams, so both must sit in a FrameLayout.
     */
    public MoveTouchListener(View pushIcon, View deleteIcon) {
        pushView = pushIcon;
        deleteView = deleteIcon;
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
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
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

                pushView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);

                // The params objects are fetched once and then reused, so later moves change these
                // same instances.
                if (imageParams == null) {
                    imageParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                }

                //Icon
                if (pushParams == null) {
                    pushParams = (FrameLayout.LayoutParams) pushView.getLayoutParams();
                    //Delete
                    deleteParams = (FrameLayout.LayoutParams) deleteView.getLayoutParams();
                }

                // The start margins are captured again on every down, so each drag starts from
                // where the previous one ended.
                startPoint = pointFromEvent(motionEvent);
                imageStartLeft = imageParams.leftMargin;
                imageStartTop = imageParams.topMargin;

                //Icon
                pushStartLeft = pushParams.leftMargin;
                pushStartTop = pushParams.topMargin;

                //Delete
                deleteStartLeft = deleteParams.leftMargin;
                deleteStartTop = deleteParams.topMargin;

                // Returning false leaves the event to the view's own touch handling.
                return false;
            case MotionEvent.ACTION_MOVE:
                TouchPoint point = pointFromEvent(motionEvent);
                // Example: a down at (100,200) and a move to (130,190) give dx=30 and dy=-10, so
                // every margin shifts 30 right and 10 up.
                float dx = point.x - startPoint.x;
                float dy = point.y - startPoint.y;

                imageParams.leftMargin = (int)(((float)(this.imageStartLeft) + dx));
                imageParams.topMargin = (int)(((float)(this.imageStartTop) + dy));
                view.setLayoutParams(this.imageParams);

                //Icon
                pushParams.leftMargin = (int) (pushStartLeft + dx);
                pushParams.topMargin = (int) (pushStartTop + dy);
                pushView.setLayoutParams(pushParams);

                //Delete
                deleteParams.leftMargin = (int) (deleteStartLeft + dx);
                deleteParams.topMargin = (int) (deleteStartTop + dy);
                deleteView.setLayoutParams(deleteParams);
                break;
        }
        return false;
    }
}
