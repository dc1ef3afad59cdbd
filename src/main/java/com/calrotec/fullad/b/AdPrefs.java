package com.calrotec.fullad.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The full-screen ad SDK's stored settings.
 */
public class AdPrefs {
	private static final String NAME = "fullad";
	private final SharedPreferences mPrefs;

	private AdPrefs(Context context) {
		mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each call wraps the same private "fullad" file in a new instance.
	 */
	public static AdPrefs getInstance(Context context) {
		return new AdPrefs(context);
	}

	public SharedPreferences getPrefs() {
		return mPrefs;
	}

	/** The stored state, 0 when there is none. */
	public int getState() {
		return mPrefs.getInt("state", 0);
	}
}
