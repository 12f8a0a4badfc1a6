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
            // The entry at position records the folder and image indexes of its source image. It
            // must still be in the list when that image's count is lowered.
            GalleryActivity.folders.get(GalleryActivity.selectedImages.get(this.position).folderIndex).images.get(GalleryActivity.selectedImages.get(this.position).imageIndex).selectCount--;
            if (adapter.galleryActivity.subAdapter.currentFolder == GalleryActivity.selectedImages.get(this.position).folderIndex) {
                adapter.galleryActivity.subAdapter.notifyDataSetChanged();
            }
            // selectedImages and MyApplication.imagePaths lose the same index, so the two lists
            // must stay parallel.
            GalleryActivity.selectedImages.remove(this.position);
            MyApplication.imagePaths.remove(this.position);
            GalleryActivity.countText.setText("(" + GalleryActivity.selectedImages.size() + ")");
            adapter.b_4.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GalleryDeleteListener(GalleryActivity.RecyclerImageAdapter recyclerImageAdapter, int i) {
        adapter = recyclerImageAdapter;
        position = i;
    }
}
