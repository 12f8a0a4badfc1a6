package app.gartalio.file;

public class RatioItem {
    public int colorIndex;
    public String text;
    public boolean selected;
    public int left;
    public int top;

    /**
     * Arguments map in order to left, top, colorIndex, text and selected.
     */
    public RatioItem(int i, int i2, int i3, String str, boolean z) {
        this.left = i;
        this.top = i2;
        this.colorIndex = i3;
        this.text = str;
        this.selected = z;
    }
}
