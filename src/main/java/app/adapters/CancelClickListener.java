/*
 * Cancel button handler: clears the adapter's downloading flag, which stops the running download
 * at its next read, and cancels the dialog.
 */
package app.adapters;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;

    public CancelClickListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.downloading = false;
        adapter.dialog.cancel();
    }
}
