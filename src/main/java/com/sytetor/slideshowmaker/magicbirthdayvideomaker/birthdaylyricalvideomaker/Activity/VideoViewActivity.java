/*
 * Plays one local video file and keeps a single button's label in step with playback. onCreate
 * reads both extras, wires the completion and click listeners, then starts playing at once, and
 * onBackPressed uses the second extra to choose where the user goes next.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation.NewCreationActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Plays the local video named by the "filepath" extra, with a play/pause button. Opened from My
 * Creations ("backpressed" true) back just closes it; opened straight after an export, back goes
 * to My Creations.
 */
public class VideoViewActivity extends AppCompatActivity {

    public VideoView videoView;
    public Button playPauseButton;
    public String filePath;
    public boolean fromCreations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        filePath = getIntent().getStringExtra("filepath");
        // A missing extra reads as false, so back then opens My Creations.
        fromCreations = getIntent().getBooleanExtra("backpressed", false);
        videoView = findViewById(R.id.video_view);
        playPauseButton = findViewById(R.id.btn_play_pause);
        // The player stops on its own at the end, so only the label is reset; the next click takes
        // the start branch because isPlaying is then false.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setText(R.string.video_play);
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the player's own state, not a flag, so it stays right after
                // completion.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setText(R.string.video_play);
                } else {
                    videoView.start();
                    playPauseButton.setText(R.string.video_pause);
                }
            }
        });
        videoView.setVideoPath(filePath);
        videoView.start();
        // The label is set to Pause here because playback begins without a click.
        playPauseButton.setText(R.string.video_pause);
    }

    @Override
    public void onBackPressed() {
        if (!fromCreations) {
            startActivity(new Intent(this, NewCreationActivity.class));
        }
        finish();
    }
}
