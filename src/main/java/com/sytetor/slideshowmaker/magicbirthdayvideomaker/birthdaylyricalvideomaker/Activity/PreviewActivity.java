/*
 * Runs the slideshow preview screen. onCreate starts ImageCreatorService, which fills
 * app.videoImages with rendered frames, and then PlaybackController posts itself on the main
 * Handler again and again; each tick calls advanceSlide, which loads the current frame with Glide
 * and updates the seek bar and time labels. A MediaPlayer plays either the music the user picked
 * or the theme's raw audio, which AudioExtractTask copies to a temp file first. pausePlayback and
 * resumePlayback keep the audio, the theme overlay animation and the tick loop in step. Bottom-bar
 * items open panels or other screens, whose results come back through onActivityResult and may
 * restart frame generation, and the Done button captures the canvas into renderedBitmap before
 * opening ProgressActivity.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Extra.CheckedTextViewC;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.TextStrickers.ClgSingleFingerView;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.audio_activity_tab;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.ImageCreatorService;

import app.adapters.FrameAdapter;
import app.adapters.GalleryAdapter;
import app.adapters.ThemeAdapter;

import app.editor.listeners.AdCloseListener;
import app.editor.listeners.DurationItemListener;
import app.editor.listeners.FilterEightListener;
import app.editor.listeners.FilterFifteenListener;
import app.editor.listeners.FilterFiveListener;
import app.editor.listeners.FilterFourListener;
import app.editor.listeners.FilterNineListener;
import app.editor.listeners.FilterOneListener;
import app.editor.listeners.FilterSeventeenListener;
import app.editor.listeners.FilterSevenListener;
import app.editor.listeners.FilterTenListener;
import app.editor.listeners.FilterTwoListener;
import app.editor.listeners.FilterZeroListener;
import app.editor.listeners.StickerImageSelectListener;
import app.editor.listeners.LoadingClickListener;
import app.editor.listeners.RatioItemListener;
import app.editor.listeners.StickerCategoryListener;
import app.editor.listeners.StickerCloseListener;
import app.editor.listeners.ThemeSaveTask;
import app.utils.FileCopyUtils;
import app.util.FileUtils;
import app.util.UiHelpers;
import app.utils.FontLoader;
import app.birthday.video.maker.core.utils.SlideshowHelper;
import app.gartalio.file.AudioTrack;
import app.gartalio.file.RatioItem;
import app.gartalio.file.StickerCategory;
import app.gartalio.file.ThemeItem;
import app.touch.StickerTag;
import app.touch.ViewRef;
import app.model.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.MediaStoreSignature;

import video.filter.state.AssetConstants;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serves as the seek bar listener, as the click handler for the back and play/pause views, and as
 * the FrameAdapter callback for border choices.
 */
