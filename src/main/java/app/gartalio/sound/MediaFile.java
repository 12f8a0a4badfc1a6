package app.gartalio.sound;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base methods throw NullPointerException ("throw null") unless a format subclass overrides them;
 * getSeekableFrameOffset instead returns -1.
 * A loaded file is a run of frames: getFrameCount frames of getSamplesPerFrame samples each at
 * getSampleRate Hz, getAvgBitrateKbps kbps on average, getFrameGains the gain of each frame, and
 * getSeekableFrameOffset(frame) the byte offset from which a player can start at that frame (-1: none).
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

    public static MediaFile open(String path, ProgressListener progressListener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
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

    public int getAvgBitrateKbps() {
        throw null;
    }

    public int getSampleRate() {
        throw null;
    }

    public int getFrameCount() {
        throw null;
    }

    public int getSeekableFrameOffset(int frame) {
        return -1;
    }

    public int getSamplesPerFrame() {
        throw null;
    }

    public String getCodecName() {
        throw null;
    }

    public int[] getFrameGains() {
        throw null;
    }

    public void load(File file) throws IOException {
        throw null;
    }

    // Writes numFrames frames from startFrame to a new file of the same format.
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        throw null;
    }

    // Copies length bytes of this.file from offset to out.
    public void copyBytes(long offset, long length, OutputStream out) throws IOException {
        RandomAccessFile in = new RandomAccessFile(this.file, "r");
        try {
            in.seek(offset);
            byte[] buffer = new byte[65536];
            while (length > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                length -= n;
            }
        } finally {
            in.close();
        }
    }

    // The whole file in memory (compressed formats are small enough).
    public static byte[] readAll(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return data;
    }

    // Returns an array that can take index n, doubling a full one.
    public static int[] ensure(int[] array, int n) {
        return n < array.length ? array : java.util.Arrays.copyOf(array, array.length * 2);
    }

    // Reports progress; false means the listener asked to stop loading.
    public boolean reportProgress(double completion) {
        return this.progressListener == null || this.progressListener.onProgress(completion);
    }
}
