/*
 * Lets the user pick images from the device's media store, grouped by folder, and builds an
 * ordered selection that Next copies into a hidden working folder. onCreate starts a CursorLoader
 * whose newest-first rows reach loadFolders, which fills the static folders list. FolderAdapter
 * shows one tile per folder and FolderImageAdapter shows one folder's images; each tap there
 * appends to selectedImages and MyApplication.selectedPaths and raises that image's count.
 * RecyclerImageAdapter shows the picks as a horizontal strip. Next checks the count against limits
 * chosen by the "onActivity" extra, copies each pick to an imgNN.jpg file and records it in
 * app.selectedImages.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import com.bumptech.glide.Glide;

import app.editor.listeners.GalleryDeleteListener;
import app.editor.listeners.GalleryScanListener;
import app.gartalio.file.FolderData;
import app.gartalio.file.ThemeItem;
import app.model2.SelectedImage;
import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class GalleryActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Grid of folder tiles; it and subGrid are shown one at a time, and which one is visible
     * decides what back does.
     */
    public GridView folderGrid;

    /**
     * One entry per parent directory, in order of first appearance in the newest-first cursor;
     * loadFolders replaces it and both grid adapters index into it by position.
     */
    public static ArrayList<FolderData> folders = new ArrayList<>();
    /**
     * Shows the selection size as "(n)"; static like the other shared views, so it outlives a
     * single activity instance.
     */
    public static TextView countText;
    public GridView subGrid;
    /**
     * Result of the per-row folder search in loadFolders; only meaningful right after that search.
     */
    public Boolean matchFound = false;
    /**
     * Gap in pixels applied to both grids in both directions.
     */
    public int spacing = 5;
    /**
     * Folder whose tile shows the hover overlay; changed when a folder tile is tapped.
     */
    public int selectedFolderIndex = 0;
    public FolderAdapter folderAdapter;
    public FolderImageAdapter subAdapter;
    public static TextView titleText;
    public ImageView backButton;
    public RelativeLayout nextButton;
    public static RecyclerView recyclerView;
    public static RecyclerImageAdapter recyclerAdapter;
    /**
     * Ordered picks shown in the strip; the same image may appear several times because every tap
     * adds one entry. onCreate replaces this list.
     */
    public static ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    public MyApplication app;



    /**
     * Adapter for folderGrid, one cell per entry in folders.
     */
    public class FolderAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public class FolderViewHolder {
            public ImageView thumbnail;
            public ImageView hoverOverlay;
            public TextView countLabel;
            public TextView folderNameLabel;
        }

        public FolderAdapter() {
            this.inflater = LayoutInflater.from(GalleryActivity.this.getApplicationContext());
        }

        public int getCount() {
            return folders.size();
        }

        /**
         * Returns the boxed position rather than the FolderData; callers that need the folder read
         * folders directly.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds a folder tile, reusing the holder kept in the view's tag when a recycled view is
         * passed in.
         */
        public View getView(final int position, View view, ViewGroup viewGroup) {
            FolderViewHolder holder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.adepter_folder, viewGroup, false);
                holder = new FolderViewHolder();
                holder.thumbnail = view.findViewById(R.id.imageview);
                holder.hoverOverlay = view.findViewById(R.id.imageviewHover);
                holder.folderNameLabel = view.findViewById(R.id.tv_foldername);
                holder.countLabel = view.findViewById(R.id.tv_count);
                view.setTag(holder);
            } else {
                holder = (FolderViewHolder) view.getTag();
            }
            // Index 0 exists because loadFolders only creates a folder together with its first
            // image; with newest-first rows that image is the folder's newest.
            Glide.with(GalleryActivity.this.getApplicationContext()).load(GalleryActivity.folders.get(position).images.get(0).imagePath).into(holder.thumbnail);
            Log.e("getView", GalleryActivity.folders.get(position).images.get(0).imagePath);
            try {
                // Only the tile at selectedFolderIndex shows the overlay; every other tile hides
                // it, so recycled views never keep a stale overlay.
                if (selectedFolderIndex == position) {
                    holder.hoverOverlay.setVisibility(View.VISIBLE);
                } else {
                    holder.hoverOverlay.setVisibility(View.GONE);
                }
                // The label is the last segment of folderPath, e.g. "/storage/emulated/0/DCIM"
                // shows "DCIM".
                File folder = new File(GalleryActivity.folders.get(position).folderPath);
                holder.folderNameLabel.setText(folder.getName());
                holder.countLabel.setText("" + GalleryActivity.folders.get(position).images.size());
                // Opening a folder swaps the grids and builds a new image adapter for that
                // position; notifyDataSetChanged redraws the tiles so the overlay moves.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            selectedFolderIndex = position;
                            subAdapter = new FolderImageAdapter(position);
                            titleText.setText(folder.getName());
                            subGrid.setAdapter(subAdapter);
                            subGrid.setVisibility(View.VISIBLE);
                            folderGrid.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Adapter for subGrid, listing the images of the one folder whose index it was built with.
     */
    public class FolderImageAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public int folderIndex = 0;

        public class FolderImageViewHolder {
            public ImageView thumbnail;
            public ImageView selectedBadge;
            public TextView countLabel;
        }

        public FolderImageAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
            this.inflater = LayoutInflater.from(GalleryActivity.this);
        }

        public int getCount() {
            // The count is read live from folders, so it follows a rebuild only if the index still
            // exists.
            return GalleryActivity.folders.get(this.folderIndex).images.size();
        }

        public Object getItem(int i) {
            return GalleryActivity.folders.get(this.folderIndex).images.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds one image cell and its pick badge; recycled views reuse their holder from the tag.
         */
        public View getView(final int position, View view, ViewGroup viewGroup) {
            FolderImageViewHolder holder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.adepter_image, viewGroup, false);
                holder = new FolderImageViewHolder();
                holder.thumbnail = view.findViewById(R.id.imageview);
                holder.selectedBadge = view.findViewById(R.id.lv_selected);
                holder.countLabel = view.findViewById(R.id.tv_count);
                view.setTag(holder);
            } else {
                holder = (FolderImageViewHolder) view.getTag();
            }
            try {
                Glide.with(GalleryActivity.this).load(GalleryActivity.folders.get(this.folderIndex).images.get(position).imagePath).into(holder.thumbnail);
                // A count of 0 hides the badge; otherwise the badge shows how many times this
                // image was picked.
                if (GalleryActivity.folders.get(this.folderIndex).images.get(position).imageCount == 0) {
                    holder.selectedBadge.setVisibility(View.GONE);
                } else {
                    holder.countLabel.setText("" + GalleryActivity.folders.get(this.folderIndex).images.get(position).imageCount);
                    holder.selectedBadge.setVisibility(View.VISIBLE);
                }
                // The listener keeps this holder so a tap can update this cell's label straight
                // away.
                final FolderImageViewHolder finalHolder = holder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Each tap counts again, so tapping an image three times leaves its
                            // badge at 3 and adds three entries.
                            GalleryActivity.folders.get(folderIndex).images.get(position).imageCount++;
                            // The entry keeps the folder index and position along with the path.
                            GalleryActivity.selectedImages.add(new SelectedImage(folderIndex, position, GalleryActivity.folders.get(folderIndex).images.get(position).imagePath));
                            // Added in the same step as selectedImages so both lists keep the same
                            // order and length.
                            MyApplication.selectedPaths.add(folders.get(folderIndex).images.get(position).imagePath);
                            countText.setText("(" + GalleryActivity.selectedImages.size() + ")");
                            finalHolder.countLabel.setText("" + GalleryActivity.folders.get(folderIndex).images.get(position).imageCount);
                            recyclerAdapter.notifyDataSetChanged();
                            // Scrolls the strip toward its end so the new pick comes into view.
                            recyclerView.smoothScrollToPosition(GalleryActivity.selectedImages.size());
                            // Rebinding runs the badge branch above, which makes the badge visible
                            // after the first pick.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Groups media rows by parent directory. Example: rows /a/x.jpg, /b/y.jpg, /a/z.jpg give
     * folders [/a: x, z] and [/b: y]. A row that throws, such as one whose path is null, is
     * skipped by the catch and the rest still load.
     */
    public void loadFolders(Cursor cursor) {
        // Every call starts from an empty list, so pick counts held in earlier ThemeItems are
        // dropped.
        folders = new ArrayList();
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        this.matchFound = false;
        int folderIndex = 0;
        while (cursor.moveToNext()) {
            try {
                String path = cursor.getString(dataColumn);
                // Reads the same column again; the parent directory is the grouping key.
                File parentFile = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParentFile();
                int index = 0;
                while (true) {
                    if (index < folders.size()) {
                        // Linear search over the folders found so far, giving O(rows × folders);
                        // folderIndex keeps the matched index for the append below.
                        if (folders.get(index).folderPath.equals(parentFile.getAbsolutePath())) {
                            this.matchFound = true;
                            folderIndex = index;
                            break;
                        } else {
                            this.matchFound = false;
                            index++;
                        }
                    } else {
                        break;
                    }
                }
                if (this.matchFound) {
                    // Builds a new list of the existing images plus this one and swaps it in,
                    // keeping cursor order inside the folder.
                    ArrayList<ThemeItem> images = new ArrayList<>();
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.imagePath = path;
                    themeItem.imageCount = 0;
                    images.addAll(folders.get(folderIndex).images);
                    images.add(themeItem);
                    folders.get(folderIndex).images = images;
                } else {
                    ArrayList<ThemeItem> images = new ArrayList<>();
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.imagePath = path;
                    themeItem.imageCount = 0;
                    images.add(themeItem);
                    FolderData folder = new FolderData();
                    folder.folderPath = parentFile.getAbsolutePath();
                    folder.images = images;
                    folders.add(folder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rebuilt adapter over the new list; the grid starts on the folder view titled "Gallery".
        this.folderAdapter = new FolderAdapter();
        this.folderGrid.setHorizontalSpacing(this.spacing);
        this.folderGrid.setVerticalSpacing(this.spacing);
        titleText.setText("Gallery");
        this.folderGrid.setAdapter(this.folderAdapter);
        // The first folder is opened only when the gallery has any image
        if (!folders.isEmpty()) {
            this.subAdapter = new FolderImageAdapter(0);
            titleText.setText(new File(folders.get(0).folderPath).getName());
            this.subGrid.setAdapter(this.subAdapter);
            this.subGrid.setVisibility(View.VISIBLE);
            this.folderGrid.setVisibility(View.GONE);
        }
    }

    /**
     * From the folder grid this leaves the screen; from an open folder it only returns to the
     * folder grid. Without the "onActivity" extra, leaving also clears the shared selection in
     * MyApplication.
     */
    public void onBackPressed() {
        if (this.folderGrid.getVisibility() == View.VISIBLE) {
            if (!launchedFromActivity) {
                MyApplication.selectedPaths.clear();
                app.selectedImages.clear();
            }
            AdHelper.show();
            finish();
            return;
        }
        try {
            titleText.setText("Gallery");
            this.subGrid.setVisibility(View.GONE);
            this.folderGrid.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From the "onActivity" extra: false allows 2 to 50 picks and starts ArrangeActivity; true
     * allows 3 to 20 and returns a result.
     */
    public boolean launchedFromActivity;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);

        app = MyApplication.instance;
        // Read before any listener runs, since both back handling and Next branch on it.
        launchedFromActivity = getIntent().getBooleanExtra("onActivity", false);
        this.folderGrid = findViewById(R.id.gridview);
        this.subGrid = findViewById(R.id.gridview_sub);
        recyclerView = findViewById(R.id.recyclerView);
        // A fresh list each creation; any earlier picks only come back through app.selectedImages
        // below.
        selectedImages = new ArrayList<>();
        if (this.app.selectedImages != null) {
            // selectedPaths is kept parallel to selectedImages, which GalleryDeleteListener relies on.
            MyApplication.selectedPaths.clear();
            for (int i = 0; i < this.app.selectedImages.size(); i++) {
                Log.e("onCreate: spider", this.app.selectedImages.get(i).imagePath);
                // Next empties .SelectedImage before copying, so an earlier pick is kept in a copy.
                File keptPick = new File(getCacheDir(), "pick" + i + ".jpg");
                try {
                    copyFile(new File(this.app.selectedImages.get(i).imagePath), keptPick);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both indices are set to i and do not point into folders.
                selectedImages.add(new SelectedImage(i, i, keptPick.getAbsolutePath()));
                MyApplication.selectedPaths.add(keptPick.getAbsolutePath());
            }
        }
        this.folderGrid.setHorizontalSpacing(this.spacing);
        this.subGrid.setHorizontalSpacing(this.spacing);
        this.folderGrid.setVerticalSpacing(this.spacing);
        this.subGrid.setVerticalSpacing(this.spacing);
        countText = findViewById(R.id.tv_count);
        countText.setText("(" + selectedImages.size() + ")");
        titleText = findViewById(R.id.tv_title);
        this.backButton = findViewById(R.id.iv_back);
        this.nextButton = findViewById(R.id.iv_next);
        // Starts the media query; onCreateLoader and onLoadFinished then fill the grids.
        getLoaderManager().initLoader(0, null, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // 10 pixels on every side of each strip item.
        recyclerView.addItemDecoration(new SpacingItemDecoration(10));
        recyclerAdapter = new RecyclerImageAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        titleText.setText("Gallery");
        // Unlike onBackPressed, this button never clears the shared selection before finishing.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (folderGrid.getVisibility() == View.VISIBLE) {
                    finish();
                    return;
                }
                GalleryActivity.titleText.setText("Gallery");
                subGrid.setVisibility(View.GONE);
                folderGrid.setVisibility(View.VISIBLE);

            }
        });
        // Validates the pick count, rebuilds app.selectedImages from fresh copies and moves on.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!launchedFromActivity) {
                    // Accepts 2 to 50 inclusive: 1 pick shows the minimum message, 51 shows "Max
                    // 50 Images".
                    if (selectedImages.size() < 2) {
                        Toast.makeText(GalleryActivity.this, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
                    } else if (selectedImages.size() <= 50) {
                        // Removes from the end so the indices still to be removed stay valid.
                        for (int i = app.selectedImages.size() - 1; i >= 0; i--) {
                            app.removeItem(i);
                        }
                        // Hidden working folder under FileUtils.dataDir; created on first use.
                        File tempFolder = new File(FileUtils.dataDir, ".SelectedImage");
                        if (!tempFolder.exists()) {
                            tempFolder.mkdirs();
                        }
                        // Old copies are deleted so a smaller selection leaves no imgNN files from
                        // a larger earlier one.
                        File[] listFiles = tempFolder.listFiles();
                        for (File delete : listFiles) {
                            delete.delete();
                        }
                        ArrayList<String> paths = new ArrayList<>();
                        for (int i = 0; i < selectedImages.size(); i++) {
                            File sourceFile = new File(selectedImages.get(i).path);
                            // Two-digit numbering gives img00.jpg to img49.jpg, so names sort in
                            // pick order within the 50 limit.
                            File destinationFile = new File(tempFolder, String.format("img%02d.jpg", i));
                            paths.add(destinationFile.getAbsolutePath());
                            ThemeItem themeItem = new ThemeItem();
                            themeItem.imagePath = destinationFile.getAbsolutePath();
                            app.selectedImages.add(themeItem);
                            // Every new item starts with a count of 1.
                            themeItem.imageCount += 1;
                            try {
                                // A failed copy stops Next here with a message, so no later step
                                // points at a file that is missing or partly written.
                                copyFile(sourceFile, destinationFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(GalleryActivity.this, "Could not copy " + sourceFile.getName(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Asks the media scanner to index the new copies; GalleryScanListener
                        // receives the scan callbacks.
                        MediaScannerConnection.scanFile(GalleryActivity.this, paths.toArray(new String[paths.size()]), null, new GalleryScanListener(GalleryActivity.this));
                        // This activity stays on the back stack, so returning from ArrangeActivity
                        // lands here again.
                        GalleryActivity.this.startActivity(new Intent(GalleryActivity.this.getApplicationContext(), ArrangeActivity.class));
                    } else {
                        Toast.makeText(GalleryActivity.this, "Max 50 Images", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Accepts 3 to 20 inclusive: 2 picks shows the minimum message, 21 shows "Max
                    // 20 Images".
                    if (selectedImages.size() < 3) {
                        Toast.makeText(GalleryActivity.this, "Please Add atleast 3 Images", Toast.LENGTH_SHORT).show();
                    } else if (selectedImages.size() <= 20) {
                        for (int i = app.selectedImages.size() - 1; i >= 0; i--) {
                            app.removeItem(i);
                        }
                        File tempFolder = new File(FileUtils.dataDir, ".SelectedImage");
                        if (!tempFolder.exists()) {
                            tempFolder.mkdirs();
                        }
                        File[] listFiles = tempFolder.listFiles();
                        for (File delete : listFiles) {
                            delete.delete();
                        }
                        ArrayList<String> paths = new ArrayList<>();
                        Log.e("onClick: spider", "totoal imag :" + MyApplication.selectedPaths.size());
                        for (int i = 0; i < MyApplication.selectedPaths.size(); i++) {
                            Log.e("spider-before", MyApplication.selectedPaths.get(i));
                        }
                        // Copies from MyApplication.selectedPaths, not selectedImages; the two
                        // hold the same paths in the same order as long as every add and remove
                        // touches both.
                        for (int i = 0; i < MyApplication.selectedPaths.size(); i++) {
                            File sourceFile = new File(MyApplication.selectedPaths.get(i));
                            Log.e("spideronClick: ", "sorcefile" + MyApplication.selectedPaths.get(i));
                            File destinationFile = new File(tempFolder, String.format("img%02d.jpg", i));
                            Log.e("spideronClick: ", "destination" + destinationFile.getAbsolutePath());
                            paths.add(destinationFile.getAbsolutePath());
                            ThemeItem themeItem = new ThemeItem();
                            themeItem.imagePath = destinationFile.getAbsolutePath();
                            app.selectedImages.add(themeItem);
                            themeItem.imageCount += 1;
                            Log.e("spideronClick: ", "" + app.selectedImages.size());
                            try {
                                copyFile(sourceFile, destinationFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(GalleryActivity.this, "Could not copy " + sourceFile.getName(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        MediaScannerConnection.scanFile(GalleryActivity.this, paths.toArray(new String[paths.size()]), null, new GalleryScanListener(GalleryActivity.this));
                        // Returns the launching Intent unchanged as the result; the selection
                        // itself goes back through app.selectedImages.
                        setResult(RESULT_OK, getIntent());
                        GalleryActivity.this.finish();
                    } else {
                        Toast.makeText(GalleryActivity.this, "Max 20 Images", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Copies the file in 1 KB chunks and replaces the destination if it exists. The input is
     * always closed, and so is the output, also when a write fails.
     */
    public static void copyFile(File source, File destination) throws IOException {
        // Opened before the try so the finally can close it; if opening the output fails, the
        // input is still closed.
        FileInputStream input = new FileInputStream(source);
        try (FileOutputStream output = new FileOutputStream(destination)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                // read returns -1 at end of stream, which leaves through the else branch.
                if (read > 0) {
                    output.write(buffer, 0, read);
                } else {
                    // Closed here and again by try-with-resources; a second close on a
                    // FileOutputStream has no effect.
                    output.close();
                    return;
                }
            }
        } finally {
            input.close();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection and selection ask for every column of every external image; newest-first
        // order sets both folder order and folder thumbnails.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Runs again whenever the loader delivers a new cursor, which rebuilds folders and resets
        // every pick count.
        loadFolders(cursor);
    }

    /**
     * No reference to the cursor is kept past loadFolders, so there is nothing to release.
     */
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Adapter for the horizontal strip, bound straight to the static selectedImages list.
     */
    public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerImageAdapter.RecyclerImageViewHolder> {
        /**
         * Outer activity reference, reachable from the adapter handed to GalleryDeleteListener.
         */
        public GalleryActivity galleryActivity = GalleryActivity.this;

        public class RecyclerImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public RecyclerImageViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
            }
        }

        public RecyclerImageAdapter() {
        }

        @Override
        public RecyclerImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_image_recycle, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerImageViewHolder holder, final int position) {
            try {
                Glide.with(GalleryActivity.this.getApplicationContext()).load(GalleryActivity.selectedImages.get(position).path).into(holder.imageView);
                // The listener gets the position this holder was bound at, so it acts on that
                // entry of the selection.
                holder.imageView.setOnClickListener(new GalleryDeleteListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return GalleryActivity.selectedImages.size();
        }
    }

    /**
     * Adds the same spacing around every strip item.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacingPx;

        public SpacingItemDecoration(int spacingPx) {
            this.spacingPx = spacingPx;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            rect.set(0, 0, 0, 0);
            // Equal offsets on all sides put two of them between neighbours: with 10 the gap is 20
            // pixels.
            rect.set(spacingPx, spacingPx, spacingPx, spacingPx);
        }
    }
}
