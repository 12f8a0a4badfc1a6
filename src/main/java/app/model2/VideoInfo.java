package app.model2;

public class VideoInfo {
    public String url;

    /**
     * Only url is kept; both int arguments are not stored.
     */
    public VideoInfo(int i, int param, String url) {
        this.url = url;
    }
}
