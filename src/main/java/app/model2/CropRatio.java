package app.model2;

/**
 * A magic video template as the template API lists it (Gson reads the fields by these names).
 */
public class CropRatio {
    /**
     * Gson sets these by field name, so renaming a field silently drops its value from the parsed
     * list.
     */
    public int videoId;
    public String name;
    public String thumbnailUrl;
    // the preview MP4
    public String videoUrl;
    // the asset pack; path ends in the same last segment
    public String zipUrl;
    public String path;
    // exact size of the zip in bytes
    public int fileSize;
    public int imageCount;
    public int width;
    public int height;
    // the template's duration in seconds (the export's progress divides by it)
    public int frameRate;
}
