package app.birthday.video.maker.core.utils;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Plays the overlay theme: loops a list of PNGs onto an ImageView at a fixed frame rate.
 */
public class SlideshowHelper {

    public static SlideshowHelper instance;

    /**
     * Bound to the main looper, so frames are set on the ImageView from the UI thread, and every
     * task posts to this one handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the PNGs one after another, from the first again after the last, fps frames a
     * second. It starts running at once; pause() and resume() follow the playback.
     */
    public class ImageSlideshowTask implements Runnable {
        public final ImageView imageView;
        public final ArrayList<String> paths;
        public final long frameMillis;
        public int index = 0;
        public boolean running = false;

        public ImageSlideshowTask(ImageView imageView, ArrayList<String> paths, int fps) {
            this.imageView = imageView;
            this.paths = paths;
            // Integer division: 24 fps gives 41 ms a frame. An fps of 0 throws
            // ArithmeticException.
            this.frameMillis = 1000L / fps;
            resume();
        }

        @Override
        public void run() {
            // A run already posted when pause() came, or an empty list, returns without reposting,
            // which ends the chain.
            if (!running || paths.isEmpty()) {
                return;
            }
            imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(index)));
            // Wraps to 0 after the last path, so the PNGs loop.
            index = (index + 1) % paths.size();
            handler.postDelayed(this, frameMillis);
        }

        public void pause() {
            running = false;
            handler.removeCallbacks(this);
        }

        public void resume() {
            // Removing any pending post first keeps a second resume() from starting a second
            // chain, which would double the frame rate.
            handler.removeCallbacks(this);
            running = true;
            handler.post(this);
        }
    }
}
