/*
 * Handles a tap on a whole row of the music list. It marks that row as selected and shows only its
 * play icon. It then passes the file's absolute path to the host activity, stores it as
 * selectedPath and plays it. Last, it redraws the list.
 */
package app.audio;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.audio_activity_tab;

import java.io.File;

public class PlayAudioClickListener implements View.OnClickListener {
    public final OnlineFragment.AudioListAdapter adapter;
    public final int position;
    public final OnlineFragment.AudioListAdapter.AudioViewHolder holder;

    public PlayAudioClickListener(OnlineFragment.AudioListAdapter adapter, int position,
            OnlineFragment.AudioListAdapter.AudioViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedPosition = this.position;
        this.holder.musicIcon.setVisibility(View.GONE);
        this.holder.pauseIcon.setVisibility(View.GONE);
        this.holder.playIcon.setVisibility(View.VISIBLE);
        OnlineFragment.AudioHost host = this.adapter.fragment.host;
        // File turns the stored media path into an absolute one before it is handed on.
        String path = new File(this.adapter.items.get(this.position).path).getAbsolutePath();
        // The host must be an audio_activity_tab, or this cast throws.
        audio_activity_tab activity = (audio_activity_tab) host;
        activity.selectedPath = path;
        activity.playAudio(path);
        // Rebinding every row hides the play and pause icons on all rows that are not selected.
        this.adapter.notifyDataSetChanged();
    }
}
