/*
 * Switches the preview's video aspect ratio. The tapped item becomes the only selected ratio, and
 * its position and size are written to MyApplication's static fields. The activity then rebuilds
 * the slideshow and reloads theme images for the new size.
 */
package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class RatioItemListener implements View.OnClickListener {

    public final int position;
    public final PreviewActivity.RatioAdapter.RatioViewHolder holder;
    public final PreviewActivity.RatioAdapter adapter;

    // Constructor to inject dependencies
    public RatioItemListener(PreviewActivity.RatioAdapter adapter, int position, PreviewActivity.RatioAdapter.RatioViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.activity.ratioItems.size(); i++){
            adapter.activity.ratioItems.get(i).selected = false;
        }
        adapter.activity.ratioItems.get(position).selected = true;
        adapter.notifyDataSetChanged();

        // The tapped holder gets the hover background at once, alongside the adapter rebind just
        // requested.
        holder.ratioIcon.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ratio_bg_hover));

        // ratioMode, videoWidth and videoHeight are static, so every reader of MyApplication sees
        // the new ratio.
        MyApplication.ratioMode = position;
        // ratioMode has just been set to position, so both lines read the same item. Its height
        // goes into videoHeight and its width into videoWidth.
        MyApplication.videoHeight = adapter.activity.ratioItems.get(MyApplication.ratioMode).height;
        MyApplication.videoWidth = adapter.activity.ratioItems.get(position).width;
        // Both calls come after the size fields are written.
        adapter.activity.rebuildSlideshow();
        adapter.activity.loadThemeImages();
    }
}
