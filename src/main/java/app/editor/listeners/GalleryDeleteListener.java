/*
 * Removes one picked image from the gallery selection. It lowers that image's pick count in its
 * folder and refreshes the folder grid if that folder is the one shown. It then drops the entry
 * from both selection lists and updates the count label and the selected strip.
 */
package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.GalleryActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

public class GalleryDeleteListener implements View.OnClickListener {
    public final GalleryActivity.RecyclerImageAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        try {
            // Looks up the source image through the selected entry's folderIndex and position.
            // This must happen before the removal below, which shifts later entries down.
            GalleryActivity.folders.get(GalleryActivity.selectedImages.get(this.position).folderIndex).images.get(GalleryActivity.selectedImages.get(this.position).position).imageCount--;
            if (adapter.galleryActivity.subAdapter.folderIndex == GalleryActivity.selectedImages.get(this.position).folderIndex) {
                adapter.galleryActivity.subAdapter.notifyDataSetChanged();
            }
            // selectedImages and MyApplication.selectedPaths lose the same index, so the two lists
            // must stay parallel.
            GalleryActivity.selectedImages.remove(this.position);
            MyApplication.selectedPaths.remove(this.position);
            // The label shows the new size in brackets. For example, three picks minus one shows
            // (2).
            GalleryActivity.countText.setText("(" + GalleryActivity.selectedImages.size() + ")");
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure, such as a position past the list end, is only printed. Steps that ran
            // before it stay done.
            e.printStackTrace();
        }
    }

    public GalleryDeleteListener(GalleryActivity.RecyclerImageAdapter recyclerImageAdapter, int index) {
        adapter = recyclerImageAdapter;
        position = index;
    }
}
