/*
 * Handles a tap on a selected photo's delete button. While more than three photos are selected, it
 * deletes the photo's file from storage, drops the item from the application's selected list and
 * refreshes the grid; otherwise it shows a short toast.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import app.gartalio.file.ThemeItem;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final SelectedPhotosAdapter adapter;
    public final ThemeItem photo;
    public final int position;

    public DeleteClickListener(SelectedPhotosAdapter adapter, ThemeItem photo, int position) {
        this.adapter = adapter;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With four selected the delete goes ahead and leaves three; with exactly three only the
        // toast appears.
        if (adapter.app.selectedImages.size() > 3) {
            File file = new File(this.photo.imagePath);
            // If the file is missing or cannot be deleted, the list and grid stay unchanged and no
            // message is shown.
            if (file.exists() && file.delete()) {
                adapter.app.selectedImages.remove(this.photo);
                this.adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        Toast.makeText(this.adapter.context, "Minimum 3 Photos", Toast.LENGTH_SHORT).show();
    }
}
