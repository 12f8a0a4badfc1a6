/*
 * Checks that MyApplication.onCreate creates every FolderPaths directory and sets
 * MyApplication.instance. It also checks which contents a run of onCreate deletes and which it
 * keeps. Robolectric has already run onCreate once when it built the application, so the
 * directories are checked before the explicit second call.
 */
package jalvorio.birthdayvideo.birthdayvideoeditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.io.File;

import maker.video.slide.show.app.storage.FolderPaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateMakesTheFoldersAndEmptiesTheClearedOnes() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        for (String dir : new String[] {FolderPaths.baseDir, FolderPaths.tempDir, FolderPaths.imageDir,
                FolderPaths.imagesDir, FolderPaths.audioDir, FolderPaths.outputDir, FolderPaths.thumbDir}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        File cleared = new File(FolderPaths.imagesDir, "old.jpg");
        File kept = new File(FolderPaths.audioDir, "song.mp3");
        File subfolder = new File(FolderPaths.baseDir, "images/frames");
        File inSubfolder = new File(subfolder, "frame.jpg");
        // mkdirs and createNewFile return false if the path already exists, so leftovers from an
        // earlier run fail this setup check rather than the real assertions.
        assertTrue(subfolder.mkdirs() && cleared.createNewFile() && kept.createNewFile() && inSubfolder.createNewFile());

        // This second call is the one that must empty imagesDir while leaving the audio file and
        // the images/frames subfolder in place.
        app.onCreate();

        assertFalse(cleared.exists());
        assertTrue(kept.exists());
        assertTrue(subfolder.isDirectory());
        assertTrue(MyApplication.instance == app);
    }
}
