package app.editor.listeners;

import android.util.Log;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

public class StickerCategoryListener implements View.OnClickListener {

    public final int position;
    public final PreviewActivity.StickerCategoryAdapter adapter;

    // Constructor to inject dependencies
    public StickerCategoryListener(PreviewActivity.StickerCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The path must have at least eight "/"-separated segments. Segment 7 is both logged and
        // passed to loadStickerCategory, and a shorter path throws ArrayIndexOutOfBoundsException.
        String[] items = adapter.activity.stickerCategories.get(position).path.split("/");
        Log.e("onClick: ", items[7]);
        // Clear all flags so only the clicked category stays selected.
        for (int i = 0; i < adapter.activity.stickerCategories.size(); i++){
            adapter.activity.stickerCategories.get(i).selected = false;
        }
        adapter.activity.stickerCategories.get(position).selected = true;

        adapter.activity.loadStickerCategory(items[7]);
        adapter.activity.selectedIndex = position;
        adapter.dataObserver.b();
        adapter.activity.stickerAdapter.dataObserver.b();
    }
}
