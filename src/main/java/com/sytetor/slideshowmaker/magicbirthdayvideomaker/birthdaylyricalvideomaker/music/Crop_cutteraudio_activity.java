/*
 * Runs a song-trimming screen. onCreate reads the file path from the "pos" extra and loadFromFile
 * starts SeekTestThread and SoundFileLoader; once the sound file and player are set, playback and
 * saving use them. Every position is a waveform pixel: startPos and endPos are the markers,
 * scrollOffset is the pixel at the view's left edge, and trap keeps positions within 0 to
 * maxPosition. Touch callbacks from WaveformView change these fields and call updateDisplay, which
 * animates scrolling and playback by reposting itself every 20 ms while anything still moves.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.AudioCutSaver;
import app.audio.AudioMetadataReader;
import app.audio.FinishOnClickListener;
import app.audio.ProgressUpdateCallback;
import app.audio.ResetOnCancelListener;
import app.audio.SeekTestThread;
import app.audio.SoundFileLoader;
import app.gartalio.sound.MediaFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import maker.video.slide.show.app.storage.FolderPaths;

/**
 * The cutter: loads the song named by the "pos" extra, shows its waveform, lets a tap move the
 * nearer of the start and end markers (a drag or fling scrolls), plays the selection, and saves it
 * to a new file of the same format that becomes the app's music (AudioCutSaver).
 */
public class Crop_cutteraudio_activity extends AppCompatActivity implements WaveformView.WaveformListener {

    /**
     * Null until loading sets it; onPlay and onSave return early while it is null.
     */
    public MediaFile soundFile;
    public File audioFile;
    public String title;
    public Handler handler;
    public ProgressDialog progressDialog;
    public boolean keepLoading;
    public long lastProgressTime;
    /**
     * Only when true does onPlay hand the player a byte range of the file instead of seeking.
     */
    public boolean canSeekAccurately;
    public MediaPlayer mediaPlayer;
    public WaveformView waveformView;
    public float density;
    public int maxPosition;
    /**
     * The marker values last written to the time labels, so updateDisplay rewrites the labels only
     * when a marker moved.
     */
    public int lastStartPos;
    public int lastEndPos;
    public int scrollOffset;
    /**
     * scrollGoal is the offset the view eases toward; scrollVelocity is a fling speed that decays
     * each tick and takes priority over the goal.
     */
    public int scrollGoal;
    public int scrollVelocity;
    public int startPos;
    public int endPos;
    public boolean isPlaying;
    public String infoText;
    public TextView infoView;
    public TextView startText;
    public TextView endText;
    public TextView playButton;
    public int width;
    public boolean touchDragging;
    /**
     * Where, at what offset and when the touch began; onWaveformTouchEnd compares these to tell a
     * tap from a drag.
     */
    public float touchStart;
    public int touchInitialOffset;
    public long touchStartTime;
    /**
     * playEndMillis is the end marker's song time; playStartOffset is the song time of the
     * player's position 0, nonzero only when a byte range was loaded.
     */
    public int playEndMillis;
    public int playStartOffset;

