/*
 * Orders files by name with String.compareTo, which compares case-sensitively as text, so
 * img10.jpg sorts before img2.jpg.
 */
package app.video.export;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;

import java.io.File;
import java.util.Comparator;

public class ImageFileComparator implements Comparator<File> {
    public ImageFileComparator(CreateVideoService createVideoService) {
    }

    public int compare(File file, File file2) {
        return file.getName().compareTo(file2.getName());
    }
}
