/*
 * Runs the slideshow export end to end under Robolectric and checks its output with the real
 * ffprobe and ffmpeg programs. pickPhotosAndSong puts photos and a generated song into
 * MyApplication, openPreview opens PreviewActivity on them, and Done leaves the overlay in
 * PreviewActivity.renderedBitmap before starting ProgressActivity. Robolectric only records
 * started services, so each test takes the recorded Intent with getNextStartedService and builds
 * ImageCreatorService or CreateVideoService itself. Static state is shared between tests and
 * screens: MyApplication fields, PreviewActivity.renderedBitmap, ImageCreatorService.imagesReady
 * and AssetConstants.themeFramePath. The static helpers (openPreview, waitFor, run, screenshot)
 * are also used by ThemeActivityTest.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation.NewCreationActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.ImageCreatorService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gartalio.file.AudioTrack;
import app.gartalio.file.ThemeItem;
import app.util.FileUtils;
import app.utils.FileCopyUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import video.filter.state.AssetConstants;

/** Export: Done in the preview, ProgressActivity, CreateVideoService and its three FFmpeg passes, then My Creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressActivityTest {
    /**
     * The singleton whose lists pickPhotosAndSong fills and whose imageDuration sets the expected
     * video length.
     */
    final MyApplication app = MyApplication.instance;
    /**
     * The folder the export writes its videos to; the tests count the files in it to see what each
     * run left behind.
     */
    final File lastVideos = new File(Environment.getExternalStorageDirectory(), "BirthdayVideoEditorMaker/.lastvideos");

    /** At 1:1 on a tall phone screen (20:9), where the picture and its border fill only the middle of the stage. */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void doneExportsTheSlideshowAndOpensMyCreations() throws Exception {
        // Unpacks the RedBand theme where the preview looks for themes, so the test needs no
        // download step.
        FileCopyUtils.unzip("stubs/server-data/themes/RedBand.zip", AssetConstants.getThemeDir(app) + "/RedBand");
        MyApplication.themeName = "RedBand"; // downloaded before, as ThemeActivityTest does
        PreviewActivity preview = openPreview();
        preview.findViewById(R.id.frameLL).performClick();
        // Lets the frame panel lay out its list, so that the view holder at position 1 exists for
        // the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) preview.findViewById(R.id.recyclerFrameEffect)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        // Picking a frame starts ImageCreatorService. Robolectric only records that Intent, so the
        // service is created and started here by hand.
        Intent frames = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ImageCreatorService.class, frames).create().startCommand(0, 1);
        // Waits up to 120 real seconds for the images and the ready flag, since the service
        // renders on other threads while the looper is stepped.
        waitFor(() -> app.videoImages.size() == 79 && ImageCreatorService.imagesReady, 120);
        preview.findViewById(R.id.iv_next_done).performClick();
        PreviewActivityTest.save(PreviewActivity.renderedBitmap, "export-overlay");
        // Building ProgressActivity starts CreateVideoService, whose recorded Intent is taken on
        // the next line.
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Robolectric.buildService(CreateVideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        // A one-element array, because the lambda may only capture effectively final locals but
        // still has to remember that the screenshot was taken.
        boolean[] shot = {false};
        waitFor(() -> {
            // Takes the progress screenshot once, the first time the percent rises above zero;
            // screenshot returns true when the PNG is written, and that sets the flag.
            if (!shot[0] && ProgressActivity.progressView.getPercent() > 0) shot[0] = screenshot(progress.getWindow().getDecorView(), "export-progress");
            // peek leaves the Intent queued, so getNextStartedActivity below still returns it.
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 300);

        Intent creations = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCreationActivity.class.getName(), creations.getComponent().getClassName());
        assertTrue(progress.isFinishing());
        File[] videos = lastVideos.listFiles();
        assertEquals("the final video only, the intermediate is deleted", 1, videos.length);
        // With -of default=nw=1 ffprobe prints bare key=value lines, such as codec_type=video,
        // codec_type=audio and duration=....
        String facts = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "default=nw=1", videos[0].getPath());
        assertTrue(facts, facts.contains("codec_type=video") && facts.contains("codec_type=audio"));
        // (?s) lets .* span line breaks, so the whole output collapses to the number after
        // duration=. If no duration line is printed, the text is left whole and parseDouble
        // throws.
        double seconds = Double.parseDouble(facts.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        // Three photos at imageDuration each, within a one-second tolerance.
        assertEquals(3 * app.imageDuration, seconds, 1.0);
        Files.copy(videos[0].toPath(), new File("target/screens/export.mp4").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A frame shows the border's four sides (pink), over the photo and its black bands alike.
        File still = new File("target/screens/export-frame.png");
        // Grabs the frame at 1 s; -y overwrites the PNG from an earlier run.
        run("ffmpeg", "-v", "error", "-ss", "1", "-i", videos[0].getPath(), "-frames:v", "1", "-y", still.getPath());
        Bitmap frame = BitmapFactory.decodeFile(still.getAbsolutePath());
        // Points 5 px in from each edge at the middle of each side of the 1000×1000 frame (999 − 5
        // = 994). Each must be pink: red above 150, green below 80, blue above 50. The hex colour
        // is the failure message.
        for (int[] side : new int[][] {{5, 500}, {994, 500}, {500, 5}, {500, 994}}) {
            int c = frame.getPixel(side[0], side[1]);
            assertTrue(Integer.toHexString(c), Color.red(c) > 150 && Color.green(c) < 80 && Color.blue(c) > 50);
        }
        NewCreationActivity myCreations = Robolectric.buildActivity(NewCreationActivity.class, creations).setup().get();
        ((ViewPager) myCreations.findViewById(R.id.vpPager)).setCurrentItem(1);
        // Lets the pager's page change and the work it posted run before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(myCreations.getWindow().getDecorView(), "export-creations");
    }

    @Test
    public void progressLinesGiveThePercentOfTheVideo() {
        // The service is only constructed, not created. parseProgress needs only totalDuration.
        CreateVideoService service = Robolectric.buildService(CreateVideoService.class).get();
        service.totalDuration = 80;
        // A line with no time= and no earlier progress gives 0.
        assertEquals(0, service.parseProgress("Stream #0:0: Video: h264"));
        // time=00:00:20.00 is 20 s of 80, so 20 / 80 = 25 %.
        assertEquals(25, service.parseProgress("frame=  240 fps=48 q=-1.0 size=  256kB time=00:00:20.00 bitrate=104.9kbits/s"));
        // A line with no time= returns the last percent again, 25.
        assertEquals(25, service.parseProgress("video:3kB audio:0kB"));
        // With two time= entries the last one counts: 60 s of 80 gives 75 %.
        assertEquals(75, service.parseProgress("time=00:00:10.00 speed=2x time=00:01:00.00 speed=2x"));
    }

    @Test
    public void failedPassesStillCloseTheProgressAndOpenMyCreations() throws Exception {
        // A stopped frame run leaves no frames: the slideshow pass and then the watermark pass fail
        pickPhotosAndSong(1);
        // Marks the images ready without running ImageCreatorService, so no frames exist.
        ImageCreatorService.imagesReady = true;
        // A blank overlay, as if Done had rendered one.
        PreviewActivity.renderedBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        // The %d pattern is filled with a frame number to form each theme frame's file name.
        AssetConstants.themeFramePath = new File(app.getFilesDir(), "Theme/Theme 1/squre/theme_%d.png").getPath();
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        Robolectric.buildService(CreateVideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 120);

        assertEquals(NewCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(progress.isFinishing());
        // Neither the failed final video nor the intermediate one is left in the folder.
        assertEquals(0, lastVideos.listFiles().length);
    }

    @Test
    public void withNoRenderedOverlayTheScreenStillStartsTheExport() {
        PreviewActivity.renderedBitmap = null;
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        assertEquals(CreateVideoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With no overlay, no temporary PNG is written for it.
        assertFalse(new File(FileUtils.tempFolder, "bitmap_temp.png").exists());
        assertFalse(progress.isFinishing());
    }

    /** The preview opened on three photos and a 4 s song. */
    static PreviewActivity openPreview() throws Exception {
        pickPhotosAndSong(3);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // Runs the work the preview posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** Photos and a 4 s song picked, as the gallery and the music screen hand them on. */
    static void pickPhotosAndSong(int photos) throws Exception {
        MyApplication app = MyApplication.instance;
        // Only three colours, so photos must be at most 3 or colors[i] throws
        // ArrayIndexOutOfBoundsException.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < photos; i++) {
            // Each photo is a 300×200 single-colour JPEG written to external storage.
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            ThemeItem photo = new ThemeItem();
            photo.imagePath = new File(Environment.getExternalStorageDirectory(), "photo" + i + ".jpg").getPath();
            try (FileOutputStream out = new FileOutputStream(photo.imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            app.selectedImages.add(photo);
        }
        app.selectedMusic = new AudioTrack();
        app.selectedMusic.path = new File(Environment.getExternalStorageDirectory(), "song.mp3").getPath();
        app.selectedMusic.duration = 4000;
        app.customMusic = true;
        // Real ffmpeg makes a 4-second 440 Hz stereo sine tone at the song path.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-ac", "2", "-y", app.selectedMusic.path);
        // Registers a 4000 ms duration for that path with the shadow MediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.selectedMusic.path), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /** Runs the main looper (100 ms steps of its clock) until done, at most the given real seconds. */
    static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        // The deadline is in real time. 1000L makes the product a long, so large second counts
        // cannot overflow an int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            // Checked only when the condition is still false, so a condition that is already true
            // never times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the looper's clock 100 ms and runs what falls due. The real 20 ms sleep then
            // gives service threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String run(String... command) throws Exception {
        // stderr is merged into stdout, so a single read collects all output. Reading to the end
        // before waitFor keeps a full pipe from blocking the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        // A non-zero exit fails with the program's output as the message.
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** Saves the screen as target/screens/NAME.png. */
    static boolean screenshot(View root, String name) {
        if (root.getWidth() == 0) { // a dialog not laid out yet
            // An unlaid window is measured at most 800×800 and laid out at that size, so the
            // bitmap below has non-zero dimensions.
            root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Returns whether the PNG was written; the export test uses this as its flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Rethrown unchecked, so lambdas and callers need not declare IOException.
            throw new RuntimeException(e);
        }
    }
}
