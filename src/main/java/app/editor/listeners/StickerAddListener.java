/*
 * Adds a picked gallery image as a sticker on the edit screen. It decodes the file and inflates a
 * sticker view into the container. It registers the view in the shared FontLoader.stickers list as
 * the current sticker and leaves controls visible only on the new one.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

import java.io.File;

import app.adapters.GalleryAdapter;
import app.utils.FontLoader;
import app.touch.StickerTag;
import app.touch.ViewRef;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class StickerAddListener implements GalleryAdapter.OnGalleryItemClickListener
{
    public final ImageEditActivity activity;

    public StickerAddListener(ImageEditActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, String path) 
    {
        Bitmap bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
        // Inflating with a root attaches the layout to container and returns that
        // container, so the new sticker is its last child.
        FrameLayout frameLayout = (FrameLayout) activity.inflater.inflate(R.layout.raw_image_sticker, activity.container);
        activity.stickerView = (ClgSingleFingerView) frameLayout.getChildAt(frameLayout.getChildCount() - 1);
        // The tag and the ViewRef both read the list size before the add, so the new sticker's
        // index equals its position in the list. For example, with two stickers already present,
        // it gets 2 and becomes currentIndex 2.
        activity.stickerView.setTag(new StickerTag(FontLoader.stickers.size(), ""));
        FontLoader.stickers.add(new ViewRef(activity.stickerView, FontLoader.stickers.size()));
        FontLoader.currentIndex = FontLoader.stickers.size() - 1;
        
        activity.stickerView.setDrawable(new BitmapDrawable(activity.getResources(),bitmap));
        
        // Hides controls on every registered sticker, including the new one. The showControls call
        // after the loop then leaves exactly one sticker with visible controls.
        for (int i = 0; i < FontLoader.stickers.size(); i++) 
        {
            FontLoader.stickers.get(i).fingerView.hideControls();
        }
        activity.stickerView.showControls();
    }
}
