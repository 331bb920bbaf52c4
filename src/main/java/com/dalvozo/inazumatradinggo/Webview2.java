/*
 * Shows a web page inside an activity and wires advertising to it. On creation it configures
 * Firebase Remote Config, starts a fetch, initializes the StartApp SDK with an id read from that
 * config, then loads Config.URL2 into a WebView with JavaScript, DOM storage and zoom enabled.
 * Pressing back opens KeempatActivity, shows an ad and closes this screen.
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

public class Webview2 extends Activity {

    private FirebaseRemoteConfig remoteConfig =
            FirebaseRemoteConfig.getInstance();

    private StartAppAd startAppAd ;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
        remoteConfig.setConfigSettings(configSettings);
        // A cache expiration of zero asks for fresh values on each launch, and the listener is
        // tied to this activity's lifecycle.
        remoteConfig.fetch(0).addOnSuccessListener(Webview2.this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                remoteConfig.activateFetched();
            }
        });
        // The fetch is asynchronous, so this reads the value activated earlier, not the one just
        // requested.
        StartAppSDK.init(this, remoteConfig.getString("startapp_id"), new SDKAdPreferences()
                .setAge(14)
                .setGender(SDKAdPreferences.Gender.MALE));
        startAppAd = new StartAppAd(getApplicationContext());
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Keeps pinch zoom while hiding the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(Config.URL2);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        startActivity(new Intent(this,KeempatActivity.class));
        startAppAd.loadAd();
        startAppAd.showAd();
        finish();
    }
}
