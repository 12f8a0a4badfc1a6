package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class DurationItemListener implements View.OnClickListener
{
    public final PreviewActivity.DurationAdapter holder;
    public final float size;
    public final PreviewActivity.DurationAdapter.DurationViewHolder viewHolder;

    public DurationItemListener(PreviewActivity.DurationAdapter holder, float size, PreviewActivity.DurationAdapter.DurationViewHolder viewHolder)
    {
        this.holder = holder;
        this.size = size;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v)
    {
        final PreviewActivity activity = holder.activity;
        float scale = size;
        // The chosen seconds per image go to both the activity and activity.app, so the two stay
        // equal.
        activity.secondsPerImage = scale;
        activity.app.imageDuration = scale;
        viewHolder.durationCheck.setTextColor(activity.getResources().getColor(R.color.white));
        // The rebuild runs only after both values are set.
        holder.activity.rebuildSlideshow();
        holder.notifyDataSetChanged();
    }
}
