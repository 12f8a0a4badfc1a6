/*
 * Home screen with three tiles that open the creations, gallery and magic screens, each click
 * showing an interstitial ad afterwards if one is already loaded. One AdMob interstitial is loaded
 * once in onCreate and shared by the creation and magic tiles. Two Facebook interstitials are
 * destroyed and rebuilt on every onResume and destroyed again in onDestroy. The first is used by
 * the slideshow tile and the second by the back button. A back press opens Splash2Activity, shows
 * the second Facebook ad if it is ready, and then finishes this screen.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation.NewCreationActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.MagicActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import app.editor.listeners.MainInterstitialAdListener;
import app.editor.listeners.MainInterstitialEventListener;
import app.editor.listeners.MainInterstitialLoadListener;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import jalvorio.birthdayvideo.birthdayvideoeditor.Splashexit5.Activity.Splash2Activity;

public class MainActivity extends AppCompatActivity {

    /**
     * This class requests an ad for this object only in onCreate, and both the creation and magic
     * tiles check and show the same object.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Both are replaced in each onResume, so they are null only before the first resume.
     */
    public InterstitialAd facebookInterstitial1, facebookInterstitial2;

    public ImageView creationTile,slideshowTile,magicTile;

    @Override
    public void onBackPressed() {
        // The splash screen is started first, then the ad is shown if ready, and
        // super.onBackPressed finishes this activity last.
        Intent intent = new Intent(MainActivity.this, Splash2Activity.class);
        startActivity(intent);

       // isAdLoaded is false while the load started in onResume is still pending, and in that case
       // the back press proceeds with no ad.
       if (facebookInterstitial2 != null && facebookInterstitial2.isAdLoaded()) {
            facebookInterstitial2.show();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The AdMob ad is created and its load requested once per activity instance, with this
        // activity handed to the load listener.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        admobInterstitial.setAdListener(new MainInterstitialLoadListener(this));
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        creationTile = findViewById(R.id.main_creationLL);
        slideshowTile = findViewById(R.id.main_slideshowLL);
        magicTile = findViewById(R.id.main_magicLL);



        creationTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target screen is always started, and the ad is shown only when isLoaded is
                // true; an ad that is still loading is skipped rather than waited for.
                startActivity(new Intent(MainActivity.this,NewCreationActivity.class));

                if (admobInterstitial != null && admobInterstitial.isLoaded())
                {
                    admobInterstitial.show();
                }
            }
        });

        slideshowTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this,GalleryActivity.class));

                // The slideshow tile uses the first Facebook interstitial instead of the AdMob
                // one.
                if (facebookInterstitial1 != null && facebookInterstitial1.isAdLoaded()) {
                    facebookInterstitial1.show();
                }
            }
        });

        magicTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this,MagicActivity.class));

                if (admobInterstitial != null && admobInterstitial.isLoaded())
                {
                    admobInterstitial.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both Facebook interstitials are rebuilt and reloaded on every resume, replacing the
        // previous instances.
        // The old ones are destroyed first, so they no longer hold this screen.
        destroyInterstitials();
        facebookInterstitial1 = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        facebookInterstitial1.setAdListener(new MainInterstitialAdListener(this));
        facebookInterstitial1.loadAd();

        facebookInterstitial2 = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        facebookInterstitial2.setAdListener(new MainInterstitialEventListener(this));
        facebookInterstitial2.loadAd();

    }

    @Override
    public void onDestroy() {
        destroyInterstitials();
        super.onDestroy();
    }

    /**
     * The null checks matter on the first onResume, when neither field has been assigned yet.
     */
    public void destroyInterstitials() {
        if (facebookInterstitial1 != null) {
            facebookInterstitial1.destroy();
        }
        if (facebookInterstitial2 != null) {
            facebookInterstitial2.destroy();
        }
    }
}
