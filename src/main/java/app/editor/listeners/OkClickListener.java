package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import app.utils.FontLoader;

/**
 * Commits the edit: hides the sticker handles, draws the edit area (photo and stickers) into a
 * bitmap, writes it as JPEG over the photo's file and closes the editor.
 */
public class OkClickListener implements View.OnClickListener {

    public final ImageEditActivity activity;

    public OkClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The handles are hidden first so that they are not drawn into the saved bitmap.
        for (int i = 0; i < FontLoader.stickers.size(); i++) {
            FontLoader.stickers.get(i).fingerView.hideControls();
        }
        View area = activity.bitmapSizePanel;
        // The panel must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so anything transparent in the panel comes out white.
        canvas.drawColor(Color.WHITE);
        area.draw(canvas);
        // Overwrites the photo's own file. On failure the stack trace is printed and the editor
        // still closes.
        try (FileOutputStream out = new FileOutputStream(activity.imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
