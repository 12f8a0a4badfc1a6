/*
 * Orders files by last-modified time, newest first, for the recent-videos list; the fragment
 * passed in is not kept.
 */
package app.video.gallery;

import java.io.File;
import java.util.Comparator;

public class LastVideosNewestFirstComparator implements Comparator
{
    public LastVideosNewestFirstComparator(LastVideosFragment slideShowFragment) {}

    @Override
    public int compare(Object obj, Object obj2) {
        File f1 = (File) obj;
        File f2 = (File) obj2;
        // E.g. times 200 and 100 give -1, so the newer file sorts first.
        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }

}
