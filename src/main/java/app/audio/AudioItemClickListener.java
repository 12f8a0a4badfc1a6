package app.audio;

import android.view.View;

import app.gartalio.file.MediaSettings;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.audio_activity_tab;

public class AudioItemClickListener implements View.OnClickListener {
    public final MusicFragment.FileListAdapter adapter;
    public final MediaSettings entry;
    public final int position;

    public AudioItemClickListener(MusicFragment.FileListAdapter adapter, MediaSettings entry, int position) {
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A folder opens; an audio file plays. If neither flag is set, the click does nothing.
        // Each folder click appends a new breadcrumb entry.
        if (this.entry.isDirectory) {
            this.adapter.picker.pathEntries.add(new PathSegment(this.entry.name, this.entry.path));
            this.adapter.picker.currentPath = this.entry.path;
            this.adapter.picker.onItemSelected(this.adapter.picker.currentPath);
        } else if (this.entry.isFile) {
            String path = this.entry.path;
            // listener must be an audio_activity_tab, or this cast throws.
            audio_activity_tab activity = (audio_activity_tab) this.adapter.picker.listener;
            activity.selectedPath = path;
            activity.playAudio(path);
        }
    }
}
