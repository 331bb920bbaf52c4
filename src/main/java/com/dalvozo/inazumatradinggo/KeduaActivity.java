/*
 * Shows a screen with a rate button and a start button, and places AdMob interstitials and
 * StartApp ads around its navigation, using ids read from Firebase Remote Config. onCreate
 * requests fresh remote values, initialises StartApp, builds the layout and preloads an
 * interstitial. Start opens KetigaActivity, then shows the interstitial or begins a new load, then
 * finishes. When the interstitial closes or fails to load, a StartApp ad is shown instead. Back
 * returns to KesatuActivity with a StartApp ad.
 */
package com.dalvozo.inazumatradinggo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

public class KeduaActivity extends Activity {

	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	/**
	 * Remote Config singleton whose activated values supply the StartApp id and the interstitial
	 * ad unit id.
	 */
	private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build());
		// A cache expiration of 0 makes each fetch ask for fresh values, but they take effect only
		// when activateFetched runs in this asynchronous listener, so the getString calls later in
		// onCreate read values activated earlier.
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
		setContentView(R.layout.activity_kedua);
		loadInterstitialAd();
		Button button_rate = findViewById(R.id.button_rate);
		button_rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String packageName = getPackageName();
				try {
					// The market scheme opens the store app; when no app handles it, startActivity
					// throws and the same listing opens as a web page instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
		});
		Button button_start = findViewById(R.id.button_start);
		button_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), KetigaActivity.class);
				startActivity(intent);
				// Runs after the next screen is started and before finish, so this screen closes
				// whether the ad was ready or only a reload began.
				showInterstitialAd();
				finish();
			}
		});
	}

	/**
	 * Each call replaces interstitialAd with a new instance, so a reload from showInterstitialAd
	 * drops any earlier unfinished load.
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
				// Duration and interval are both 1000 ms and onTick is empty, so the only effect
				// is onFinish about one second after the close: a StartApp ad, then finish.
				new CountDownTimer(1000, 1000) {
					public void onTick(long millisUntilFinished) {
					}
					public void onFinish() {
						startAppAd.loadAd();
						startAppAd.showAd();
						finish();
					}
				}.start();
				// This reload sends the first request again, GDPR extras included.
				interstitialAd.loadAd(adRequest);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load shows a StartApp ad at once; this listener does not retry the
				// interstitial.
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
		// The default back handling finishes this screen; KesatuActivity is then opened and a
		// StartApp ad shown.
		super.onBackPressed();
		Intent intent = new Intent(this, KesatuActivity.class);
		startActivity(intent);
		startAppAd.loadAd();
		startAppAd.showAd();
		finish();
	}
}
