/*
 * Shows a full-screen splash layout and keeps a "gm" flag in private preferences, so that a
 * GmCheckTask runs with the app name on a launch that finds the flag at "0" and a network up. It
 * then queues a DelayedLaunch for three seconds later while an interstitial ad loads. Both
 * DelayedLaunch and AdEventListener are handed this activity.
 */
package jalvorio.birthdayvideo.birthdayvideoeditor.Splashexit5.Activity;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import library.app.base.splash.activity.AdEventListener;
import library.app.base.splash.activity.DelayedLaunch;
import library.app.base.splash.task.GmCheckTask;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class SplashScreen extends AppCompatActivity {

	public SharedPreferences prefs;
	public String gmStatus;
	public static SharedPreferences.Editor prefsEditor;

	public InterstitialAd interstitialAd;
	public boolean adInitialized = false;
	public int launchState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash_screen);

		final String appName = getString(R.string.app_name);

		// "gm" is empty before the first run, "0" until the task has been started and "1" afterwards
		prefs = getSharedPreferences(
				getPackageName() , MODE_PRIVATE);
		gmStatus = prefs.getString("gm", "");

		if (launchState == 0) {
			if (gmStatus.equals("")) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("gm", "0");
				editor.commit();

				// Reading the flag again leaves gmStatus at "0", so a first run with a connection
				// can start the task in this same onCreate.
				gmStatus = prefs.getString("gm", "");
			}
		}

		boolean isNetworkAvailable;

		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		// A null result means there is no active network, and a network that is still connecting
		// also counts as available.
		isNetworkAvailable = networkInfo != null
				&& networkInfo.isConnectedOrConnecting();

		if (isNetworkAvailable) {

			try {
				if (gmStatus.equals("0")) {
					GmCheckTask task = new GmCheckTask(
							getApplicationContext());
					task.execute(appName);

					// The flag becomes "1" as soon as execute returns, without waiting for the
					// task. If building or starting the task throws, this write is skipped and "0"
					// stays, so a later launch tries again.
					prefsEditor = prefs.edit();
					prefsEditor.putString("gm", "1");
					prefsEditor.commit();
				}
			} catch (Exception e) {
			}

		}

		Handler mHandler = new Handler();
		// The delay is a fixed 3000 ms, whether or not the ad has loaded.
		mHandler.postDelayed(new DelayedLaunch(this), 3000);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		adInitialized = true;

		// The listener is attached after loadAd has already been called.
		interstitialAd.setAdListener(new AdEventListener(this));

	}

}
