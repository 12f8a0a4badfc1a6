/*
 * Handles a successful theme list download in ThemeActivity. It replaces the activity's themes
 * with the parsed entries and rebuilds the grid adapter from them.
 */
package app.editor.listeners;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ThemeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapters.DownloadAdapter;
import app.utils.ThemeItem;

/**
 * Parses the theme list ({"data":[{"name","url","thumbnailUrl","size"}]}) into the grid, or shows
 * the "no data" view when it holds no theme.
 */
public class ThemeResponseListener implements Response.Listener<String> {

    public final ThemeActivity activity;

    // Constructor for dependency injection of the activity
    public ThemeResponseListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed before parsing, so it closes even when the body is malformed.
        activity.progressDialog.dismiss();
        // A fresh list for each response means earlier results never mix with new ones.
        activity.themes = new ArrayList<>();
        // A JSONException ends the loop but keeps what was already parsed. For example, if the
        // third entry lacks size, the first two are still shown.
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                activity.themes.add(new ThemeItem(item.getString("name"), item.getString("url"), item.getString("thumbnailUrl"), item.getInt("size")));
            }
        } catch (JSONException e) {
            Log.e("ThemeResponse", "bad theme list: " + e.getMessage());
        }
        // The adapter is recreated and set even after a parse error.
        activity.adapter = new DownloadAdapter(activity, activity.themes);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.noDataLayout.setVisibility(activity.themes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
