/*
 * Handles a tap on a sticker category in PreviewActivity. It makes that category the only selected
 * one, loads the stickers from the folder that holds its thumbnail, and refreshes the category
 * strip and the sticker grid.
 */
package app.editor.listeners;

import android.util.Log;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import java.io.File;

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
        // The category is the name of the folder that holds the thumbnail.
        String category = new File(adapter.activity.stickerCategories.get(position).path).getParentFile().getName();
        Log.e("onClick: ", category);
        // Flags are cleared before the tapped one is set, so exactly one category stays selected.
        for (int i = 0; i < adapter.activity.stickerCategories.size(); i++){
            adapter.activity.stickerCategories.get(i).selected = false;
        }
        adapter.activity.stickerCategories.get(position).selected = true;

        adapter.activity.loadStickerCategory(category);
        // The index is recorded after loadStickerCategory has run.
        adapter.activity.selectedCategoryIndex = position;
        adapter.notifyDataSetChanged();
        adapter.activity.stickerAdapter.notifyDataSetChanged();
    }
}
