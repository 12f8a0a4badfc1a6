package app.utils;

/**
 * A downloadable overlay theme from the theme list: folder name, zip url, thumbnail url and zip size in bytes.
 */
public class ThemeItem {
    public String name;
    public String url;
    public String thumbnailUrl;
    public int size;

    /**
     * Arguments are stored in the order name, url, thumbnailUrl, size. Swapping the two urls would
     * still compile.
     */
    public ThemeItem(String name, String url, String thumbnailUrl, int size) {
        this.name = name;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.size = size;
    }
}
