/*
 * Holds a width, a height and a label, all set once by the constructor.
 */
package app.gartalio.file;

public class TextSpec
{
    public int height;

    public String label;
    public int width;

    public TextSpec(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
    }
}
