/*
 * Handles a tap on a row's play/pause area. It sets the host activity's selectedPath only when
 * that row is already the selected one. It starts no playback and does not change the selection.
 */
package app.audio;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.audio_activity_tab;

import java.io.File;

public class PlayPathClickListener implements View.OnClickListener {
    public final OnlineFragment.AudioListAdapter adapter;
    public final int position;
    public final OnlineFragment.AudioListAdapter.AudioViewHolder holder;

    public PlayPathClickListener(OnlineFragment.AudioListAdapter adapter, int position,
            OnlineFragment.AudioListAdapter.AudioViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tap on a row that is not selected does nothing.
        if (this.adapter.selectedPosition == this.position) {
            OnlineFragment.AudioHost host = this.adapter.fragment.host;
            // As with a row tap, the stored path is turned into an absolute one before it is
            // stored on the host.
            String path = new File(this.adapter.items.get(this.position).path).getAbsolutePath();
            ((audio_activity_tab) host).selectedPath = path;
        }
    }
}
