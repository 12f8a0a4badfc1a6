/*
 * Drives the photo-slot flow against a media store provider that the test fills with photos
 * written to DCIM/Party: pick photos in the gallery, save them, reorder them in the arrange
 * screen, then crop or fit slots one by one. The activities are built separately, so the test
 * carries each started intent and each result between them by hand. Much of the shared state is
 * static (CropSettings.currentVideo, GalleryActivity's views, ArrangeActivity.selectedPaths), so
 * each test sets the template before opening the gallery. Background loads are awaited by idling
 * the main looper in short real-time sleeps.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Crop.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowRenderScript;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.image.blur.BlurRenderer;
import app.model2.CropRatio;
import app.util.CropSettings;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import media.store.MediaStoreStandIn;

/**
 * The magic photo job after a template's Create: fill the 3 slots from the media store, Next saves them upright at
 * the template size, Arrange reorders by drag, Crop and Full replace a slot. Screens go to target/magic-slots/.
 * The save task saves a drawing cache, which Android caps at one screen's ARGB pixels: hence a 720x1280 px screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MagicSlotsTest {
    /**
     * Screenshot counter; it is pre-incremented, so the first file is numbered 1 and files sort in
     * the order they were taken.
     */
    private int shot;

    @Test
    public void fillSlotsSaveArrangeAndCrop() throws Exception {
        // Registered under the "media" authority before any activity starts, so the gallery's
        // MediaStore queries resolve to this provider.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        List<String> photos = new ArrayList<>();
        // Photo i gets colors[i]; photo 3 is red with a blue right half, see photo().
        int[] colors = {Color.GREEN, Color.YELLOW, Color.MAGENTA, Color.RED};
        for (int i = 0; i < 4; i++) {
            photos.add(photo(i, colors[i]));
        }
        // A 3-slot template: the gallery refuses Next until three slots are filled.
        CropSettings.currentVideo = template(3);

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // The grid loads in the background, so its four cells appear only after some idling.
        idleUntil(() -> gallery.imageGrid.getChildCount() == 4);
        GridView grid = gallery.imageGrid;
        // Photos 0 and 1 go into slots 0 and 1; cancelling slot 0 then leaves only one selected,
        // so Next shows the count toast.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        slot(0, R.id.imagCancel).performClick();
        gallery.nextButton.performClick();
        assertEquals("Please Select 3 Images", ShadowToast.getTextOfLatestToast());
        // Tapping a slot before a grid cell decides where that photo lands: here photo 2 goes to
        // slot 2 and photo 3 to slot 0. The slots end as photos 3, 1, 2, as the red/blue check on
        // img00 and the order after the drag both show.
        slot(2, R.id.imageview).performClick();
        grid.getChildAt(2).performClick();
        slot(0, R.id.imageview).performClick();
        grid.getChildAt(3).performClick();
        idle();
        assertEquals("3/3", GalleryActivity.countText.getText().toString());
        screenshot(gallery);

        gallery.nextButton.performClick();
        // The save runs off the main thread and posts its result later; three seconds of looper
        // time let it finish and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File saved = new File(Environment.getExternalStorageDirectory(), ".saved_picture");
        // File.list has no fixed order, so the names are sorted before comparing; slot i is saved
        // as img0i.
        assertEquals(Arrays.asList("img00.jpg", "img01.jpg", "img02.jpg"), Arrays.asList(saved.list()).stream().sorted().toList());
        Bitmap first = BitmapFactory.decodeFile(new File(saved, "img00.jpg").getPath());
        // 540x960 is the template size from template(), whatever the 400x300 source.
        assertEquals(540, first.getWidth());
        assertEquals(960, first.getHeight());
        // photo 3 is stored sideways (EXIF 6): upright, its red half is on top and its blue half below
        assertColor(Color.RED, first.getPixel(270, 100));
        assertColor(Color.BLUE, first.getPixel(270, 860));

        // Next starts ArrangeActivity; its intent is reused so the arrange screen gets the
        // gallery's extras.
        Intent next = shadowOf(gallery).getNextStartedActivity();
        ArrangeActivity arrange = Robolectric.buildActivity(ArrangeActivity.class, next).setup().get();
        idle();
        RecyclerView album = arrange.albumRecyclerView;
        // Dragging slot 0 just past the middle of slot 1 swaps them: photos 3, 1, 2 become 1, 3,
        // 2.
        drag(album, album.getChildAt(0), album.getChildAt(1));
        assertEquals(Arrays.asList(photos.get(1), photos.get(3), photos.get(2)), arrange.originalPaths);
        // The saved copies move with their photos, so img01 (photo 1) now leads.
        assertTrue(ArrangeActivity.selectedPaths.get(0).endsWith("img01.jpg"));
        screenshot(arrange);

        // slot 3 (magenta) is cropped at the template's ratio, slot 1 (yellow) goes "Full": the photo over its blurred copy
        int[][] crops = {{2, Color.MAGENTA, 1}, {0, Color.YELLOW, 0}};
        for (int[] c : crops) {
            album.getChildAt(c[0]).findViewById(R.id.ivadd).performClick();
            // Taken as a for-result start, so the same intent can be matched when the result is
            // fed back.
            Intent cropIntent = shadowOf(arrange).getNextStartedActivityForResult().intent;
            CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
            if (c[2] == 0) {
                crop.btnFull.performClick();
            }
            screenshot(crop);
            crop.imgDone.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
            String before = ArrangeActivity.selectedPaths.get(c[0]);
            // The crop result is delivered by hand, because each activity here is built on its
            // own.
            shadowOf(arrange).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
            // A successful crop writes a new file, so the slot's path must change.
            assertNotEquals(before, ArrangeActivity.selectedPaths.get(c[0]));
            Bitmap slot = BitmapFactory.decodeFile(ArrangeActivity.selectedPaths.get(c[0]));
            assertEquals(540, slot.getWidth());
            assertEquals(960, slot.getHeight());
            // In both modes the photo stays centred, so the middle pixel (270, 480) keeps the
            // photo's colour.
            assertColor(c[1], slot.getPixel(270, 480));
        }
        arrange.saveButton.performClick();
        assertEquals(VideoEditActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPhotosLeaveTheEmptyFolderList() throws Exception {
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        CropSettings.currentVideo = template(1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // With no photos there is nothing to wait for but the folder adapter itself.
        idleUntil(() -> gallery.folderAdapter != null);
        assertEquals(View.VISIBLE, gallery.folderGrid.getVisibility());
        assertEquals(0, gallery.folderGrid.getCount());
    }

    @Test
    public void rotatedGalleryListsThePhotosAgain() throws Exception {
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        photo(0, Color.GREEN);
        photo(1, Color.RED);
        CropSettings.currentVideo = template(1);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        idleUntil(() -> controller.get().imageGrid.getChildCount() == 2);
        // recreate() destroys and rebuilds the activity, as a rotation does; the new instance has
        // to query the media store again to refill the grid.
        controller.recreate();
        GalleryActivity rotated = controller.get();
        idleUntil(() -> rotated.imageGrid.getChildCount() == 2);
        // The title is the name of the photos' folder, DCIM/Party.
        assertEquals("Party", GalleryActivity.titleText.getText().toString());
    }

    @Test
    public void unwritableSaveFolderStopsNextWithAMessage() throws Exception {
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        photo(0, Color.GREEN);
        // A plain file with the save folder's name stops that folder from being created, so the
        // save has to fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".saved_picture").createNewFile()); // a file in the way
        CropSettings.currentVideo = template(1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idleUntil(() -> gallery.imageGrid.getChildCount() == 1);
        gallery.imageGrid.getChildAt(0).performClick();
        gallery.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Unable to save the images", ShadowToast.getTextOfLatestToast());
        assertNull(gallery.getSupportFragmentManager().findFragmentByTag("")); // the wait dialog is gone
        // The failed save must not go on to the arrange screen.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    @Config(shadows = CountedRenderScript.class)
    public void blurReleasesItsRenderScript() {
        BlurRenderer blur = new BlurRenderer(RuntimeEnvironment.getApplication());
        blur.sourceBitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // Reset just before the call, so only this blur's destroy() calls are counted.
        CountedRenderScript.destroyed = 0;
        // The output width is fixed by BlurRenderer for a 100x80 source; the count then shows its
        // RenderScript context was destroyed exactly once.
        assertEquals(30, blur.createBlurredBitmap().getWidth());
        assertEquals(1, CountedRenderScript.destroyed);
    }

    /** Counts the RenderScript contexts destroyed (the native context a blur makes each time). */
    @Implements(RenderScript.class)
    public static class CountedRenderScript extends ShadowRenderScript {
        /**
         * Static, because Robolectric creates the shadow instances and the test can reach only the
         * class.
         */
        static int destroyed;

        @Override
        @Implementation
        protected void destroy() {
            destroyed++;
            // Calls the parent shadow's destroy() so its own teardown still runs.
            super.destroy();
        }
    }

    /**
     * 540x960 has the screen's 9:16 ratio at three quarters of its 720x1280 px, so a saved slot
     * fits the one-screen drawing-cache cap.
     */
    private static CropRatio template(int imageCount) {
        CropRatio template = new CropRatio();
        template.imageCount = imageCount;
        template.width = 540;
        template.height = 960;
        return template;
    }

    /** A 400x300 JPEG in DCIM/Party, newest first by index; photo 3 has a red left and blue right half, tagged EXIF 6. */
    private String photo(int index, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        if (index == 3) {
            Canvas canvas = new Canvas(bitmap);
            // Clipping to x 200..400 makes drawColor paint only the right half.
            canvas.clipRect(200, 0, 400, 300);
            canvas.drawColor(Color.BLUE);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Party/photo" + index + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, which is why colours are checked with assertColor's
            // tolerance rather than for equality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (index == 3) {
            // The orientation tag is written into the file after compress(), since compress writes
            // only the pixels.
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
            exif.saveAttributes();
        }
        // Each index is one minute older, so a newest-first list shows photo 0 first and grid cell
        // i holds photo i.
        file.setLastModified(System.currentTimeMillis() - index * 60_000L);
        return file.getPath();
    }

    private View slot(int position, int id) {
        // Idles first: findViewHolderForAdapterPosition returns null until the RecyclerView has
        // laid out the row, and this chain would then throw.
        idle();
        return GalleryActivity.selectedRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A long press on from, then the finger moves just past the middle of to and lifts, as the user drags in the grid. */
    private void drag(RecyclerView list, View from, View to) {
        long t = SystemClock.uptimeMillis();
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float tx = to.getX() + to.getWidth() * 0.6f, ty = to.getY() + to.getHeight() / 2f;
        // The DOWN goes to the list first so it tracks the pointer that the long press and moves
        // below continue.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        from.findViewById(R.id.ivThumb).performLongClick();
        // Ten moves, 20 ms apart, each a tenth of the way; at step 5 the finger is halfway. Idling
        // after each move lets layout and animations catch up.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
                    x + (tx - x) * step / 10, y + (ty - y) * step / 10, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, tx, ty, 0));
        idle();
    }

    private static void assertColor(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha. For example, a
        // pixel of 250,4,3 against pure red gives 5+4+3 = 12, which passes the under-60 limit.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("#%08x vs #%08x", expected, actual), diff < 60);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (the media store loader, Glide) finish and reach the main thread. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s, before the final assert fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void screenshot(Activity activity) throws Exception {
        // Waits 1.5 s of real time while idling, so images loaded in the background are drawn
        // before the capture.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        View root = activity.getWindow().getDecorView();
        // Draws the whole decor view, including system bars, into a bitmap of its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/magic-slots/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
