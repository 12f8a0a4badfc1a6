package app.audio;

import android.view.View;

import app.gartalio.file.MediaSettings;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.audio_activity_tab;

public class AudioItemClickListener implements View.OnClickListener {
    public final MusicFragment.FileListAdapter section;
    public final MediaSettings result;
    public final int position;

    public AudioItemClickListener(MusicFragment.FileListAdapter section, MediaSettings result, int position) {
        this.section = section;
        this.result = result;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Caption mode takes precedence over title mode. If neither flag is set, the click does
        // nothing. Each click appends a new entry, and the caption is used as the path.
        if (this.result.showCaption) {
            this.section.picker.pathEntries.add(new PathSegment(this.result.title, this.result.caption));
            this.section.picker.currentPath = this.result.caption;
            this.section.picker.onItemSelected(this.section.picker.currentPath);
        } else if (this.result.showTitle) {
            String path = this.result.caption;
            // listener must be an audio_activity_tab, or this cast throws.
            audio_activity_tab activity = (audio_activity_tab) this.section.picker.listener;
            activity.selectedPath = path;
            activity.playAudio(path);
        }
    }
}
