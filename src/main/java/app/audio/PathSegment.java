package app.audio;

/**
 * One breadcrumb label of the folder browser and the folder it opens.
 */
public class PathSegment {
    public String name;
    public String path;

    public PathSegment(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
