/*
 * Applies a chosen aspect ratio in ImageEditActivity. It moves the selection to the tapped ratio,
 * rebuilds the working image from originalBitmap at that ratio's width and height, and resizes
 * bitmapSizePanel to match.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import app.util.ImageUtils;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ImageRatioClickListener implements View.OnClickListener {

    public final int position;
    public final ImageEditActivity.RatioAdapter.RatioViewHolder holder;
    public final ImageEditActivity.RatioAdapter adapter;

    // Constructor to inject dependencies
    public ImageRatioClickListener(ImageEditActivity.RatioAdapter adapter, int position, ImageEditActivity.RatioAdapter.RatioViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only one ratio stays selected. The tapped holder is also highlighted directly, alongside
        // the rebind.
        for (int i = 0; i < adapter.activity.ratioList.size(); i++){
            adapter.activity.ratioList.get(i).selected = false;
        }
        adapter.activity.ratioList.get(position).selected = true;
        adapter.notifyDataSetChanged();

        holder.ratioImage.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ratio_bg_hover));
        // The crop size is also used as the panel's layout size below, which LayoutParams reads as
        // pixels.
        adapter.activity.cropHeight = adapter.activity.ratioList.get(position).height;
        adapter.activity.cropWidth = adapter.activity.ratioList.get(position).width;
        // Every ratio change starts again from originalBitmap, so earlier crops never accumulate.
        adapter.activity.fittedBitmap = ImageUtils.centerCrop(adapter.activity.originalBitmap,adapter.activity.cropWidth,adapter.activity.cropHeight);
        adapter.activity.currentBitmap = ImageUtils.composeOnBlur(adapter.activity.originalBitmap,adapter.activity.fittedBitmap,adapter.activity.cropWidth,adapter.activity.cropHeight,1.0f,0f);
        // Storing the result as sourceBitmap too makes later brightness and contrast passes start
        // from this resized image, and any earlier brightness or contrast result is dropped.
        adapter.activity.sourceBitmap = adapter.activity.currentBitmap;
        adapter.activity.mainImage.setImageBitmap(adapter.activity.sourceBitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adapter.activity.cropWidth, adapter.activity.cropHeight);
        // CENTER_IN_PARENT centers the resized panel inside its RelativeLayout parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adapter.activity.bitmapSizePanel.setLayoutParams(params);
    }
}
