// Stand-in for Firebase Remote Config's settings, which the app builds with developer mode off. Developer
// mode only eases the real server's fetch throttling, which the stand-in server has none of.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

	public static class Builder {

		public Builder setDeveloperModeEnabled(boolean enabled) {
			return this;
		}

		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings();
		}
	}
}
