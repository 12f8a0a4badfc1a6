/*
 * Click listener for a PreviewActivity view. Attaching it still makes the view clickable, so the
 * view receives taps itself.
 */
package app.editor.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

/**
 * A simple OnClickListener that does nothing. <br>
 * 
 */
public class LoadingClickListener implements View.OnClickListener {
	public final PreviewActivity activity;
	public LoadingClickListener(PreviewActivity activity){
		super();
		this.activity = activity;
	}

	@Override
    public void onClick(View btn) {
    }

}
