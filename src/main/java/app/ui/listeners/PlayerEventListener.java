/*
 * Listens to VideoPlayActivity's ExoPlayer. Each callback logs its name under PlayerABC, and only
 * onPlayerStateChanged changes anything. In that method, idle and buffering show pb_loader and
 * ready hides it, possibly also setting readyOnce. When playback ends, the player rewinds to the
 * start of resumeWindow and pauses, and the pause icon is swapped for the play icon.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

import app.util.CropSettings;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PlayerEventListener implements Player.EventListener {

    public final VideoPlayActivity activity;

    /**
     * Like the other log-only callbacks below, this one leaves the activity untouched.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.d("PlayerABC", "onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d("PlayerABC", "onTracksChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d("PlayerABC", "onLoadingChanged");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d("PlayerABC", "onPlayerStateChanged");
        try {
            // With no player in the activity, state changes are ignored and the views are left
            // untouched.
            if (activity.exoPlayer == null) {
                return;
            }

            // Both idle and buffering show pb_loader, so it stays visible until the player reports
            // ready.
            if (playbackState == Player.STATE_IDLE) {
                Log.e("onPlayerStateChanged: ", "loadidle");
                activity.pb_loader.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_BUFFERING) {
                Log.e("onPlayerStateChanged: ", "loadstart");
                activity.pb_loader.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                Log.e("onPlayerStateChanged: ", "loadcomplete");
                // readyOnce goes true only once, and only with a selected video. The animation
                // is hidden in either case.
                if (!this.activity.readyOnce && CropSettings.currentVideo != null) {
                    this.activity.readyOnce = true;
                    Log.e("onPlayerStateChanged: ", "loadcomplete111");
                    this.activity.pb_loader.setVisibility(View.GONE);
                }
                this.activity.pb_loader.setVisibility(View.GONE);

            } else if (playbackState == Player.STATE_ENDED) {
                Log.e("onPlayerStateChanged: ", "loadready");
                // Rechecks the player before touching it, returning without changing the icons
                // when it is null.
                if (this.activity.exoPlayer == null) {
                    return;
                }
                // Position is reset to 0 first, so seekTo seeks to the start of windowIndex.
                this.activity.resumePosition = 0;
                this.activity.exoPlayer.seekTo(this.activity.resumeWindow, this.activity.resumePosition);
                // Pausing after the seek leaves the player waiting at the start rather than
                // replaying it; the block below repeats the pause and updates the icons so the
                // screen offers play.
                this.activity.exoPlayer.setPlayWhenReady(false);
                if (activity.exoPlayer != null) {
                    activity.iv_pause.setVisibility(View.GONE);
                    activity.iv_play.setVisibility(View.VISIBLE);
                    activity.exoPlayer.setPlayWhenReady(false);
                }
            }
        } catch (Error e) {
            Log.e("ERROR", e.getMessage());
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d("PlayerABC", "onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d("PlayerABC", "onShuffleModeEnabledChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.d("PlayerABC", "onPlayerError");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d("PlayerABC", "onPositionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d("PlayerABC", "onPlaybackParametersChanged");
    }

    @Override
    public void onSeekProcessed() {
        Log.d("PlayerABC", "onSeekProcessed");
    }

    public PlayerEventListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
