/*
 * Handles a tap on a breadcrumb entry. It moves the picker to the path stored at this position and
 * reloads through onItemSelected. Unlike a folder click, it adds no breadcrumb entry.
 */
package app.audio;

import android.view.View;

public class AudioSelectClickListener implements View.OnClickListener {
    public final MusicFragment.PathAdapter adapter;
    public final int position;

    public AudioSelectClickListener(MusicFragment.PathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.picker.currentPath = this.adapter.pathSegments.get(this.position).path;
        this.adapter.picker.onItemSelected(this.adapter.picker.currentPath);
    }
}
