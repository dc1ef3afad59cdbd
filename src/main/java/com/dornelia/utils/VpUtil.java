/*
 * Static helpers that answer device and app questions from the Context, system settings and the
 * package manager, and that open links or a downloaded APK through ACTION_VIEW intents. Most
 * methods return at once; only downloadApkAndOpen starts a worker thread, which posts back to the
 * main looper once the file is complete and only then launches the installer.
 */
package com.dornelia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Device, app and link helpers for Native.
 */
public class VpUtil {
	private static final String TAG = "VpUtil";
	private static final String APK_MIME = "application/vnd.android.package-archive";

	public static boolean isTablet(Context context) {
		// Only the size bits of screenLayout are kept, so large and xlarge screens count as
		// tablets while small and normal ones do not.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Downloads the APK off the main thread into the app's own storage, then opens the package
	 * installer on it; a failed download opens nothing.
	 */
	public static void downloadApkAndOpen(final Context context, final String url) {
		new Thread(new Runnable() {
			public void run() {
				// The file name is fixed, so each download overwrites the previous APK in
				// getFilesDir.
				final File apk = new File(context.getFilesDir(), "download.apk");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						// Any status but 200 reaches the catch below, so the installer is never
						// opened for that response.
						if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
							throw new IOException("HTTP " + conn.getResponseCode());
						}
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(apk);
						try {
							byte[] buffer = new byte[8192];
							// Copies in 8 KB chunks until read returns -1 at the end of the
							// stream.
							for (int n; (n = in.read(buffer)) > 0;) {
								out.write(buffer, 0, n);
							}
						} finally {
							// Both streams are closed even when a write throws, and
							// conn.disconnect follows in the outer finally.
							out.close();
							in.close();
						}
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					Log.e(TAG, "download failed: " + url, e);
					return;
				}
				// The installer reads the file as another app.
				apk.setReadable(true, false);
				// The installer is started on the main thread, and only after the copy has
				// finished.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
						// NEW_TASK lets startActivity work when the given context is not an
						// Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		}).start();
	}

	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static String getRunningAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the app's own package gives an empty string rather than an
			// exception.
			return "";
		}
	}

	/** The app's signing certificate as a string. */
	public static String getSignatureString(Context context) {
		try {
			// Only the first signing certificate is used; toCharsString gives its bytes as hex
			// characters.
			return context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
