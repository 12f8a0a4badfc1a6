package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;

import java.io.File;

import app.adapters.GalleryAdapter;
import app.touch.StickerTag;
import app.touch.ViewRef;
import app.utils.FontLoader;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class StickerImageSelectListener implements GalleryAdapter.OnGalleryItemClickListener {
    public final PreviewActivity activity;

    public StickerImageSelectListener(PreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, String path) {
        File stickerFile = new File(path);
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
        // still wrapped below.
        Bitmap selectedImage = BitmapFactory.decodeFile(stickerFile.getAbsolutePath());
        activity.playbackController.pausePlayback();
        activity.stickerDialog.setVisibility(View.GONE);

        // Inflating with a root attaches the layout and returns the container, so the new sticker
        // is its last child. The container must be a FrameLayout for this cast.
        FrameLayout container = (FrameLayout) activity.inflater.inflate(R.layout.raw_image_sticker, activity.stickerContainer);
        activity.imageSticker = (ClgSingleFingerView) container.getChildAt(container.getChildCount() - 1);
        // Both the tag and the ViewRef take the size before the add, which is the new entry's
        // index. With 3 stickers the new one gets 3, and currentIndex then points to it.
        activity.imageSticker.setTag(new StickerTag(FontLoader.stickers.size(),""));
        FontLoader.stickers.add(new ViewRef(activity.imageSticker, FontLoader.stickers.size()));
        FontLoader.currentIndex = FontLoader.stickers.size() - 1;

        activity.imageSticker.setDrawable(new BitmapDrawable(activity.getResources(), selectedImage));

        // The loop covers every ref, including the one just added, whose controls are shown after it.
        for (int i = 0; i < FontLoader.stickers.size(); i++) {
            FontLoader.stickers.get(i).fingerView.hideControls();
        }
        activity.imageSticker.showControls();
    }
}
