/*
 * Applies the font chosen from a list to TextnewActivity's editText.
 */
package app.editor.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.TextnewActivity;

public class TextFontItemClickListener implements AdapterView.OnItemClickListener {

    public final TextnewActivity activity;

    public TextFontItemClickListener(TextnewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes fontPaths, so the list must not hold more items than the
        // array. Each click loads a new Typeface from that asset path.
        activity.editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontPaths[position]));
    }
}
