package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import video.filter.state.AssetConstants;

public class FilterZeroListener implements View.OnClickListener 
{
    public final PreviewActivity activity;

    public FilterZeroListener(PreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        // Clicking the option already held in selectedFilter does nothing, so the slideshow is
        // rebuilt only on a change.
        if (activity.selectedFilter != 0) 
        {
            activity.selectedFilter = 0;
            // Code 0 means no filter.
            AssetConstants.currentFilter = null;
            activity.rebuildSlideshow();
        }
    }
}
