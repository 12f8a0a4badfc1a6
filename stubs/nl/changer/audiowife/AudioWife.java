// Stand-in for AudioWife (nl.changer.audiowife, not served): one shared MediaPlayer bound to a play view, a pause view, a seek bar, a run-time text and a total-time text; only the members the app calls.
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class AudioWife {
    private static AudioWife instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private View playView;
    private View pauseView;
    private SeekBar seekBar;
    private TextView runtimeView;

    // While playing, moves the seek bar and the run time every 100 ms.
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateRuntime(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 100);
            }
        }
    };

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    /** Prepares a new player for the uri; an earlier one is released first. */
    public AudioWife init(Context context, Uri uri) {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (Exception e) {
            player.release();
            throw new IllegalStateException("Cannot play " + uri, e);
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressUpdate);
                updateRuntime(mp.getDuration());
                showPlayView(true);
            }
        });
        mediaPlayer = player;
        return this;
    }

    public AudioWife setPlayView(View view) {
        playView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        showPlayView(mediaPlayer == null || !mediaPlayer.isPlaying());
        return this;
    }

    public AudioWife setPauseView(View view) {
        pauseView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
        showPlayView(mediaPlayer == null || !mediaPlayer.isPlaying());
        return this;
    }

    /** The bar's range is the track's duration in ms; dragging it seeks. */
    public AudioWife setSeekBar(SeekBar bar) {
        seekBar = bar;
        if (bar != null && mediaPlayer != null) {
            bar.setMax(mediaPlayer.getDuration());
            bar.setProgress(0);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(seekBar.getProgress());
                        updateRuntime(seekBar.getProgress());
                    }
                }
            });
        }
        return this;
    }

    public AudioWife setRuntimeView(TextView view) {
        runtimeView = view;
        updateRuntime(0);
        return this;
    }

    public AudioWife setTotalTimeView(TextView view) {
        if (view != null && mediaPlayer != null) {
            view.setText(format(mediaPlayer.getDuration()));
        }
        return this;
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        showPlayView(false);
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressUpdate);
        showPlayView(true);
    }

    public void release() {
        handler.removeCallbacks(progressUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void updateRuntime(int positionMs) {
        if (seekBar != null) {
            seekBar.setProgress(positionMs);
        }
        if (runtimeView != null) {
            runtimeView.setText(format(positionMs));
        }
    }

    // The play view shows while stopped, the pause view while playing.
    private void showPlayView(boolean stopped) {
        if (playView != null) {
            playView.setVisibility(stopped ? View.VISIBLE : View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(stopped ? View.GONE : View.VISIBLE);
        }
    }

    private static String format(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
