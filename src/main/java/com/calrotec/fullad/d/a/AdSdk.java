package com.calrotec.fullad.d.a;

import android.content.Context;

/**
 * Keeps the application context for the full-screen ad SDK.
 */
public class AdSdk {
	/**
	 * Null until init. getContext returns whatever init stored last.
	 */
	private static Context sContext = null;

	public static void init(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}
}
