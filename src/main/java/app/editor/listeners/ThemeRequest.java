/*
 * Volley string request used by ThemeActivity that attaches the app's package name as a form
 * parameter.
 */
package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ThemeActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ThemeRequest extends StringRequest {
    public final ThemeActivity activity;
    public ThemeRequest(ThemeActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley encodes these params into the body only for POST and PUT requests. For GET the map is
     * not sent.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", "com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker");
        return params;
    }
}
