/*
 * Close handler for PreviewActivity's sticker picker.
 */
package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

/**
 * A simple OnClickListener that hides the sticker dialog. <br>
 * 
 */
public class StickerCloseListener implements View.OnClickListener {
	
	public final PreviewActivity activity;
	public StickerCloseListener(PreviewActivity activity){
		super();
		this.activity = activity;
	}

	@Override
    public void onClick(View btn) {
		// GONE, unlike INVISIBLE, also frees the dialog's layout space. This handler leaves the
		// activity's other state as it is.
		activity.stickerDialog.setVisibility(View.GONE);
	}
}
