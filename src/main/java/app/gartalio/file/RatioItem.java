package app.gartalio.file;

public class RatioItem {
    public int height;
    public String text;
    public boolean selected;
    public int left;
    public int width;

    /**
     * Arguments map in order to left (icon), width, height, text and selected.
     */
    public RatioItem(int i, int i2, int i3, String str, boolean z) {
        this.left = i;
        this.width = i2;
        this.height = i3;
        this.text = str;
        this.selected = z;
    }
}