    // Keeps the display moving while playing, flinging or scrolling to a goal.
    public final Runnable timer = new Runnable() {
        @Override
        public void run() {
            updateDisplay();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_cutteraudio);
        String path = getIntent().getStringExtra("pos");
        this.audioFile = new File(path);
        this.title = new AudioMetadataReader(this, path).title;
        this.handler = new Handler();
        this.density = getResources().getDisplayMetrics().density;
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        this.waveformView = (WaveformView) findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        this.infoView = (TextView) findViewById(R.id.info);
        this.startText = (TextView) findViewById(R.id.starttext);
        this.endText = (TextView) findViewById(R.id.endtext);
        this.playButton = (TextView) findViewById(R.id.play);
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPlay();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSave();
            }
        });
        loadFromFile();
    }

    // Cancelling the dialog stops the load, and the loader then finishes the screen.
    public void loadFromFile() {
        this.keepLoading = true;
        this.lastProgressTime = System.currentTimeMillis();
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setTitle(R.string.cutter_loading);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new ResetOnCancelListener(this));
        this.progressDialog.show();
        new SeekTestThread(this).start();
        new SoundFileLoader(this, new ProgressUpdateCallback(this)).start();
    }

    // Seconds with two decimals, e.g. "12.34".
    public String formatTime(int pixels) {
        // Blank until the waveform holds data, so the labels stay empty while loading.
        if (this.waveformView == null || !this.waveformView.isInitialized()) {
            return "";
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f", this.waveformView.pixelsToSeconds(pixels));
    }

    /**
     * One animation tick: follows the playhead, moves the scroll, redraws and refreshes the
     * labels; synchronized, like onPlay and handlePause.
     */
    public synchronized void updateDisplay() {
        if (this.isPlaying) {
            // Adding playStartOffset gives time in the whole song whether the player holds the
            // full file or only a byte range.
            int now = this.mediaPlayer.getCurrentPosition() + this.playStartOffset;
            int position = this.waveformView.millisecsToPixels(now);
            this.waveformView.setPlayback(position);
            // When the playhead leaves the visible window the goal recentres it, e.g. position 900
            // with width 600 gives goal 600.
            if (position < this.scrollOffset || position >= this.scrollOffset + this.width) {
                this.scrollGoal = Math.max(0, position - this.width / 2);
            }
            if (now >= this.playEndMillis) {
                handlePause();
            }
        }
        if (!this.touchDragging) {
            if (this.scrollVelocity != 0) {
                // A fling moves a thirtieth of its velocity per tick and keeps nine tenths,
                // stopping below 80; e.g. 3000 moves 100 px, then 2700 moves 90. The goal follows
                // so easing won't pull the view back.
                this.scrollOffset = trap(this.scrollOffset + this.scrollVelocity / 30);
                this.scrollVelocity = Math.abs(this.scrollVelocity) < 80 ? 0 : this.scrollVelocity * 9 / 10;
                this.scrollGoal = this.scrollOffset;
            } else if (this.scrollOffset != this.scrollGoal) {
                // Otherwise ease a tenth of the remaining distance, at least one pixel so it
                // always arrives; e.g. 55 px away steps 5, then 5, then 4.
                int step = (this.scrollGoal - this.scrollOffset) / 10;
                this.scrollOffset += step != 0 ? step : Integer.signum(this.scrollGoal - this.scrollOffset);
            }
        }
        this.waveformView.setParameters(this.startPos, this.endPos, this.scrollOffset);
        this.waveformView.invalidate();
        if (this.startPos != this.lastStartPos || this.endPos != this.lastEndPos) {
            this.startText.setText(formatTime(this.startPos));
            this.endText.setText(formatTime(this.endPos));
            this.lastStartPos = this.startPos;
            this.lastEndPos = this.endPos;
        }
        // Removing first keeps at most one tick pending, since touch handlers also call this
        // method; the loop stops once nothing moves.
        this.handler.removeCallbacks(this.timer);
        if (this.isPlaying || this.scrollVelocity != 0 || this.scrollOffset != this.scrollGoal) {
            this.handler.postDelayed(this.timer, 20);
        }
    }

    public int trap(int position) {
        return Math.max(0, Math.min(position, this.maxPosition));
    }

    // Plays from the start marker to the end marker. When the seek test passed and the format
    // has byte offsets, only the selected bytes are handed to the player.
    public synchronized void onPlay() {
        if (this.isPlaying) {
            handlePause();
            return;
        }
        if (this.mediaPlayer == null || this.soundFile == null) {
            return;
        }
        try {
            int startMs = this.waveformView.pixelsToMillisecs(this.startPos);
            this.playEndMillis = this.waveformView.pixelsToMillisecs(this.endPos);
            this.playStartOffset = 0;
            int startByte = this.soundFile.getSeekableFrameOffset(this.startPos);
            int endByte = this.soundFile.getSeekableFrameOffset(this.endPos);
            // The byte range is used only after a passed seek test and for a valid, non-empty
            // range; otherwise the player seeks to the start time in its current source.
            if (this.canSeekAccurately && startByte >= 0 && endByte > startByte) {
                FileInputStream in = new FileInputStream(this.audioFile);
                this.mediaPlayer.reset();
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setDataSource(in.getFD(), startByte, endByte - startByte);
                this.mediaPlayer.prepare();
                in.close();
                // The player now holds only the selected bytes, so its position 0 is the start
                // marker's time.
                this.playStartOffset = startMs;
            } else {
                this.mediaPlayer.seekTo(startMs);
            }
            // Reaching the end of the data also pauses, as when the tick reaches playEndMillis.
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    handlePause();
                }
            });
            this.mediaPlayer.start();
            this.isPlaying = true;
            this.playButton.setText(R.string.cutter_pause);
            updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
            handleError();
        }
    }

    /**
     * Callable when nothing plays: it pauses only a running player but always clears the flag and
     * resets the playhead and label.
     */
    public synchronized void handlePause() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
        this.isPlaying = false;
        this.waveformView.setPlayback(-1);
        this.waveformView.invalidate();
        this.playButton.setText(R.string.cutter_play);
    }

    // The cut keeps the source's format; its frames are the marker positions (a pixel per frame).
    public void onSave() {
        if (this.soundFile == null) {
            return;
        }
        if (this.endPos <= this.startPos) {
            Toast.makeText(this, R.string.cutter_empty_selection, Toast.LENGTH_SHORT).show();
            return;
        }
        handlePause();
        String name = this.audioFile.getName();
        File folder = new File(FolderPaths.audioDir);
        folder.mkdirs();
        // The timestamp keeps names distinct and the source's extension is reused, e.g. "song.mp3"
        // gives cut_ plus the time plus ".mp3".
        String outPath = new File(folder, "cut_" + System.currentTimeMillis() + name.substring(name.lastIndexOf('.'))).getAbsolutePath();
        int durationMs = this.waveformView.pixelsToMillisecs(this.endPos) - this.waveformView.pixelsToMillisecs(this.startPos);
        new AudioCutSaver(this, outPath, this.startPos, this.endPos, durationMs).start();
    }

    public void handleError() {
        handleError(getText(R.string.cutter_error));
    }

    public void handleError(CharSequence message) {
        // No dialog over a closing screen; the dialog can't be cancelled, so OK is the only way
        // out.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.cutter_error_title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this)).setCancelable(false).show();
    }

    @Override
    public void onWaveformTouchStart(float x) {
        this.touchDragging = true;
        this.touchStart = x;
        this.touchInitialOffset = this.scrollOffset;
        this.scrollVelocity = 0;
        this.touchStartTime = System.currentTimeMillis();
    }

    @Override
    public void onWaveformTouchMove(float x) {
        // The content follows the finger: moving left raises the offset, e.g. start x 200, now
        // 150, initial offset 0 gives 50.
        this.scrollOffset = trap(this.touchInitialOffset + (int) (this.touchStart - x));
        updateDisplay();
    }

    // A short touch is a tap: the nearer marker moves to the tapped frame.
    @Override
    public void onWaveformTouchEnd() {
        this.touchDragging = false;
        this.scrollGoal = this.scrollOffset;
        // A tap is under 300 ms with no scroll change; its frame is touch x plus the offset, e.g.
        // x 100 at offset 400 is frame 500, so with markers 300 and 800 the start moves. Ties go
        // to the start.
        if (System.currentTimeMillis() - this.touchStartTime < 300 && this.scrollOffset == this.touchInitialOffset) {
            int frame = trap((int) this.touchStart + this.scrollOffset);
            if (Math.abs(frame - this.startPos) <= Math.abs(frame - this.endPos)) {
                this.startPos = frame;
            } else {
                this.endPos = frame;
            }
            if (this.isPlaying) {
                handlePause();
            }
        }
        updateDisplay();
    }

    @Override
    public void onWaveformFling(float velocityX) {
        this.touchDragging = false;
        this.scrollGoal = this.scrollOffset;
        // Negated because the offset moves against the finger, as in onWaveformTouchMove.
        this.scrollVelocity = (int) -velocityX;
        updateDisplay();
    }

    @Override
    public void onWaveformDraw() {
        // Read on each draw so the window test in updateDisplay uses the current size.
        this.width = this.waveformView.getMeasuredWidth();
    }

    @Override
    protected void onDestroy() {
        // keepLoading is cleared first; then the pending tick is removed and the player released
        // so neither outlives the screen.
        this.keepLoading = false;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timer);
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }
}
