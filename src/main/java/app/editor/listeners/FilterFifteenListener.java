package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import video.filter.state.AssetConstants;

public class FilterFifteenListener implements View.OnClickListener 
{
    public final PreviewActivity activity;

    public FilterFifteenListener(PreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        // Clicking the option already held in selectedFilter does nothing. Code 13 does not follow
        // the class name and must stay unique among these listeners.
        if (activity.selectedFilter != 13) 
        {
            activity.selectedFilter = 13;
            AssetConstants.currentFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter();
            activity.rebuildSlideshow();
        }
    }
}
