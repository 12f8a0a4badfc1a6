package app.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Drag and swipe rules for the photo grid. Every callback casts the adapter to
 * SelectedPhotosAdapter, so it must be one.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    public final DragAdapter adapter;

    public DragCallback(DragAdapter dragAdapter) {
        this.adapter = dragAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder b0Var) {
        return ItemTouchHelper.Callback.makeMovementFlags(recyclerView.getLayoutManager() instanceof GridLayoutManager ? 15 : 3, recyclerView.getLayoutManager() instanceof GridLayoutManager ? 0 : 48);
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
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder b0Var, RecyclerView.ViewHolder b0Var2) {
        // Holders whose view types differ are never swapped.
        if (b0Var.getItemViewType() != b0Var2.getItemViewType()) {
            return false;
        }
        DragAdapter dragAdapter = this.adapter;
        int g = b0Var.getAdapterPosition();
        int g2 = b0Var2.getAdapterPosition();
        SelectedPhotosAdapter selectedPhotosAdapter = (SelectedPhotosAdapter) dragAdapter;
        Boolean bool;
        if (g != g2) {
            // Moving 4 to 1 inserts a copy at 1, which pushes the original to 5, and then removes
            // 5. Moving 1 to 4 inserts at 5 and removes 1, so the item lands at 4.
            if (g > g2) {
                selectedPhotosAdapter.photos.add(g2, selectedPhotosAdapter.photos.get(g));
                selectedPhotosAdapter.photos.remove(g + 1);
            } else {
                selectedPhotosAdapter.photos.add(g2 + 1, selectedPhotosAdapter.photos.get(g));
                selectedPhotosAdapter.photos.remove(g);
            }
            selectedPhotosAdapter.notifyItemMoved(g, g2);
            bool = Boolean.TRUE;
        } else {
            bool = Boolean.FALSE;
        }
        // This reflects only the latest move, so a final move with g equal to g2 resets it to
        // false.
        selectedPhotosAdapter.orderChanged = bool;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder b0Var, int i) {
        DragAdapter dragAdapter = this.adapter;
        int g = b0Var.getAdapterPosition();
        SelectedPhotosAdapter selectedPhotosAdapter = (SelectedPhotosAdapter) dragAdapter;
        // A swipe removes the item from photos only, not from app.items or from disk.
        selectedPhotosAdapter.photos.remove(g);
        selectedPhotosAdapter.notifyItemRangeRemoved(g, 1);
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder b0Var) {
        super.clearView(recyclerView, b0Var);
        // Restores the full opacity that the swipe fade may have left.
        b0Var.itemView.setAlpha(1.0f);
        if (((SelectedPhotosAdapter) this.adapter).orderChanged) {
            SelectedPhotosAdapter selectedPhotosAdapter = (SelectedPhotosAdapter) this.adapter;

            selectedPhotosAdapter.notifyDataSetChanged();
        }
        if (b0Var instanceof DragViewHolder) {
            ((DragViewHolder) b0Var).onItemSelected();
        }
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder b0Var, int i) {
        if (i != 0 && (b0Var instanceof DragViewHolder)) {
            ((DragViewHolder) b0Var).onItemCleared();
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder b0Var, float f, float f2, int i, boolean z) {
        // In state 1 the row fades as it slides. At half its width away, alpha is 0.5. Other
        // states use the default drawing.
        if (i == 1) {
            b0Var.itemView.setAlpha(1.0f - (Math.abs(f) / ((float) b0Var.itemView.getWidth())));
            b0Var.itemView.setTranslationX(f);
            return;
        }
        super.onChildDraw(canvas, recyclerView, b0Var, f, f2, i, z);
    }
}
