/*
 * Shows a screen whose start button opens KeempatActivity, surrounded by AdMob interstitials and
 * StartApp ads with ids from Firebase Remote Config. onCreate refreshes remote values, initialises
 * StartApp, builds the layout and preloads an interstitial. After starting the next screen it
 * shows an ad chosen by the show_inter flag and finishes. Closing or failing to load the
 * interstitial leads to a StartApp ad, and back returns to KeduaActivity with a StartApp ad.
 */
package com.dalvozo.inazumatradinggo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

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

public class KetigaActivity extends Activity {

	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	/**
	 * Remote Config singleton supplying the ad ids and the show_inter flag.
	 */
	private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build());
		// Values fetched here are activated later by the listener, so this onCreate reads the ones
		// already active.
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
		setContentView(R.layout.activity_ketiga);
		loadInterstitialAd();
		Button button_start = findViewById(R.id.button_start);
		button_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Starts the next screen first, then shows an ad, then finishes this one.
				Intent intent = new Intent(getApplicationContext(), KeempatActivity.class);
				startActivity(intent);
				showInterstitialAd();
				finish();
			}
		});
	}

	/**
	 * A new interstitial is made per call and loaded with the GDPR.getBundleAd bundle as AdMob
	 * network extras.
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
				// One interval of 1000 ms and an empty onTick, so onFinish runs about a second
				// after the close to show a StartApp ad and finish.
				new CountDownTimer(1000, 1000) {
					public void onTick(long millisUntilFinished) {
					}
					public void onFinish() {
						startAppAd.loadAd();
						startAppAd.showAd();
						finish();
					}
				}.start();
				// This reload reuses the first request and its GDPR extras.
				interstitialAd.loadAd(adRequest);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Replaces the failed interstitial with a StartApp ad immediately.
				startAppAd.loadAd();
				startAppAd.showAd();
			}
		});
	}

	private void showInterstitialAd() {
		// True means the interstitial shows when loaded, or a reload starts with nothing shown;
		// false shows a StartApp ad instead.
		if (remoteConfig.getBoolean("show_inter")) {
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				loadInterstitialAd();
			}
		} else {
			startAppAd.loadAd();
			startAppAd.showAd();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Default back handling finishes this screen, then KeduaActivity opens and a StartApp ad
		// is shown.
		super.onBackPressed();
		Intent intent = new Intent(this, KeduaActivity.class);
		startActivity(intent);
		startAppAd.loadAd();
		startAppAd.showAd();
		finish();
	}
}
