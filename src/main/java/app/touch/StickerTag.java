/*
 * Pairs a sticker's index with its label; MoveTouchListener reads one as a view tag.
 */
package app.touch;

public class StickerTag {
    public int index = -1;
    public String label = "";

    public StickerTag(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
