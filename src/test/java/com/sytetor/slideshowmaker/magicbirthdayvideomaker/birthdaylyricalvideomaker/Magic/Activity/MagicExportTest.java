/*
 * Exports a magic template video with real FFmpeg through VideoEditActivity, which builds its
 * command from the template's JSON. setUp puts the Balloons metadata in the static
 * CropSettings.currentVideo, unpacks the template into the work directory, and fills
 * ArrangeActivity.selectedPaths with three solid-colour 540×960 JPEGs. One test expects success:
 * the player is opened on a file that probes the same as the stored reference video. Two expect
 * failure: a template input is deleted, or FFmpeg.execute throws. A last test checks
 * replaceTokens. Static fields are reset in setUp and in a finally block, so each test starts from
 * the same state.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.MagicTemplateTest.shot;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.MagicTemplateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.model2.CropRatio;
import app.util.CropSettings;
import app.util.StorageUtils;
import app.utils.FileCopyUtils;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.VideoViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/** The magic export, FFmpeg run on the command that VideoEditActivity builds from the template's system_log JSON. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicExportTest {
    /**
     * Holds Balloons.zip, which is unpacked for each test, and Balloons.mp4, the reference the
     * export must match.
     */
    private static final File TEMPLATE = new File("stubs/server-data/magic/Balloons");
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    /** The Balloons template as the server lists it, unpacked as Create leaves it, and three arranged photos. */
    @Before
    public void setUp() throws Exception {
        // Width and height match the 540×960 photos. frameRate 6 is what the percent ring takes as
        // the duration (see below).
        CropRatio template = new CropRatio();
        template.name = "Balloons";
        template.path = "http://api.example/magic/Balloons/Balloons";
        template.width = 540;
        template.height = 960;
        template.frameRate = 6;
        template.imageCount = 3;
        CropSettings.currentVideo = template;
        // The folder the export reads the template from, under the work directory resolved from a
        // plain unstarted Activity.
        folder = new File(StorageUtils.getWorkDir(Robolectric.buildActivity(Activity.class).get()), "Balloons");
        FileCopyUtils.unzip(new File(TEMPLATE, "Balloons.zip").getPath(), folder.getPath());
        // A new list each time, so photos do not pile up across tests in this static field.
        ArrangeActivity.selectedPaths = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap photo = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            File file = new File(app.getCacheDir(), "img" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ArrangeActivity.selectedPaths.add(file.getPath());
        }
    }

    @Test
    public void exportWritesTheTemplateVideoAndOpensThePlayer() throws Exception {
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        // Ends on either a started player or a finishing screen, so a failed export ends the wait
        // too.
        waitFor(120000, () -> shadowOf(app).peekNextStartedActivity() != null || edit.isFinishing());
        shot(edit, "3-export");
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        File video = new File(play.getStringExtra("filepath"));
        // getVideoDirectory returns the path with a trailing separator, hence the separator added
        // to the parent.
        assertEquals(StorageUtils.getVideoDirectory(edit), video.getParent() + File.separator);
        // BirthdayMagic, then exactly 14 digits, then one or more letters, then .mp4.
        assertTrue(video.getName().matches("BirthdayMagic\\d{14}\\p{L}+\\.mp4"));
        // FFmpeg's last time= is the last frame's start (5.93 s of 6): the ring reads the duration as frameRate
        assertTrue(edit.percentText.getText().toString().matches("9\\d%|100%"));
        // Same width, height, frame count and duration as the reference video.
        assertEquals(probe(new File(TEMPLATE, "Balloons.mp4")), probe(video));
        // Saves the frame at 1 s as a PNG; inheritIO sends FFmpeg's messages to the test output.
        Process grab = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", "1", "-i", video.getPath(), "-frames:v", "1",
                "target/magic/4-exported-frame.png").inheritIO().start();
        assertEquals(0, grab.waitFor());
    }

    @Test
    public void failedRunOpensNoPlayerAndLeavesTheScreen() throws Exception {
        assertTrue(new File(folder, "background.png").delete()); // a template input FFmpeg cannot open
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        waitFor(120000, edit::isFinishing);
        assertTrue(edit.isFinishing());
        // A failed run starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // No output file is left at the path the screen chose.
        assertFalse(new File(edit.outputPath).exists());
    }

    @Test
    public void exportThatCannotStartSaysSoAndLeaves() throws Exception {
        // Swaps the library's static singleton by reflection for one whose execute always throws,
        // so the export cannot start.
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", new FFmpeg() {
            @Override
            public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) {
                throw new IllegalStateException("a command is already running");
            }
        });
        try {
            VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
            // This waitFor overload takes no timeout argument.
            waitFor(edit::isFinishing);
            assertTrue(edit.isFinishing());
            assertTrue(ShadowToast.showedToast("Video export failed."));
        } finally {
            // Cleared even when an assertion fails, so later tests do not get the throwing
            // instance.
            ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        }
    }

    @Test
    public void tokensExpandToFfmpegWords() {
        // Only built, not set up: replaceTokens needs no lifecycle.
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class).get();
        // Each known token maps to one FFmpeg word; the unknown {other} is left unchanged.
        assertEquals("-filter_complex filter_complex alphamerge alphamerge overlay overlay zoompan zoom fade fade setsar concat -map {other}",
                edit.replaceTokens("{system} {pythoncomplex} {systembeta} {pythonmerge} {pythono} {logdash} {alphaversion} {pythonz} "
                        + "{pythonf} {scancode} {sarlog} {syscon} {dashcode} {other}"));
    }

    /** Width, height, frame count and duration as ffprobe reads them. */
    static String probe(File video) throws Exception {
        // Video stream 0 only. csv=p=0 prints bare values: width,height,nb_frames, then the
        // duration.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height,nb_frames:format=duration", "-of", "csv=p=0", video.getPath()).start();
        String facts = new String(process.getInputStream().readAllBytes()).trim();
        // The exit code is checked after the output has been read, so a full pipe cannot block the
        // process.
        assertEquals(0, process.waitFor());
        return facts;
    }
}
