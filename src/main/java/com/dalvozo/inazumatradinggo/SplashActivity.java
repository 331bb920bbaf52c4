/*
 * Shows a splash layout with a progress bar for about five seconds, then opens KesatuActivity.
 * During that time it requests fresh Remote Config values, initialises the Mobile Ads SDK with the
 * app_id value, starts loading an interstitial and initialises StartApp. When the timer ends it
 * shows the interstitial if loaded, or begins a new load, and finishes. The timer is kept in a
 * field so onDestroy can cancel it.
 */
package com.dalvozo.inazumatradinggo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends Activity {

	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	private ProgressBar progressBar;
	/**
	 * Held as a field so onDestroy can reach and cancel the running countdown.
	 */
	private CountDownTimer countDownTimer;
	private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build());
		// Fetched values are activated only when this listener runs, after the reads below.
		remoteConfig.fetch(0).addOnSuccessListener(this,
				new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						remoteConfig.activateFetched();
					}
		});
		// Initialises the Mobile Ads SDK before the first interstitial load on the next line.
		MobileAds.initialize(this, remoteConfig.getString("app_id"));
		loadInterstitialAd();
		StartAppSDK.init(this, remoteConfig.getString("startapp_id"), new SDKAdPreferences()
				.setAge(14).setGender(SDKAdPreferences.Gender.MALE));
		startAppAd = new StartAppAd(getApplicationContext());
		StartAppAd.disableSplash();
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// 5000 ms total with 1000 ms ticks; onTick is empty, so the only effect is onFinish about
		// five seconds after start.
		countDownTimer = new CountDownTimer(5000, 1000) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				Intent intent = new Intent(getBaseContext(), KesatuActivity.class);
				startActivity(intent);
				// Started after KesatuActivity opens, so the ad follows the move to the next
				// screen.
				showInterstitialAd();
				finish();
				// Hides the progress bar after finish has been called on this screen.
				progressBar.setVisibility(View.GONE);
			}
		}.start();
	}

	/**
	 * Each call builds a new interstitial and loads it with the GDPR.getBundleAd bundle as AdMob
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
				// About one second after the close, shows a StartApp ad and finishes; the reload
				// below then reuses the same request.
				new CountDownTimer(1000, 1000) {
					public void onTick(long millisUntilFinished) {
					}
					public void onFinish() {
						startAppAd.loadAd();
						startAppAd.showAd();
						finish();
					}
				}.start();
				interstitialAd.loadAd(adRequest);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Shows a StartApp ad at once when the interstitial fails to load.
				startAppAd.loadAd();
				startAppAd.showAd();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Leaving before the delay ends stops the timer, so it opens no screen afterwards.
		countDownTimer.cancel();
		super.onDestroy();
	}

	private void showInterstitialAd() {
		// Shows the ad only once loaded; otherwise the call starts a fresh load and shows nothing
		// now.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadInterstitialAd();
		}
	}
}
