/*
 * Holds static playback timestamps, in milliseconds since the epoch, and a fixed MP3 byte array. A
 * completion listener stamps the time when any player it is attached to finishes.
 */
package app.audio;

import android.media.MediaPlayer;

public class PlaybackTracker {
    /**
     * One static value shared by every player that uses this listener, so the latest completion
     * overwrites the earlier one.
     */
    public static long completionTime;
    public static long startTime;
    // One 104-byte silent MP3 frame; the trailing bytes are zero
    public static byte[] silentMp3Frame = new byte[]{-1, -5, 16, -60, 0, 3, -127, -12, 1, 38, 96, 0, 64, 32, 89, -128, 35, 72, 0, 9, 116, 0, 1, 18, 3, -1, -1, -1, -1, -2, -97, 99, -65, -47, 122, 63, 93, 1, -1, -1, -1, -1, -2, -115, -83, 108, 49, 66, -61, 2, -57, 12, 9, -122, -125, -88, 122, 58, 104, 76, 65, 77, 69, 51, 46, 57, 56, 46, 50,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};

    public static class CompletionTimeListener implements MediaPlayer.OnCompletionListener {
        /**
         * synchronized locks only this listener instance, so calls through different listener
         * instances are not serialized.
         */
        @Override
        public synchronized void onCompletion(MediaPlayer mp) {
            PlaybackTracker.completionTime = System.currentTimeMillis();
        }
    }
}
