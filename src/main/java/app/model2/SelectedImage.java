package app.model2;

/**
 * One filled slot of the magic gallery: the folder and the position the photo was picked from, and its path.
 */
public class SelectedImage {
    public int folderIndex;
    public int position;
    public String path;

    public SelectedImage(int folderIndex, int position, String path) {
        this.folderIndex = folderIndex;
        this.position = position;
        this.path = path;
    }
}
