package app.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
        DownloadAdapter adapter = this.adapter;
        int i = position;
        adapter.selectedIndex = i;
        adapter.selectedTheme = adapter.themes.get(i);
        DownloadAdapter current = this.adapter;
        current.dialog = new Dialog(current.activity);
        current.dialog.requestWindowFeature(1);
        current.dialog.setContentView(R.layout.download_dialog);
        current.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        current.dialog.setCanceledOnTouchOutside(false);
        current.dialog.setCancelable(false);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) current.dialog.findViewById(R.id.iv_Loading);
        lottieAnimationView.setAnimation("loading.json");
        lottieAnimationView.playAnimation();
        ((TextView) current.dialog.findViewById(R.id.tv_effect_name)).setText(current.themes.get(current.selectedIndex).name);
        current.progressBar = (RoundedHorizontalProgressBar) current.dialog.findViewById(R.id.rh_progress_bar);
        current.progressText = (TextView) current.dialog.findViewById(R.id.download_progress);
        current.dialog.findViewById(R.id.bt_cancel).setOnClickListener(new CancelClickListener(current));
        current.new DownloadTask(current.selectedTheme.url, StorageUtils.getDownloadDirectory(current.activity) + current.selectedTheme.name, current.progressText, current.selectedTheme.size, current.progressBar, current.dialog).execute(new String[0]);
    }
}
