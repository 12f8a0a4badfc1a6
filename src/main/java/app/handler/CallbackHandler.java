package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.model.Progress;

/**
 * Handler bound to the main looper, so handleMessage and listener callbacks always run on the main
 * thread.
 */
public class CallbackHandler extends Handler {
    public final DownloadProgressListener listener;

    public CallbackHandler(DownloadProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1 is handled, and msg.obj must then be a Progress. Updates are dropped
        // when listener is null.
        if (msg.what == 1) {
            if (listener != null) {
                final Progress data = (Progress) msg.obj;
                listener.onProgress(data.currentBytes, data.totalBytes);
            }
        } else {
            // Any other message code goes to the base Handler.
            super.handleMessage(msg);
        }
    }
}
