/*
 * Applies a toon filter to the edit screen's image when tapped. It starts from sourceBitmap each
 * time, so filters replace rather than stack, and displays the output.
 */
package app.editor.listeners;

import android.view.View;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

public class ImageFilterBListener implements View.OnClickListener
{
    public final ImageEditActivity activity;

    public ImageFilterBListener(ImageEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        GPUImage gpuImage = new GPUImage(activity);
        gpuImage.setImage(activity.sourceBitmap);
        gpuImage.setFilter(new GPUImageToonFilter());
        // The filtered result is stored in currentBitmap for later steps. sourceBitmap is left as
        // the base for other filters.
        activity.currentBitmap = gpuImage.getBitmapWithFilterApplied();
        activity.mainImage.setImageBitmap(activity.currentBitmap);
    }
}
