/*
 * Lets the user reorder, and swap in cropped versions of, the images picked in GalleryActivity
 * before going on to VideoEditActivity. onCreate copies the gallery's saved paths into the static
 * selectedPaths list and the picked photos' own paths into originalPaths, then hands both lists to
 * the adapter. Dragging is handled by an ItemTouchHelper wired to the adapter through
 * ReorderCallback. A crop result replaces the entry at selectedIndex. It also starts loading an
 * interstitial ad, shown after the edit screen is launched if it has loaded by then, and clears
 * Glide's memory and disk caches.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.ArrangeAdListener;
import app.gallery.arrange.ReorderCallback;
import app.gallery.arrange.Reorderable;
import app.gallery.arrange.SelectedImageAdapter;


import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ArrangeActivity extends AppCompatActivity implements Reorderable {
    /**
     * This is static, so it outlives the activity instance; each onCreate replaces it with a fresh
     * copy of the gallery's saved paths.
     */
    public static ArrayList<String> selectedPaths;
    public RecyclerView albumRecyclerView;
    public SelectedImageAdapter adapter;
    public ArrayList<String> originalPaths = new ArrayList<>();
    /**
     * Must hold the position of the image sent for cropping before the result arrives, because
     * that result overwrites the entry at this index.
     */
    public int selectedIndex;
    public ImageView saveButton;
    public ProgressBar progressBar;
    public ItemTouchHelper itemTouchHelper;
    public InterstitialAd interstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 returns the cropped file's URI in the "cropUrl" extra.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Uri uri = Uri.parse(intent.getStringExtra("cropUrl"));
            if (uri != null) {
                String path = uri.getPath();
                File file = new File(path);
                // Tells the media scanner about the cropped file so other apps can see it.
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(Uri.fromFile(file));
                sendBroadcast(scanIntent);
                // Removing and then inserting at the same index swaps the entry in place; for
                // example, index 2 of [a, b, c, d] gives [a, b, cropped, d], and the list length
                // does not change.
                selectedPaths.remove(this.selectedIndex);
                selectedPaths.add(this.selectedIndex, path);
                // The adapter is pointed at the same static list, then redrawn in full so the new
                // image appears.
                this.adapter.imagePaths = selectedPaths;
                this.adapter.notifyDataSetChanged();
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange);
        // Loading starts as soon as the screen opens, so the ad has the whole arranging time to
        // become ready before save is tapped.
        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new ArrangeAdListener(this));
        this.interstitialAd = interstitial;
        interstitial.loadAd(new AdRequest.Builder().build());
        // The memory cache is cleared on the main thread, but Glide needs the disk cache cleared
        // off it, hence the separate thread.
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ArrangeActivity.this).clearDiskCache();
            }
        }).start();
        ((ImageView)findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrangeActivity.this.finish();
            }
        });
        this.saveButton = (ImageView) findViewById(R.id.imgOk);
        this.progressBar = (ProgressBar) findViewById(R.id.ProgressBarsaveData);
        // Starts with save shown and the progress bar hidden; onResume restores this state after
        // returning from the edit screen.
        this.saveButton.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save button is hidden while the next screen starts, which stops it being
                // tapped again.
                ArrangeActivity.this.saveButton.setVisibility(View.GONE);
                ArrangeActivity.this.progressBar.setVisibility(View.VISIBLE);
                // The edit screen is started first, and the ad, if loaded, is shown right after
                // it.
                ArrangeActivity.this.startActivity(new Intent(ArrangeActivity.this, VideoEditActivity.class));
                // Show the interstitial only once it has loaded
                InterstitialAd ad = ArrangeActivity.this.interstitialAd;
                if (ad != null && ad.isLoaded()) {
                    ArrangeActivity.this.interstitialAd.show();
                }
            }
        });
        this.albumRecyclerView = (RecyclerView) findViewById(R.id.rvVideoAlbum);
        this.albumRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        this.albumRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A fresh list is made on each creation. originalPaths keeps the gallery selection's own paths (the
        // photos as picked, not their saved copies); a drag reorders it with selectedPaths.
        selectedPaths = new ArrayList<>();
        selectedPaths.addAll(GalleryActivity.savedPaths);
        // Paths are added in the gallery's selection order onto this instance's list, which starts
        // empty.
        for (int i = 0; i < GalleryActivity.selectedImages.size(); i++) {
            this.originalPaths.add(GalleryActivity.selectedImages.get(i).path);
        }
        this.adapter = new SelectedImageAdapter(this, this, selectedPaths, this.originalPaths);
        // The adapter's change flag starts cleared for the freshly loaded lists.
        this.adapter.changed = false;
        this.albumRecyclerView.setAdapter(this.adapter);
        // Drag gestures on the grid are routed through ReorderCallback to the adapter, which
        // reorders the lists it holds.
        this.itemTouchHelper = new ItemTouchHelper(new ReorderCallback(this.adapter));
        this.itemTouchHelper.attachToRecyclerView(this.albumRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.saveButton.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

}
