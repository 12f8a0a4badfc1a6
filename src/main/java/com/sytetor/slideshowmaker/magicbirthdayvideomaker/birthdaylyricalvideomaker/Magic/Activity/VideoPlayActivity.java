/*
 * Plays the chosen video's preview in a looping ExoPlayer and offers two actions: fetch the
 * video's asset zip and unpack it into a per-video work folder before opening the gallery, or
 * fetch the rendered video and hand it to the system share sheet. Both buttons call fetchVideo,
 * which picks a path from the isShareRequested flag, reuses files already on disk, posts a count
 * to a stats endpoint and starts a DownloadTask. The task copies the file on a background thread
 * and writes percentages into the dialog's text view. In onPostExecute it shares, unpacks or
 * deletes the file. The activity's downloadEnabled and isShareRequested flags are shared with the
 * task. onCreate must run first, since it builds the dialog, progress view and player the other
 * methods use.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ui.listeners.CancelClickListener;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.HideLoadingRunnable;
import app.ui.listeners.PlayerEventListener;
import app.util.CropSettings;
import app.util.StorageUtils;
import app.utils.FileCopyUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.OkHttpDownloader;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import video.filter.state.AssetConstants;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Fields hold the player, the download dialog and the flags that the click handlers, fetchVideo
 * and DownloadTask read and write; most are assigned in onCreate.
 */
public class VideoPlayActivity extends AppCompatActivity {
    public Button fullPlayer;
    public DownloadManager downloader;
    public Dialog dialog;
    public TextView tv_progress;
    public RelativeLayout rl_createButton;
    /**
     * resumePosition and resumeWindow feed seekTo in initPlayer; in the code here they stay at
     * zero, so the preview starts at the beginning of the first window.
     */
    public long resumePosition = 0L;
    public int resumeWindow = 0;
    public boolean readyOnce = false;
    /**
     * True when the share button started the current fetch, false for the create button;
     * onPostExecute reads it to choose between sharing and unzipping, and resets it after a share
     * attempt.
     */
    public boolean isShareRequested;
    public String fileName = "";
    /**
     * Static, so the last rendered-video path survives across instances of this screen; it is
     * built from the zip URL's last path segment plus ".mp4".
     */
    public static String previewPath;
    public LottieAnimationView pb_loader, dialogIcon;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public MediaSource mediaSource;
    /**
     * Starts true because initPlayer begins playback with playWhenReady set to true.
     */
    public boolean playing = true;
    /**
     * The copy loop in DownloadTask stops once this is false, and onPostExecute treats false as a
     * failed download; it is set back to true after the partial file is removed.
     */
    public boolean downloadEnabled = true;
    public ExtractorsFactory extractorsFactory;
    public TrackSelector trackSelector;
    public ImageView iv_pause, iv_play;
    public PlayerView pv_video_player;
    public RelativeLayout rl_shareButton;
    public SimpleExoPlayer exoPlayer;
    public int downloadId;


