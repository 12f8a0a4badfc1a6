package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivityTest.click;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivityTest.shot;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.utils.FontLoader;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import video.filter.state.AssetConstants;

/** Overlay theme, frame, stickers, text and Done in the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewDecorTest {

    /** The x of the overlay frame's square (the placeholder theme moves it along the top). */
    static int squareX(Bitmap overlay) {
        // Scans row 140 for the first pixel that is not fully transparent, and returns -1 when the
        // row is empty.
        for (int x = 0; x < overlay.getWidth(); x++) {
            if (Color.alpha(overlay.getPixel(x, 140)) > 0) {
                return x;
            }
        }
        return -1;
    }

    /** On a phone-sized screen: a new sticker's default place is given in pixels. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void borderStickerAndTextBecomeTheOverlayOnDone() throws Exception {
        PreviewActivity preview = PreviewActivityTest.openPreview();
        Looper main = Looper.getMainLooper();

        // Landscape: the overlay theme plays its lands/ frames, one every 1/6 s, and loops.
        preview.ratioLayout.performClick();
        // Position 2 is landscape, 1250 wide as asserted below.
        click(preview.ratioRecycler, 2, R.id.imgRatio);
        int[] xs = new int[4];
        // Four samples 167 ms apart, about one overlay frame each.
        for (int i = 0; i < 4; i++) {
            xs[i] = squareX(shown(preview.overlayImage));
            shadowOf(main).idleFor(Duration.ofMillis(167));
        }
        assertEquals(1250, shown(preview.overlayImage).getWidth());
        assertTrue(xs[0] < xs[1] && xs[1] < xs[2]);
        // The fourth sample, 3 × 167 ms later, matches the first: the animation has looped.
        assertEquals(xs[0], xs[3]);

        // Portrait (9:16), then Frame: a border, then "none", which stays none after the preview restarts.
        click(preview.ratioRecycler, 1, R.id.imgRatio);
        preview.frameLayout.performClick();
        // Position 1 is a border, drawn at the portrait frame width of 700.
        click(preview.effectRecycler, 1, R.id.imageView);
        assertEquals(700, shown(preview.frameImage).getWidth());
        click(preview.effectRecycler, 0, R.id.imageView);
        // 6 s is past the 5 s restart after a pick, so "none" must survive that restart.
        shadowOf(main).idleFor(Duration.ofMillis(6000));
        assertNull(shown(preview.frameImage));
        // The border is picked again so Done has one to draw, and the restart's generation is run
        // before playing.
        click(preview.effectRecycler, 1, R.id.imageView);
        PreviewActivityTest.runStartedService();
        PreviewActivityTest.idleUntilPlaying(preview);

        // Sticker: a tap on the first sticker adds a movable sticker view.
        int stickers = FontLoader.stickers.size();
        preview.stickerLayout.performClick();
        click(preview.stickerRecycler, 0, 0);
        assertEquals(stickers + 1, FontLoader.stickers.size());
        assertEquals(1, preview.stickerContainer.getChildCount());
        // a touch on the sticker shows its resize and delete handles
        preview.stickerContainer.getChildAt(0).findViewById(R.id.view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(main).idle();
        shot(preview, "8-preview-sticker");

        // Text: OK with no text asks for some; with text the styled text comes back as a sticker.
        preview.textLayout.performClick();
        Intent textIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        TextnewActivity text = Robolectric.buildActivity(TextnewActivity.class, textIntent).setup().get();
        text.findViewById(R.id.imgTextOk).performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        text.editText.setText("Happy Birthday");
        // Picks colour cell 2 for the text.
        text.colorGrid.performItemClick(null, 2, 2);
        shadowOf(main).idle();
        shot(text, "8-text");
        text.findViewById(R.id.imgTextOk).performClick();
        assertTrue(text.isFinishing());
        shadowOf(preview).receiveResult(textIntent, Activity.RESULT_OK, null);
        assertEquals(2, preview.stickerContainer.getChildCount());
        shadowOf(main).idle();
        shot(preview, "8-preview-decorated");

        preview.nextDoneButton.performClick();
        // Done renders the overlay into a static bitmap at the portrait frame size.
        Bitmap overlay = PreviewActivity.renderedBitmap;
        PreviewActivityTest.save(overlay, "8-overlay");
        assertEquals(700, overlay.getWidth());
        assertEquals(1250, overlay.getHeight());
        // The border's four sides: it is shown where the picture is, the area Done keeps.
        for (int[] side : new int[][] {{5, 625}, {694, 625}, {350, 5}, {350, 1244}}) {
            // Points 5 px inside each edge, at mid-side: 700 − 6 = 694 and 1250 − 6 = 1244.
            assertEquals(255, Color.alpha(overlay.getPixel(side[0], side[1])));
        }
        // The overlay theme's frames are read from the portrait folder, numbered by %d.
        assertTrue(AssetConstants.themeFramePath.endsWith("/Theme/Theme 1/potr/theme_%d.png"));
        assertEquals(ProgressActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }
}
