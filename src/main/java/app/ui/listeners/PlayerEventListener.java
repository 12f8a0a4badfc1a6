package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

import app.util.CropSettings;

import d.j.b.a.e0;
import d.j.b.a.m0.x;
import d.j.b.a.w;
import d.j.b.a.y;

public class PlayerEventListener implements y.b_2 {

    public final VideoPlayActivity activity;

    @Override
    public void m(e0 timeline, Object manifest, int reason) {
        Log.d("PlayerABC", "onTimelineChanged");
    }

    @Override
    public void B(x trackGroups, d.j.b.a.o0.g_2 trackSelections) {
        Log.d("PlayerABC", "onTracksChanged");
    }

    @Override
    public void f(boolean isLoading) {
        Log.d("PlayerABC", "onLoadingChanged");
    }

    /**
     * Only Error is caught below; runtime exceptions reach the caller.
     */
    @Override
    public void e(boolean playWhenReady, int playbackState) {
        Log.d("PlayerABC", "onPlayerStateChanged");
        try {
            // Nothing happens once the activity has no player.
            if (activity.player == null) {
                return;
            }

            // States 1 and 2 show the loading animation, state 3 hides it, and state 4 rewinds and
            // shows the play button.
            if (playbackState == 1) {
                Log.e("onPlayerStateChanged: ", "loadidle");
                activity.loadingAnimation.setVisibility(View.VISIBLE);
            } else if (playbackState == 2) {
                Log.e("onPlayerStateChanged: ", "loadstart");
                activity.loadingAnimation.setVisibility(View.VISIBLE);
            } else if (playbackState == 3) {
                Log.e("onPlayerStateChanged: ", "loadcomplete");
                // resumeOnStart goes true only once, and only with a selected video. The animation
                // is hidden in either case.
                if (!this.activity.resumeOnStart && CropSettings.selectedVideo != null) {
                    this.activity.resumeOnStart = true;
                    Log.e("onPlayerStateChanged: ", "loadcomplete111");
                    this.activity.loadingAnimation.setVisibility(View.GONE);
                }
                this.activity.loadingAnimation.setVisibility(View.GONE);

            } else if (playbackState == 4) {
                Log.e("onPlayerStateChanged: ", "loadready");
                // Checked again because this state calls into the player several times.
                if (this.activity.player == null) {
                    return;
                }
                // Position is reset to 0 first, so a0 seeks to the start of windowIndex.
                this.activity.playbackPosition = 0;
                this.activity.player.a0(this.activity.windowIndex, this.activity.playbackPosition);
                this.activity.player.b.W(false);
                VideoPlayActivity activity = this.activity;
                if (activity.player != null) {
                    activity.pauseButton.setVisibility(View.GONE);
                    activity.playButton.setVisibility(View.VISIBLE);
                    activity.player.b.W(false);
                }
            }
        } catch (Error e) {
            Log.e("ERROR", e.getMessage());
        }
    }

    @Override
    public void n(int repeatMode) {
        Log.d("PlayerABC", "onRepeatModeChanged");
    }

    @Override
    public void F(boolean shuffleModeEnabled) {
        Log.d("PlayerABC", "onShuffleModeEnabledChanged");
    }

    @Override
    public void o(d.j.b.a.h_2 error) {
        Log.d("PlayerABC", "onPlayerError");
    }

    @Override
    public void g(int reason) {
        Log.d("PlayerABC", "onPositionDiscontinuity");
    }

    @Override
    public void G(w playbackParameters) {
        Log.d("PlayerABC", "onPlaybackParametersChanged");
    }

    @Override
    public void q() {
        Log.d("PlayerABC", "onSeekProcessed");
    }

    public PlayerEventListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
