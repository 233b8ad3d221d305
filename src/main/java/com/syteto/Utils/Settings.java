/*
 * A lazily created singleton; getInstance is synchronized, so concurrent first calls still make
 * only one instance, and the Context goes unused.
 */
package com.syteto.Utils;

import android.content.Context;

/** The app's one shared settings instance. */
public class Settings {

	private static Settings instance;

	private Settings() {
	}

	public static synchronized Settings getInstance(Context context) {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}
}
