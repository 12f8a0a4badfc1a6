package app.audio;

import android.view.View;

public class AudioSelectClickListener implements View.OnClickListener {
    public final AudioPicker.AudioListSection section;
    public final int position;

    public AudioSelectClickListener(AudioPicker.AudioListSection section, int position) {
        this.section = section;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so entries must still hold that index
        // when the row is clicked.
        this.section.picker.selectedItem = this.section.entries.get(this.position).path;
        this.section.picker.onItemSelected(this.section.picker.selectedItem);
    }
}
