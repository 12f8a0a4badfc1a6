package app.gallery.arrange;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.ArrangeActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Crop.CropActivity;

public class CropClickListener implements View.OnClickListener {

    public final SelectedImageAdapter adapter;
    /**
     * Fixed when the holder is bound, so this is the index the item had at bind time.
     */
    public final int position;

    public CropClickListener(final SelectedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ArrangeActivity arrangeActivity = (ArrangeActivity) adapter.activity;
        // A drag or swipe leaves the bind-time index behind; the place the holder is shown at counts.
        int position = arrangeActivity.albumRecyclerView.findContainingViewHolder(view).getLayoutPosition();
        // originalPaths (the adapter holds the activity's list), selectedImages and selectedPaths must
        // all hold an entry at position.
        // Otherwise IndexOutOfBoundsException is thrown.
        String imagePath = adapter.originalPaths.get(position);
        // Records which image is being cropped before the crop screen opens.
        arrangeActivity.selectedIndex = position;
        Log.e("cropImage: ", position + "");
        Log.e("cropImage1: ", imagePath + "");
        Log.e("cropImage2:", GalleryActivity.selectedImages.get(position).position + "");
        Log.e("cropImage3: ", ArrangeActivity.selectedPaths.get(position) + "");
        Log.e("cropImage4: ", arrangeActivity.originalPaths.get(position) + "");
        // mUrl and imagePath both carry the originalPaths entry (one list, read through the activity and the
        // adapter). The result returns with request code 100.
        arrangeActivity.startActivityForResult(new Intent(arrangeActivity, CropActivity.class)
                .putExtra("mUrl", arrangeActivity.originalPaths.get(position))
                .putExtra("imagePath", imagePath), 100);
    }

}
