package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import video.filter.state.AssetConstants;

public class FilterSeventeenListener implements View.OnClickListener 
{
    public final PreviewActivity activity;

    public FilterSeventeenListener(PreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        // Clicking the option already held in selectedFilter does nothing. Code 15 does not follow
        // the class name and must stay unique among these listeners.
        if (activity.selectedFilter != 15) 
        {
            activity.selectedFilter = 15;
            AssetConstants.currentFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter();
            activity.rebuildSlideshow();
        }
    }
}
