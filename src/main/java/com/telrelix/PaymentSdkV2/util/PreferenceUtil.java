/*
 * Reads and writes one integer, the diamond count, in the default SharedPreferences; each
 * getInstance builds a new wrapper over the same store.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's diamond balance, kept in the app's SharedPreferences.
 */
public class PreferenceUtil {
	private static final String DIAMOND_NUM = "diamond_num";
	private final SharedPreferences mPrefs;

	private PreferenceUtil(Context context) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static PreferenceUtil getInstance(Context context) {
		return new PreferenceUtil(context);
	}

	public int getDiamondNum() {
		return mPrefs.getInt(DIAMOND_NUM, 0);
	}

	public void setDiamondNum(int num) {
		// commit writes synchronously, so a getDiamondNum right after this sees the new value.
		mPrefs.edit().putInt(DIAMOND_NUM, num).commit();
	}
}
