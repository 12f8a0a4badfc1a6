package app.audio;

import android.media.MediaPlayer;

/**
 * Holds static timestamps shared by every player that uses this listener.
 */
public class PlaybackTracker {
    public static long completionTime;
    public static long startTime;
    // 104-byte frame; the trailing bytes are zero
    public static byte[] table = new byte[]{(byte) -1, (byte) -5, (byte) 16, (byte) -60, (byte) 0, (byte) 3, (byte) -127, (byte) -12, (byte) 1, (byte) 38, (byte) 96, (byte) 0, (byte) 64, (byte) 32, (byte) 89, (byte) -128, (byte) 35, (byte) 72, (byte) 0, (byte) 9, (byte) 116, (byte) 0, (byte) 1, (byte) 18, (byte) 3, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -2, (byte) -97, (byte) 99, (byte) -65, (byte) -47, (byte) 122, (byte) 63, (byte) 93, (byte) 1, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -2, (byte) -115, (byte) -83, (byte) 108, (byte) 49, (byte) 66, (byte) -61, (byte) 2, (byte) -57, (byte) 12, (byte) 9, (byte) -122, (byte) -125, (byte) -88, (byte) 122, (byte) 58, (byte) 104, (byte) 76, (byte) 65, (byte) 77, (byte) 69, (byte) 51, (byte) 46, (byte) 57, (byte) 56, (byte) 46, (byte) 50,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};

    public static class CompletionTimeListener implements MediaPlayer.OnCompletionListener {
        @Override
        public synchronized void onCompletion(MediaPlayer mp) {
            PlaybackTracker.completionTime = System.currentTimeMillis();
        }
    }
}
