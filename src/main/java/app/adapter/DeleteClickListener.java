package app.adapter;

import android.view.View;
import android.widget.Toast;

import app.gartalio.file.ThemeItem;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final SelectedPhotosAdapter adapter;
    public final ThemeItem photo;
    public final int position;

    public DeleteClickListener(SelectedPhotosAdapter adapter2, ThemeItem themeItem, int i) {
        this.adapter = adapter2;
        this.photo = themeItem;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        SelectedPhotosAdapter selectedPhotosAdapter = this.adapter;
        // Deletion is refused at 3 or fewer items, so at least 3 always remain.
        if (selectedPhotosAdapter.app.selectedImages.size() > 3) {
            File file = new File(this.photo.imagePath);
            // The entry is removed only if the file existed and was deleted. Otherwise nothing
            // changes and no message is shown.
            if (file.exists() && file.delete()) {
                SelectedPhotosAdapter selectedPhotosAdapter2 = this.adapter;
                selectedPhotosAdapter2.app.selectedImages.remove(this.photo);
                this.adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.adapter.context, "Minimum 3 Photos", 0).show();
    }
}
