package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.ProgressCallback;
import app.listener.ProgressListener;
import app.model.ProgressUpdate;

/**
 * Handler bound to the main looper, so handleMessage and listener callbacks always run on the main
 * thread.
 */
public class CallbackHandler extends Handler {
    public final ProgressListener listener;

    public CallbackHandler(ProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1 is handled, and msg.obj must then be a ProgressUpdate. Updates are dropped
        // when listener is null.
        if (msg.what == 1) {
            if (listener != null) {
                final ProgressUpdate data = (ProgressUpdate) msg.obj;
                ((ProgressCallback) listener).onProgress(data.current, data.total);
            }
        } else {
            // Any other message code goes to the base Handler.
            super.handleMessage(msg);
        }
    }
}
