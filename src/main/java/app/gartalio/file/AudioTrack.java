package app.gartalio.file;

/**
 * Holds a file path and its lastModified value.
 */
public class AudioTrack {
    public String filePath;
    public long lastModified;
}
