// Stand-in for the StartApp SDK: ad services are not rebuilt here; it logs what the app asks.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String appId, SDKAdPreferences preferences) {
		Log.i("StartApp", "init startapp_id=" + appId + " " + preferences);
	}
}
