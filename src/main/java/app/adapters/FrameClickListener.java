/*
 * Click handler for one frame row: forwards the bound position, and the bitmap at that index in
 * the adapter's list, to the adapter's listener.
 */
package app.adapters;

import android.view.View;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FrameAdapter.OnFrameClickListener listener = adapter.listener;
        int position = this.position;
        listener.onFrameSelected(position, adapter.bitmaps.get(position));
    }
}
