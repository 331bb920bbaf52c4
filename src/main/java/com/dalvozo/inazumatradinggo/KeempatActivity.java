/*
 * Shows a screen with two tips buttons that open Webview1 or Webview2, mixing AdMob interstitials
 * and StartApp ads around each move. onCreate refreshes Remote Config, initialises StartApp,
 * builds the layout and preloads an interstitial. A tips button starts its page screen, shows an
 * ad chosen by the show_inter flag, then finishes. Closing or failing to load the interstitial
 * leads to a StartApp ad, and back returns to KetigaActivity with a StartApp ad.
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

public class KeempatActivity extends Activity {

	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	/**
	 * Remote Config singleton read for the ad ids and for the show_inter flag.
	 */
	private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build());
		// Fetched values are applied only once the success listener activates them, so reads later
		// in this method see values activated before.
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
		setContentView(R.layout.activity_keempat);
		loadInterstitialAd();
		// Both tips buttons follow the same order: start the page screen, show an ad, then finish
		// this one.
		Button button_tips1 = findViewById(R.id.button_tips1);
		button_tips1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Webview1.class);
				startActivity(intent);
				showInterstitialAd();
				finish();
			}
		});
		Button button_tips2 = findViewById(R.id.button_tips2);
		button_tips2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Webview2.class);
				startActivity(intent);
				showInterstitialAd();
				finish();
			}
		});
	}

	/**
	 * Builds a new interstitial each call and starts its load with the GDPR.getBundleAd bundle
	 * attached as AdMob network extras.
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
				// One 1000 ms step with an empty onTick, so onFinish shows a StartApp ad about a
				// second after the close and finishes.
				new CountDownTimer(1000, 1000) {
					public void onTick(long millisUntilFinished) {
					}
					public void onFinish() {
						startAppAd.loadAd();
						startAppAd.showAd();
						finish();
					}
				}.start();
				// The reload reuses the first request, GDPR network extras included.
				interstitialAd.loadAd(adRequest);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Falls back to a StartApp ad straight away; no interstitial retry happens here.
				startAppAd.loadAd();
				startAppAd.showAd();
			}
		});
	}

	private void showInterstitialAd() {
		// With show_inter true, a loaded interstitial is shown and an unloaded one is reloaded
		// with nothing shown now; with it false, a StartApp ad is shown instead.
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
		// Default back handling finishes this screen before KetigaActivity is opened and a
		// StartApp ad shown.
		super.onBackPressed();
		Intent intent = new Intent(this, KetigaActivity.class);
		startActivity(intent);
		startAppAd.loadAd();
		startAppAd.showAd();
		finish();
	}
}
