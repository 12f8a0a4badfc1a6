/*
 * Lets the user pick device images, browsed folder by folder, to fill a fixed row of slots, and
 * then starts saving them. A CursorLoader query of MediaStore feeds loadImages, which groups the
 * rows by parent directory into the static folders list. FolderListAdapter shows those folders and
 * ImageGridAdapter shows the images of one of them. Tapping an image writes it into selectedImages
 * at selectedPosition, and SelectedImageAdapter shows that list as a horizontal strip with a
 * filled/total count. NextClickListener checks that every slot is filled, clears the output
 * directory and posts an ImageSaveTask.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ImageFolder;
import app.model2.ImageData;
import app.model2.SelectedImage;
import app.ui.listeners.ImageSaveTask;
import app.ui.listeners.GalleryItemRemoveListener;
import app.ui.listeners.GalleryItemClickListener;
import app.ui.listeners.ViewOptions;
import app.util.CropSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.AdHelper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Lets the user fill a fixed number of slots (CropSettings.currentVideo.imageCount) with device images
 * grouped by folder; selections live in static fields so collaborating listener and task classes
 * can reach them.
 */
public class GalleryActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Rebuilt from scratch on each loader result. Each entry holds one directory's absolute path
     * and its images, in cursor order.
     */
    public static ArrayList<ImageFolder> folders = new ArrayList<>();
    public static SelectedImageAdapter selectedAdapter;
    public static RecyclerView selectedRecycler;
    public RelativeLayout nextButton;
    public static TextView countText;
    public static TextView titleText;
    public ImageView backButton;
    public FolderListAdapter folderAdapter;
    public ImageGridAdapter imageAdapter;
    public GridView imageGrid;
    public GridView folderGrid;
    /**
     * Replaced with an empty list each time Next passes its checks, before ImageSaveTask is
     * posted.
     */
    public static ArrayList<String> savedPaths;
    /**
     * Holds one entry per slot, sized to imageCount in onCreate, and a null entry is an empty
     * slot. A grid tap replaces the entry at selectedPosition, so the size stays at imageCount.
     */
    public static ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    /**
     * Reset to 0 just before the save task is posted.
     */
    public int saveIndex;
    /**
     * Scratch flag for the folder search in loadImages. It is true only right after a folder
     * matching the current row's directory is found.
     */
    public Boolean folderFound = false;
    /**
     * Slot index that the next tapped image fills, kept within 0..imageCount-1 by the grid click
     * handler. The strip highlights this slot.
     */
    public int selectedPosition = 0;
    /**
     * Gap in pixels between grid cells, applied both horizontally and vertically to the folder
     * grid and the image grid.
     */
    public int spacing = 5;
    /**
     * Index into folders of the folder whose tile shows the hover overlay. It is updated when a
     * folder tile is tapped.
     */
    public int selectedFolder = 0;

    /**
     * Handles the toolbar back icon. From the folder list it closes the activity, and from an
     * image grid it returns to the folder list. Unlike onBackPressed, it does not call
     * AdHelper.show.
     */
    class BackClickListener implements OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            if (folderGrid.getVisibility() == View.VISIBLE) {
                finish();
                return;
            }
            titleText.setText("Gallery");
            imageGrid.setVisibility(View.GONE);
            folderGrid.setVisibility(View.VISIBLE);
        }
    }


    class NextClickListener implements OnClickListener {
        NextClickListener() {
        }

        public void onClick(View view) {
            // Both checks are needed: the size test compares the slot count with imageCount, and
            // the loop rejects any slot still null. With imageCount 3 and slots [a, null, c], the
            // size test passes but the loop shows the toast.
            final int totalNumber = selectedImages.size();
            if (totalNumber != CropSettings.currentVideo.imageCount) {
                Toast.makeText(GalleryActivity.this, "Please Select " + CropSettings.currentVideo.imageCount + " Images", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < selectedImages.size(); i++) {
                if (selectedImages.get(i) == null) {
                    Toast.makeText(GalleryActivity.this, "Please Select " + CropSettings.currentVideo.imageCount + " Images", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A non-cancelable progress dialog stays up while saving. It is handed to
            // ImageSaveTask, and it is dismissed here only when the directory cannot be listed.
            final ViewOptions loadingDialog = new ViewOptions();
            loadingDialog.setCancelable(false);

            Bundle bundle = new Bundle();
            bundle.putString("text", "Please Wait...");
            loadingDialog.setArguments(bundle);

            // shows the progress dialog through a fragment transaction
            loadingDialog.show(GalleryActivity.this.getSupportFragmentManager(), "");
            final ImageView imgView = (ImageView) GalleryActivity.this.findViewById(R.id.imgView);
            // Sizes imgView to the current video's width and height before the save task uses it.
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(CropSettings.currentVideo.width, CropSettings.currentVideo.height));
            savedPaths = new ArrayList<>();
            // Output goes to a hidden .saved_picture directory under external storage; mkdirs does
            // nothing if the directory already exists.
            File baseDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/.saved_picture");
            baseDirectory.mkdirs();
            // listFiles returns null when the directory cannot be read or created, which would
            // throw in the loop below; the save then stops with a message.
            if (baseDirectory.listFiles() == null) {
                loadingDialog.dismiss();
                Toast.makeText(GalleryActivity.this, "Unable to save the images", Toast.LENGTH_SHORT).show();
                return;
            }
            // Removes files left by an earlier save, so the directory starts this run holding only
            // what the task writes.
            for (File file : baseDirectory.listFiles()) {
                file.delete();
            }
            saveIndex = 0;
            // The Handler is created on the main thread inside onClick. The task is posted to it
            // and receives that same handler, along with the views, the output directory and the
            // dialog.
            final Handler handler = new Handler();
            final RelativeLayout layout = (RelativeLayout) GalleryActivity.this.findViewById(R.id.layout);
            handler.post(new ImageSaveTask(GalleryActivity.this, imgView, layout, baseDirectory, handler, loadingDialog));
        }
    }

    /**
     * Backs the folder grid with one tile per entry in folders. getItem returns the position
     * itself, not the folder.
     */
    public class FolderListAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public class ViewHolder {
            public TextView countText;
            public ImageView hoverOverlay;
            public TextView nameText;
            public ImageView thumbnail;
        }

        public FolderListAdapter() {
            this.inflater = LayoutInflater.from(GalleryActivity.this.getApplicationContext());
        }

        public int getCount() {
            return folders.size();
        }

        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View itemView;
            final ViewHolder viewHolder;
            if (convertView == null) {
                itemView = this.inflater.inflate(R.layout.adepter_folder, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.thumbnail = (ImageView) itemView.findViewById(R.id.imageview);
                viewHolder.hoverOverlay = (ImageView) itemView.findViewById(R.id.imageviewHover);
                viewHolder.nameText = (TextView) itemView.findViewById(R.id.tv_foldername);
                viewHolder.countText = (TextView) itemView.findViewById(R.id.tv_count);
                itemView.setTag(viewHolder);
            } else {
                itemView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // loadImages creates each folder with one image, so index 0 exists. The tile shows
            // that image, which is the folder's newest because the query sorts by date_added
            // descending.
            String thumbnailPath = GalleryActivity.folders.get(position).images.get(0).imagePath;

            Glide.with(GalleryActivity.this.getApplicationContext()).load(thumbnailPath).into(viewHolder.thumbnail);
            try {
                if (GalleryActivity.this.selectedFolder == position) {
                    viewHolder.hoverOverlay.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.hoverOverlay.setVisibility(View.GONE);
                }
                // folderName holds an absolute path, so getName gives only the last directory
                // segment for the label and the title.
                final File file = new File(GalleryActivity.folders.get(position).folderName);


                viewHolder.nameText.setText(file.getName());
                viewHolder.countText.setText("" + GalleryActivity.folders.get(position).images.size());
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // Tapping a tile records it as selected, builds a grid adapter for
                            // that folder index and swaps the folder list for the image grid.
                            // notifyDataSetChanged redraws the tiles so the overlay moves to the
                            // new selection.
                            GalleryActivity.this.selectedFolder = position;
                            GalleryActivity.this.imageAdapter = new ImageGridAdapter(position);
                            titleText.setText(file.getName());
                            GalleryActivity.this.imageGrid.setAdapter(GalleryActivity.this.imageAdapter);
                            GalleryActivity.this.imageGrid.setVisibility(View.VISIBLE);
                            GalleryActivity.this.folderGrid.setVisibility(View.GONE);

                            FolderListAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }
    }

    /**
     * Shows the images of the single folder at folderIndex, reading the static folders list on
     * every call.
     */
    public class ImageGridAdapter extends BaseAdapter {
        public int folderIndex;
        public LayoutInflater inflater;

        public class ViewHolder {
            public ImageView thumbnail;
            public ImageView selectedMark;
        }

        public ImageGridAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
            this.inflater = LayoutInflater.from(GalleryActivity.this);
        }

        public int getCount() {
            return GalleryActivity.folders.get(this.folderIndex).images.size();
        }

        public Object getItem(int i) {
            return GalleryActivity.folders.get(this.folderIndex).images.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.adepter_image, viewGroup, false);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(R.id.imageview);
                holder.selectedMark = (ImageView) view.findViewById(R.id.lv_selected);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                Glide.with(GalleryActivity.this).load(GalleryActivity.folders.get(this.folderIndex).images.get(i).imagePath).into(holder.thumbnail);
                // The check mark shows only for images whose imageCount is nonzero; loadImages
                // sets this to 0 for each image it adds.
                if (GalleryActivity.folders.get(this.folderIndex).images.get(i).imageCount == 0) {
                    holder.selectedMark.setVisibility(View.GONE);
                } else {
                    holder.selectedMark.setVisibility(View.VISIBLE);
                }
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // Removing and then inserting at selectedPosition replaces the slot
                        // without changing the list size.
                        SelectedImage galleryImage = new SelectedImage(folderIndex, i, GalleryActivity.folders.get(folderIndex).images.get(i).imagePath);
                        GalleryActivity.selectedImages.remove(selectedPosition);
                        GalleryActivity.selectedImages.add(selectedPosition, galleryImage);
                        GalleryActivity.selectedAdapter.notifyDataSetChanged();
                        // Example with imageCount 4: a tap while slot 1 is active fills slot 1 and
                        // moves to slot 2. A tap while slot 3 is active fills slot 3 and stays
                        // there, so later taps keep overwriting the last slot.
                        int position = selectedPosition;
                        // the last slot stays selected, otherwise move on to the next slot
                        if (position == CropSettings.currentVideo.imageCount - 1) {
                            GalleryActivity.this.selectedPosition = CropSettings.currentVideo.imageCount - 1;
                        } else {
                            GalleryActivity.this.selectedPosition = position + 1;
                        }
                        // Scrolls the strip to the newly active slot, then redraws the grid.
                        selectedRecycler.smoothScrollToPosition(selectedPosition);
                        ImageGridAdapter.this.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Horizontal strip with one cell per slot in selectedImages. Filled slots show their image and
     * a cancel button; empty slots show a default drawable with no cancel button.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageHolder> {
        public final GalleryActivity galleryActivity = GalleryActivity.this;

        public class SelectedImageHolder extends RecyclerView.ViewHolder {
            public ImageView cancelButton;
            public ImageView hoverOverlay;
            public ImageView thumbnail;

            public SelectedImageHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.imageview);
                this.hoverOverlay = (ImageView) view.findViewById(R.id.imageviewHover);
                this.cancelButton = (ImageView) view.findViewById(R.id.imagCancel);
            }
        }

        public int getItemCount() {
            return GalleryActivity.selectedImages.size();
        }

        public void onBindViewHolder(SelectedImageHolder holder, final int i) {
            try {
                RequestBuilder<Drawable> request;
                if (selectedImages.get(i) != null) {
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    request = Glide.with(GalleryActivity.this.getApplicationContext()).load(selectedImages.get(i).path);

                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                    request = Glide.with(GalleryActivity.this.getApplicationContext()).load(R.drawable.defualt_image);
                }
                request.into(holder.thumbnail);
                // Counts the filled slots on every bind and writes the result to countText as
                // filled/total. With slots [a, null, c] and imageCount 3, it shows 2/3.
                int selectedCount = 0;
                for (int j = 0; j < selectedImages.size(); j++) {
                    if (GalleryActivity.selectedImages.get(j) != null) {
                        selectedCount++;
                    }
                }
                // The overlay marks the slot that the next grid tap will fill.
                if (i == selectedPosition) {
                    holder.hoverOverlay.setVisibility(View.VISIBLE);
                } else {
                    holder.hoverOverlay.setVisibility(View.GONE);
                }
                countText.setText(selectedCount + "/" + CropSettings.currentVideo.imageCount);

                // The tap and cancel actions go to separate listener classes, each given this
                // adapter and the slot index.
                holder.thumbnail.setOnClickListener(new GalleryItemClickListener(this, i));
                holder.cancelButton.setOnClickListener(new GalleryItemRemoveListener(this, i));
            } catch (Exception e) {
                Log.e("onBindViewHolder: ", e.getMessage());
                e.printStackTrace();
            }
        }

        public SelectedImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectedImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adepter_image_recycle1, viewGroup, false));
        }
    }

    /**
     * Gives every item the same inset on all four sides. With the 10 used in onCreate, two
     * neighbouring cells end up 20 px apart.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpacingItemDecoration(int i) {
            this.space = i;
        }

        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            rect.set(0, 0, 0, 0);
            rect.set(this.space, this.space, this.space, this.space);
        }
    }

    /**
     * Groups the cursor rows into folders by parent directory, using a linear search over the
     * folders found so far. Rows arrive newest first, so folders appear in order of their newest
     * image. For example, /a/1, /b/2, /a/3 give [/a: 1, 3] and [/b: 2]. A row that throws, such as
     * one with a null path, is printed and skipped.
     */
    public void loadImages(Cursor cursor) {
        File parentFile;
        folders = new ArrayList();
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        int folderIndex = 0;
        this.folderFound = Boolean.valueOf(false);
        // After a rotation the loader hands back the same cursor, already read to its end.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String imagePath;
            try {
                imagePath = cursor.getString(dataColumn);
                parentFile = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParentFile();
                for (int j = 0; j < folders.size(); j++) {
                    if (folders.get(j).folderName.equals(parentFile.getAbsolutePath())) {
                        this.folderFound = Boolean.valueOf(true);
                        folderIndex = j;
                        break;
                    }
                    this.folderFound = Boolean.valueOf(false);
                }
                if (this.folderFound.booleanValue()) {

                    // Adding to a folder that already exists copies its image list into a new
                    // list, appends the image and reassigns the list.
                    ArrayList images = new ArrayList();
                    ImageData imageItem = new ImageData();
                    imageItem.imagePath = imagePath;
                    imageItem.imageCount = 0;
                    images.addAll(folders.get(folderIndex).images);
                    images.add(imageItem);
                    folders.get(folderIndex).images = images;
                } else {
                    ArrayList newImages = new ArrayList();
                    ImageData newImageItem = new ImageData();
                    newImageItem.imagePath = imagePath;
                    newImageItem.imageCount = 0;
                    newImages.add(newImageItem);
                    ImageFolder folder = new ImageFolder();
                    folder.folderName = parentFile.getAbsolutePath();
                    folder.images = newImages;
                    folders.add(folder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A fresh folder adapter replaces any earlier one each time the loader delivers.
        folderAdapter = new FolderListAdapter();

        folderGrid.setHorizontalSpacing(spacing);
        folderGrid.setVerticalSpacing(spacing);
        titleText.setText("Gallery");

        folderGrid.setAdapter(folderAdapter);
        // Opens the first folder straight away; with no images on the device folders is empty and
        // the empty folder list stays shown.
        if (folders.isEmpty()) {
            return;
        }
        this.imageAdapter = new ImageGridAdapter(0);

        titleText.setText(new File(folders.get(0).folderName).getName());
        imageGrid.setAdapter(this.imageAdapter);
        imageGrid.setVisibility(View.VISIBLE);
        folderGrid.setVisibility(View.GONE);
    }

    /**
     * Same navigation as the toolbar back icon, except that leaving from the folder list calls
     * AdHelper.show before finishing.
     */
    public void onBackPressed() {
        if (folderGrid.getVisibility() == View.VISIBLE) {
            AdHelper.show();
            finish();
            return;
        }
        try {
            titleText.setText("Gallery");
            imageGrid.setVisibility(View.GONE);
            folderGrid.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery1);
        // selectedImages is static and outlives the activity, so it is rebuilt here with
        // imageCount null slots before anything reads it.
        selectedImages = new ArrayList<>();
        for (int i = 0; i < CropSettings.currentVideo.imageCount; i++) {
            selectedImages.add(null);
        }

        this.folderGrid = findViewById(R.id.gridview);
        this.imageGrid = findViewById(R.id.gridview_sub);
        selectedRecycler = findViewById(R.id.recyclerView);

        this.folderGrid.setHorizontalSpacing(spacing);
        this.imageGrid.setHorizontalSpacing(spacing);
        this.folderGrid.setVerticalSpacing(spacing);
        this.imageGrid.setVerticalSpacing(spacing);

        countText = findViewById(R.id.tv_count);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        nextButton = findViewById(R.id.iv_next);


        // The grids and the title view are looked up above this call because onLoadFinished runs
        // loadImages, which uses them.
        getLoaderManager().initLoader(0, null, this);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecycler.addItemDecoration(new SpacingItemDecoration(10));
        selectedAdapter = new SelectedImageAdapter();
        selectedRecycler.setAdapter(selectedAdapter);


        titleText.setText("Gallery");
        backButton.setOnClickListener(new BackClickListener());
        nextButton.setOnClickListener(new NextClickListener());
    }

    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries every image in the external MediaStore with all columns, newest first.
        // loadImages reads the _data path column.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        loadImages(cursor);
    }

    /**
     * Nothing is released here; folders keeps path strings read from the cursor, not the cursor
     * itself.
     */
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
