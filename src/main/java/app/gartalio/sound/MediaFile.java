package app.gartalio.sound;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base methods throw NullPointerException ("throw null") unless a format subclass overrides them;
 * getFrameTime instead returns -1.
 */
public class MediaFile {
    public interface ProgressListener {
        boolean onProgress(double completion);
    }

    public interface Format {
        String[] getExtensions();

        MediaFile createMediaFile();
    }

    public static HashMap<String, Format> formatsByExtension = new HashMap<>();
    /**
     * Must stay above the static block: static initialisers run in textual order, so FORMATS has
     * to be filled first. If two formats share an extension, the later one wins in the map, but
     * the list keeps both.
     */
    public static Format[] FORMATS = {AacFile.getFormat(), AmrFile.getFormat(), Mp3File.getFormat(), WavFile.getFormat()};
    public static ArrayList<String> extensions = new ArrayList<>();

    // Map every supported file extension to the format that reads it
    static {
        for (Format format : FORMATS) {
            for (String extension : format.getExtensions()) {
                extensions.add(extension);
                formatsByExtension.put(extension, format);
            }
        }
    }

    public File file = null;

    public static MediaFile open(String str, ProgressListener progressListener) throws FileNotFoundException {
        File file = new File(str);
        if (!file.exists()) {
            throw new FileNotFoundException(str);
        }
        // Only the text after the last dot counts, lowercased: "Song.Final.MP3" looks up "mp3".
        // Trailing empty parts are dropped, so "a." yields one part.
        String[] split = file.getName().toLowerCase().split("\\.");
        // A name with no extension returns null; only a missing file throws.
        if (split.length < 2) {
            return null;
        }
        Format format = formatsByExtension.get(split[split.length - 1]);
        if (format == null) {
            return null;
        }
        MediaFile mediaFile = format.createMediaFile();
        // Attached before load so it is in place during loading.
        mediaFile.progressListener = progressListener;
        mediaFile.load(file);
        return mediaFile;
    }

    public ProgressListener progressListener = null;

    public int getWidth() {
        throw null;
    }

    public int getHeight() {
        throw null;
    }

    public int getFrameCount() {
        throw null;
    }

    public int getFrameTime(int i) {
        return -1;
    }

    public int getDuration() {
        throw null;
    }

    public String getCodecName() {
        throw null;
    }

    public int[] getFrameSizes() {
        throw null;
    }

    public void load(File file) {
        throw null;
    }

    public void decodeFrames(File file, int i, int i2) {
        throw null;
    }
}
