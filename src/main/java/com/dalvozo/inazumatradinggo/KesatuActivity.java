/*
 * Shows the first screen after the splash, with one start button that opens KeduaActivity and
 * shows an AdMob interstitial or begins loading one. Remote Config supplies the StartApp id and
 * interstitial unit id, and StartApp ads fill in when the interstitial closes or fails to load.
 * Back does not leave at once: a first press shows a toast, and a second press within three
 * seconds shows a StartApp ad and finishes.
 */
package com.dalvozo.inazumatradinggo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class KesatuActivity extends Activity {

	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	/**
	 * Time of the last toast-showing back press; starting at 0 makes the first press always fall
	 * in the toast branch.
	 */
	private long exitTime = 0;
	private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build());
		// With expiration 0 each fetch asks for fresh values, applied only when the listener
		// activates them.
		remoteConfig.fetch(0).addOnSuccessListener(this,
				new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						remoteConfig.activateFetched();
					}
		});
		StartAppSDK.init(this, remoteConfig.getString("startapp_id"), new SDKAdPreferences()
				.setAge(14).setGender(SDKAdPreferences.Gender.MALE));
		startAppAd = new StartAppAd(getApplicationContext());
		StartAppAd.disableSplash();
		setContentView(R.layout.activity_kesatu);
		loadInterstitialAd();
		Button button_start = findViewById(R.id.button_start);
		button_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), KeduaActivity.class);
				startActivity(intent);
				// Shown after KeduaActivity starts and before this screen finishes.
				showInterstitialAd();
				finish();
			}
		});
	}

	/**
	 * Creates a new interstitial per call, so each reload replaces the previous instance and its
	 * listener.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(remoteConfig.getString("inter_id"));
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, GDPR.getBundleAd(this))
				.build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Single 1000 ms interval with an empty onTick: about one second after the close a
				// StartApp ad appears and the screen finishes.
				new CountDownTimer(1000, 1000) {
					public void onTick(long millisUntilFinished) {
					}
					public void onFinish() {
						startAppAd.loadAd();
						startAppAd.showAd();
						finish();
					}
				}.start();
				// Reload with the first request, GDPR extras bundle included.
				interstitialAd.loadAd(adRequest);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Shows a StartApp ad in place of the failed interstitial, without retrying.
				startAppAd.loadAd();
				startAppAd.showAd();
			}
		});
	}

	private void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadInterstitialAd();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Example: a press at time t shows the toast and stores t; another at t+2000 gives 2000,
		// not above 3000, so the ad is shown and the screen finishes, while one at t+3500 shows
		// the toast again and resets exitTime.
		if ((System.currentTimeMillis() - exitTime) > 3000) {
			Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			startAppAd.loadAd();
			startAppAd.showAd();
			finish();
		}
	}
}
