package app.gartalio.file;

/**
 * A category name together with its enabled flag.
 */
public class StickerCategory
{
    public boolean enabled;
    public String name;

    public StickerCategory(String str, boolean z) {
        this.name = str;
        this.enabled = z;
    }
}
