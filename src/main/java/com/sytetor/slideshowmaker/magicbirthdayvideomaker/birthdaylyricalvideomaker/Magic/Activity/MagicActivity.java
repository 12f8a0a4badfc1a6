package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.editor.core.shared.magic.adapter.FrameAdapter;
import app.video.editor.core.shared.magic.api.ApiClient;
import app.video.editor.core.shared.magic.api.ApiInterface;
import app.video.editor.core.shared.magic.api.FrameResponse;
import app.video.editor.core.shared.magic.model.CropRatio;
import app.video.editor.core.shared.magic.util.SpacingDecoration;

import b.b.k.h_2;

import com.airbnb.lottie.LottieAnimationView;

import d.j.c.j_2;

import h.t;
import h.x;

import j.d_2;
import j.l;
import j.n;
import j.o;
import j.p;
import j.r;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class MagicActivity extends h_2 {
    public FrameAdapter frameAdapter;
    public static List<CropRatio> frameList = new ArrayList();
    public ImageView backButton;
    public LinearLayout progressContainer;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public boolean loading = false;
    public LottieAnimationView loadingAnimation;

    /**
     * Checks connectivity first; when offline it shows a blocking retry dialog instead of
     * requesting frames.
     */
    public void loadFrames() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (!connected) {
            recyclerView.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            ((LinearLayout) dialog.findViewById(R.id.dialog_ll)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    loadFrames();
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Other keys are passed on; back closes the dialog and leaves the screen,
                    // since the dialog itself cannot be cancelled.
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
        // The loading flag stops a second request while one is in flight; both callbacks clear it.
        if (!this.loading) {
            this.recyclerView.setVisibility(View.GONE);
            this.progressContainer.setVisibility(View.VISIBLE);
            this.loading = true;
            // builds the shared Retrofit client on first use
            if (ApiClient.retrofit == null) {
                l platform = l.a;
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                String baseUrl = ApiClient.baseUrl;
                r.b(baseUrl, "baseUrl == null");
                t httpUrl = t.m(baseUrl);
                if (httpUrl == null) {
                    throw new IllegalArgumentException("Illegal URL: " + baseUrl);
                }
                r.b(httpUrl, "baseUrl == null");
                List<String> pathSegments = httpUrl.f;
                // A URL ending in a slash yields an empty last path segment, so any other ending
                // is rejected to keep relative endpoint paths resolving under the base.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
                }
                j_2 gson = new j_2();
                j.s.a.a_2 converterFactory = new j.s.a.a_2(gson);
                r.b(converterFactory, "factory == null");
                converterFactories.add(converterFactory);
                x client = new x(new x.b_2());
                Executor executor = platform.b();
                ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                adapterFactories.add(platform.a(executor));
                ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1);
                // The built-in converter goes first so it takes precedence, then the Gson
                // converter handles the response bodies.
                allConverterFactories.add(new j.a_2());
                allConverterFactories.addAll(converterFactories);
                ApiClient.retrofit = new p(client, httpUrl, Collections.unmodifiableList(allConverterFactories),
                        Collections.unmodifiableList(adapterFactories), executor, false);
            }
            p retrofit = ApiClient.retrofit;
            // creates the API proxy after checking the service interface
            if (!ApiInterface.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            if (ApiInterface.class.getInterfaces().length > 0) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }
            // With eager validation on, every declared method except platform-default ones is
            // parsed now, so a bad declaration fails here rather than on first call.
            if (retrofit.f) {
                l platform = l.a;
                for (Method method : ApiInterface.class.getDeclaredMethods()) {
                    if (!platform.d(method)) {
                        retrofit.b(method);
                    }
                }
            }
            ApiInterface apiInterface = (ApiInterface) Proxy.newProxyInstance(ApiInterface.class.getClassLoader(),
                    new Class[]{ApiInterface.class}, new o(retrofit, ApiInterface.class));
            // The request is keyed by the app's package name; the callback runs on the executor
            // supplied by the platform.
            apiInterface.getFrames("com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker").H(new d_2<FrameResponse>() {
                public void a(j.b_2<FrameResponse> call, n<FrameResponse> response) {
                    try {
                        progressContainer.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        loading = false;
                        // On an unsuccessful response the progress is hidden and the list shown,
                        // but frameList keeps its previous contents.
                        if (response.a.j()) {
                            frameList.clear();
                            if (recyclerView.getVisibility() == View.GONE) {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            // both paths throw and end in the catch below
                            if ((FrameResponse) response.b != null) {
                                throw null;
                            }
                            throw null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void b(j.b_2<FrameResponse> call, Throwable th) {
                    // On failure the loading flag is cleared, but the progress view stays visible
                    // and the list stays hidden.
                    loading = false;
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
        loadingAnimation.e();
        // Two columns, orientation 1 (vertical).
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));

        this.frameAdapter = new FrameAdapter(this);
        this.recyclerView.g(new SpacingDecoration(this, 8));
        this.recyclerView.setAdapter(this.frameAdapter);
        // No item animator, so rebinding items does not animate.
        this.recyclerView.setItemAnimator(null);
        loadFrames();

        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.swipeRefresh.setColorSchemeResources(R.color.black);
        // The refresh listener does nothing, so pulling to refresh never reloads frames.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.h_2() {
            public void a() {
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
