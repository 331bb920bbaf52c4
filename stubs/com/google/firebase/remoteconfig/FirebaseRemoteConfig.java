// Stand-in for Firebase Remote Config, whose server can't be had here: fetch reads the server's
// parameters from stubs/remote_config.properties, or the file that the system property remote_config
// names; activateFetched makes the fetched values the ones that reads see.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

	private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
	private Properties fetched;
	private Properties active = new Properties();

	public static FirebaseRemoteConfig getInstance() {
		return INSTANCE;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
	}

	/**
	 * cacheExpirationSeconds is ignored: every fetch rereads the file, while Firebase may serve a
	 * cached fetch.
	 */
	public Task<Void> fetch(long cacheExpirationSeconds) {
		String file = System.getProperty("remote_config", "stubs/remote_config.properties");
		Properties values = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			values.load(in);
		} catch (IOException e) {
			Log.w("RemoteConfig", "fetch failed: " + e);
			return new Task<>(false);
		}
		fetched = values;
		return new Task<>(true);
	}

	public boolean activateFetched() {
		if (fetched == null) {
			return false;
		}
		active = fetched;
		fetched = null;
		return true;
	}

	public String getString(String key) {
		return active.getProperty(key, "");
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
