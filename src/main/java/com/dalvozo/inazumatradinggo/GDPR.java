package com.dalvozo.inazumatradinggo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Network extras for AdMob requests. The app asks nobody for consent, so it asks for
 * non-personalised ads.
 */
public class GDPR {

	public static Bundle getBundleAd(Activity activity) {
		// A new Bundle per call, so one request's changes never reach another.
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}
}
