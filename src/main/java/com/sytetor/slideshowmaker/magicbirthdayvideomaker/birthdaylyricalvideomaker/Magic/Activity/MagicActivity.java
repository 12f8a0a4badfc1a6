/*
 * Shows a two-column staggered grid of video templates fetched from a remote service through
 * Retrofit. loadTemplates checks connectivity first and shows a retry dialog when offline.
 * Otherwise it hides the list, shows a Lottie loading view and starts one asynchronous request,
 * guarded by the loading flag. A successful response refills the static templates list from the
 * body and copies it into ThemeVideoAdapter's items, while a failure shows a toast. onCreate sets
 * up the views and calls loadTemplates, and pull-to-refresh calls it again.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.home.adapter.ThemeVideoAdapter;
import app.model2.CropRatio;
import app.network.ApiConfig;
import app.network.MagicVideoService;
import app.network.ServiceHolder;
import app.util.GridSpacingDecoration;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class MagicActivity extends AppCompatActivity {
    public ThemeVideoAdapter templateAdapter;
    /**
     * Static, so it outlives the activity. It is cleared and refilled only on a successful
     * response.
     */
    public static List<CropRatio> templates = new ArrayList();
    public ImageView backButton;
    public LinearLayout progressContainer;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * True while a request is in flight. Both callbacks clear it, so a new request can start only
     * after the previous one ends.
     */
    public boolean loading = false;
    public LottieAnimationView loadingAnimation;

    /**
     * Checks connectivity first; when offline it shows a blocking retry dialog instead of
     * requesting templates.
     */
    public void loadTemplates() {
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (!connected) {
            recyclerView.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            ((LinearLayout) dialog.findViewById(R.id.dialog_ll)).setOnClickListener(new View.OnClickListener() {
                // Tapping the dialog body dismisses it and re-runs the whole check, so the dialog
                // appears again while the device is still offline.
                public void onClick(View view) {
                    dialog.dismiss();
                    loadTemplates();
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // The back key dismisses the dialog and leaves the screen through
                    // onBackPressed. Returning false lets every other key go to the default
                    // handling.
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    } else {
                        dialog.dismiss();
                        MagicActivity.this.onBackPressed();
                        return true;
                    }
                }
            });
            return;
        }
        // A call made while a request is still pending, such as a second pull, does nothing.
        if (!this.loading) {
            this.recyclerView.setVisibility(View.GONE);
            this.progressContainer.setVisibility(View.VISIBLE);
            this.loading = true;
            // builds the shared Retrofit client on first use
            if (ApiConfig.retrofit == null) {
                ApiConfig.retrofit = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
            }
            // fetchMagicVideos takes a fixed identifier string as its only argument. enqueue runs
            // the call in the background, and Retrofit delivers the callbacks on the main thread
            // on Android.
            MagicVideoService service = ApiConfig.retrofit.create(MagicVideoService.class);
            service.fetchMagicVideos("com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker").enqueue(new Callback<ServiceHolder>() {
                public void onResponse(Call<ServiceHolder> call, Response<ServiceHolder> response) {
                    try {
                        progressContainer.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        loading = false;
                        // On an unsuccessful response the progress is hidden and the list shown,
                        // but templates keeps its previous contents.
                        if (response.isSuccessful()) {
                            templates.clear();
                            if (recyclerView.getVisibility() == View.GONE) {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            // With a null body or null data, templates stays empty after the
                            // clear, so the adapter is emptied too.
                            if (response.body() != null && response.body().data != null) {
                                templates.addAll(response.body().data);
                            }
                            // The adapter keeps its own list and receives a copy of templates'
                            // contents, not the same list object.
                            templateAdapter.items.clear();
                            templateAdapter.items.addAll(templates);
                            templateAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(Call<ServiceHolder> call, Throwable th) {
                    // On failure the loading flag is cleared, the progress view hidden and the list
                    // shown again, so a pull can retry; a toast tells of the failure.
                    loading = false;
                    progressContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Toast.makeText(MagicActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    Log.d("TAG", "ResponseData = " + th.toString());
                }
            });
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_magic);

        this.recyclerView = (RecyclerView) findViewById(R.id.rv_frame_list);
        this.progressContainer = (LinearLayout) findViewById(R.id.lv_progress_container);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.loadingImg);
        loadingAnimation.setAnimation("video_loading.json");
        loadingAnimation.playAnimation();
        // Two columns, scrolling vertically.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        this.templateAdapter = new ThemeVideoAdapter(this);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 8));
        this.recyclerView.setAdapter(this.templateAdapter);
        // With no item animator, notifyDataSetChanged redraws the grid without change animations.
        this.recyclerView.setItemAnimator(null);
        // loadTemplates runs before the refresh layout is looked up; it uses only the list and
        // progress views found above.
        loadTemplates();

        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.swipeRefresh.setColorSchemeResources(R.color.black);
        // Pulling to refresh stops the spinner and loads the templates again.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The refresh spinner is stopped at once, and progressContainer shows the loading
                // state instead.
                swipeRefresh.setRefreshing(false);
                loadTemplates();
            }
        });
        // The back icon leaves through onBackPressed, the same path the dialog's back key uses.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
