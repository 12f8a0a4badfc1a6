/*
 * Robolectric tests that drive the photo editor and crop screen, then check pixels of the bitmap
 * shown, the editor's bitmaps or the PNG written back. Before each test, a 600x400 PNG is written
 * to external storage: the left half is rgb(200, 100, 60) and the right half is blue. The editor
 * opens it through the "image_path" extra. Taps on the rotate, flip, brightness, contrast,
 * sticker, ratio, crop and filter controls are traced through to exact colours and sizes.
 * ShadowGPUImage keeps its captures in static fields, so they outlive the app's GPUImage instance
 * and stay readable by the test.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.GalleryArrangeTest.idle;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.GalleryArrangeTest.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.gartalio.file.ThemeItem;
import app.utils.FontLoader;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The photo editor and the crop screen, on a PNG whose left half is red and right half blue.
 * GPUImage renders through OpenGL, which Robolectric lacks: ShadowGPUImage records what a filter tap hands to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ImageEditTest.ShadowGPUImage.class,
        instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class ImageEditTest {

    /**
     * getBitmapWithFilterApplied needs setImage to have run first, or image is null and the copy
     * throws.
     */
    @Implements(GPUImage.class)
    public static class ShadowGPUImage {
        static Bitmap image;
        static GPUImageFilter filter;
        static Bitmap result;

        /**
         * Empty on purpose, so no real GPUImage setup runs under Robolectric.
         */
        @Implementation
        protected void __constructor__(android.content.Context context) {
        }

        @Implementation
        protected void setImage(Bitmap bitmap) {
            image = bitmap;
        }

        @Implementation
        protected void setFilter(GPUImageFilter gpuImageFilter) {
            filter = gpuImageFilter;
        }

        @Implementation
        protected Bitmap getBitmapWithFilterApplied() {
            // The recorded filter is never applied: the result is a plain immutable copy of the
            // image. It is kept so a test can check with assertSame that the editor shows exactly
            // this bitmap.
            return result = image.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    File photo;

    @Before
    public void photo() throws Exception {
        // stickers is reached through the class, so it is shared across tests; clearing it lets
        // the first test expect exactly one sticker after a single tap.
        FontLoader.stickers.clear();
        photo = new File(Environment.getExternalStorageDirectory(), "edit/photo.png");
        photo.getParentFile().mkdirs();
        // PNG is lossless, so tests can assertEquals exact colours at any pixel of either half.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 100, 60));
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        canvas.drawRect(300, 0, 600, 400, blue);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * setup() takes the activity through create, start and resume before the test touches any
     * view.
     */
    ImageEditActivity editor() throws Exception {
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent().putExtra("image_path", photo.getAbsolutePath())).setup().get();
        idle(3);
        return editor;
    }

    static Bitmap shown(ImageEditActivity editor) {
        // Throws ClassCastException if the editor shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0. x and y are in the view's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void seek(SeekBar bar, int level) {
        // setProgress reports onProgressChanged with fromUser false and never calls
        // onStopTrackingTouch, so the listener is called by hand as if a drag had ended.
        bar.setProgress(level);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void arrangeEditRotateBrightenStickerThenOkWritesThePhoto() throws Exception {
        ThemeItem item = new ThemeItem();
        item.imagePath = photo.getAbsolutePath();
        // All three entries point at the same file, so editing position 0 rewrites the photo
        // behind every entry.
        for (int i = 0; i < 3; i++) MyApplication.instance.selectedImages.add(item);
        ActivityController<ArrangeActivity> shown = Robolectric.buildActivity(ArrangeActivity.class).setup();
        ArrangeActivity arrange = shown.get();
        idle(5);
        ((RecyclerView) arrange.findViewById(R.id.rvVideoAlbum)).getLayoutManager().findViewByPosition(0).findViewById(R.id.ivEdit).performClick();
        // The editor is built from the Intent that Arrange actually started, so its real extras
        // are used.
        Intent edit = shadowOf(arrange).getNextStartedActivity();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        idle(3);

        editor.rotateTab.performClick();
        editor.rotateRightButton.performClick();
        editor.rotateDoneButton.performClick();
        editor.brightnessTab.performClick();
        seek(editor.brightnessSeek, 50);
        assertEquals("50%", editor.brightnessValueText.getText().toString());
        editor.stickerTab.performClick();
        idle(3);
        editor.selectStickerRecycler.getChildAt(0).performClick();
        idle(3);
        assertEquals(1, FontLoader.stickers.size());
        ImageView sticker = editor.stickerView.imageView;
        // drag the sticker 40 px left and up, then pull its resize handle outwards
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 10, 10);
        touch(sticker, MotionEvent.ACTION_UP, 10, 10);
        idle(3);
        // A 40 px drag to the left that ends at 230 means the sticker started at left 270.
        assertEquals(230, sticker.getLeft());
        int width = sticker.getWidth();
        View handle = editor.stickerView.pushView;
        touch(handle, MotionEvent.ACTION_DOWN, 10, 10);
        touch(handle, MotionEvent.ACTION_MOVE, 40, 40);
        touch(handle, MotionEvent.ACTION_UP, 40, 40);
        idle(3);
        assertTrue(sticker.getWidth() > width);
        shot(editor, "6-1-editor-rotated-bright-sticker");

        // The file length is compared after OK to show that the photo file was rewritten.
        long before = photo.length();
        editor.okButton.performClick();
        assertTrue(editor.isFinishing());
        assertNotEquals(before, photo.length());
        Bitmap saved = BitmapFactory.decodeFile(photo.getAbsolutePath());
        // turned right: the red-brown left half is now on top; brightness +50 on each channel
        assertEquals(400, saved.getWidth());
        assertEquals(600, saved.getHeight());
        // Brightness +50 per channel: (200+50, 100+50, 60+50) = (250, 150, 110).
        assertClose(Color.rgb(250, 150, 110), saved.getPixel(20, 20));
        // The former right half is now at the bottom: (0+50, 0+50, 255+50) with blue clamped to
        // 255.
        assertClose(Color.rgb(50, 50, 255), saved.getPixel(20, 580));
        int[] at = new int[2];
        int[] panel = new int[2];
        sticker.getLocationInWindow(at);
        editor.bitmapSizePanel.getLocationInWindow(panel);
        Bitmap art = BitmapFactory.decodeFile(editor.stickerPaths.get(0));
        // The sticker's centre is converted from window coordinates to the panel's coordinates.
        // The saved photo must show the sticker art there, within assertClose's tolerance.
        assertClose(art.getPixel(48, 48), saved.getPixel(at[0] - panel[0] + sticker.getWidth() / 2, at[1] - panel[1] + sticker.getHeight() / 2));
        // Arrange goes through pause and resume, as it would on returning from the editor, before
        // its screenshot.
        shown.pause().resume();
        shot(arrange, "6-3-arrange-after-edit");
    }

    static void assertClose(int expected, int actual) {
        // Alpha is ignored. The channel differences are summed, so red 250 vs 245 and green 150 vs
        // 140 gives 15 and passes; 24 or more fails.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), diff < 24);
    }

    @Test
    public void leftTurnsAntiClockwiseRightClockwiseAndFlipsMirror() throws Exception {
        ImageEditActivity editor = editor();
        editor.rotateTab.performClick();
        editor.rotateLeftButton.performClick();
        // Turned anticlockwise, the blue right half moves to the top.
        assertEquals(Color.BLUE, shown(editor).getPixel(10, 10));
        // Right does not stack on left. The shown image is the opening image turned clockwise, so
        // the red-brown half is on top and Done leaves it 400 wide.
        editor.rotateRightButton.performClick();
        assertEquals(Color.rgb(200, 100, 60), shown(editor).getPixel(10, 10));
        editor.rotateDoneButton.performClick();
        assertEquals(400, editor.currentBitmap.getWidth());
        // With red-brown on top and blue below, a vertical flip puts blue at the top-left.
        editor.flipVerticalButton.performClick();
        assertEquals(Color.BLUE, shown(editor).getPixel(10, 10));
        editor.flipHorizontalButton.performClick();
        // Blue fills the whole top row, so a horizontal flip keeps blue at the top-right too.
        assertEquals(Color.BLUE, shown(editor).getPixel(390, 10));
    }

    @Test
    public void doneKeepsAFlipAndTheNextOpeningTurnsFromTheImageShown() throws Exception {
        ImageEditActivity editor = editor();
        editor.rotateTab.performClick();
        editor.flipHorizontalButton.performClick();
        editor.rotateDoneButton.performClick();
        // The horizontal flip put the blue half on the left, and Done kept it.
        assertEquals(Color.BLUE, shown(editor).getPixel(10, 10));
        editor.rotateTab.performClick();
        editor.rotateRightButton.performClick();
        editor.rotateDoneButton.performClick();
        editor.rotateTab.performClick();
        editor.rotateRightButton.performClick();
        // a quarter turn on each opening: the flipped photo upside down, red-brown back on the left
        assertEquals(600, shown(editor).getWidth());
        assertEquals(Color.rgb(200, 100, 60), shown(editor).getPixel(10, 10));
    }

    @Test
    public void brightnessAndContrastClampEachChannel() throws Exception {
        ImageEditActivity editor = editor();
        seek(editor.brightnessSeek, 80);
        // Brightness +80 clamps per channel: (200+80 → 255, 180, 140) and (80, 80, 255+80 → 255).
        assertEquals(Color.rgb(255, 180, 140), editor.currentBitmap.getPixel(10, 10));
        assertEquals(Color.rgb(80, 80, 255), editor.currentBitmap.getPixel(590, 10));
        // contrast 5: each channel times 4, minus 250
        seek(editor.contrastSeek, 5);
        // Worked from the unbrightened pixel: 200*4-250 = 550 → 255, 100*4-250 = 150, 60*4-250 =
        // -10 → 0. Stacking on brightness would give 180*4-250 = 470 → 255 for green, so contrast
        // replaces the brightness change.
        assertEquals(Color.rgb(255, 150, 0), editor.currentBitmap.getPixel(10, 10));
        assertEquals("5%", editor.contrastValueText.getText().toString());
    }

    @Test
    public void ratioThenCropReturnsOkWithTheSmallerPhoto() throws Exception {
        ImageEditActivity editor = editor();
        // findViewByPosition returns null for items not laid out, so the list is scrolled and
        // idled first.
        editor.cropRecycler.scrollToPosition(5);
        idle(3);
        editor.cropRecycler.getLayoutManager().findViewByPosition(5).findViewById(R.id.imgRatio).performClick();
        assertEquals(900, editor.currentBitmap.getWidth());
        assertEquals(600, editor.currentBitmap.getHeight());
        assertEquals(900, editor.bitmapSizePanel.getLayoutParams().width);
        assertEquals(600, editor.bitmapSizePanel.getLayoutParams().height);

        editor.cropTab.performClick();
        // This Intent both builds the crop screen and is handed back in receiveResult.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        // Polls for up to 100 idles, because the crop view has no drawable right after setup.
        for (int i = 0; i < 100 && cropper.cropView.getDrawable() == null; i++) idle(1);
        cropper.findViewById(R.id.button1_1).performClick();
        shot(cropper, "6-2-crop-square");
        cropper.findViewById(R.id.buttonDone).performClick();
        for (int i = 0; i < 100 && !cropper.isFinishing(); i++) idle(1);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The 1:1 crop is written over the photo file as 400x400, the shorter side of the 600x400
        // original.
        Bitmap cropped = BitmapFactory.decodeFile(photo.getAbsolutePath());
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());

        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        // The ratio result stays on screen after the crop's OK.
        assertEquals(900, shown(editor).getWidth());
        assertEquals(600, shown(editor).getHeight());
    }

    @Test
    public void filterTapHandsThePhotoAndItsOwnFilterToGpuImage() throws Exception {
        ImageEditActivity editor = editor();
        int[] ids = {R.id.filter1, R.id.filter2, R.id.filter4, R.id.filter5, R.id.filter7, R.id.filter8, R.id.filter9,
                R.id.filter10, R.id.filter15, R.id.filter17};
        Set<Class<?>> filters = new HashSet<>();
        for (int id : ids) {
            editor.findViewById(id).performClick();
            // Each tap hands over the same sourceBitmap, not the previous result, so filters never
            // stack.
            assertSame(editor.sourceBitmap, ShadowGPUImage.image);
            assertSame(ShadowGPUImage.result, shown(editor));
            filters.add(ShadowGPUImage.filter.getClass());
        }
        // Ten ids and ten distinct filter classes: each button has a filter of its own.
        assertEquals(10, filters.size());
        editor.findViewById(R.id.filter0).performClick();
        // filter0 skips GPUImage and shows the source bitmap itself.
        assertSame(editor.sourceBitmap, shown(editor));
    }
}
