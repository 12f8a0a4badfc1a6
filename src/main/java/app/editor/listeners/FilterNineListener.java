package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import video.filter.state.AssetConstants;

public class FilterNineListener implements View.OnClickListener 
{
    public final PreviewActivity activity;

    public FilterNineListener(PreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        // Clicking the option already held in selectedFilter does nothing, so the slideshow is
        // rebuilt only when the choice changes.
        if (activity.selectedFilter != 7) 
        {
            activity.selectedFilter = 7;
            AssetConstants.currentFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter();
            activity.rebuildSlideshow();
        }
    }
}
