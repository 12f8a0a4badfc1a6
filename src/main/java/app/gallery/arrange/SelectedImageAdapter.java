/*
 * Shows the chosen images as numbered thumbnails, each loaded from imagePaths. A long press on a
 * thumbnail starts a drag, and a tap on the add button opens cropping. ReorderCallback edits
 * imagePaths and originalPaths in place and sets changed, which it reads again when the gesture
 * ends to decide on a full rebind.
 */
package app.gallery.arrange;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelpers;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Adapter for the selected images; each item can be dragged to reorder it
 * or tapped to open the crop screen.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter implements SelectableAdapter
{
    /**
     * imagePaths and originalPaths are parallel: the same index means the same image. ReorderCallback
     * always edits both together.
     */
    public ArrayList<String> imagePaths;
    public ArrayList<String> originalPaths;
    public Activity activity;

    /**
     * The host that owns the ItemTouchHelper; DragStartListener casts it to ArrangeActivity.
     */
    public final Reorderable listener;

    /**
     * Written by ReorderCallback.onMove and read by its clearView.
     */
    public Boolean changed = Boolean.FALSE;

    /**
     * Keeps the caller's own lists rather than copies, so reorders and swipes made here change
     * them too.
     */
    public SelectedImageAdapter(Activity activity,Reorderable listener, ArrayList<String> savedPaths, ArrayList<String> originalPaths ) {

        this.listener = listener;
        imagePaths = savedPaths;
        this.activity = activity;
        this.originalPaths = originalPaths;

    }

    public static class SelectedImageHolder extends RecyclerView.ViewHolder implements ItemStateListener
    {
        public TextView numberText;
        public ImageView thumbnail;
        public ImageView addButton;

        public SelectedImageHolder(final View itemView)
        {
            super(itemView);

            numberText = (TextView)itemView.findViewById(R.id.textNumber);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivThumb);
            addButton = itemView.findViewById(R.id.ivadd);
        }

        @Override
        public void onItemSelected()
        {

        }

        @Override
        public void onItemCleared()
        {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i)
    {
        return new SelectedImageHolder(UiHelpers.inflate(viewGroup, R.layout.grid_selected_item1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int i)
    {
        final SelectedImageHolder viewHolder = (SelectedImageHolder) holder;
        Glide.with(activity).load(imagePaths.get(i)).into(viewHolder.thumbnail);
        // The number shown is one-based: index 0 shows 1.
        viewHolder.numberText.setText(String.valueOf(i + 1));

        viewHolder.thumbnail.setOnLongClickListener(new DragStartListener(this, viewHolder));
        // Listeners are rebuilt on each bind. The crop listener does not rely on i; it reads the
        // holder's layout position when tapped.
        viewHolder.addButton.setOnClickListener(new CropClickListener(this, i));

    }

    @Override
    public int getItemCount()
    {
        // The count follows imagePaths, so originalPaths must be at least as long, or a crop tap
        // reads past its end.
        return imagePaths.size();
    }
}
