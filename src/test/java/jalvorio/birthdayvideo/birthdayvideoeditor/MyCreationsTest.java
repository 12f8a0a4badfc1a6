/*
 * Exercises NewCreationActivity and VideoViewActivity with real one-second MP4 files made by
 * calling ffmpeg, which must be on the PATH. video backdates each file's modification time, giving
 * the list order something to sort on. The first test opens the creations screen from home's tile,
 * empty and then filled, and expects each folder's files newest first; tapping a row must send the
 * path and a "backpressed" flag to the viewer. The second test shows that this flag alone decides
 * whether back in the viewer just closes or opens My Creations.
 */
package jalvorio.birthdayvideo.birthdayvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.VideoViewActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation.NewCreationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My Creations: both tabs over real MP4s made with ffmpeg, and the video viewer's two back paths. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /** A one-second 64x64 MP4 whose lastModified lies {@code age} seconds in the past. */
    static File video(File dir, String name, int age) throws Exception {
        File file = new File(dir, name);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=64x64:rate=10", "-t", "1", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // 1000L makes the arithmetic long; for example, age 200 sets the time 200000 ms before
        // now.
        assertTrue(file.setLastModified(System.currentTimeMillis() - age * 1000L));
        return file;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every item must be laid out, because findViewHolderForAdapterPosition returns null for
        // positions that have no view holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_theme_name);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private static NewCreationActivity open(Intent intent) {
        // Every call builds a new screen from the same intent, and the idle lets its lists load
        // before the caller reads them.
        NewCreationActivity creations = Robolectric.buildActivity(NewCreationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return creations;
    }

    @Test
    public void tabsListTheirFolderNewestFirstAndATapOpensTheVideo() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_creationLL).performClick();
        // The intent the tile sent is reused, so both openings start the screen exactly as home
        // does.
        Intent tile = shadowOf(home).getNextStartedActivity();

        NewCreationActivity creations = open(tile);
        // With no videos, the magic tab shows its empty message in place of its list, and the
        // other tab shows its own message.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.txtNoPhotos1).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.recyclerView1).getVisibility());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.txtNoPhotos).getVisibility());

        File ext = Environment.getExternalStorageDirectory();
        File magic = new File(ext, "BirthdayVideoMaker");
        File slides = new File(ext, "BirthdayVideoEditorMaker/.lastvideos");
        // Magic files are written out of age order. Their names happen to sort like their ages,
        // but in the slides folder, names and ages run opposite ways, so plain name order would
        // fail there.
        video(magic, "b_mid.mp4", 200);
        video(magic, "c_old.mp4", 300);
        video(magic, "a_new.mp4", 100);
        video(slides, "x_old.mp4", 50);
        video(slides, "y_new.mp4", 10);

        // The screen is opened again so it reads the files that now exist.
        creations = open(tile);
        assertEquals(View.GONE, creations.findViewById(R.id.txtNoPhotos1).getVisibility());
        RecyclerView magicList = creations.findViewById(R.id.recyclerView1);
        assertEquals(Arrays.asList("a_new.mp4", "b_mid.mp4", "c_old.mp4"), titles(magicList));
        RecyclerView slideList = creations.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("y_new.mp4", "x_old.mp4"), titles(slideList));
        // The first tab, "Magic Videos", is the one on screen, and it holds the magic list.
        ViewPager pager = creations.findViewById(R.id.vpPager);
        assertEquals("Magic Videos", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // getGlobalVisibleRect is false for the list on the page that is not shown.
        assertTrue(magicList.getGlobalVisibleRect(new Rect()));
        assertFalse(slideList.getGlobalVisibleRect(new Rect()));

        // Position 1 in newest-first order is b_mid.mp4, so the intent must carry that file's
        // path.
        magicList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(magic + "/b_mid.mp4", play.getStringExtra("filepath"));
        assertTrue(play.getBooleanExtra("backpressed", false));

        // Back on the creations screen goes to home explicitly and finishes.
        creations.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void viewerPlaysPausesAndBackClosesItOrAfterAnExportOpensMyCreations() throws Exception {
        // Age 0 keeps the modification time at now.
        String path = video(Environment.getExternalStorageDirectory(), "clip.mp4", 0).getPath();
        VideoViewActivity fromList = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra("filepath", path).putExtra("backpressed", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's VideoView decodes nothing: it records the path and the play state.
        assertEquals(path, shadowOf(fromList.videoView).getVideoPath());
        assertTrue(fromList.videoView.isPlaying());
        // The button toggles playback, and its label names the action the next tap will do.
        fromList.playPauseButton.performClick();
        assertFalse(fromList.videoView.isPlaying());
        assertEquals("Play", fromList.playPauseButton.getText().toString());
        fromList.playPauseButton.performClick();
        assertTrue(fromList.videoView.isPlaying());
        assertEquals("Pause", fromList.playPauseButton.getText().toString());
        // With "backpressed" set, back only finishes the viewer.
        fromList.onBackPressed();
        assertNull(shadowOf(fromList).getNextStartedActivity());
        assertTrue(fromList.isFinishing());

        // Without the extra, the viewer behaves as after an export: back opens
        // NewCreationActivity.
        VideoViewActivity afterExport = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra("filepath", path)).setup().get();
        afterExport.onBackPressed();
        assertEquals(NewCreationActivity.class.getName(), shadowOf(afterExport).getNextStartedActivity().getComponent().getClassName());
        assertTrue(afterExport.isFinishing());
    }
}
