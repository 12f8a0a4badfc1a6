/*
 * Shows image files as thumbnails by path and reports a tapped item's path to an optional
 * OnGalleryItemClickListener. The adapter itself is the click listener for every row, and the path
 * travels from bind to click as the row view's tag.
 */
package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> implements View.OnClickListener {

    public ArrayList<String> paths;
    public GalleryAdapter.OnGalleryItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        // Decodes the whole file into a bitmap on each bind.
        holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(new File(paths.get(position)).getAbsolutePath()));
        // The tag is replaced on every bind, so a recycled view reports the path it currently
        // shows.
        holder.itemView.setTag(paths.get(position));
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        // One listener instance serves all rows. It is set once when the view is created, not on
        // each bind.
        view.setOnClickListener(this);
        return new GalleryHolder(view);
    }

    public GalleryAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
    }

    public int getItemCount() {
        return paths.size();
    }

    public void onClick(View view) {
        // While no listener is set, taps are ignored.
        if (itemClickListener != null) {
            final String path = (String)view.getTag();
            itemClickListener.onItemClick(view, path);
        }
    }

    public interface OnGalleryItemClickListener {
        void onItemClick(View view, String path);
    }


    public static class GalleryHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public GalleryHolder(View view) {
            super(view);
            thumbnail =  view.findViewById(R.id.item_sticker);
        }
    }
}
