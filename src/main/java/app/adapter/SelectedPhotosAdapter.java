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

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * A grid of chosen photos with edit, delete and drag-to-reorder. Rows bind from app.items, but the
 * count and reordering use photos.
 */
public class SelectedPhotosAdapter extends RecyclerView.e_2 implements DragAdapter {
    public Activity context;
    public MyApplication app;

    /**
     * Список выбранных изображений
     */
    public ArrayList<ThemeItem> photos;
    public final ItemCallback callbacks;

    public SelectedPhotosAdapter(Activity activity, ItemCallback itemCallback, ArrayList<ThemeItem> arrayList) {
        // app is read from MyApplication.instance once, at construction.
        app = MyApplication.instance;
        this.callbacks = itemCallback;
        this.photos = arrayList;
        this.context = activity;
    }


    @Override
    public void d(RecyclerView.b0 b0Var, @SuppressLint({"RecyclerView"}) final int position) {
        ItemHolder holder = (ItemHolder) b0Var;
        ThemeItem item;
        // Positions past the end of app.items bind a blank ThemeItem with a null path instead of
        // throwing.
        if (this.app.items.size() <= position) {
            item = new ThemeItem();
        } else {
            item = this.app.items.get(position);
        }
        d.e.a.d_2 request = d.e.a.g_2.h(this.context).b(item.imagePath);
        request.i();
        request.l = R.mipmap.ic_launcher;
        request.k(holder.thumbnail);

        final ItemHolder itemHolder = holder;

        // Numbers are shown starting from 1.
        holder.number.setText(String.valueOf(position + 1));

        // Слушатели кликов по элементу
        holder.thumbnail.setOnLongClickListener(new LongPressListener(this, itemHolder));

        final ThemeItem item2 = item;
        holder.editButton.setOnClickListener(new EditClickListener(this, item2));
        final int i = position;
        // The delete listener keeps the position from the time of binding and removes by that
        // index.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item2, i));
    }

    @Override
    public RecyclerView.b0 e(ViewGroup viewGroup, int i) {
        return new ItemHolder(UiHelpers.inflate(viewGroup, R.layout.grid_selected_item, viewGroup, false));
    }

    @Override
    public int a() {
        return this.photos.size();
    }

    /**
     * DragCallback sets this on each move and reads it when the drag ends.
     */
    public Boolean orderChanged = Boolean.FALSE;


    public static class ItemHolder extends RecyclerView.b0 implements DragViewHolder {
        public TextView number;
        public ImageView thumbnail;
        public ImageView deleteButton;
        public ImageView editButton;

        public ItemHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.textNumber);
            thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            editButton = (ImageView) view.findViewById(R.id.ivEdit);
            deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemCleared() {
        }
    }
}
