/*
 * Each test makes a file in the temporary folder, either through make with ffmpeg encoder
 * arguments or, for AMR, byte by byte. It takes the expected frame count from ffprobe through
 * probe, passes it to cut, and then, except for AMR, has decoded run ffmpeg over the cut.
 */
package app.gartalio.sound;

import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.make;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.probe;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.run;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each decoder on a file ffmpeg made (AMR written by hand: no encoder here): frame count, and a 20-frame cut. */
public class MediaFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void wavFramesAre1024SamplesAndACutIsAValidWav() throws Exception {
        File wav = make(new File(folder.getRoot(), "a.wav"));
        // Frames are 1024 samples and a partial last frame counts, so 44100 samples give (44100 +
        // 1023) / 1024 = 44 frames.
        int frames = (Integer.parseInt(probe(wav, "stream=duration_ts")) + 1023) / 1024;
        File cut = decoded(cut(wav, frames));
        assertEquals(String.valueOf(20 * 1024), probe(cut, "stream=duration_ts"));
    }

    @Test
    public void mp3FramesLeaveOutTheInfoFrame() throws Exception {
        File mp3 = make(new File(folder.getRoot(), "a.mp3"), "-c:a", "libmp3lame");
        // The expected count is ffprobe's packet count, and the cut must read back as exactly 20
        // packets.
        assertEquals("20", probe(decoded(cut(mp3, Integer.parseInt(probe(mp3, "stream=nb_read_packets")))), "stream=nb_read_packets"));
    }

    @Test
    public void m4aFramesAreTheTracksSamplesAndACutIsANewMp4() throws Exception {
        File m4a = make(new File(folder.getRoot(), "a.m4a"), "-c:a", "aac");
        assertEquals("20", probe(decoded(cut(m4a, Integer.parseInt(probe(m4a, "stream=nb_read_packets")))), "stream=nb_read_packets"));
    }

    @Test
    public void amrFramesTakeTheirSizeFromTheirType() throws Exception {
        ByteArrayOutputStream amr = new ByteArrayOutputStream();
        amr.write("#!AMR\n".getBytes("US-ASCII"));
        for (int i = 0; i < 50; i++) {
            // Frames 20 and 21 use types 8 and 15 and every other frame uses 7, so frames of
            // unequal sizes fall inside the cut range.
            int type = i == 20 ? 8 : i == 21 ? 15 : 7;
            // The header byte holds the type from bit 3 up and has bit 2 set. The body loop starts
            // at 1, so header plus body is NB_SIZES[type] bytes.
            amr.write(type << 3 | 4);
            for (int j = 1; j < AmrFile.NB_SIZES[type]; j++) {
                amr.write(i * 7 + j);
            }
        }
        File file = new File(folder.getRoot(), "a.amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            amr.writeTo(out);
        }
        assertEquals("50", probe(file, "stream=nb_read_packets"));
        assertEquals("20", probe(cut(file, 50), "stream=nb_read_packets"));
    }

    /** Opens the file, checks its frame count, writes frames 10..29 and checks the cut reads back as the same format. */
    static File cut(File file, int frames) throws Exception {
        MediaFile sound = MediaFile.open(file.getPath(), null);
        // The count is checked before cutting, so a wrong count fails here and not later as a bad
        // cut.
        assertEquals(frames, sound.getFrameCount());
        File cut = new File(file.getParentFile(), "cut-" + file.getName());
        sound.writeFile(cut, 10, 20);
        MediaFile again = MediaFile.open(cut.getPath(), null);
        // Reopening as the same class shows that format detection picks the same decoder for the
        // cut.
        assertEquals(sound.getClass(), again.getClass());
        assertEquals(20, again.getFrameCount());
        assertEquals(probe(file, "stream=codec_name"), probe(cut, "stream=codec_name"));
        return cut;
    }

    /** ffmpeg decodes the whole file without an error (the hand-made AMR frames are noise, so not them). */
    static File decoded(File file) throws Exception {
        assertEquals("", run("ffmpeg", "-v", "error", "-i", file.getPath(), "-f", "null", "-"));
        return file;
    }
}
