package telrelix.ltfee.ads.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public class helper {
	private static final String TAG = "ltfee.ads";

	public static void logI(String msg) {
		if (Cts.outlog) {
			Log.i(TAG, msg);
		}
	}

	public static void logE(String msg) {
		if (Cts.outlog) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * Reads an asset as Properties; an absent or unreadable asset gives empty Properties, so
	 * callers fall back key by key.
	 */
	public static Properties readAssetsProperty(String name, Context ctx) {
		Properties pty = new Properties();
		try {
			InputStream in = ctx.getAssets().open(name);
			try {
				pty.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			logE("no assets file " + name + ": " + e);
		}
		return pty;
	}

	public static ArrayList<String> getList(String... items) {
		// Returns a growable copy, so callers may add to it; for example, getList("a") gives [a].
		return new ArrayList<String>(Arrays.asList(items));
	}
}
