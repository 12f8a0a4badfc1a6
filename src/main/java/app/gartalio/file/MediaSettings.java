package app.gartalio.file;

import java.util.Date;

public class MediaSettings
{
    public String path;
    public boolean isDirectory;
    public boolean isFile;
    public String name;

    /**
     * Only the name, the path and the two kind flags are kept; all other arguments are
     * ignored.
     */
    public MediaSettings(String name, String path, String dateText, boolean isFile, boolean isDirectory, boolean z3, long size, Date date, boolean isHidden) {
        this.name = name;
        this.path = path;
        this.isFile = isFile;
        this.isDirectory = isDirectory;
    }
}