public class PreviewActivity extends AppCompatActivity
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, FrameAdapter.OnFrameClickListener {
    /**
     * Seconds each selected photo lasts. onCreate overwrites it from app.imageDuration. It sets
     * both the displayed total time and the tick delay of secondsPerImage * 30 ms.
     */
    public float secondsPerImage = 2.5f;
    public View playPauseButton;
    /**
     * Main-thread Handler that carries the PlaybackController chain. Callers remove pending
     * callbacks before posting again, so only one chain of ticks runs at a time.
     */
    public Handler handler = new Handler();
    public ImageView previewImage;
    public SeekBar playbackSeekBar;
    /**
     * Overlay animation built by loadThemeImages. It is null until that method runs at the end of
     * onCreate, which is why the playback controller checks it before pausing or resuming.
     */
    public SlideshowHelper.ImageSlideshowTask imageSlideshow;
    public PlaybackController playbackController = new PlaybackController();
    public MyApplication app;
    public TextView endTimeText;
    /**
     * Index of the next frame to show in app.videoImages, which is also the seek bar progress.
     * advanceSlide wraps it modulo the number of generated frames.
     */
    public int currentFrame = 0;
    public TextView currentTimeText;
    /**
     * Choices listed by DurationAdapter. A row is shown as checked when its value equals
     * secondsPerImage exactly.
     */
    public Float[] durations = {1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 4.0f};
    /**
     * The selected images the preview was built from. Result 4444 compares this list with
     * app.selectedImages to decide whether generation must restart.
     */
    public ArrayList<ThemeItem> shownPhotos;
    public RecyclerView themeRecycler;
    public RecyclerView durationRecycler;
    public LayoutInflater inflater;
    /**
     * True while the user's finger is on the seek bar. While it is set, advanceSlide leaves the
     * progress alone and onProgressChanged drives frames and audio from the drag.
     */
    public boolean isSeeking = false;
    public int currentFrame0;
    public RequestManager glideManager;
    public int selectedFilter = 0;
    /**
     * Absolute paths of the stickers in the current category, excluding thumbnails.
     * loadStickerCategory refills this same list object, and each new GalleryAdapter is given it.
     */
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public RecyclerView stickerRecycler;
    public GalleryAdapter stickerAdapter;
    /**
     * One entry per folder under the sticker directory, each pointing at that folder's thumb.png.
     */
    public ArrayList<StickerCategory> stickerCategories = new ArrayList<>();
    public StickerCategoryAdapter categoryAdapter;
    public RecyclerView stickerCategoryRecycler;
    public ClgSingleFingerView textSticker, imageSticker;
    public String selectedCategory;
    public int selectedCategoryIndex = 0;
    public ImageView loadingGif;
    public LinearLayout styleThemePanel, nextDoneButton;
    public ProgressBar saveProgressBar;
    public ImageView effectIcon, filterIcon, ratioIcon, musicIcon, themeIcon, editIcon, textIcon, durationIcon,
            stickerIcon, addImageIcon, frameIcon;
    public LinearLayout effectLayout, filterLayout, ratioLayout, musicLayout, themeLayout, editLayout, textLayout,
            durationLayout, stickerLayout, addImageLayout, frameLayout;

    /**
     * The captured canvas scaled to MyApplication.videoWidth x videoHeight. It is set by the Done
     * button just before ProgressActivity starts, and being static lets other classes read it.
     */
    public static Bitmap renderedBitmap;
    public RelativeLayout canvasLayout, stickerDialog, ratioPanel, filterPanel;
    public TextView stickerCloseButton;
    public RecyclerView ratioRecycler;

    /**
     * Overlay shown while frames are regenerated. rebuildSlideshow shows it, and advanceSlide
     * hides it once the frame at the current position exists.
     */
    public View loader;
    /**
     * The border last chosen in the effect list, or null for none. restartPreview reapplies it
     * after a rebuild.
     */
    public Bitmap lastBitmap;

    public TextView effectLabel, filterLabel, ratioLabel, musicLabel, themeLabel, editLabel, textLabel,
            durationLabel, stickerLabel, addImageLabel, frameLabel;
    public LinearLayout editPanel, framePanel;
    public FrameLayout stickerContainer;
    public RecyclerView effectRecycler;
    public ImageView frameImage;
    public ImageView filter0Icon, filter1Icon, filter2Icon, filter4Icon, filter5Icon, filter7Icon, filter8Icon,
            filter9Icon, filter10Icon, filter15Icon, filter17Icon;
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    public MediaPlayer mediaPlayer;
    /**
     * The three output ratios with their pixel sizes. The first one, 1000x1000, starts selected,
     * matching the defaults onCreate writes to MyApplication.
     */
    public ArrayList<RatioItem> ratioItems;
    public ImageView overlayImage;
    public ArrayList<String> themeImagePaths = new ArrayList<>();

    /**
     * One playback tick, called by PlaybackController.run and by onProgressChanged during a drag.
     * It shows the frame at currentFrame only when the service has produced it; otherwise the tick
     * does nothing visible, so playback waits for generation to catch up.
     */
    public void advanceSlide() {
        synchronized (this) {
            // Check if it is time to end the slideshow
            if (currentFrame >= playbackSeekBar.getMax()) {
                currentFrame = 0;
                playbackSeekBar.setProgress(0);
                playbackController.stopPlayback();
            } else {
                // Restarts idle audio only when at least one frame has been shown and the loader
                // is still visible, that is, on the first ticks after a rebuild.
                if (currentFrame > 0 && loader.getVisibility() == View.VISIBLE
                        && (mediaPlayer != null && !mediaPlayer.isPlaying())) {
                    mediaPlayer.start();
                }
                // Secondary progress holds the count of frames generated so far, which marks how
                // far playback or a drag may go.
                playbackSeekBar.setSecondaryProgress(app.videoImages.size());

                // A position below the generated count means the frame exists. Because progress is
                // at least 0, this also guarantees app.videoImages is not empty before the modulo
                // below.
                if (playbackSeekBar.getProgress() < playbackSeekBar.getSecondaryProgress()) {
                    loader.setVisibility(View.GONE);
                    // Keeps the index inside the list. For example, currentFrame 10 with 8 frames
                    // shows frame 2.
                    currentFrame %= app.videoImages.size();
                    // Load the image as a bitmap, with a fresh signature so it is not served from the cache
                    // The signature uses the current time, so every tick gets a new cache key and
                    // the image is fetched from the source.
                    glideManager.asBitmap().load(app.videoImages.get(currentFrame))
                            .signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(new SimpleTarget<Bitmap>() {
                        // Runs later on the main thread once Glide has the bitmap, so a slow load
                        // can land after further ticks.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            previewImage.setImageBitmap(resource);
                        }
                    });

                    // Update the length of the slideshow, set the progress, and update the playback
                    // time
                    currentFrame++;
                    // During a drag the bar position belongs to the user, so the tick must not
                    // move it.
                    if (!isSeeking) {
                        playbackSeekBar.setProgress(currentFrame);
                    }

                    // The maximum is recomputed on every tick from the photo count. For example, 4
                    // photos give (int)(22 * 4 * 1.2) = 105. This replaces any maximum set
                    // elsewhere, such as the one set for result 4444.
                    playbackSeekBar.setMax((int) (22 * shownPhotos.size() * 1.2));
                    // Elapsed seconds, truncated. For example, frame 54 at 2.5 s per image gives
                    // 54 / 27 * 2.5 = 5, shown as "00:05".
                    int progress = (int) (currentFrame / 27.0f * secondsPerImage);
                    int time;

                    // Splits seconds into minutes and seconds. For example, 75 becomes "01:15".
                    time = progress / 60;
                    progress %= 60;
                    currentTimeText.setText(String.format("%02d:%02d", time, progress));

                    // Total time is the photo count times secondsPerImage, truncated. For example,
                    // 5 photos at 2.5 s give 12, shown as "00:12".
                    time = (int) (shownPhotos.size() * secondsPerImage);
                    int duration;

                    duration = time / 60;
                    time %= 60;
                    endTimeText.setText(String.format("%02d:%02d", duration, time));
                } else {
                    // The frame is not generated yet, so the preview keeps its last image.
                    Log.e("displayImage", "displayImage");
                }
            }
        }
    }

    /**
     * Rebuilds the overlay animation from the current theme's folder for the current ratio mode.
     * The old task is paused first so it stops driving overlayImage before it is replaced.
     */
    public void loadThemeImages() {
        if (imageSlideshow != null) {
            imageSlideshow.pause();
        }
        themeImagePaths = new ArrayList<>();
        int ratioMode = MyApplication.ratioMode;
        File themeFolder;
        // Ratio modes 0, 1 and 2 select the squre, potr and lands subfolders under
        // files/Theme/<themeName>.
        if (ratioMode == 0) {
            themeFolder = new File(getFilesDir() + "/Theme/" + MyApplication.themeName + "/squre/");
        } else if (ratioMode == 1) {
            themeFolder = new File(getFilesDir() + "/Theme/" + MyApplication.themeName + "/potr/");
        } else if (ratioMode == 2) {
            themeFolder = new File(getFilesDir() + "/Theme/" + MyApplication.themeName + "/lands/");
        } else {
            themeFolder = null;
        }
        for (File frameFile : themeFolder.listFiles()) {
            // Files whose path contains "thumb" are left out, so the theme thumbnail is not
            // counted as a frame.
            if (!frameFile.getAbsolutePath().contains("thumb")) {
                themeImagePaths.add(frameFile.getAbsolutePath());
            }
        }
        // Case-insensitive name order. The sorted list only supplies a count to the loop below.
        Collections.sort(themeImagePaths, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return first.compareToIgnoreCase(second);
            }
        });
        ArrayList<String> framePaths = new ArrayList<>();
        // Frame paths are built by number, not taken from the listing. With N non-thumb files the
        // list holds theme_1.png through theme_(N-1).png; for example, 5 files give theme_1 to
        // theme_4.
        for (int i = 1; i < themeImagePaths.size(); i++) {
            framePaths.add(themeFolder.getAbsolutePath() + "/theme_" + i + ".png");
        }
        // Creates the shared SlideshowHelper on first use. ImageSlideshowTask is an inner class
        // and needs an enclosing instance.
        if (SlideshowHelper.instance == null) {
            SlideshowHelper.instance = new SlideshowHelper();
        }
        SlideshowHelper slideshowHelper = SlideshowHelper.instance;
        imageSlideshow = slideshowHelper.new ImageSlideshowTask(overlayImage, framePaths, 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 - Execute the default code
        super.onActivityResult(requestCode, resultCode, data);

        // 2 - Clear the edit flag
        app.isBusy = false;

        // 3 - Respond to the request
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {

            case 100:
                // The theme screen returns the theme name under "result". The overlay frames are
                // reloaded for that theme and playback resumes.
                MyApplication.themeName = data.getStringExtra("result");
                System.out.println("onActivityResult: " + MyApplication.themeName + "");
                loadThemeImages();
                playbackController.resumePlayback();
                break;
            case 101:
                // The music screen's back also answers RESULT_OK, with "result" false.
                if (!data.getBooleanExtra("result", false)) {
                    break;
                }
                // With customMusic set, later calls to startAudioOrPlayback use app.selectedMusic
                // instead of extracting the theme track again. The frame is rewound so the picture
                // restarts with the new music, but playback is not resumed here.
                app.customMusic = true;
                currentFrame = 0;
                prepareMusic();
                hideEditPanels();
                UiHelpers.tintLabel(this, R.color.blue, musicLabel);
                UiHelpers.tintIcon(this, R.color.transparent, musicIcon);
                break;
            // Compares the old shownPhotos with the new app.selectedImages by position. A shorter
            // list, or any different path at the same index, forces a restart. For example, [a,b]
            // to [a,b,c] does not force one, while [a,b,c] to [a,c] does.
            case 4444:

                for (int i = 0; i < app.selectedImages.size(); i++) {
                    Log.e("spider-after", app.selectedImages.get(i).imagePath);
                }
                boolean isNeedRestart = false;
                if (shownPhotos.size() > app.selectedImages.size()) {
                    isNeedRestart = true;
                    MyApplication.needRestart = true;
                    Log.e("isNeedRestart", "isNeedRestart size");
                } else {
                    // Index i exists in the new list because that list is at least as long as the
                    // old one here.
                    for (int i = 0; i < shownPhotos.size(); i++) {
                        if (!shownPhotos.get(i).imagePath.equals(app.selectedImages.get(i).imagePath)) {
                            MyApplication.needRestart = true;
                            isNeedRestart = true;
                            break;
                        }
                    }
                }

                if (!isNeedRestart) {
                    // Without a forced restart, frames are regenerated only if the service has
                    // reported imagesReady; otherwise the running service is left alone.
                    // minPosition is reset to Integer.MAX_VALUE before the service starts again.
                    if (ImageCreatorService.imagesReady) {
                        MyApplication.needRestart = false;
                        app.videoImages.clear();
                        app.minPosition = Integer.MAX_VALUE;
                        Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        intent.putExtra("selected_theme", app.getCurrentTheme());
                        startService(intent);
                        currentFrame = 0;
                        playbackSeekBar.setProgress(currentFrame);
                    }
                } else {
                    // A forced restart stops the service now and starts it again 1000 ms later
                    // through RestartServiceTask, posted on the seek bar.
                    stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                    playbackController.stopPlayback();
                    playbackSeekBar.postDelayed(new RestartServiceTask(), 1000);
                }

                // The duration is taken from the new image list, before shownPhotos is
                // replaced on the next line.
                int duration = (int) (secondsPerImage * app.selectedImages.size());
                shownPhotos = app.selectedImages;
                // Sets the maximum to (count - 1) * 30, for example 120 for 5 photos, until the
                // next advanceSlide tick replaces it with that method's own formula.
                playbackSeekBar.setMax((shownPhotos.size() - 1) * 30);
                endTimeText
                        .setText(String.format("%02d:%02d", (duration / 60), (duration % 60)));

                break;

            case 5555:

                // The text screen leaves its rendered text in TextnewActivity.textBitmap, which
                // becomes the drawable of a new sticker view.
                hideDurationPanels();
                UiHelpers.tintIcon(this, R.color.transparent, textIcon);
                UiHelpers.tintLabel(this, R.color.blue, textLabel);
                playbackController.stopPlayback();
                // Inflating with a root attaches the layout and returns the container, so the new
                // sticker is the container's last child.
                FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.raw_image_sticker, stickerContainer);

                textSticker = (ClgSingleFingerView) frameLayout.getChildAt(frameLayout.getChildCount() - 1);
                // The tag and the ViewRef both use the sticker's index at the time it is added,
                // which matches its position in FontLoader.stickers.
                textSticker.setTag(new StickerTag(FontLoader.stickers.size(), ""));
                ArrayList<ViewRef> stickerItemArrayList = FontLoader.stickers;
                stickerItemArrayList.add(new ViewRef(textSticker, stickerItemArrayList.size()));
                // Marks the new sticker as the current one.
                FontLoader.currentIndex = FontLoader.stickers.size() - 1;
                textSticker.setDrawable(new BitmapDrawable(getResources(), TextnewActivity.textBitmap));
                textSticker.updateLayout();
                // Hides the controls of every sticker, including the one just added.
                for (int i = 0; i < FontLoader.stickers.size(); i++) {
                    FontLoader.stickers.get(i).fingerView.hideControls();
                }
                break;
        }
    }

    @Override
    public void onClick(View clicked) {
        int id = clicked.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.video_clicker) {
            if (playbackController.paused) {
                playbackController.resumePlayback();
                try {
                    this.imageSlideshow.resume();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                playbackController.pausePlayback();
                try {
                    this.imageSlideshow.pause();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // create the interstitial ad and set it up
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdCloseListener(this));

        // create the ad request and start the loading of the interstitial
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        // Resets the output to 1000x1000 and ratio mode 0, matching the first ratio item, which
        // starts selected.
        MyApplication.videoWidth = 1000;
        MyApplication.videoHeight = 1000;
        MyApplication.ratioMode = 0;
        effectLayout = findViewById(R.id.effectLL);
        filterLayout = findViewById(R.id.filterLL);
        ratioLayout = findViewById(R.id.ratioLL);
        musicLayout = findViewById(R.id.musicLL);
        themeLayout = findViewById(R.id.themeLL);
        editLayout = findViewById(R.id.editLL);

        effectIcon = (ImageView) findViewById(R.id.effectImg);
        filterIcon = (ImageView) findViewById(R.id.filterImg);
        ratioIcon = (ImageView) findViewById(R.id.ratioImg);
        musicIcon = (ImageView) findViewById(R.id.musicImg);
        themeIcon = (ImageView) findViewById(R.id.themeImg);
        editIcon = (ImageView) findViewById(R.id.editImg);

        effectLabel = findViewById(R.id.effectTxt);
        filterLabel = findViewById(R.id.filterTxt);
        ratioLabel = findViewById(R.id.ratioTxt);
        musicLabel = findViewById(R.id.musicTxt);
        themeLabel = findViewById(R.id.themeTxt);
        editLabel = findViewById(R.id.editTxt);

        textLayout = findViewById(R.id.textLL);
        durationLayout = findViewById(R.id.durationLL);
        stickerLayout = findViewById(R.id.stickerLL);
        addImageLayout = findViewById(R.id.addImageLL);
        frameLayout = findViewById(R.id.frameLL);

        textIcon = (ImageView) findViewById(R.id.textImg);
        durationIcon = (ImageView) findViewById(R.id.durationImg);
        stickerIcon = (ImageView) findViewById(R.id.stickerImg);
        addImageIcon = (ImageView) findViewById(R.id.addImageImg);
        frameIcon = (ImageView) findViewById(R.id.frameImg);

        textLabel = findViewById(R.id.textTxt);
        durationLabel = findViewById(R.id.durationTxt);
        stickerLabel = findViewById(R.id.stickerTxt);
        addImageLabel = findViewById(R.id.addImageTxt);
        frameLabel = findViewById(R.id.frameTxt);

        editPanel = findViewById(R.id.ll_edit_view);
        stickerContainer = findViewById(R.id.llContainer);
        canvasLayout = findViewById(R.id.ll_bitmapSF);
        frameImage = (ImageView) findViewById(R.id.mIvFrame);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerFrameEffect);

        loader = findViewById(R.id.flLoader);
        loadingGif = (ImageView) findViewById(R.id.iv_gifff);
        // Spinner for the loader: a full turn about the view's center every 500 ms, repeated
        // forever.
        Animation startRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startRotateAnimation.setInterpolator(new LinearInterpolator());
        startRotateAnimation.setDuration(500);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        loader.setOnClickListener(new LoadingClickListener(this));
        loadingGif.startAnimation(startRotateAnimation);

        styleThemePanel = (LinearLayout) findViewById(R.id.ll_styletheme_layout);
        nextDoneButton = (LinearLayout) findViewById(R.id.iv_next_done);
        saveProgressBar = (ProgressBar) findViewById(R.id.ProgressBarsaveData1);
        // Done starts visible and the save progress hidden. onResume restores this same state.
        nextDoneButton.setVisibility(View.VISIBLE);
        saveProgressBar.setVisibility(View.GONE);

        framePanel = findViewById(R.id.ll_frame_layout);

        ratioPanel = findViewById(R.id.ratioRecylerviewRL);
        ratioRecycler = (RecyclerView) findViewById(R.id.ratioRecylerview);
        ratioRecycler.setHasFixedSize(true);
        ratioRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioRecycler.setAdapter(new RatioAdapter());
        stickerDialog = findViewById(R.id.stickerViewDailog);
        filterPanel = findViewById(R.id.filterViewRL);

        stickerCloseButton = (TextView) findViewById(R.id.stickerClose);
        stickerCloseButton.setOnClickListener(new StickerCloseListener(this));

        stickerCategoryRecycler = findViewById(R.id.rvcat_strickers);
        stickerRecycler = ((RecyclerView) findViewById(R.id.rvselect_strickers));
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 5));

        ratioItems = new ArrayList<>();
        // Each item holds an icon, an output width and height, a label and a selected flag.
        ratioItems.add(new RatioItem(R.drawable.hover_squre, 1000, 1000, "1:1", true));
        ratioItems.add(new RatioItem(R.drawable.hover_por, 700, 1250, "9:16", false));
        ratioItems.add(new RatioItem(R.drawable.hover_land, 1250, 700, "16:9", false));
        filter0Icon = (ImageView) findViewById(R.id.filter0);
        filter1Icon = (ImageView) findViewById(R.id.filter1);
        filter2Icon = (ImageView) findViewById(R.id.filter2);
        filter4Icon = (ImageView) findViewById(R.id.filter4);
        filter5Icon = (ImageView) findViewById(R.id.filter5);
        filter7Icon = (ImageView) findViewById(R.id.filter7);
        filter8Icon = (ImageView) findViewById(R.id.filter8);
        filter9Icon = (ImageView) findViewById(R.id.filter9);
        filter10Icon = (ImageView) findViewById(R.id.filter10);
        filter15Icon = (ImageView) findViewById(R.id.filter15);
        filter17Icon = (ImageView) findViewById(R.id.filter17);

        // Each filter thumbnail gets its own listener object, which holds this activity.
        filter0Icon.setOnClickListener(new FilterZeroListener(PreviewActivity.this));
        filter1Icon.setOnClickListener(new FilterOneListener(PreviewActivity.this));
        filter2Icon.setOnClickListener(new FilterTwoListener(PreviewActivity.this));
        filter4Icon.setOnClickListener(new FilterFourListener(PreviewActivity.this));
        filter5Icon.setOnClickListener(new FilterFiveListener(PreviewActivity.this));
        filter7Icon.setOnClickListener(new FilterSevenListener(PreviewActivity.this));
        filter8Icon.setOnClickListener(new FilterEightListener(PreviewActivity.this));
        filter9Icon.setOnClickListener(new FilterNineListener(PreviewActivity.this));
        filter10Icon.setOnClickListener(new FilterTenListener(PreviewActivity.this));
        filter15Icon.setOnClickListener(new FilterFifteenListener(PreviewActivity.this));
        filter17Icon.setOnClickListener(new FilterSeventeenListener(PreviewActivity.this));
        // The first six bottom items call hideEditPanels and the other five call
        // hideDurationPanels. Each click resets its own group to black, then highlights itself in
        // blue and shows its panel.
        effectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEditPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, effectIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, effectLabel);
                styleThemePanel.setVisibility(View.VISIBLE);
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEditPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, filterIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, filterLabel);
                filterPanel.setVisibility(View.VISIBLE);
            }
        });

        ratioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEditPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, ratioIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, ratioLabel);
                ratioPanel.setVisibility(View.VISIBLE);
            }
        });

        musicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEditPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, musicIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, musicLabel);
                playbackController.pausePlayback();
                // Playback is paused before the music screen opens, and its answer comes back as
                // request 101.
                startActivityForResult(new Intent(PreviewActivity.this, audio_activity_tab.class), 101);
            }
        });

        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEditPanels();

                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, themeIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, themeLabel);
                // Themes are downloaded, so a network connection is required
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network is treated as offline, and the theme screen is not opened.
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    playbackController.pausePlayback();
                    startActivityForResult(new Intent(PreviewActivity.this, ThemeActivity.class), 100);
                } else {
                    Toast.makeText(app, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEditPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, editIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, editLabel);
                editPanel.setVisibility(View.VISIBLE);
            }
        });

        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDurationPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, textIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, textLabel);
                playbackController.pausePlayback();
                // Opens the text screen, whose result 5555 adds the rendered text as a sticker.
                startActivityForResult(new Intent(PreviewActivity.this, TextnewActivity.class), 5555);
            }
        });

        durationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDurationPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, durationIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, durationLabel);
                durationRecycler.setVisibility(View.VISIBLE);
            }
        });

        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDurationPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, stickerIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, stickerLabel);
                playbackController.pausePlayback();

                stickerDialog.setVisibility(View.VISIBLE);

                // A new adapter is built each time the panel opens, over the shared stickerPaths
                // list.
                stickerAdapter = new GalleryAdapter(stickerPaths, PreviewActivity.this);
                stickerRecycler.setAdapter(stickerAdapter);
                stickerAdapter.itemClickListener = new StickerImageSelectListener(PreviewActivity.this);
            }
        });

        addImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDurationPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, addImageIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, addImageLabel);
                playbackController.pausePlayback();
                // Stops generation, deletes the generated frames both through MediaStore and from
                // the image folder, then closes this screen.
                MyApplication.stopCreating = true;
                MyApplication.needRestart = true;
                stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                deleteMediaFiles(getApplicationContext(), app.videoImages);
                app.videoImages.clear();
                app.videoImages = new ArrayList<>();
                FileUtils.deleteImageFolder();
                PreviewActivity.this.finish();

            }
        });

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDurationPanels();
                UiHelpers.tintIcon(PreviewActivity.this, R.color.transparent, frameIcon);
                UiHelpers.tintLabel(PreviewActivity.this, R.color.blue, frameLabel);
                framePanel.setVisibility(View.VISIBLE);
                editPanel.setVisibility(View.VISIBLE);
            }
        });


        // app is set only here. The click handlers above use it only when clicked, which happens
        // after onCreate.
        app = MyApplication.instance;
        // Drops frames left from an earlier run before the service starts writing new ones.
        app.videoImages.clear();

        MyApplication.needRestart = false;

        Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", app.getCurrentTheme());
        // The service renders frames for the current theme into app.videoImages, and advanceSlide
        // consumes them as they appear.
        startService(intent);

        previewImage = ((ImageView) findViewById(R.id.previewImageView1));

        // Instantiate references to the playback controls
        playbackSeekBar = ((SeekBar) findViewById(R.id.sbPlayTime));
        endTimeText = ((TextView) findViewById(R.id.tvEndTime));
        currentTimeText = ((TextView) findViewById(R.id.tvTime));
        playPauseButton = findViewById(R.id.ivPlayPause);
        themeRecycler = (RecyclerView) findViewById(R.id.rvThemes);
        durationRecycler = (RecyclerView) findViewById(R.id.rvDuration);

        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Load the border frames from the assets
        ArrayList<Bitmap> borders = new ArrayList<>();
        // Borders are decoded from assets/Border. Any failure stops the loop silently and leaves
        // the list partial or empty.
        try {
            for (String borderName : getAssets().list("Border")) {
                try (InputStream border = getAssets().open("Border" + File.separator + borderName)) {
                    borders.add(BitmapFactory.decodeStream(border));
                }
            }
        } catch (Exception e1) {
        }
        // FrameAdapter reports picks through onFrameSelected.
        effectRecycler.setAdapter(new FrameAdapter(this, borders));
        effectRecycler.setItemAnimator(new DefaultItemAnimator());

        previewImage.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so it runs on the first draw only.
                        previewImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        previewImage.getMeasuredHeight();
                        previewImage.getMeasuredWidth();
                        return true;
                    }

                });
        // Set the properties of the playback controls
        secondsPerImage = app.imageDuration;

        inflater = LayoutInflater.from(this);

        glideManager = Glide.with(this);
        shownPhotos = (app = MyApplication.instance).selectedImages;
        // For example, 4 photos at 2.5 s give a maximum of 105 and an end time of "00:10".
        playbackSeekBar.setMax((int) (22 * shownPhotos.size() * 1.2));
        int duration = (int) (secondsPerImage * shownPhotos.size());
        endTimeText
                .setText(String.format("%02d:%02d", (duration / 60), (duration % 60)));

        ThemeAdapter themeAdapter = new ThemeAdapter(this);
        themeRecycler.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        themeRecycler.setItemAnimator(new DefaultItemAnimator());
        themeRecycler.setAdapter(themeAdapter);

        durationRecycler.setHasFixedSize(true);
        durationRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        durationRecycler.setAdapter(new DurationAdapter());

        // Show the first image
        glideManager.load(app.selectedImages.get(0).imagePath).into(previewImage);

        // Load the audio
        startAudioOrPlayback();

        // Set up the play/pause button
        findViewById(R.id.video_clicker).setOnClickListener(this);

        // Set up the playback seek bar
        playbackSeekBar.setOnSeekBarChangeListener(this);

        // Set up the back button
        findViewById(R.id.ivBack).setOnClickListener(this);

        // The sticker zip is unpacked only when its folder is missing, so this happens on the
        // first run.
        File stickerFolder = new File(AssetConstants.getStickerDir(this) + "/stiker");
        if (!stickerFolder.exists()) {
            try {
                FileCopyUtils.unzip(getAssets().open("stiker.zip"), AssetConstants.getStickerDir(this) + "/stiker");

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Sticker categories
        stickerCategories.clear();
        // Each entry of the sticker directory becomes a category that uses that entry's thumb.png.
        for (File stickerCategoryDir : new File(AssetConstants.getStickerDir(this)).listFiles()) {
            stickerCategories.add(new StickerCategory(stickerCategoryDir.getAbsolutePath() + "/thumb.png", false));
            Log.e("loadStickerCategory: ", stickerCategoryDir.getAbsolutePath() + "/thumb.png");
        }

        // Fills stickerPaths with the "stiker" folder and marks the first listed category as
        // selected.
        loadStickerCategory("stiker");
        stickerCategories.get(0).selected = true;

        stickerCategoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new StickerCategoryAdapter();
        stickerCategoryRecycler.setAdapter(categoryAdapter);

        nextDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done: pauses playback, hides the sticker controls, captures the canvas, scales
                // it to the output size, records the theme frame pattern and opens
                // ProgressActivity.
                playbackController.pausePlayback();
                // Hide the sticker borders before capturing the canvas
                if (textSticker != null) {
                    textSticker.hideControls();
                }
                if (imageSticker != null) {
                    imageSticker.hideControls();
                }

                canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                Bitmap capture = Bitmap.createBitmap(canvasLayout.getMeasuredWidth(),
                        canvasLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                // Draws the canvas view tree into an ARGB_8888 bitmap the size of its measured
                // dimensions.
                canvasLayout.draw(new Canvas(capture));
                RectF target = new RectF();
                int width = MyApplication.videoWidth;
                int height = MyApplication.videoHeight;
                float outWidth = width;
                float captureWidth = capture.getWidth();
                float outHeight = height;
                float captureHeight = capture.getHeight();
                // The capture is scaled by the larger ratio so it covers the whole output. For
                // example, 500x800 into 1000x1000 uses max(2, 1.25) = 2, giving 1000x1600 with
                // top = -300, which crops top and bottom equally.
                float scale = Math.max(outWidth / captureWidth, outHeight / captureHeight);

                // Scale the capture to cover the video size, centered
                float left = (outWidth - scale * captureWidth) / 2;
                float top = (outHeight - scale * captureHeight) / 2;
                target.set(left, top, scale * captureWidth + left, scale * captureHeight + top);
                // The output is exactly videoWidth x videoHeight, and the parts of the scaled
                // capture outside it are cropped.
                Bitmap scaled = Bitmap.createBitmap(width, height, capture.getConfig());
                new Canvas(scaled).drawBitmap(capture, null, target, null);
                renderedBitmap = scaled;
                // A format pattern in which %d takes the frame number, in the folder matching the
                // ratio mode.
                if (MyApplication.ratioMode == 0) {
                    AssetConstants.themeFramePath = getFilesDir() + "/Theme/" + MyApplication.themeName + "/squre/theme_%d.png";
                } else if (MyApplication.ratioMode == 1) {
                    AssetConstants.themeFramePath = getFilesDir() + "/Theme/" + MyApplication.themeName + "/potr/theme_%d.png";
                } else if (MyApplication.ratioMode == 2) {
                    AssetConstants.themeFramePath = getFilesDir() + "/Theme/" + MyApplication.themeName + "/lands/theme_%d.png";
                }
                Log.e("spiderloadProgress: ", AssetConstants.themeFramePath);
                // Stops the tick chain before leaving, since the handler would otherwise keep
                // calling advanceSlide.
                handler.removeCallbacks(playbackController);
                startActivity(new Intent(app, ProgressActivity.class));
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // finish removes this screen, so going back from ProgressActivity does not return
                // to it.
                finish();

                // These updates apply to a finishing screen. onResume sets the opposite state if
                // the screen is shown again.
                nextDoneButton.setVisibility(View.GONE);
                saveProgressBar.setVisibility(View.VISIBLE);

            }
        });

        // The default theme is unpacked once, when its folder is missing.
        File file = new File(AssetConstants.getThemeDir(this) + "/Theme 1");
        if (!file.exists()) {
            try {
                FileCopyUtils.unzip(getAssets().open("theme1.zip"), AssetConstants.getThemeDir(this) + "/Theme 1");

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // overlayImage must be looked up before loadThemeImages builds the overlay task around it.
        overlayImage = (ImageView) findViewById(R.id.ivOverlay);

        loadThemeImages();
    }


    @Override
    public void onFrameSelected(int position, Bitmap bitmap) {
        if (position == 0) {
            setPreviewBitmap(null);
        } else {
            setPreviewBitmap(bitmap);
        }
    }

    /**
     * Shows the frame scaled to the output size. lastBitmap keeps the choice (null for none), which
     * restartPreview uses to restore the frame.
     */
    public final void setPreviewBitmap(Bitmap bitmap) {
        lastBitmap = bitmap;
        if (bitmap == null) {
            frameImage.setImageBitmap(null);
            return;
        }
        // Scaled to the output size without filtering, so the border lines up with the output
        // frame.
        frameImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
    }

    /**
     * Clears and refills stickerPaths, the same list object any GalleryAdapter holds. A path that
     * is not a directory leaves the list empty, and thumbnail files are skipped.
     */
    public void loadStickerCategory(String category) {
        selectedCategory = category;
        stickerPaths.clear();
        File file = new File(AssetConstants.getStickerDir(this) + "/" + selectedCategory);
        if (file.isDirectory()) {
            for (File sticker : file.listFiles()) {
                if (sticker.getAbsolutePath().contains("thumb")) {
                    continue;
                } else {
                    stickerPaths.add(sticker.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Resets the effect, filter, ratio, music, theme and edit items to black and hides their
     * panels.
     */
    public void hideEditPanels() {
        UiHelpers.tintIcon(this, R.color.black, effectIcon);
        UiHelpers.tintIcon(this, R.color.black, filterIcon);
        UiHelpers.tintIcon(this, R.color.black, ratioIcon);
        UiHelpers.tintIcon(this, R.color.black, musicIcon);
        UiHelpers.tintIcon(this, R.color.black, themeIcon);
        UiHelpers.tintIcon(this, R.color.black, editIcon);

        UiHelpers.tintLabel(this, R.color.black, effectLabel);
        UiHelpers.tintLabel(this, R.color.black, filterLabel);
        UiHelpers.tintLabel(this, R.color.black, ratioLabel);
        UiHelpers.tintLabel(this, R.color.black, musicLabel);
        UiHelpers.tintLabel(this, R.color.black, themeLabel);
        UiHelpers.tintLabel(this, R.color.black, editLabel);

        editPanel.setVisibility(View.GONE);
        styleThemePanel.setVisibility(View.GONE);
        ratioPanel.setVisibility(View.GONE);
        filterPanel.setVisibility(View.GONE);
    }

    /**
     * Resets the text, duration, sticker, add-image and frame items to black and hides the
     * duration list and the frame panel.
     */
    public void hideDurationPanels() {
        UiHelpers.tintIcon(this, R.color.black, textIcon);
        UiHelpers.tintIcon(this, R.color.black, durationIcon);
        UiHelpers.tintIcon(this, R.color.black, stickerIcon);
        UiHelpers.tintIcon(this, R.color.black, addImageIcon);
        UiHelpers.tintIcon(this, R.color.black, frameIcon);

        UiHelpers.tintLabel(this, R.color.black, textLabel);
        UiHelpers.tintLabel(this, R.color.black, durationLabel);
        UiHelpers.tintLabel(this, R.color.black, stickerLabel);
        UiHelpers.tintLabel(this, R.color.black, addImageLabel);
        UiHelpers.tintLabel(this, R.color.black, frameLabel);

        durationRecycler.setVisibility(View.GONE);
        framePanel.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        playbackController.pausePlayback();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int frame, boolean fromUser) {
        currentFrame = frame;
        if (isSeeking) {
            // Clamps the drag to the generated frames. For example, dragging to 80 when 50 frames
            // exist snaps back to 50.
            seekBar.setProgress(Math.min(frame, seekBar.getSecondaryProgress()));
            advanceSlide();
            if (mediaPlayer != null) {
                try {
                    mediaPlayer
                            .seekTo((int) (currentFrame / 30.0f * secondsPerImage * 1000) % mediaPlayer.getDuration());
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        nextDoneButton.setVisibility(View.VISIBLE);
        saveProgressBar.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
    }

    /**
     * Replaces the player with a looping one for app.selectedMusic. With no music selected, the
     * current player is kept as it is.
     */
    public void prepareMusic() {
        AudioTrack audioTrack = app.selectedMusic;
        if (audioTrack == null)
            return;

        // The player being replaced is released first
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // MediaPlayer.create returns a player that is already prepared for the parsed path.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(audioTrack.path));
        mediaPlayer.setLooping(true);
        try {
            mediaPlayer.prepare();

        } catch (IOException | IllegalStateException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Switches themes: it stops generation, saves the theme in the background and in preferences,
     * shows the loader, stops the music, and calls restartPreview after 1 s.
     */
    public void rebuildSlideshow() {
        MyApplication.stopCreating = true;
        stopService(new Intent(this, ImageCreatorService.class));
        glideManager = Glide.with(this);
        // The memory cache is cleared so frames of the old theme are not reused.
        Glide.get(this).clearMemory();
        new ThemeSaveTask(this, app.selectedTheme.toString()).start();
        app.videoImages.clear();
        // The theme is stored as current_theme in the "theme" preferences. commit writes
        // synchronously.
        SharedPreferences.Editor edit = app.getSharedPreferences("theme", MODE_PRIVATE).edit();
        edit.putString("current_theme", app.selectedTheme.toString());
        edit.commit();
        loader.setVisibility(View.VISIBLE);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPreview();
            }
        }, 1000L);
    }

    /**
     * Deletes the old frames, restarts the service for the current theme, stops playback and
     * clears Glide's caches. After 5 s it restarts audio and playback and reapplies the chosen
     * border.
     */
    public void restartPreview() {
        MyApplication.needRestart = false;
        deleteMediaFiles(this, app.videoImages);
        app.videoImages.clear();
        app.videoImages = new ArrayList<>();
        FileUtils.deleteImageFolder();
        // Cleared before the service starts again, since rebuildSlideshow set it to stop
        // generation.
        MyApplication.stopCreating = false;
        Log.e("reset: ", "1111111111112222222222222223333333333333333333");
        Intent intent = new Intent(app, ImageCreatorService.class);
        intent.putExtra("selected_theme", app.getCurrentTheme());
        app.startService(intent);
        handler.removeCallbacks(playbackController);
        playbackController.stopPlayback();
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires its disk cache to be cleared off the main thread, hence the
                // separate thread.
                Glide.get(PreviewActivity.this).clearDiskCache();

            }
        }).start();
        glideManager = Glide.with(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PreviewActivity.this.startAudioOrPlayback();
                if (lastBitmap != null) {
                    frameImage.setImageBitmap(Bitmap.createScaledBitmap(lastBitmap,
                            MyApplication.videoWidth, MyApplication.videoHeight, false));
                }
            }
        }, 5000L);

    }

    /**
     * With custom music, the player is prepared and playback resumes at once. Otherwise the theme
     * track is extracted on a background thread, which resumes playback when it is done.
     */
    public void startAudioOrPlayback() {
        if (app.customMusic) {
            currentFrame = 0;
            prepareMusic();
            playbackController.resumePlayback();
        } else {
            new AudioExtractTask().start();
        }
    }

    /**
     * Copies the selected theme's raw audio to temp.mp3, reads its length with a throwaway player,
     * and stores it as app.selectedMusic. Any exception is swallowed, and playback still starts
     * afterwards.
     */
    public class AudioExtractTask extends Thread {

        @Override
        public void run() {
            Theme theme = app.selectedTheme;
            try {
                FileUtils.tempFolder.mkdirs();
                final File file = new File(FileUtils.tempFolder, "temp.mp3");
                if (file.exists()) {
                    // Any earlier temp file is deleted before the new copy is written.
                    FileUtils.deleteFile(file);
                }

                InputStream myInput = getResources().openRawResource(theme.getMusicResId());
                int length;

                FileOutputStream myOutput = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                // transfer bytes from the inputfile to the outputfile
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.close();
                myInput.close();

                MediaPlayer probe = new MediaPlayer();
                probe.setDataSource(file.getAbsolutePath());
                probe.setAudioStreamType(AudioManager.STREAM_MUSIC);
                probe.prepare();

                final AudioTrack track = new AudioTrack();

                track.path = file.getAbsolutePath();
                // prepare() above is synchronous: the listener below is set too late to fire.
                track.duration = probe.getDuration();

                probe.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        track.duration = player.getDuration();
                        player.stop();
                    }
                });
                // Only its duration was needed, so the player is released
                probe.release();

                // customMusic stays false, so every restart extracts the theme track again.
                app.customMusic = false;
                app.selectedMusic = track;

            } catch (Exception e1) {
            }

            // Prepare the audio and start playback
            runOnUiThread(new PrepareAndPlayTask());
        }

        public class PrepareAndPlayTask implements Runnable {

            @Override
            public void run() {
                prepareMusic();
                playbackController.resumePlayback();
            }
        }
    }

    /**
     * The tick Runnable. It re-posts itself after each tick while paused is false, and pausing
     * only stops the re-posting.
     */
    public class PlaybackController implements Runnable {

        // Whether or not the video is currently paused
        public boolean paused;

        public PlaybackController() {
            paused = false;
        }

        // Pause the video
        public void pausePlayback() {
            if (imageSlideshow != null) {
                imageSlideshow.pause();
            }
            paused = true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(500);
            alpha.setFillAfter(true);
            playPauseButton.startAnimation(alpha);
            alpha
                    .setAnimationListener(new ShowAnimationListener());
        }

        // Stop and reset the video
        public void stopPlayback() {
            pausePlayback();
            currentFrame = 0;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            prepareMusic();
            currentTimeText.setText(String.format("%02d:%02d", 0, 0));
            playbackSeekBar.setProgress(currentFrame);
        }

        // Unpause the video
        public void resumePlayback() {
            if (imageSlideshow != null) {
                imageSlideshow.resume();
            }
            paused = false;
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            // The tick delay in ms is secondsPerImage * 30. For example, 2.5 s gives 75 ms.
            handler.removeCallbacks(playbackController);
            handler.postDelayed(playbackController, Math.round(secondsPerImage * 30.0f));
            AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
            alpha.setDuration(500);
            alpha.setFillAfter(true);
            alpha
                    .setAnimationListener(new HideAnimationListener());
            playPauseButton.startAnimation(alpha);
        }

        // Hide the play button once it has faded out
        public class HideAnimationListener implements
                Animation.AnimationListener {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden once faded, so it no longer covers the preview.
                playPauseButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }

        public class ShowAnimationListener implements
                Animation.AnimationListener {

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void run() {
            advanceSlide();

            // If playback is not paused, schedule the next step
            if (!paused) {
                handler.postDelayed(playbackController, Math.round(secondsPerImage * 30.0f));
            }
        }
    }

    /**
     * Lists ratioItems. The selected item gets the hover background, and a click is handled by
     * RatioItemListener with this adapter, the row index and the holder.
     */
    public class RatioAdapter extends RecyclerView.Adapter {
        public PreviewActivity activity = PreviewActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = inflater.inflate(
                    R.layout.ratio_list_item, viewGroup, false);
            return new RatioViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            RatioViewHolder holder = (RatioViewHolder) viewHolder;
            holder.ratioIcon.setImageResource(ratioItems.get(index).icon);
            holder.ratioLabel.setText(ratioItems.get(index).text);

            if (ratioItems.get(index).selected) {
                holder.ratioIcon.setBackground(getResources().getDrawable(R.drawable.ratio_bg_hover));
            } else {
                holder.ratioIcon.setBackground(getResources().getDrawable(R.drawable.ratio_bg));
            }
            holder.ratioIcon.setOnClickListener(new RatioItemListener(this, index, holder));

        }

        @Override
        public int getItemCount() {
            return ratioItems.size();
        }

        public class RatioViewHolder extends RecyclerView.ViewHolder {
            public ImageView ratioIcon;
            public TextView ratioLabel;

            public RatioViewHolder(View view) {
                super(view);

                ratioIcon = (ImageView) view.findViewById(R.id.imgRatio);
                ratioLabel = (TextView) view.findViewById(R.id.textRatio);
            }
        }
    }

    /**
     * Lists stickerCategories. Each bind decodes the thumbnail file on the main thread; the
     * selected category gets a black background and the others a transparent one.
     */
    public class StickerCategoryAdapter extends RecyclerView.Adapter {
        public PreviewActivity activity = PreviewActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = PreviewActivity.this.inflater.inflate(R.layout.stickercat_list_item, viewGroup, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            holder.categoryIcon.setImageBitmap(BitmapFactory.decodeFile(new File(stickerCategories.get(position).path).getAbsolutePath()));
            holder.categoryIcon.setBackgroundColor(0);
            // StickerCategoryListener receives the adapter and the row position.
            holder.itemView.setOnClickListener(new StickerCategoryListener(this, position));

            if (stickerCategories.get(position).selected) {
                holder.categoryIcon.setBackgroundColor(0xFF000000);
            } else {
                holder.categoryIcon.setBackgroundColor(0);
            }
        }

        @Override
        public int getItemCount() {
            return stickerCategories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryIcon;

            public CategoryViewHolder(View rowView) {
                super(rowView);

                categoryIcon = (ImageView) rowView.findViewById(R.id.item_sticker_category);
            }
        }
    }

    /**
     * Lists the durations array as "x.x Sec." rows and checks the row matching secondsPerImage.
     */
    public class DurationAdapter extends RecyclerView.Adapter {
        public PreviewActivity activity = PreviewActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = PreviewActivity.this.inflater.inflate(R.layout.duration_list_item, viewGroup, false);
            return new DurationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DurationViewHolder holder = (DurationViewHolder) viewHolder;
            float seconds = PreviewActivity.this.durations[position];
            holder.durationCheck.setText(String.format("%.1f Sec.", Float.valueOf(seconds)));
            boolean checked = true;
            // Exact float comparison. For example, secondsPerImage 2.5 checks the "2.5 Sec." row
            // and turns its text white.
            if (seconds != secondsPerImage) {
                holder.durationCheck.setTextColor(getResources().getColor(R.color.black));
                checked = false;
            } else {
                holder.durationCheck.setTextColor(getResources().getColor(R.color.white));
            }
            holder.durationCheck.setChecked(checked);
            // DurationItemListener receives this adapter, the row's seconds and the holder.
            holder.durationCheck.setOnClickListener(new DurationItemListener(this, seconds, holder));

        }

        @Override
        public int getItemCount() {
            return PreviewActivity.this.durations.length;
        }

        public class DurationViewHolder extends RecyclerView.ViewHolder {
            public CheckedTextViewC durationCheck;

            public DurationViewHolder(View rowView) {
                super(rowView);

                durationCheck = (CheckedTextViewC) rowView.findViewById(R.id.text1_chechk);
            }
        }
    }

    /**
     * Deletes the given files through MediaStore. Each path is scanned, and the scan callback
     * deletes by the returned uri, or by the parsed path if that fails.
     */
    public static void deleteMediaFiles(final Context context, final ArrayList<String> paths) {
        // toArray copies the paths before the call returns, so callers can clear the list right
        // afterwards even though deletion happens later in callbacks.
        MediaScannerConnection.scanFile(context, paths.toArray(new String[paths.size()]), (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String scannedPath, Uri uri) {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    try {
                        context.getContentResolver().delete(Uri.parse(scannedPath), null, null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Restarts frame generation for the current theme. Result 4444 posts it 1 s after stopping the
     * service, and it resets the frame list and minPosition first.
     */
    public class RestartServiceTask implements Runnable {

        @Override
        public void run() {
            MyApplication.needRestart = false;
            app.videoImages.clear();
            app.minPosition = Integer.MAX_VALUE;
            Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
            intent.putExtra("selected_theme", app.getCurrentTheme());
            startService(intent);
        }
    }

}
