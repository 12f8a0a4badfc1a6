/*
 * Clear handler for one slot of GalleryActivity's selected-image list: it selects that slot,
 * empties it and redraws the adapter.
 */
package app.ui.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity;

public class GalleryItemRemoveListener implements android.view.View.OnClickListener {
    public final int position;
    public final GalleryActivity.SelectedImageAdapter adapter;

    public GalleryItemRemoveListener(GalleryActivity.SelectedImageAdapter adapter,
                                     int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.galleryActivity.selectedPosition = position;

        // Replacing the entry with null keeps the list size and every other index fixed: with 5
        // slots, clearing index 2 still leaves 5, with slot 2 now null.
        GalleryActivity.selectedImages.remove(position);
        GalleryActivity.selectedImages.add(position, null);

        adapter.notifyDataSetChanged();
    }
}
