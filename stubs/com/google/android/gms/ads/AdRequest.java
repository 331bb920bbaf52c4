// Stand-in for the AdMob SDK's AdRequest: holds the network extras that a request carries.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {

	final Map<String, Bundle> networkExtras;

	private AdRequest(Map<String, Bundle> networkExtras) {
		this.networkExtras = networkExtras;
	}

	public static class Builder {

		private final Map<String, Bundle> networkExtras = new LinkedHashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			networkExtras.put(adapterClass.getSimpleName(), extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(networkExtras);
		}
	}
}
