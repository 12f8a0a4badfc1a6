package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gartalio.file.ThemeItem;
import app.util.UiHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * A grid of chosen photos with edit, delete and drag-to-reorder. Rows bind from app.selectedImages, but the
 * count and reordering use photos.
 */
public class SelectedPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragAdapter {
    public Activity context;
    public MyApplication app;

    /**
     * Список выбранных изображений
     */
    public ArrayList<ThemeItem> photos;
    public final ItemCallback callbacks;

    public SelectedPhotosAdapter(Activity activity, ItemCallback callbacks, ArrayList<ThemeItem> photos) {
        // app is read from MyApplication.instance once, at construction.
        app = MyApplication.instance;
        this.callbacks = callbacks;
        this.photos = photos;
        this.context = activity;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ThemeItem item;
        // Positions past the end of app.selectedImages bind a blank ThemeItem with a null path instead of
        // throwing.
        if (this.app.selectedImages.size() <= position) {
            item = new ThemeItem();
        } else {
            item = this.app.selectedImages.get(position);
        }
        // The editor writes over the same file, so no cached copy is used.
        Glide.with(this.context).load(item.imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.thumbnail);

        // Numbers are shown starting from 1.
        holder.number.setText(String.valueOf(position + 1));

        // Слушатели кликов по элементу
        holder.thumbnail.setOnLongClickListener(new LongPressListener(this, holder));

        holder.editButton.setOnClickListener(new EditClickListener(this, item));
        // The delete listener removes the bound item itself, so a later drag cannot make it remove
        // another one.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemHolder(UiHelpers.inflate(viewGroup, R.layout.grid_selected_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    /**
     * DragCallback sets this on each move and reads it when the drag ends.
     */
    public Boolean orderChanged = Boolean.FALSE;


    public static class ItemHolder extends RecyclerView.ViewHolder implements DragViewHolder {
        public TextView number;
        public ImageView thumbnail;
        public ImageView deleteButton;
        public ImageView editButton;

        public ItemHolder(View view) {
            super(view);
            number = view.findViewById(R.id.textNumber);
            thumbnail = view.findViewById(R.id.ivThumb);
            editButton = view.findViewById(R.id.ivEdit);
            deleteButton = view.findViewById(R.id.ivDelete);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemCleared() {
        }
    }
}
