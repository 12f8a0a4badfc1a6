package app.model2;

/**
 * A photo picked in a gallery (the slideshow's or the magic one): the folder and the position the photo was picked from, and its path.
 */
public class SelectedImage {
    public int folderIndex;
    public int position;
    public String path;

    /**
     * Stores the three values as given; nothing is checked, so path may be null.
     */
    public SelectedImage(int folderIndex, int position, String path) {
        this.folderIndex = folderIndex;
        this.position = position;
        this.path = path;
    }
}
