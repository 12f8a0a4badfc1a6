/*
 * Robolectric tests with native graphics on a 360x800dp screen. Before each test the media
 * provider class is registered under the authority "media" and the static folder list is cleared.
 * photo writes solid-colour JPEGs with chosen modification times, which set the gallery's
 * newest-first order. The tests drive GalleryActivity, ArrangeActivity and the Magic
 * ArrangeActivity through clicks and dispatched touches, then check their static fields,
 * MyApplication.instance.selectedImages and the copies under FileUtils.dataDir.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.gallery.arrange.ReorderCallback;
import app.gartalio.file.ThemeItem;
import app.model2.SelectedImage;
import app.util.FileUtils;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import media.store.MediaStoreStandIn;

/** Pick photos from the media store, hand them to Arrange, reorder and delete there. Screens go to target/shots/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class GalleryArrangeTest {

    /**
     * The folder list is static and outlives each test, so it is reset here.
     */
    @Before
    public void mediaStore() {
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        GalleryActivity.folders = new ArrayList<>();
    }

    /**
     * Writes a 120x80 JPEG of one colour; time is in milliseconds and becomes the file's
     * modification time.
     */
    static File photo(String path, int color, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    /**
     * Each round runs the tasks posted to the main looper, then sleeps so background loaders can
     * post their results for the next round.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Polls up to 200 rounds, at least 4 s of sleep, until the folder grid has an adapter, then
     * idles five more rounds so the grids fill.
     */
    static GalleryActivity gallery(Intent intent) throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && gallery.folderGrid.getAdapter() == null; i++) idle(1);
        idle(5);
        return gallery;
    }

    /**
     * GridView keeps children only for visible cells, so the child index is the position minus the
     * first visible position.
     */
    static void tap(GridView grid, int position) throws InterruptedException {
        grid.getChildAt(position - grid.getFirstVisiblePosition()).performClick();
        idle(2);
    }

    /**
     * Idles first so pending layout and image loads show, then draws the decor view into a bitmap
     * of its size; the path is relative to the working directory.
     */
    static void shot(Activity activity, String name) throws Exception {
        idle(10);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/shots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The file names of the picks in their current order, which show both the copy names and the
     * arrangement.
     */
    static List<String> order(MyApplication app) {
        List<String> names = new ArrayList<>();
        for (ThemeItem item : app.selectedImages) names.add(new File(item.imagePath).getName());
        return names;
    }

    /**
     * Each event gets a down time of now and a meta state of 0.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void homeTilePicksThreeInOrderThenArrangeReorders() throws Exception {
        // The times give the order d, c, b, a from newest to oldest, which the title and folder
        // checks rely on.
        File a = photo("DCIM/Party/a.jpg", Color.RED, 1_000_000L);
        File b = photo("DCIM/Party/b.jpg", Color.GREEN, 2_000_000L);
        File c = photo("DCIM/Party/c.jpg", Color.BLUE, 3_000_000L);
        photo("Pictures/Cake/d.jpg", Color.YELLOW, 4_000_000L);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_slideshowLL).performClick();
        // Home only starts the gallery; the intent it started is replayed into a built activity.
        GalleryActivity gallery = gallery(shadowOf(home).getNextStartedActivity());
        MyApplication app = MyApplication.instance;

        // newest first: Cake (d) opens first; back shows the folders, Party holds c, b, a
        assertEquals("Cake", GalleryActivity.titleText.getText().toString());
        gallery.backButton.performClick();
        idle(5);
        assertEquals(View.VISIBLE, gallery.folderGrid.getVisibility());
        assertFalse(gallery.isFinishing());
        shot(gallery, "5-0-gallery-folders");
        tap(gallery.folderGrid, 1);
        assertEquals("Party", GalleryActivity.titleText.getText().toString());
        // a pick tapped in the strip is taken back, from the strip and from its photo's badge
        tap(gallery.subGrid, 2);
        idle(5);
        ((GalleryActivity.RecyclerImageAdapter.RecyclerImageViewHolder) GalleryActivity.recyclerView.findViewHolderForAdapterPosition(0)).imageView.performClick();
        assertEquals("(0)", GalleryActivity.countText.getText().toString());
        assertEquals(0, GalleryActivity.folders.get(1).images.get(2).imageCount);
        // Picks c, a, b in that order; the copies at 748 to 750 follow pick order, not folder
        // order.
        tap(gallery.subGrid, 0);
        tap(gallery.subGrid, 2);
        tap(gallery.subGrid, 1);
        assertEquals("(3)", GalleryActivity.countText.getText().toString());
        assertEquals(3, GalleryActivity.recyclerView.getAdapter().getItemCount());
        shot(gallery, "5-1-gallery-three-picked");

        gallery.nextButton.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ArrangeActivity.class.getName(), next.getComponent().getClassName());
        // Picks are copied into .SelectedImage as img00, img01 and so on, and the byte comparisons
        // show the copies are unchanged.
        File picked = new File(FileUtils.dataDir, ".SelectedImage");
        assertArrayEquals(Files.readAllBytes(c.toPath()), Files.readAllBytes(new File(picked, "img00.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(picked, "img01.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(new File(picked, "img02.jpg").toPath()));
        assertEquals(List.of("img00.jpg", "img01.jpg", "img02.jpg"), order(app));

        ArrangeActivity arrange = Robolectric.buildActivity(ArrangeActivity.class, next).setup().get();
        idle(5);
        RecyclerView grid = arrange.recyclerView;
        // The number label is 1-based.
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.textNumber)).getText().toString());
        shot(arrange, "5-2-arrange");
        // long-press the first photo and drag it onto the third
        View first = grid.getLayoutManager().findViewByPosition(0);
        View third = grid.getLayoutManager().findViewByPosition(2);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // past the third's centre, so the dragged bottom edge passes the third's
        float dy = third.getBottom() - first.getBottom() + 30;
        // Holding for a second of looper time passes the long-press timeout, which starts the
        // drag.
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten small moves with idling between them let the drag follow the touch and swap one
        // place at a time.
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f);
            idle(2);
        }
        touch(grid, MotionEvent.ACTION_UP, x, y + dy);
        idle(5);
        // img00 (c) moved from first to third; the files keep their names and only the list order
        // changes.
        assertEquals(List.of("img01.jpg", "img02.jpg", "img00.jpg"), order(app));

        // edit opens the editor on the photo's file; save opens the preview
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivEdit).performClick();
        // After the move, position 0 holds img01, so edit passes that file's path.
        assertEquals(new File(picked, "img01.jpg").getAbsolutePath(), shadowOf(arrange).getNextStartedActivity().getStringExtra("image_path"));
        arrange.saveButton.performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());

        // the gallery opened again starts from these picks and copies them back without loss
        gallery = gallery(new Intent());
        assertEquals("(3)", GalleryActivity.countText.getText().toString());
        gallery.nextButton.performClick();
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(picked, "img00.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(c.toPath()), Files.readAllBytes(new File(picked, "img02.jpg").toPath()));
    }

    /**
     * One photo: one pick is refused as too few. The same photo can be picked again and again, so
     * 50 more taps make 51, which is refused as too many, and neither attempt starts an activity.
     */
    @Test
    public void nextNeedsTwoToFiftyPicks() throws Exception {
        photo("DCIM/One/a.jpg", Color.RED, 1_000_000L);
        GalleryActivity gallery = gallery(new Intent());
        tap(gallery.subGrid, 0);
        gallery.nextButton.performClick();
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 50; i++) tap(gallery.subGrid, 0);
        assertEquals("51", ((TextView) gallery.subGrid.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        gallery.nextButton.performClick();
        assertEquals("Max 50 Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesAPhotoButNotBelowThree() throws Exception {
        // The picks are placed straight into selectedImages, and Arrange built without an intent
        // shows them.
        MyApplication app = MyApplication.instance;
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            files.add(photo("work/p" + i + ".jpg", Color.GRAY, 1_000_000L));
            ThemeItem item = new ThemeItem();
            item.imagePath = files.get(i).getAbsolutePath();
            app.selectedImages.add(item);
        }
        ArrangeActivity arrange = Robolectric.buildActivity(ArrangeActivity.class).setup().get();
        idle(5);
        RecyclerView grid = arrange.recyclerView;
        // Deleting position 1 removes both the file p1 and its entry, leaving 3.
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivDelete).performClick();
        idle(5);
        assertFalse(files.get(1).exists());
        assertEquals(3, app.selectedImages.size());
        assertEquals(3, grid.getAdapter().getItemCount());
        // At 3 picks, delete is refused with a toast, and the file and the entry stay.
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivDelete).performClick();
        assertEquals("Minimum 3 Photos", ShadowToast.getTextOfLatestToast());
        assertTrue(files.get(0).exists());
        assertEquals(3, app.selectedImages.size());
    }

    @Test
    public void magicArrangeCropsThePhotoAHolderShowsAfterAMove() throws Exception {
        // Magic's picks live in static lists, reset here so earlier tests leave nothing behind.
        com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity.savedPaths = new ArrayList<>();
        com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity.selectedImages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String path = photo("slots/s" + i + ".jpg", Color.GRAY, 1_000_000L).getAbsolutePath();
            com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity.savedPaths.add(path);
            com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity.selectedImages.add(new SelectedImage(0, i, path));
        }
        com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.ArrangeActivity arrange =
                Robolectric.buildActivity(com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.ArrangeActivity.class).setup().get();
        idle(5);
        RecyclerView album = arrange.albumRecyclerView;
        RecyclerView.ViewHolder first = album.findViewHolderForAdapterPosition(0);
        // the drag carries the first photo onto the third place; crop is tapped before the drop rebinds
        new ReorderCallback(arrange.adapter).onMove(album, first, album.findViewHolderForAdapterPosition(2));
        idle(2);
        // The holder that showed s0 now sits at position 2; its crop must open s0 and mark index
        // 2, even though it has not been rebound.
        first.itemView.findViewById(R.id.ivadd).performClick();
        assertTrue(shadowOf(arrange).getNextStartedActivityForResult().intent.getStringExtra("imagePath").endsWith("s0.jpg"));
        assertEquals(2, arrange.selectedIndex);
    }
}
