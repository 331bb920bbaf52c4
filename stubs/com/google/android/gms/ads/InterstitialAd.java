// Stand-in for the AdMob SDK's InterstitialAd: no ad network is reached. A load is answered later on
// the main thread: an empty ad unit id fails, any other makes the ad loaded; show() shows it once and
// its user closes it. Each step is logged under the tag AdMob.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private static final int ERROR_CODE_INVALID_REQUEST = 1;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String adUnitId = "";
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdMob", "loadAd inter_id=" + adUnitId + " extras=" + adRequest.networkExtras);
		mainHandler.post(new Runnable() {
			public void run() {
				// An empty id fails through the listener here; the AdMob SDK throws when no ad
				// unit id is set.
				if (adUnitId == null || adUnitId.isEmpty()) {
					Log.i("AdMob", "onAdFailedToLoad " + ERROR_CODE_INVALID_REQUEST);
					if (adListener != null) {
						adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					}
				} else {
					Log.i("AdMob", "loaded inter_id=" + adUnitId);
					loaded = true;
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("AdMob", "show inter_id=" + adUnitId);
		mainHandler.post(new Runnable() {
			public void run() {
				Log.i("AdMob", "onAdClosed inter_id=" + adUnitId);
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}
		});
	}
}
