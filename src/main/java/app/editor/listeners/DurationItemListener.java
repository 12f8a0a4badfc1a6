/*
 * Handles a click on one entry in the preview screen's duration list. It stores that entry's
 * seconds per image in both the activity and its app object, colours the row's label, rebuilds the
 * slideshow and refreshes the list.
 */
package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class DurationItemListener implements View.OnClickListener
{
    public final PreviewActivity.DurationAdapter durationAdapter;
    public final float seconds;
    public final PreviewActivity.DurationAdapter.DurationViewHolder viewHolder;

    public DurationItemListener(PreviewActivity.DurationAdapter durationAdapter, float seconds, PreviewActivity.DurationAdapter.DurationViewHolder viewHolder)
    {
        this.durationAdapter = durationAdapter;
        this.seconds = seconds;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v)
    {
        final PreviewActivity activity = durationAdapter.activity;
        // Both fields get the same value, so the activity's copy and the app object's copy stay in
        // step.
        activity.secondsPerImage = seconds;
        activity.app.imageDuration = seconds;
        viewHolder.durationCheck.setTextColor(activity.getResources().getColor(R.color.white));
        // Runs only after both duration fields are set, so anything the rebuild reads from them
        // already holds the new value.
        durationAdapter.activity.rebuildSlideshow();
        durationAdapter.notifyDataSetChanged();
    }
}
