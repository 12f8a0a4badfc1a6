package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import video.filter.state.AssetConstants;

public class FilterSevenListener implements View.OnClickListener 
{
    public final PreviewActivity activity;

    public FilterSevenListener(PreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        // Clicking the option already held in selectedFilter does nothing, so the slideshow is
        // rebuilt only when the choice changes.
        if (activity.selectedFilter != 5) 
        {
            activity.selectedFilter = 5;
            AssetConstants.currentFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter();
            activity.rebuildSlideshow();
        }
    }
}
