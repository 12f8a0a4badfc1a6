package app.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.q.e.n;

/**
 * Drag and swipe rules for the photo grid. Every callback casts the adapter to
 * SelectedPhotosAdapter, so it must be one.
 */
public class DragCallback extends n.d_2 {
    public final DragAdapter adapter;

    public DragCallback(DragAdapter dragAdapter) {
        this.adapter = dragAdapter;
    }

    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 b0Var) {
        return n.d_2.j(recyclerView.getLayoutManager() instanceof GridLayoutManager ? 15 : 3, recyclerView.getLayoutManager() instanceof GridLayoutManager ? 0 : 48);
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public boolean l(RecyclerView recyclerView, RecyclerView.b0 b0Var, RecyclerView.b0 b0Var2) {
        // Holders whose f values differ are never swapped.
        if (b0Var.f != b0Var2.f) {
            return false;
        }
        DragAdapter dragAdapter = this.adapter;
        int g = b0Var.g();
        int g2 = b0Var2.g();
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
            selectedPhotosAdapter.b_4.c(g, g2);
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
    public void n(RecyclerView.b0 b0Var, int i) {
        DragAdapter dragAdapter = this.adapter;
        int g = b0Var.g();
        SelectedPhotosAdapter selectedPhotosAdapter = (SelectedPhotosAdapter) dragAdapter;
        // A swipe removes the item from photos only, not from app.items or from disk.
        selectedPhotosAdapter.photos.remove(g);
        selectedPhotosAdapter.b_4.d(g, 1);
    }


    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 b0Var) {
        super.a(recyclerView, b0Var);
        // Restores the full opacity that the swipe fade may have left.
        b0Var.a.setAlpha(1.0f);
        if (((SelectedPhotosAdapter) this.adapter).orderChanged) {
            SelectedPhotosAdapter selectedPhotosAdapter = (SelectedPhotosAdapter) this.adapter;

            selectedPhotosAdapter.b_4.b();
        }
        if (b0Var instanceof DragViewHolder) {
            ((DragViewHolder) b0Var).onItemSelected();
        }
    }


    @Override
    public void m(RecyclerView.b0 b0Var, int i) {
        if (i != 0 && (b0Var instanceof DragViewHolder)) {
            ((DragViewHolder) b0Var).onItemCleared();
        }
    }

    @Override
    public void k(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0 b0Var, float f, float f2, int i, boolean z) {
        // In state 1 the row fades as it slides. At half its width away, alpha is 0.5. Other
        // states use the default drawing.
        if (i == 1) {
            b0Var.a.setAlpha(1.0f - (Math.abs(f) / ((float) b0Var.a.getWidth())));
            b0Var.a.setTranslationX(f);
            return;
        }
        super.k(canvas, recyclerView, b0Var, f, f2, i, z);
    }
}
