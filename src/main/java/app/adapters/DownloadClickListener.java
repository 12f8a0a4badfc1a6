/*
 * Handles a tap on a theme row. It builds a download dialog that cannot be dismissed, with a
 * playing animation, the theme name, a progress bar and a cancel button. It stores the dialog and
 * its views on the adapter, then starts a DownloadTask for the tapped theme. The adapter fields
 * must be set before the task is created, because the task and CancelClickListener read them from
 * the adapter.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import app.util.StorageUtils;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public DownloadClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // onPostExecute later reads selectedIndex to name the unpack folder.
        adapter.selectedIndex = position;
        adapter.selectedTheme = adapter.themes.get(position);
        // Each tap creates a new dialog, which replaces the adapter's previous one.
        adapter.dialog = new Dialog(adapter.activity);
        adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.dialog.setContentView(R.layout.download_dialog);
        adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter.dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches cannot close it; only the cancel button or the task's
        // onPostExecute do.
        adapter.dialog.setCancelable(false);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) adapter.dialog.findViewById(R.id.iv_Loading);
        lottieAnimationView.setAnimation("loading.json");
        lottieAnimationView.playAnimation();
        ((TextView) adapter.dialog.findViewById(R.id.tv_effect_name)).setText(adapter.themes.get(adapter.selectedIndex).name);
        adapter.progressBar = (RoundedHorizontalProgressBar) adapter.dialog.findViewById(R.id.rh_progress_bar);
        adapter.progressText = (TextView) adapter.dialog.findViewById(R.id.download_progress);
        adapter.dialog.findViewById(R.id.bt_cancel).setOnClickListener(new CancelClickListener(adapter));
        // The target path is the download directory string joined directly to the theme name, with
        // no separator added here. The theme's size becomes totalSize for the percent calculation.
        adapter.new DownloadTask(adapter.selectedTheme.url, StorageUtils.getDownloadDirectory(adapter.activity) + adapter.selectedTheme.name, adapter.progressText, adapter.selectedTheme.size, adapter.progressBar, adapter.dialog).execute(new String[0]);
    }
}
