package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ThemeActivity;

import java.util.HashMap;
import java.util.Map;

public class ThemeRequest extends d.b.b.v.h_2 {
    public final ThemeActivity activity;
    /**
     * All four request arguments go to the superclass unchanged.
     */
    public ThemeRequest(ThemeActivity activity, int post, String str, d.b.b.p.b_2 b2, d.b.b.p.a_2 aVar) {
        super(post, str, b2, aVar);
        this.activity = activity;
    }

    @Override
    public Map<String, String> m() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("package_name", "com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker");
        return hashMap;
    }
}
