/*
 * Click handler bound to one row of GalleryActivity's selected-image adapter; it stores that row's
 * position as the activity's selectedPosition and redraws the list.
 */
package app.ui.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity;

public class GalleryItemClickListener implements android.view.View.OnClickListener {
    public final int position;
    public final GalleryActivity.SelectedImageAdapter adapter;

    public GalleryItemClickListener(GalleryActivity.SelectedImageAdapter adapter,
                                    int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.galleryActivity.selectedPosition = position;
        // notifyDataSetChanged rebinds every row, so both the old and the new selection are
        // redrawn.
        adapter.notifyDataSetChanged();
    }
}
