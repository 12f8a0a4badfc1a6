/*
 * Undoes any filter on the edit screen. It points currentBitmap back at sourceBitmap and displays
 * it.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

public class ImageResetListener implements View.OnClickListener
{
    public final ImageEditActivity activity;

    public ImageResetListener(ImageEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        final Bitmap source = activity.sourceBitmap;
        // This is the same bitmap object, not a copy, so currentBitmap and sourceBitmap match
        // until the next filter replaces currentBitmap.
        activity.currentBitmap = source;
        activity.mainImage.setImageBitmap(source);
    }
}
