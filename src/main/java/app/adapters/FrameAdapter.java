/*
 * Shows a list of frame bitmaps and reports a tapped frame to the hosting activity through
 * OnFrameClickListener. FrameClickListener passes the frame's index and bitmap, and the adapter
 * keeps the listener, the bitmap list and the activity it was built with.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class FrameAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public OnFrameClickListener listener;
    public ArrayList<Bitmap> bitmaps;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameHolder frameHolder = (FrameHolder) holder;
        // Holders are marked non-recyclable, so each bound row keeps its own view instead of being
        // reused for other positions.
        frameHolder.setIsRecyclable(false);
        frameHolder.imageView.setImageBitmap(bitmaps.get(position));
        // The listener captures this row's position and looks up the bitmap only when the row is
        // tapped.
        frameHolder.imageView.setOnClickListener(new FrameClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_frame, parent, false);

        return new FrameHolder(view);
    }

    public FrameAdapter(Activity activity, ArrayList<Bitmap> bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        // The hosting activity must implement the click callback
        this.listener = (OnFrameClickListener) activity;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    /**
     * Receives the tapped position together with the bitmap stored at that index in bitmaps.
     */
    public interface OnFrameClickListener {
        void onFrameSelected(int index, Bitmap bitmap);
    }


    public class FrameHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public FrameHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.imageView);
        }
    }
}
