/*
 * Starts a drag of the pressed grid cell on long press. It casts the adapter's callbacks to
 * ArrangeActivity, asks that activity's ItemTouchHelper to drag this holder, and points its
 * albumList at the adapter's photos list.
 */
package app.adapter;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ArrangeActivity;

public class LongPressListener implements View.OnLongClickListener {
    public final SelectedPhotosAdapter adapter;
    public final SelectedPhotosAdapter.ItemHolder holder;

    public LongPressListener(SelectedPhotosAdapter adapter, SelectedPhotosAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        ArrangeActivity arrangeActivity = (ArrangeActivity) adapter.callbacks;
        if (arrangeActivity != null) {
            try {
                arrangeActivity.touchHelper.startDrag(holder);
                arrangeActivity.albumList = arrangeActivity.adapter.photos;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no callbacks set, throw null raises a NullPointerException.
            throw null;
        }
        // Returning true consumes the long click, so no plain click follows it.
        return true;
    }
}
