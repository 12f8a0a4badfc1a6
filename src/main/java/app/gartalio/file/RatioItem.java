package app.gartalio.file;

public class RatioItem {
    public int height;
    public String text;
    public boolean selected;
    public int icon;
    public int width;

    /**
     * Arguments map in order to icon, width, height, text and selected.
     */
    public RatioItem(int icon, int width, int height, String text, boolean selected) {
        this.icon = icon;
        this.width = width;
        this.height = height;
        this.text = text;
        this.selected = selected;
    }
}
