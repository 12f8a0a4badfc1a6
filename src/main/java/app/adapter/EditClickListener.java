/*
 * Opens ImageEditActivity for one selected photo when its edit button is tapped, passing the
 * photo's file path under the "image_path" extra; the adapter's Activity both builds and starts
 * the Intent.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.gartalio.file.ThemeItem;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

public class EditClickListener implements View.OnClickListener {
    public final SelectedPhotosAdapter adapter;
    public final ThemeItem photo;

    public EditClickListener(SelectedPhotosAdapter adapter, ThemeItem photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, ImageEditActivity.class).putExtra("image_path", this.photo.imagePath));
    }
}
