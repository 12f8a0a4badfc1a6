package app.editor.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.TextnewActivity;

public class TextColorItemClickListener implements AdapterView.OnItemClickListener {

    public final TextnewActivity activity;

    public TextColorItemClickListener(TextnewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Text and hint get the same color, so the color shows even while the field is empty.
        // position must stay within textColorValues.
        activity.editText.setTextColor(TextnewActivity.textColorValues[position]);
        activity.editText.setHintTextColor(TextnewActivity.textColorValues[position]);
    }
}
