/*
 * Turns a MediaFile's per-frame gains into heights from 0 to 1 in setSoundFile, then draws one
 * column per pixel starting at frame offset, with frames in the selection coloured and vertical
 * lines at both selection ends and at the playback position. setParameters and setPlayback only
 * store their values, so changes show on the next redraw. The time conversions read the sound
 * file's sample rate and samples per frame, so they need setSoundFile first. Touches go through
 * the gesture detector before the switch in onTouchEvent.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.gartalio.sound.MediaFile;

/**
 * Draws a sound file's frame gains, one pixel column per frame, scrolled by an offset, with the
 * selection between the start and end positions and the playback position marked. Touches,
 * drags, their end, flings and each draw are reported to the listener. Without a sound file it
 * draws nothing.
 */
public class WaveformView extends View {

    /**
     * Callbacks get x from MotionEvent.getX, in this view's pixels, so adding offset turns it into
     * a frame position.
     */
    public interface WaveformListener {
        void onWaveformTouchStart(float x);

        void onWaveformTouchMove(float x);

        void onWaveformTouchEnd();

        void onWaveformFling(float velocityX);

        void onWaveformDraw();
    }

    public WaveformListener listener;
    public MediaFile soundFile;
    /**
     * One value from 0 to 1 per frame; null until setSoundFile, which every drawing and position
     * method checks for.
     */
    public float[] heights;
    public float density = 1.0f;
    /**
     * The frame drawn at x = 0.
     */
    public int offset;
    public int selectionStart;
    public int selectionEnd;
    public int playbackPos = -1;
    public final Paint wavePaint = new Paint();
    public final Paint selectedPaint = new Paint();
    public final Paint markerPaint = new Paint();
    public final Paint playbackPaint = new Paint();
    public final GestureDetector gestureDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.wavePaint.setColor(Color.rgb(120, 144, 156));
        this.selectedPaint.setColor(Color.rgb(33, 150, 243));
        this.markerPaint.setColor(Color.rgb(255, 193, 7));
        this.playbackPaint.setColor(Color.WHITE);
        // The detector sees every event first; its default onDown and onScroll return false, so
        // down and move events still reach the switch.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (WaveformView.this.listener != null) {
                    WaveformView.this.listener.onWaveformFling(velocityX);
                }
                // Returning true makes onTouchEvent return before its switch, so an up that ends a
                // fling reports onWaveformFling but not onWaveformTouchEnd.
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    // Gains are scaled between a floor a tenth of the range below the quietest sounding frame
    // (at most half the loudest, so a steady sound draws flat) and the loudest frame, which fills
    // the height (MP3 and AAC gains are logarithmic).
    public void setSoundFile(MediaFile soundFile) {
        this.soundFile = soundFile;
        int[] gains = soundFile.getFrameGains();
        int count = soundFile.getFrameCount();
        // Starting max at 1 keeps the divisor at 86 positive even when every gain is 0.
        int max = 1;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, gains[i]);
            // Zero gains are left out of min, so silent frames do not pull the floor down.
            min = gains[i] > 0 ? Math.min(min, gains[i]) : min;
        }
        // Example: gains from 10 to 100 give floor = min(50, max(0, 10 - 9)) = 1, so 100 draws at
        // 1.0 and 10 at 9/99, about 0.09. With all gains equal, or all zero, min >= max and the
        // floor is 0.
        float floor = min >= max ? 0 : Math.min(max / 2f, Math.max(0, min - (max - min) / 10f));
        this.heights = new float[count];
        for (int i = 0; i < count; i++) {
            // Gains below the floor, such as zeros, are clamped to 0.
            this.heights[i] = Math.max(0, gains[i] - floor) / (max - floor);
        }
        invalidate();
    }

    public void setDensity(float density) {
        this.density = density;
        // Markers are drawn twice as wide as the playback line.
        this.markerPaint.setStrokeWidth(2 * density);
        this.playbackPaint.setStrokeWidth(density);
    }

    public boolean isInitialized() {
        return this.heights != null;
    }

    // The last position: one pixel per frame.
    public int getMaxPosition() {
        return this.heights == null ? 0 : this.heights.length;
    }

    // Seconds to pixels.
    public int secondsToPixels(double seconds) {
        // Example: at 44100 Hz and 1152 samples per frame, 1 s is 38.28 frames, and adding 0.5
        // before truncating rounds it to 38.
        return (int) (seconds * this.soundFile.getSampleRate() / this.soundFile.getSamplesPerFrame() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels * (double) this.soundFile.getSamplesPerFrame() / this.soundFile.getSampleRate();
    }

    public int pixelsToMillisecs(int pixels) {
        // Example: 38 pixels is 43776 / 44100 = 0.99265 s, which rounds to 993 ms;
        // millisecsToPixels(993) gives 38 again.
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int millisecsToPixels(int ms) {
        return secondsToPixels(ms / 1000.0);
    }

    public void setParameters(int start, int end, int offset) {
        this.selectionStart = start;
        this.selectionEnd = end;
        this.offset = offset;
    }

    // -1 hides the playback line.
    public void setPlayback(int pos) {
        this.playbackPos = pos;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener every event is still consumed, just with no callbacks.
        if (this.gestureDetector.onTouchEvent(event) || this.listener == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.listener.onWaveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                this.listener.onWaveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                this.listener.onWaveformTouchEnd();
                break;
        }
        // Returning true for the down keeps the move and up events of the same gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.heights == null) {
            return;
        }
        int width = getWidth();
        float middle = getHeight() / 2f;
        // The loop stops at the view's width or at the last frame, whichever comes first. With
        // offset 100, width 360 and 400 frames, it draws x from 0 to 299.
        for (int x = 0; x < width && this.offset + x < this.heights.length; x++) {
            int frame = this.offset + x;
            // The half-height is at least 1 pixel, so silent frames still show a short line.
            // Scaling by middle - 1 keeps a full frame inside the view: at a height of 200 it runs
            // from 1 to 199.
            float half = Math.max(1, this.heights[frame] * (middle - 1));
            Paint paint = frame >= this.selectionStart && frame < this.selectionEnd ? this.selectedPaint : this.wavePaint;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
        // Marker positions are shifted by offset; ones outside the view fall off the canvas and
        // are not seen.
        canvas.drawLine(this.selectionStart - this.offset, 0, this.selectionStart - this.offset, getHeight(), this.markerPaint);
        canvas.drawLine(this.selectionEnd - this.offset, 0, this.selectionEnd - this.offset, getHeight(), this.markerPaint);
        if (this.playbackPos >= 0) {
            canvas.drawLine(this.playbackPos - this.offset, 0, this.playbackPos - this.offset, getHeight(), this.playbackPaint);
        }
        if (this.listener != null) {
            // Called after every draw that has heights.
            this.listener.onWaveformDraw();
        }
    }
}
