package app.editor.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ThemeActivity;

/**
 * A failed theme list request hides the wait dialog and shows the "no data" view.
 */
public class ThemeErrorListener implements Response.ErrorListener {

    public final ThemeActivity activity;

    // Constructor for dependency injection of the activity
    public ThemeErrorListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        activity.noDataLayout.setVisibility(View.VISIBLE);
    }
}
