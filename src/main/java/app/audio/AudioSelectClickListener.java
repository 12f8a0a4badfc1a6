package app.audio;

import android.view.View;

public class AudioSelectClickListener implements View.OnClickListener {
    public final MusicFragment.PathAdapter section;
    public final int position;

    public AudioSelectClickListener(MusicFragment.PathAdapter section, int position) {
        this.section = section;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so entries must still hold that index
        // when the row is clicked.
        this.section.picker.currentPath = this.section.pathSegments.get(this.position).path;
        this.section.picker.onItemSelected(this.section.picker.currentPath);
    }
}
