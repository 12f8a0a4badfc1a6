/*
 * Switches the preview to a tapped theme, and acts only when it differs from the current one. It
 * stops image creation and deletes the old theme's images on a background thread. It then records
 * and persists the new theme, shows a loader, and restarts the preview after a delay.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.ImageCreatorService;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final int position;

    public ThemeClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (adapter.themes.get(position) != adapter.app.selectedTheme) {
            MyApplication.isThemeReset = true;
            Log.e("reset: ", "111111111111200000000000000022222222222");
            adapter.activity.stopService(new Intent(adapter.activity.getApplicationContext(), ImageCreatorService.class));
            // The old name is read before selectedTheme changes below, so the thread deletes the
            // previous theme's folder.
            new ThemeSaveThread(adapter, adapter.app.selectedTheme.toString()).start();
            adapter.app.videoImages.clear();
            adapter.app.selectedTheme = adapter.themes.get(position);
            // Persist the newly selected theme
            SharedPreferences.Editor editor = adapter.app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
            editor.putString("current_theme", adapter.app.selectedTheme.toString());
            // commit writes synchronously on this thread before the preview restarts.
            editor.commit();
            adapter.activity.loader.setVisibility(View.VISIBLE);
            // restartPreview runs one second later on this thread's looper while the loader is
            // visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.activity.restartPreview();
                }
            }, 1000);
            // Rebinds the rows so the checkbox moves to the new theme.
            adapter.notifyDataSetChanged();
        }

    }
}
