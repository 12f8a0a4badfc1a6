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
import app.media.slides.editor.core.model.ThemeItem;

import b.b.k.h_2;
import b.q.e.k_2;

import d.b.b.j_2;
import d.b.b.n;
import d.b.b.o;
import d.b.b.v.b_2;
import d.b.b.v.d_2;
import d.b.b.v.f_2;

import java.io.File;
import java.util.ArrayList;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Screen that fetches the theme list with a single network request and shows it in a two-column
 * grid.
 */
public class ThemeActivity extends h_2 {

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
        // Every cell gets 15 px on all four sides, so neighbouring cells end up 30 px apart.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(15);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, 1, false));
        recyclerView.g(spacingItemDecoration);
        recyclerView.setItemAnimator(new k_2());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        // Responses are cached in a "volley" folder under the app cache directory.
        o requestQueue = new o(new d_2(new File(getCacheDir(), "volley")), new b_2(new f_2()));
        // Stop any running dispatchers, then start the cache and network dispatchers
        d.b.b.d_2 cacheDispatcher = requestQueue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.f = true;
            cacheDispatcher.interrupt();
        }
        for (j_2 networkDispatcher : requestQueue.h) {
            if (networkDispatcher != null) {
                networkDispatcher.f = true;
                networkDispatcher.interrupt();
            }
        }
        (requestQueue.i = new d.b.b.d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g)).start();
        // One network dispatcher is started per slot of the queue's array. The number of slots is
        // fixed when the queue is built.
        for (int i = 0; i < requestQueue.h.length; i++) {
            j_2 networkDispatcher = new j_2(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
            requestQueue.h[i] = networkDispatcher;
            networkDispatcher.start();
        }
        // Nothing in this method hides the dialog again.
        progressDialog.show();
        n request = new ThemeRequest(this, 1, "http://themes.example/Get_Theme", new ThemeErrorListener(this), new ThemeResponseListener(this));
        // Add the request to the queue
        request.i = requestQueue;
        // The request is registered in the tracking set before it reaches a dispatcher queue, so
        // it is already tracked when a dispatcher picks it up.
        synchronized (requestQueue.b) {
            requestQueue.b.add(request);
        }
        // Sequence numbers come from an atomic counter, so each request gets a distinct,
        // increasing number.
        request.h = requestQueue.a.incrementAndGet();
        request.b("add-to-queue");
        (!request.j ? requestQueue.d : requestQueue.c).add(request);
        backButton = (ImageView) findViewById(R.id.btnBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeActivity.this.finish();
            }
        });
    }

    /**
     * Puts the same padding on every side of every grid cell.
     */
    public class SpacingItemDecoration extends RecyclerView.l {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void f(Rect rect, View view, RecyclerView recyclerView, RecyclerView.y state) {
            ((RecyclerView.n) view.getLayoutParams()).a();
            // This value is overwritten at once by the next line.
            rect.set(0, 0, 0, 0);
            rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
        }
    }
}
