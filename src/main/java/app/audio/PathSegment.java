package app.audio;

/**
 * One breadcrumb label of the folder browser and the folder it opens.
 */
public class PathSegment {
    /**
     * The folder this label opens; name holds the text shown for it.
     */
    public String path;
    public String name;

    /**
     * Arguments come in the order name, then path, which is the reverse of the field order.
     */
    public PathSegment(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
