/*
 * Shows a two-column grid of themes loaded from a web service. onCreate sets up the grid and its
 * spacing, then builds and starts its own Volley request queue, which caches on disk under the app
 * cache directory. It shows a progress dialog and queues a single theme request. The response and
 * error are passed to listener objects that are each given this activity. The back button only
 * finishes the activity.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.listeners.ThemeErrorListener;
import app.editor.listeners.ThemeRequest;
import app.editor.listeners.ThemeResponseListener;
import app.adapters.DownloadAdapter;
import app.utils.ThemeItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ThemeActivity extends AppCompatActivity {

    public ImageView backButton;
    public ArrayList<ThemeItem> themes;
    public DownloadAdapter adapter;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public RelativeLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        noDataLayout = findViewById(R.id.nodatafound);
        recyclerView = (RecyclerView) findViewById(R.id.storeRecyclerview);
        // Every item gets 15 pixels on each side, so neighbouring items end up 30 pixels apart and
        // the outer edges 15.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(15);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        // The queue is built by hand rather than through a helper, so it needs the explicit start
        // call below before it sends anything.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // Stop any running dispatchers, then start the cache and network dispatchers
        requestQueue.start();
        // The dialog is shown before the request is queued, so it is already on screen while the
        // request is in flight.
        progressDialog.show();
        // Both listeners receive this activity instance, so they can reach its public fields and
        // views when the reply or the failure comes back.
        Request<String> request = new ThemeRequest(this, 1, "http://themes.example/Get_Theme", new ThemeResponseListener(this), new ThemeErrorListener(this));
        // Add the request to the queue
        requestQueue.add(request);
        backButton = (ImageView) findViewById(R.id.btnBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeActivity.this.finish();
            }
        });
    }

    /**
     * Gives every grid cell the same padding on all four sides, set once through the constructor.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            rect.set(0, 0, 0, 0);
            // This second call replaces the zeros set just above, so the final offsets are the
            // spacing value on the left, top, right and bottom.
            rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
        }
    }
}
