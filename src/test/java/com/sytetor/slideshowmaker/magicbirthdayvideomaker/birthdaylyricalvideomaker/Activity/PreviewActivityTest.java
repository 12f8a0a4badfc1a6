package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.ImageCreatorService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.gartalio.file.ThemeItem;
import app.util.FileUtils;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/** The preview's frames (ImageCreatorService), playback and the panels that remake them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    /** Four photos of other sizes in the picked order (red, green, blue, yellow), as the gallery leaves them. */
    static void pickPhotos() throws Exception {
        MyApplication app = MyApplication.instance;
        // Earlier tests leave their picks in the shared list; clearing it keeps these four photos
        // at positions 0 to 3.
        app.selectedImages.clear();
        // Statics outlive a test: the flags as Arrange's save sets them, the overlay theme of a new process.
        MyApplication.stopCreating = MyApplication.needRestart = false;
        MyApplication.themeName = "Theme 1";
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        // Landscape, portrait, square and a 4:1 strip, so frames are made from every shape.
        int[][] sizes = {{640, 480}, {300, 900}, {1200, 1200}, {2400, 600}};
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(sizes[i][0], sizes[i][1], Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + i + ".jpg");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG is lossy, so colour checks on the frames use ranges, not exact values.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ThemeItem item = new ThemeItem();
            item.imagePath = file.getAbsolutePath();
            app.selectedImages.add(item);
        }
    }

    public static PreviewActivity openPreview() throws Exception {
        pickPhotos();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** Runs the last ImageCreatorService the app started, as Android would, until it is done. */
    static void runStartedService() throws Exception {
        // Drains every queued start and keeps the last. With none, intent stays null and the next
        // line fails.
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            intent = next;
        }
        assertEquals(ImageCreatorService.class.getName(), intent.getComponent().getClassName());
        // The flag is static, so it is cleared first; a value left by an earlier run would
        // otherwise end the wait at once.
        ImageCreatorService.imagesReady = false;
        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1);
        // Waits up to 1200 × 50 ms, a minute of real time, because the frames are not written on
        // this thread.
        for (int i = 0; i < 1200 && !ImageCreatorService.imagesReady; i++) {
            Thread.sleep(50);
        }
        assertTrue(ImageCreatorService.imagesReady);
    }

    static void click(RecyclerView list, int position, int viewId) {
        // Raw ints are measure specs in UNSPECIFIED mode. The layout to 2000 by 500 binds the
        // rows; without it findViewHolderForAdapterPosition returns null.
        list.measure(2000, 500);
        list.layout(0, 0, 2000, 500);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Glide loads on its own threads and hands the bitmap to the main looper in real time: idles the looper, its clock
     * held, until the view shows a bitmap that {@code wanted} accepts and no load has changed it for half a second.
     */
    static Bitmap settled(android.widget.ImageView view, Predicate<Bitmap> wanted) throws InterruptedException {
        // Allows 30 s of real time before "timed out".
        long end = System.currentTimeMillis() + 30000;
        long since = 0;
        Bitmap last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap now = shown(view);
            // Compared by identity, so any new bitmap restarts the 500 ms quiet period.
            if (now != last) {
                last = now;
                since = System.currentTimeMillis();
            } else if (wanted.test(now) && System.currentTimeMillis() - since > 500) {
                return now;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory.
        File png = new File("target/preview/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void arrangeSaveOpensPreviewThatPlaysTheFramesAsTheyAreMade() throws Exception {
        MyApplication app = MyApplication.instance;
        // ShadowMediaPlayer prepares only sources it knows. This one lasts 3030 ms, the duration
        // checked below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(FileUtils.tempFolder, "temp.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3030, 0));
        pickPhotos();
        MyApplication.ratioMode = 1; // left by an earlier preview that chose portrait
        ArrangeActivity arrange = Robolectric.buildActivity(ArrangeActivity.class).setup().get();
        arrange.findViewById(R.id.imgOk).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(arrange).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();

        // One folder per photo, sorted here so the expected list runs in folder order, then
        // file-name order.
        File[] folders = FileUtils.getImageFolder("Shine").listFiles();
        Arrays.sort(folders);
        assertEquals(4, folders.length);
        ArrayList<String> inNameOrder = new ArrayList<>();
        for (File folder : folders) {
            String[] names = folder.list();
            Arrays.sort(names);
            for (String name : names) {
                inNameOrder.add(new File(folder, name).getAbsolutePath());
            }
        }
        assertEquals(inNameOrder, app.videoImages);
        // 22 × 4 × 1.2 = 105.6, kept as 105 frames for four photos.
        assertEquals(105, app.videoImages.size());
        Bitmap first = BitmapFactory.decodeFile(app.videoImages.get(0));
        // Frames are 1000 by 1000 in the default ratio, and the first is from the red photo.
        assertEquals(1000, first.getWidth());
        assertEquals(1000, first.getHeight());
        int middle = first.getPixel(500, 500);
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16);
        // The theme's music was copied out and measured: the export loops it by this duration.
        assertEquals(3030, app.selectedMusic.duration);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int frame = preview.currentFrame;
        // A full 1000-wide frame must be on show before the clock moves on.
        Bitmap before = settled(preview.previewImage, shown -> shown.getWidth() == 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 1.5 s of looper time advances more than ten frames.
        assertTrue(preview.currentFrame > frame + 10);
        assertNotEquals(before.getPixel(500, 500), settled(preview.previewImage, shown -> shown != before).getPixel(500, 500));
        assertEquals(View.GONE, preview.loader.getVisibility());
        assertEquals(1000, shown(preview.overlayImage).getWidth());
        shot(preview, "7-preview-playing");

        // It shows every frame made (the seek bar's 22 * 4 * 1.2 = 105), then stops.
        int last = 0;
        // Runs at most 2000 × 10 ms, 20 s of looper time. last keeps the highest frame seen,
        // because currentFrame returns to 0 at the end.
        for (int i = 0; i < 2000 && !preview.playbackController.paused; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            last = Math.max(last, preview.currentFrame);
        }
        assertEquals(app.videoImages.size(), last);
        assertEquals(0, preview.currentFrame);
    }

    /** Idles the main looper until the preview plays again (its music is prepared on a thread). */
    static void idleUntilPlaying(PreviewActivity preview) throws Exception {
        // Looper time drives playback; the real sleep gives the thread preparing the music time to
        // run.
        for (int i = 0; i < 200 && preview.playbackController.paused; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertFalse(preview.playbackController.paused);
    }

    @Test
    public void panelsSetTheirValueAndTheFramesAreMadeAgain() throws Exception {
        MyApplication app = MyApplication.instance;
        PreviewActivity preview = openPreview();
        runStartedService();
        String oldFrame = app.videoImages.get(0);

        // Duration: 2 s, then, changed two seconds later, 4 s a photo, so 4 photos last 16 s and a frame is shown
        // every 120 ms.
        preview.editLayout.performClick();
        preview.durationLayout.performClick();
        // Picks position 2, then position 5 two seconds later. The final value must be the second
        // pick's.
        click(preview.durationRecycler, 2, R.id.text1_chechk);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        click(preview.durationRecycler, 5, R.id.text1_chechk);
        assertEquals(4.0f, app.imageDuration, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Within a second of the pick the old frames are deleted.
        assertFalse(new File(oldFrame).exists());
        runStartedService();
        // The frame count does not change with the duration: it is still 105.
        assertEquals(105, app.videoImages.size());
        idleUntilPlaying(preview);
        // Both picks' restarts (5 s after each) have resumed playback, and so has a pause and resume on the picture:
        // one frame a tick all the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Thread.sleep(500);
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                preview.findViewById(R.id.video_clicker).performClick();
                preview.findViewById(R.id.video_clicker).performClick();
            }
            int frame = preview.currentFrame;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            // 1200 ms / 120 ms = 10 frames, plus or minus one. The second round checks the same
            // after a pause and resume.
            assertEquals(frame + 10, preview.currentFrame, 1);
        }
        // 4 photos × 4 s = 16 s.
        assertEquals("00:16", preview.endTimeText.getText().toString());
        // The chosen duration's white word stands on its own colour, which moves with the choice.
        for (int chosen = 1; chosen <= 2; chosen++) {
            click(preview.durationRecycler, chosen, R.id.text1_chechk);
            shot(preview, "23-duration-" + preview.durations[chosen]);
            for (int i = 0; i < preview.durationRecycler.getChildCount(); i++) {
                View item = preview.durationRecycler.getChildAt(i);
                Bitmap drawn = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
                item.findViewById(R.id.text1_chechk).draw(new Canvas(drawn));
                boolean isChosen = preview.durationRecycler.getChildAdapterPosition(item) == chosen;
                // Pixel (1, 1) of the word's view is 0xFF1E6FD9 only on the chosen row and fully
                // transparent on the others.
                assertEquals(isChosen ? 0xFF1E6FD9 : 0, drawn.getPixel(1, 1));
            }
        }

        // Ratio: portrait makes 700x1250 frames and plays the overlay theme's portrait frames.
        preview.ratioLayout.performClick();
        click(preview.ratioRecycler, 1, R.id.imgRatio);
        // Opening Ratio hides the duration list, so only one panel shows at a time.
        assertTrue(preview.ratioPanel.isShown());
        assertFalse(preview.durationRecycler.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        runStartedService();
        // Index 104 is the last of the 105 frames.
        Bitmap frameBitmap = BitmapFactory.decodeFile(app.videoImages.get(104));
        assertEquals(700, frameBitmap.getWidth());
        assertEquals(1250, frameBitmap.getHeight());
        assertEquals(700, shown(preview.overlayImage).getWidth());

        // Filter: the choice is kept for the generator and the frames are dropped to be made again.
        preview.filterLayout.performClick();
        preview.findViewById(R.id.filter1).performClick();
        assertTrue(video.filter.state.AssetConstants.currentFilter
                instanceof jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter);
        // The frame list is emptied at once, and the loader shows until new frames are made.
        assertEquals(0, app.videoImages.size());
        assertEquals(View.VISIBLE, preview.loader.getVisibility());
        shot(preview, "7-preview-portrait");

        // Music: the music screen's back (RESULT_OK, "result" false) keeps the theme's music.
        preview.musicLayout.performClick();
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", false));
        assertFalse(app.customMusic);

        // Add images: generation stops, the frames are deleted and the screen goes back to Arrange.
        preview.addImageLayout.performClick();
        assertTrue(MyApplication.stopCreating);
        // The frame folder is gone from disk.
        assertFalse(FileUtils.imageFolder.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aPickedSongReleasesThePlayerItReplacesAndClosingReleasesTheLast() throws Exception {
        pickPhotos();
        ProgressActivityTest.pickPhotosAndSong(0); // and a song
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        PreviewActivity preview = controller.get();
        MediaPlayer first = preview.mediaPlayer;
        preview.musicLayout.performClick();
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", true));
        // END is the released state: the replaced player is released at once, and the new one only
        // when the activity is destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer last = preview.mediaPlayer;
        assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void stopFlagsEndARunningGeneration() throws Exception {
        MyApplication app = MyApplication.instance;
        pickPhotos();
        // Cases: stopCreating, needRestart, isThemeReset set while frames are written; then a
        // run for a theme that is no longer the selected one.
        for (int c = 0; c < 4; c++) {
            app.videoImages.clear();
            ImageCreatorService.imagesReady = false;
            Intent intent = new Intent(app, ImageCreatorService.class)
                    .putExtra("selected_theme", c == 3 ? "Retired" : "Shine");
            Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1);
            // Waits up to 3 s for a first frame so each flag lands mid-run. Case 3 needs no wait.
            for (int i = 0; i < 600 && c < 3 && app.videoImages.isEmpty(); i++) {
                Thread.sleep(5);
            }
            // Exactly one flag is set in each of cases 0 to 2, and case 3 sets none.
            MyApplication.stopCreating = c == 0;
            MyApplication.needRestart = c == 1;
            MyApplication.isThemeReset = c == 2;
            for (int i = 0; i < 600 && !ImageCreatorService.imagesReady; i++) {
                Thread.sleep(50);
            }
            assertTrue("case " + c, ImageCreatorService.imagesReady);
            // A full run makes 105 frames, so fewer than 10 shows it ended early.
            assertTrue("case " + c + ": " + app.videoImages.size(), app.videoImages.size() < 10);
            // Resets the flags so the next case and later tests start with all of them clear.
            MyApplication.stopCreating = MyApplication.needRestart = MyApplication.isThemeReset = false;
        }
    }
}
