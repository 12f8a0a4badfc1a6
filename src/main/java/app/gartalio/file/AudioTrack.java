package app.gartalio.file;

/**
 * A music track: file path and duration in ms.
 */
public class AudioTrack {
    public String path;
    public long duration;
}
