package library.app.base.splash.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Started once by the splash on the first online launch with the app name. Nothing in the app
 * says what it checks and its result is unused, so it runs in the background and leaves no trace.
 */
public class GmCheckTask extends AsyncTask<String, Void, Void> {

    public GmCheckTask(Context context) {
    }

    @Override
    protected Void doInBackground(String... appNames) {
        // Does no work and returns null, so the task has no result.
        return null;
    }
}
