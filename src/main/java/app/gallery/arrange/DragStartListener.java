package app.gallery.arrange;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.ArrangeActivity;

/**
 * Implementation of the {@link View.OnLongClickListener} to trigger a drag
 * in the {@link SelectedImageAdapter} for a View Holder in the {@link ArrangeActivity}.
 */
public class DragStartListener implements View.OnLongClickListener
{

    public final SelectedImageAdapter adapter;
    public final SelectedImageAdapter.SelectedImageHolder holder;

    public DragStartListener(final SelectedImageAdapter adapter, final SelectedImageAdapter.SelectedImageHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View view)
    {
        // The listener must be an ArrangeActivity, or a ClassCastException is thrown. A null
        // listener leads to the NullPointerException below.
        final ArrangeActivity arrangeActivity = (ArrangeActivity) adapter.listener;
        if (arrangeActivity == null)
        {
            throw null;
        }

        try {
            arrangeActivity.itemTouchHelper.startDrag(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press, so no default long-click handling follows.
        return true;
    }

}
