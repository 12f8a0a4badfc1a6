/*
 * Lets the user reorder the photos picked for the video in a two-column grid before previewing
 * them. onCreate empties Glide's caches and binds the shared selection list from MyApplication to
 * a SelectedPhotosAdapter, with an ItemTouchHelper for dragging. The save button swaps itself for
 * a progress bar, clears the arrange and creation flags on MyApplication and opens
 * PreviewActivity. onResume redraws the grid and brings the save button back, so the user can save
 * again after returning from the preview.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import com.bumptech.glide.Glide;

import app.gartalio.file.ThemeItem;
import app.adapter.DragCallback;
import app.adapter.ItemCallback;
import app.adapter.SelectedPhotosAdapter;

import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ArrangeActivity extends AppCompatActivity implements ItemCallback {
    public ItemTouchHelper touchHelper;
    public MyApplication app;
    public SelectedPhotosAdapter adapter;
    public ArrayList<ThemeItem> albumList = new ArrayList<ThemeItem>();
    public RecyclerView recyclerView;
    public ImageView saveButton;
    public ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange);
        Glide.get(this).clearMemory();

        // clearDiskCache() runs off the main thread, while clearMemory() above runs on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ArrangeActivity.this).clearDiskCache();
            }
        }).start();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        // The button and progress bar act as a pair: exactly one of them is visible, and only the
        // button accepts a tap.
        saveButton = findViewById(R.id.imgOk);
        progressBar = findViewById(R.id.ProgressBarsaveData);
        saveButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The listener reads app, which is only assigned further down; this works because no click
        // can arrive before onCreate returns.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the button at once keeps a second tap from opening PreviewActivity twice.
                saveButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                app.canArrange = false;
                for (ThemeItem themeItem : albumList) {
                    Log.e("loadPreview: ", themeItem.imagePath);
                }

                MyApplication.needRestart = false;
                MyApplication.stopCreating = false;

                startActivity(new Intent(ArrangeActivity.this, PreviewActivity.class));
            }
        });
        // The shared application object is used for both the canArrange flag and the selection
        // list.
        app = MyApplication.instance;

        app.canArrange = true;

        recyclerView = findViewById(R.id.rvVideoAlbum);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // getItemOffsets works in raw pixels, so each cell gets 10 px on every side. Two
        // neighbouring cells end up 20 px apart, and cells at the grid's edge sit 10 px from it.
        recyclerView.addItemDecoration(new SpacingDecoration(10));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This is the same list object as app.selectedImages, not a copy. Reordering in the adapter changes
        // the shared list that PreviewActivity will see.
        albumList = this.app.selectedImages;
        this.adapter = new SelectedPhotosAdapter(this, this, this.albumList);
        this.adapter.orderChanged = false;
        this.recyclerView.setAdapter(this.adapter);
        // DragCallback receives the adapter, which is the only link between drag gestures and the
        // list order.
        this.touchHelper = new ItemTouchHelper(new DragCallback(this.adapter));
        this.touchHelper.attachToRecyclerView(this.recyclerView);
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * The same insets are used for every item whatever its position, so the outer edges get
         * only half the gap found between items.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // The list is shared and can change while another screen is on top, so the grid is
            // redrawn from it each time the activity comes back.
            adapter.notifyDataSetChanged();
            Log.e("onResume: ", "spider");
        }
        // This undoes the swap made by the save click, so the user can save again after coming
        // back from PreviewActivity.
        saveButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
