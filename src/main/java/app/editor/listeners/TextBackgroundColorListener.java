package app.editor.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.TextnewActivity;

public class TextBackgroundColorListener implements AdapterView.OnItemClickListener {

    public final TextnewActivity activity;

    public TextBackgroundColorListener(TextnewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bgColorValues directly. The list must never offer more items than
        // the array holds, or this throws ArrayIndexOutOfBoundsException.
        activity.editText.setBackgroundColor(TextnewActivity.bgColorValues[position]);
    }
}
