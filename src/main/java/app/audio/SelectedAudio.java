package app.audio;

public class SelectedAudio {
    public String path;
    public String title;

    /**
     * Arguments come in the order title, then path, which is the reverse of the field order.
     */
    public SelectedAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
