/*
 * Displays the bundled page at Config.URL1 in a WebView with JavaScript and DOM storage enabled
 * and pinch zoom without on-screen controls. onCreate refreshes Remote Config and initialises
 * StartApp with the startapp_id value. Back finishes this screen, opens KeempatActivity and shows
 * a StartApp ad.
 */
package com.dalvozo.inazumatradinggo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Webview1 extends Activity {

	private StartAppAd startAppAd;
	private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build());
		// With expiration 0 the fetch asks for fresh values, activated later by this listener, so
		// the StartApp id read below is the one already active.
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
		setContentView(R.layout.activity_webview);
		WebView webView = findViewById(R.id.webView);
        // JavaScript and DOM storage are switched on for the loaded page; images load without a
        // separate request.
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom keeps pinch gestures while this setting hides the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(Config.URL1);
	}

	@Override
	public void onBackPressed() {
		// Default back handling finishes this screen, then KeempatActivity opens and a StartApp ad
		// is shown.
		super.onBackPressed();
		Intent intent = new Intent(this, KeempatActivity.class);
		startActivity(intent);
		startAppAd.loadAd();
		startAppAd.showAd();
		finish();
	}
}
