/*
 * Lists downloadable themes as thumbnails and downloads the tapped one with an AsyncTask. The task
 * streams the archive to a file, reports percent progress into a dialog, and then either unpacks
 * the archive or discards it. DownloadClickListener fills selectedIndex, selectedTheme, dialog,
 * progressBar and progressText before it starts DownloadTask. CancelClickListener flips the shared
 * downloading flag, which the task checks after each read. On success the hosting activity
 * finishes with the theme name as its result.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.ui.listeners.ViewOptions;
import app.utils.FileCopyUtils;
import app.utils.ThemeItem;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import video.filter.state.AssetConstants;

public class DownloadAdapter extends RecyclerView.Adapter {

    public AppCompatActivity activity;
    public List<ThemeItem> themes;

    public ViewOptions options;
    public int selectedIndex;
    public ThemeItem selectedTheme;

    /**
     * Shared cancel flag: true while a download may go on. The cancel button or a failure sets it
     * false, and onPostExecute's cleanup branch sets it back to true so the next download can run.
     */
    public boolean downloading = true;
    public RoundedHorizontalProgressBar progressBar;
    public TextView progressText;
    public Dialog dialog;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadHolder downloadHolder = (DownloadHolder) holder;
        // Each bind overwrites selectedTheme with the bound row's theme. DownloadClickListener
        // sets it again from its own position before downloading.
        selectedTheme = themes.get(position);
        Glide.with(activity).load(selectedTheme.thumbnailUrl).into(downloadHolder.thumbnail);
        // The position is captured at bind time; tapping the row starts the dialog-and-download
        // flow.
        downloadHolder.itemView.setOnClickListener(new DownloadClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_theme, parent, false);
        return new DownloadHolder(view);
    }

    public DownloadAdapter(AppCompatActivity activity, List<ThemeItem> themeArray) {
        this.themes = themeArray;
        this.activity = activity;

        options = new ViewOptions();
        options.setCancelable(false);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }


    /**
     * An inner class, so it reads downloading, activity, themes and selectedIndex from the adapter
     * instance. The String params passed to execute are not read; url and filePath come through
     * the constructor.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class DownloadTask extends AsyncTask<String, String, String> {

        public String filePath;
        public String url;
        public int totalSize;
        public TextView statusText;
        public RoundedHorizontalProgressBar progressBar;
        public Dialog dialog;

        public DownloadTask(String url, String filePath, TextView statusText, int totalSize, RoundedHorizontalProgressBar progressBar, Dialog dialog) {
            this.filePath = filePath;
            this.url = url;
            this.statusText = statusText;
            this.totalSize = totalSize;
            this.progressBar = progressBar;
            this.dialog = dialog;
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts.
            this.dialog.show();
        }

        public String doInBackground(String... params) {
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Any status other than 200 is thrown into the catch below, which marks the
                // download as failed.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream(), 8192);
                     FileOutputStream fileOutputStream = new FileOutputStream(this.filePath)) {
                    // Reads up to 1024 bytes per pass. The flag is checked after the read, so a
                    // chunk read in the same pass as a cancel is never written.
                    byte[] buffer = new byte[1024];
                    long downloaded = 0;
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        // Stop at the end of the stream or when the user cancelled
                        if (read == -1 || !downloading) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            bufferedInputStream.close();
                            return null;
                        } else {
                            long total = downloaded + (long) read;
                            StringBuilder progress = new StringBuilder();
                            progress.append("");
                            // Percent uses long arithmetic on bytes so far against totalSize:
                            // 500000 of 2000000 gives 100*500000/2000000 = 25. A totalSize of 0 or
                            // less always reports 0. Results above 100 arise when more bytes
                            // arrive than totalSize, and onProgressUpdate caps them.
                            progress.append(this.totalSize > 0 ? (int) ((100 * total) / ((long) this.totalSize)) : 0);
                            // Published before the chunk is written, so the count includes bytes
                            // not yet on disk.
                            publishProgress(progress.toString());
                            downloaded = total;
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e));
                // Failed like a cancel: onPostExecute deletes the partial file instead of unpacking it
                downloading = false;
                return null;
            }
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            // Runs on the UI thread. The archive is unpacked only when the file exists and the
            // flag is still true, which happens when the loop reached end of stream.
            if (new File(filePath).exists() && downloading) {
                try {
                    // Extracts into a folder named after themes[selectedIndex] under the theme
                    // directory, so selectedIndex must still point at the theme that was
                    // downloaded.
                    FileCopyUtils.unzip(filePath, AssetConstants.getThemeDir(activity) + File.separator + themes.get(selectedIndex).name + File.separator);
                    StringBuilder deleted = new StringBuilder(" ");
                    deleted.append(new File(filePath).delete());
                    Log.d("DELETED ", deleted.toString());
                    this.dialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("result", themes.get(selectedIndex).name);
                    // The caller gets RESULT_OK with the theme name under "result", and this
                    // activity closes.
                    activity.setResult(AppCompatActivity.RESULT_OK, intent);
                    activity.finish();
                } catch (Error e) {
                    Log.e("IOEXCEPTION: ", e.toString());
                }
            } else {
                // Download was cancelled or failed: reset the state and remove the partial file
                downloading = true;
                this.progressBar.setProgress(0);
                this.statusText.setText("0 %");
                new File(this.filePath).delete();
                this.dialog.dismiss();
            }
        }

        @SuppressLint({"SetTextI18n"})
        public void onProgressUpdate(String... values) {
            String percent = "100";
            try {
                StringBuilder value = new StringBuilder();
                if (Integer.parseInt(values[0]) <= 100) {
                    this.progressBar.setProgress(Integer.parseInt(values[0]));
                    value.append(Integer.parseInt(values[0]));
                    value.append("");
                } else {
                    this.progressBar.setProgress(100);
                    value.append(percent);
                    value.append("");
                }
                percent = value.toString();
                TextView textView = this.statusText;
                StringBuilder label = new StringBuilder();
                label.append(percent);
                label.append("%");
                textView.setText(label.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder message = new StringBuilder("===>>>>");
            message.append(Integer.parseInt(values[0]));
            Log.d("Downloading Progress", message.toString());
        }
    }


    public class DownloadHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public DownloadHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effectItem);
        }
    }
}
