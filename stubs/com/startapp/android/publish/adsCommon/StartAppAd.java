// Stand-in for the StartApp SDK's fallback ad: no ad network is reached; it logs what the app asks.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
		Log.i("StartApp", "disableSplash");
	}

	public void loadAd() {
		Log.i("StartApp", "loadAd");
	}

	public void showAd() {
		Log.i("StartApp", "showAd");
	}
}
