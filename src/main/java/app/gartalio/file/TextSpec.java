package app.gartalio.file;

public class TextSpec
{
    public int height;

    public String label;
    public int width;

    /**
     * The argument order is width first, then height, then label.
     */
    public TextSpec(int i, int i2, String str) {
        this.width = i;
        this.height = i2;
        this.label = str;
    }
}