    /**
     * Routes a create or share request: create with an existing work folder opens the gallery,
     * share with the rendered file on disk shares at once, and anything else shows the dialog,
     * posts a count and starts a download.
     */
    public void fetchVideo() {
        // Pauses the preview so it does not keep playing behind the dialog or the next screen.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        String url = CropSettings.currentVideo.zipUrl;
        // Takes the text after the last slash, e.g. "a/b/cake01" gives "cake01"; with no slash
        // lastIndexOf returns -1 and the whole URL is used.
        fileName = url.substring(url.lastIndexOf('/') + 1);
        previewPath = StorageUtils.getVideoDirectory(this) + fileName + ".mp4";
        // Already extracted assets open the gallery directly
        if (new File(StorageUtils.getWorkDir(this) + fileName).exists() && !isShareRequested) {
            startActivity(new Intent(this, GalleryActivity.class));
        } else {
            // Reached for a share request or a missing work folder; a share whose rendered file
            // already exists skips the network and the dialog.
            if (new File(previewPath).exists() && isShareRequested) {
                shareVideo(previewPath);
            } else {
                // The dialog cannot be closed by touch or back, so it stays until onPostExecute or
                // the cancel button dismisses it.
                dialog.show();
                // The zip is saved under the same fileName that names the work folder, e.g.
                // downloads/cake01 is unpacked into workDir/cake01/.
                String zipPath = StorageUtils.getDownloadDirectory(this) + fileName;
                // Sharing downloads the rendered video to previewPath; creating downloads the zip
                // to the download folder for extraction in onPostExecute.
                if (isShareRequested) {
                    // The count request runs asynchronously beside the download and its outcome is
                    // only logged, so a failed post does not stop the download.
                    String statsUrl = "http://stats.example/" + "MagiclyVideoDownloadCount";
                    ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(statsUrl);
                    request.addBodyParameter("package_name", getPackageName());
                    request.addBodyParameter("video_id", String.valueOf(CropSettings.currentVideo.videoId));
                    request.setPriority(Priority.HIGH);
                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            Log.e("API222", error.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response != null && response != "") {
                                Log.e("onResponsemore", response);
                            }
                        }
                    });
                    // The rendered video is written straight to previewPath, so after a complete
                    // download the next share finds it through the existing-file check above.
                    new DownloadTask(CropSettings.currentVideo.videoUrl, previewPath, tv_progress, CropSettings.currentVideo.fileSize, dialog).execute(new String[0]);
                } else {
                    String statsUrl = "http://stats.example/" + "MagiclyDownloadAssetsCount";
                    ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(statsUrl);
                    request.addBodyParameter("package_name", getPackageName());
                    request.addBodyParameter("video_id", String.valueOf(CropSettings.currentVideo.videoId));
                    request.setPriority(Priority.HIGH);
                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            Log.e("API222", error.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response != null && response != "") {
                                Log.e("onResponsemore", response);
                            }
                        }
                    });
                    // fileSize serves both as the divisor for the progress percentage and as the
                    // exact length the zip must have before it is unpacked.
                    new DownloadTask(CropSettings.currentVideo.zipUrl, zipPath, tv_progress, CropSettings.currentVideo.fileSize, dialog).execute(new String[0]);
                }
            }
        }
    }

    /**
     * Swaps the pause icon for the play icon, stops playback and hides the play icon again after
     * one second, so it only flashes; does nothing while no player exists.
     */
    public void pausePlayback() {
        if (exoPlayer != null) {
            iv_pause.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            exoPlayer.setPlayWhenReady(false);
            // The Handler binds to the calling thread's looper; the callers here run on the main
            // thread, so the view change happens on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_play.setVisibility(View.GONE);
                }
            }, 1000);

        }
    }

    /**
     * Builds a player with an adaptive track selector, prepares a progressive source for the given
     * location, loops it and starts playback at the resume point.
     */
    public void initPlayer(String playerURI) {
        try {
            DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(VideoPlayActivity.this, new AdaptiveTrackSelection.Factory());
            trackSelector = defaultTrackSelector;

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(VideoPlayActivity.this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            exoPlayer = new SimpleExoPlayer.Builder(VideoPlayActivity.this, renderersFactory)
                    .setTrackSelector(defaultTrackSelector)
                    .setLoadControl(loadControl)
                    .build();
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }

        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
        extractorsFactory = new DefaultExtractorsFactory();

        // Set Media Source
        Uri uri = Uri.parse(playerURI);
        // A value naming an existing file on disk is read through DefaultDataSourceFactory, which
        // can open local files; anything else, such as an http URL, goes through the HTTP factory
        // with the "exoplayer_video" user agent.
        File file = new File(uri.toString());
        if (file.exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(VideoPlayActivity.this, "ua"),
                    new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        }
        // The player view must already be found in onCreate, since it is attached here before
        // preparing.
        pv_video_player.setPlayer(exoPlayer);
        exoPlayer.prepare(mediaSource, true, false);
        // REPEAT_MODE_ALL makes the single preview loop without end.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addListener(new PlayerEventListener(this));
        exoPlayer.seekTo(resumeWindow, resumePosition);
        exoPlayer.prepare(mediaSource, true, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);
        // Runs after setContentView so the window hides the status bar for the player.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pb_loader = (LottieAnimationView) findViewById(R.id.pb_loader);
        pb_loader.setAnimation("video_loading1.json");
        pb_loader.playAnimation();
        pv_video_player = (PlayerView) findViewById(R.id.pv_video_player);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        pv_video_player = (PlayerView) findViewById(R.id.pv_video_player);
        fullPlayer = (Button) findViewById(R.id.bt_full_player);
        // Toggles between pausing through pausePlayback and resuming with the pause icon shown.
        fullPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playing holds the play/pause toggle state of the full-player
                // button.
                if (playing) {
                    playing = false;
                    pausePlayback();
                } else {
                    playing = true;
                    iv_play.setVisibility(View.GONE);
                    iv_pause.setVisibility(View.VISIBLE);
                    exoPlayer.setPlayWhenReady(true);
                    // HideLoadingRunnable receives this activity and runs one second after
                    // playback resumes.
                    new Handler().postDelayed(new HideLoadingRunnable(VideoPlayActivity.this), 1000);
                }
            }
        });

        // On a fresh creation exoPlayer is still null here, so this only pauses an already
        // existing player.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        // Posts a watch count for the current video id each time the screen is created;
        // CropSettings.currentVideo must be non-null here or reading its id throws.
        String statsUrl = "http://stats.example/" + "MagiclyVideoWatchCount";
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(statsUrl);
        request.addBodyParameter("package_name", getPackageName());
        request.addBodyParameter("video_id", String.valueOf(CropSettings.currentVideo.videoId));
        request.setPriority(Priority.HIGH);
        request.build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                Log.e("API222", error.toString());
            }

            @Override
            public void onResponse(String response) {
                if (response != null && response != "") {
                    Log.e("onResponsemore", response);
                }
            }
        });
        DownloadManager.Builder builder = new DownloadManager.Builder();
        builder.context(this);
        OkHttpClient client = new OkHttpClient();
        builder.downloader(OkHttpDownloader.create(client));
        // The downloader is built with a thread pool of 3.
        builder.threadPoolSize(3);
        downloader = builder.build();
        // The dialog has no title and a transparent window background, so only the layout's own
        // shape shows.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_dialog1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        // The progress text and icon live in the dialog's layout, so they are looked up on the
        // dialog after its setContentView.
        tv_progress = (TextView) dialog.findViewById(R.id.download_progress);
        dialogIcon = (LottieAnimationView) dialog.findViewById(R.id.downloadImg);

        dialogIcon.setAnimation("download_animation.json");
        dialogIcon.playAnimation();
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new CancelClickListener(this));
        if (CropSettings.tapCount != 3) {
        }


        // The preview streams from videoUrl, the same address the share path later downloads to
        // previewPath.
        initPlayer(CropSettings.currentVideo.videoUrl);

        rl_createButton = (RelativeLayout) findViewById(R.id.create_button);
        // Create does nothing without a selected video and shows a toast instead of fetching when
        // offline; it clears isShareRequested so fetchVideo takes the zip path.
        rl_createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CropSettings.currentVideo == null) return;
                if (isNetworkAvailable()) {
                    isShareRequested = false;
                    fetchVideo();
                } else {
                    Toast.makeText(VideoPlayActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_shareButton = (RelativeLayout) findViewById(R.id.share_button);
        // Same guards as the create button, but sets isShareRequested so fetchVideo takes the
        // rendered-video path.
        rl_shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CropSettings.currentVideo == null) return;
                if (isNetworkAvailable()) {
                    isShareRequested = true;
                    fetchVideo();
                } else {
                    Toast.makeText(VideoPlayActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Wraps the file in a content URI through FileProvider with the package name plus
     * ".fileprovider" as authority, so the receiving app can read it; the chooser lets the user
     * pick the target.
     */
    public void shareVideo(String videoPath) {
        Uri uri1 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", new File(videoPath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
        shareIntent.putExtra(Intent.EXTRA_TEXT, " " + AssetConstants.shareText);
        startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground, and the toggle knows it,
        // so the first tap after coming back plays.
        playing = false;
        pausePlayback();
    }

    /**
     * Returns true only if every entry, resolved to a canonical path, lies inside destDir. With
     * destDir "/w/cake01", "img/a.png" gives "/w/cake01/img/a.png" and passes, while "../x" gives
     * "/w/x" and fails. An empty zip passes, and any IOException gives false, so the zip is not
     * unpacked.
     */
    private static boolean zipEntriesStayInside(String zipPath, String destDir) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            // The trailing separator keeps a sibling such as "/w/cake01x" from matching the prefix
            // "/w/cake01".
            String base = new File(destDir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                // The second test accepts an entry that resolves to the folder itself, such as
                // "./".
                if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closing in finally releases the file on every return path, including the early
            // false.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask {
        public String downloadUrl, filePath;
        public TextView progressText;
        public Dialog dialog;
        public int totalSize;
        // set only when the whole body was read and written
        public boolean complete;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * fileLength is the expected size in bytes, used only as the percentage divisor here.
         */
        public DownloadTask(String downloadUrl, String filePath, TextView progress, int fileLength, Dialog dialog) {
            this.filePath = filePath;
            this.downloadUrl = downloadUrl;
            this.progressText = progress;
            this.totalSize = fileLength;
            this.dialog = dialog;
        }

        @Override
        public Object doInBackground(Object[] params) {
            int count;
            InputStream input = null;
            FileOutputStream fileOutput = null;
            try {
                URL url = new URL(downloadUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                fileOutput = new FileOutputStream(filePath);
                byte data[] = new byte[1024];
                long total = 0;
                // The read happens before downloadEnabled is checked, so after a cancel one more
                // chunk may be read, but it is not written.
                while (((count = input.read(data)) != -1) && downloadEnabled) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(new String[]{"" + (int) ((total * 100) / totalSize)});
                    // writing data to file
                    fileOutput.write(data, 0, count);
                }
                // flushing output
                fileOutput.flush();
                // closing streams
                fileOutput.close();
                input.close();
                // Reached only after every chunk is written and both streams closed without error.
                complete = true;
            } catch (Exception e) {
                // Any network or file error is logged; onPostExecute still runs and judges the
                // file by complete (a partial video is never shared) and, for zips, by length.
                Log.e("Error: ", String.valueOf(e));
            } finally {
                // closes what an error left open; closing again after a whole download does nothing
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (fileOutput != null) {
                        fileOutput.close();
                    }
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            // setting progress percentage
            try {
                // A server sending more than fileSize bytes can push the value past 100, so the
                // display is capped at 100.
                if (Integer.parseInt(((String[]) progress)[0]) <= 100) {
                    progressText.setText("Download Effect...(" + Integer.parseInt(((String[]) progress)[0]) + "%)");
                } else {
                    progressText.setText("Download Effect...(100%)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Downloading Progress", "===>>>>" + Integer.parseInt(((String[]) progress)[0]));
        }

        @Override
        public void onPostExecute(Object unused) {

            File downloaded = new File(filePath);

            if (isShareRequested) {
                isShareRequested = false;
                if (downloaded.exists() && downloadEnabled && complete) {
                    dialog.dismiss();
                    // Records where the rendered video now lives so a later share finds it without
                    // downloading.
                    previewPath = this.filePath;
                    shareVideo(filePath);
                } else {
                    // On cancel or failure the partial file is deleted and downloadEnabled is
                    // re-armed for the next attempt. If no file exists, the dialog is left open.
                    if (new File(filePath).exists()) {
                        downloadEnabled = true;
                        progressText.setText("0 %");
                        new File(filePath).delete();
                        dialog.dismiss();
                    }
                }
            } else {
                // Same folder fetchVideo checks, so once it exists the next create opens the
                // gallery directly.
                String destination = StorageUtils.getWorkDir(VideoPlayActivity.this) + fileName + File.separator;
                // The zip is unpacked only if it exists, was not cancelled, has exactly the
                // expected byte count and has no entry outside the folder; a truncated file fails
                // the length test and goes to the delete branch.
                if (downloaded.exists() && downloadEnabled && downloaded.length() == CropSettings.currentVideo.fileSize
                        && zipEntriesStayInside(filePath, destination)) {

                    try {
                        FileCopyUtils.unzip(filePath, destination);
                        // Only the downloaded zip is removed; the unpacked folder stays for later
                        // use.
                        boolean deleted = new File(filePath).delete();
                        Log.d("DELETED ", " " + deleted);
                        dialog.dismiss();
                        startActivity(new Intent(VideoPlayActivity.this, GalleryActivity.class));
                    } catch (Error e) {
                        Log.e("IOEXCEPTION: ", e.toString());
                    }
                } else {
                    // Cancelled, short or rejected zips are deleted and the flag re-armed; if no
                    // file was written, the dialog stays open.
                    if (new File(filePath).exists()) {
                        downloadEnabled = true;
                        progressText.setText("0 %");
                        new File(filePath).delete();
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
