package app.gartalio.file;

/**
 * A sticker category's thumbnail path together with its selected flag.
 */
public class StickerCategory
{
    public boolean selected;
    public String path;

    public StickerCategory(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
