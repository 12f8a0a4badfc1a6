/*
 * Drives drag-to-reorder and swipe-to-remove for the selected-photos grid through ItemTouchHelper.
 * onMove shifts an item inside the adapter's photos list and records in orderChanged whether the
 * latest move changed its position. clearView runs when the gesture ends: it restores alpha and,
 * if that flag is set, rebinds every row so the position numbers are redrawn. onChildDraw fades a
 * swiped row, and onSwiped removes it from photos. The adapter passed in must be a
 * SelectedPhotosAdapter, since onMove, onSwiped and clearView cast it.
 */
package app.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DragCallback extends ItemTouchHelper.Callback {
    public final DragAdapter adapter;

    public DragCallback(DragAdapter dragAdapter) {
        this.adapter = dragAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // In a grid, items drag in all four directions and swiping is off (swipe flags 0); in a
        // linear list only vertical drags are allowed and rows swipe by START or END.
        return ItemTouchHelper.Callback.makeMovementFlags(recyclerView.getLayoutManager() instanceof GridLayoutManager ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN, recyclerView.getLayoutManager() instanceof GridLayoutManager ? 0 : ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Holders whose view types differ are never swapped.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        SelectedPhotosAdapter selectedPhotosAdapter = (SelectedPhotosAdapter) adapter;
        Boolean moved;
        if (from != to) {
            if (from > to) {
                // Moving up, e.g. 4 to 1 in [a,b,c,d,e,f]: add(1, e) gives [a,e,b,c,d,e,f], so the
                // old copy now sits at from + 1 = 5.
                selectedPhotosAdapter.photos.add(to, selectedPhotosAdapter.photos.get(from));
                selectedPhotosAdapter.photos.remove(from + 1);
            } else {
                // Moving down, e.g. 1 to 4: add(5, b) gives [a,b,c,d,e,b,f], then remove(1) shifts
                // the copy back to index 4.
                selectedPhotosAdapter.photos.add(to + 1, selectedPhotosAdapter.photos.get(from));
                selectedPhotosAdapter.photos.remove(from);
            }
            selectedPhotosAdapter.notifyItemMoved(from, to);
            moved = Boolean.TRUE;
        } else {
            moved = Boolean.FALSE;
        }
        // This reflects only the latest move, so a final move onto the same place resets it to
        // false.
        selectedPhotosAdapter.orderChanged = moved;
        // True is returned even when from equals to, so ItemTouchHelper treats the move as
        // handled.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        SelectedPhotosAdapter selectedPhotosAdapter = (SelectedPhotosAdapter) adapter;
        // Only photos shrinks here, which changes getItemCount; app.selectedImages, which rows
        // bind from, is left as it was.
        selectedPhotosAdapter.photos.remove(position);
        selectedPhotosAdapter.notifyItemRangeRemoved(position, 1);
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fading onChildDraw applied during a swipe, since the holder's view may be
        // reused for another row.
        viewHolder.itemView.setAlpha(1.0f);
        if (((SelectedPhotosAdapter) this.adapter).orderChanged) {
            ((SelectedPhotosAdapter) this.adapter).notifyDataSetChanged();
        }
        if (viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onItemSelected();
        }
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Fires only when a drag or swipe begins, not when the state returns to idle.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && (viewHolder instanceof DragViewHolder)) {
            ((DragViewHolder) viewHolder).onItemCleared();
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // While swiped the row fades as it slides. At half its width away, alpha is 0.5. Other
        // states use the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.setAlpha(1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth()));
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
