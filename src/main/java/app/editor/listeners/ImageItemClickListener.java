/*
 * Handles a tap on a sticker category thumbnail in ImageEditActivity. It makes that category the
 * only selected one, loads the stickers of the folder it lives in and records its index, then
 * refreshes both the category list and the sticker grid.
 */
package app.editor.listeners;

import android.util.Log;
import android.view.View;

import java.io.File;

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
        // The category is the name of the folder that holds the thumbnail.
        String category = new File(adapter.activity.stickerCategories.get(position).path).getParentFile().getName();
        Log.e("onClick: ", category);
        // A position outside the list throws at the first get, before any flag changes. Clearing
        // every flag before setting one keeps exactly one category selected.
        for (int i = 0; i < adapter.activity.stickerCategories.size(); i++){
            adapter.activity.stickerCategories.get(i).selected = false;
        }
        adapter.activity.stickerCategories.get(position).selected = true;
        adapter.activity.selectStickerCategory(category);
        // Set after selectStickerCategory has run with that folder.
        adapter.activity.selectedCategoryIndex = position;
        // Both adapters are notified, since the category highlight and the sticker grid contents
        // both change.
        adapter.notifyDataSetChanged();
        adapter.activity.stickerAdapter.notifyDataSetChanged();
    }
}
