// Stand-in for the AdMob SDK's MobileAds: ad services are not rebuilt here; it logs what the app asks.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
		Log.i("AdMob", "initialize app_id=" + applicationCode);
	}
}
