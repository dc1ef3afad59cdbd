/*
 * Two static device checks that never throw: whether the active network is connected, and whether
 * a package is installed.
 */
package com.calrotec.fullad.d;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// True only with an active network that is connected and in state CONNECTED; any
				// exception gives false.
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isPackageInstalled(Context context, String packagename) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
			// An unknown package makes getPackageInfo throw, so it yields false, as does any
			// Exception or Error.
			if (null == info) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		} catch (Error e) {
			return false;
		}
	}
}
