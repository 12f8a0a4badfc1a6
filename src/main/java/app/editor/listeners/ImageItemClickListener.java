package app.editor.listeners;

import android.util.Log;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

public class ImageItemClickListener implements View.OnClickListener {

    public final int position;
    public final ImageEditActivity.StickerCategoryAdapter adapter;

    // Constructor to inject dependencies
    public ImageItemClickListener(ImageEditActivity.StickerCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The path needs at least eight "/"-separated segments. A shorter one makes items[7] throw
        // before any selection changes.
        String[] items = adapter.activity.stickerCategories.get(position).path.split("/");
        Log.e("onClick: ", items[7]);
        // Clear all flags so only the clicked category remains selected.
        for (int i = 0; i < adapter.activity.stickerCategories.size(); i++){
            adapter.activity.stickerCategories.get(i).selected = false;
        }
        adapter.activity.stickerCategories.get(position).selected = true;
        adapter.activity.selectStickerCategory(items[7]);
        // Set after selectStickerCategory has run with segment 7.
        adapter.activity.pendingIndex = position;
        adapter.dataObserver.b();
        adapter.activity.stickerAdapter.dataObserver.b();
    }
}
