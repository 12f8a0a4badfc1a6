package app.gartalio.file;

import java.util.Date;

public class MediaSettings
{
    public String caption;
    public boolean showCaption;
    public boolean showTitle;
    public String title;

    /**
     * Only the title, the caption and the two show flags are kept; all other arguments are
     * ignored.
     */
    public MediaSettings(String str, String str2, String str3, boolean z, boolean z2, boolean z3, long j, Date date, boolean z4) {
        this.title = str;
        this.caption = str2;
        this.showTitle = z;
        this.showCaption = z2;
    }
}
