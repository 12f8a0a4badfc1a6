/*
 * Drives drag-to-reorder and swipe-to-remove for SelectedImageAdapter through ItemTouchHelper,
 * keeping imagePaths and originalPaths in step. A move shifts both lists the same way and sets the
 * adapter's changed flag. When the gesture ends, clearView rebinds everything if that flag is set,
 * so the position numbers refresh. A swipe fades the item by how far it has travelled and then
 * deletes its entry from both lists. The adapter passed in must be a SelectedImageAdapter, because
 * each handler casts it.
 */
package app.gallery.arrange;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Drag and swipe callback that reorders the selected images on drag and
 * removes an image when it is swiped away.
 */
public class ReorderCallback extends ItemTouchHelper.Callback
{

    public final SelectableAdapter adapter;

    public ReorderCallback(final SelectableAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        final int dragFlags;
        final int swipeFlags;


        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Grids allow dragging in all four directions and no swiping. Other layouts allow vertical
        // drag and horizontal swipe, so onSwiped can only fire outside a grid.
        if (layoutManager instanceof GridLayoutManager)
        {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        }

        else
        {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction)
    {
        // Both lists lose the same index; removing from only one would pair later thumbnails with
        // the wrong crop source.
        final int position = viewHolder.getAdapterPosition();
        SelectedImageAdapter selectedAdapter=(SelectedImageAdapter)adapter;
        selectedAdapter.imagePaths.remove(position);
        selectedAdapter.originalPaths.remove(position);
        selectedAdapter.notifyItemRangeRemoved(position, 1);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        // A move between holders of different view types is refused and leaves both lists
        // untouched.
        if (source.getItemViewType() != target.getItemViewType())
        {
            return false;
        }

        final int from = source.getAdapterPosition();
        final int to = target.getAdapterPosition();
        SelectedImageAdapter selectedAdapter=(SelectedImageAdapter)adapter;
        Boolean moved;
        if (from == to)
        {
            moved = Boolean.FALSE;
        }
        else
        {
            // Moving up: inserting at to pushes the source one slot down, so it is removed at from
            // + 1. With [A,B,C,D], from 3 to 1 gives [A,D,B,C,D], then removing index 4 gives
            // [A,D,B,C].
            if (from > to)
            {
                selectedAdapter.imagePaths.add(to, selectedAdapter.imagePaths.get(from));
                int oldIndex = from + 1;
                selectedAdapter.imagePaths.remove(oldIndex);
                selectedAdapter.originalPaths.add(to, selectedAdapter.originalPaths.get(from));
                selectedAdapter.originalPaths.remove(oldIndex);
            }
            else
            {
                // Moving down: inserting after to leaves the source at from, which is then removed
                // and everything shifts left. With [A,B,C,D], from 0 to 2 gives [A,B,C,A,D], then
                // removing index 0 gives [B,C,A,D].
                int newIndex = to + 1;
                selectedAdapter.imagePaths.add(newIndex, selectedAdapter.imagePaths.get(from));
                selectedAdapter.imagePaths.remove(from);
                selectedAdapter.originalPaths.add(newIndex, selectedAdapter.originalPaths.get(from));
                selectedAdapter.originalPaths.remove(from);
            }
            selectedAdapter.notifyItemMoved(from, to);
            moved = Boolean.TRUE;
        }
        // Holds whether the latest onMove call changed the order; clearView reads it.
        selectedAdapter.changed = moved;

        // Returns true even when from equals to, so ItemTouchHelper counts the move as handled.
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
        {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            // Example: with a width of 400 and dX of 100, alpha is 0.75; at dX 400 it reaches 0.
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
        else
        {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
        {
            // We only want the active item
            if (viewHolder instanceof ItemStateListener)
            {
                ItemStateListener itemStateListener = (ItemStateListener) viewHolder;
                itemStateListener.onItemSelected();
            }
        }

    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity, so a view that comes back after a partial swipe does not stay
        // faded.
        viewHolder.itemView.setAlpha(1.0f);

        SelectedImageAdapter selectedAdapter=(SelectedImageAdapter)adapter;
        if (selectedAdapter.changed)
        {
             // A full rebind renumbers every item (the label is index + 1) and gives each crop
             // listener its new index. notifyItemMoved only moved the views.
             selectedAdapter.notifyDataSetChanged();
        }


        // Tell the view holder it's time to restore the idle state
        if (viewHolder instanceof ItemStateListener)
        {
            ItemStateListener itemStateListener = (ItemStateListener) viewHolder;
            itemStateListener.onItemCleared();
        }
    }

}
