/*
 * Sorts folders by name in plain text order, so uppercase names come first and folder10 precedes
 * folder2.
 */
package app.video.export;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;

import java.io.File;
import java.util.Comparator;

public class ImageFolderComparator implements Comparator<File> {
    public ImageFolderComparator(CreateVideoService createVideoService) {
    }

    public int compare(File file, File file2) {
        return file.getName().compareTo(file2.getName());
    }
}
