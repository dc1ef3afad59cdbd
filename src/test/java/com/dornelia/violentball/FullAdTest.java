/*
 * Robolectric tests of FullAdActivity: start writes the settings into the "fullad" preferences and
 * then builds the activity, and each test checks which AdController placeholder appears. First
 * starts choose by type, later starts by state and isShow, back opens the full-screen ad, and a
 * device with no network finishes the activity.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.calrotec.fullad.FullAdActivity;
import com.calrotec.fullad.d.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The full-screen ad activity, started by the host on stored settings of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class FullAdTest {

	/** Stores the settings, then starts the activity. */
	private FullAdActivity start(boolean firstStart, int type, String isShow, int state, String showType) {
		// The same preference file name that AdPrefs opens, so the activity reads these values.
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("fullad", Context.MODE_PRIVATE).edit();
		// commit stores the values before the activity is built.
		prefs.putBoolean("isFirstStart", firstStart).putInt("type", type).putString("isShow", isShow)
				.putInt("state", state).putString("showType", showType).commit();
		return Robolectric.buildActivity(FullAdActivity.class).setup().get();
	}

	private static boolean shows(FullAdActivity activity, String word) {
		return Screens.find(activity.getWindow().getDecorView(), word) != null;
	}

	private static boolean showsFullScreenAd() {
		Dialog ad = ShadowDialog.getLatestDialog();
		// The latest dialog must be showing and hold the full-screen placeholder's text.
		return ad != null && ad.isShowing() && Screens.find(ad.getWindow().getDecorView(), "Full-screen ad") != null;
	}

	@Test
	public void firstStartShowsByType() {
		// A first start with type 2 shows "Ad" and clears isFirstStart; type 3 then shows "Search"
		// and type 5 the full-screen dialog.
		FullAdActivity adView = start(true, 2, "0", 0, "1");
		assertTrue(shows(adView, "Ad"));
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("fullad", Context.MODE_PRIVATE)
				.getBoolean("isFirstStart", true));
		assertTrue(shows(start(true, 3, "0", 0, "1"), "Search"));
		start(true, 5, "0", 0, "1");
		assertTrue(showsFullScreenAd());
	}

	@Test
	public void laterStartsShowByState() {
		assertTrue(shows(start(false, 0, "0", 6, "3"), "Ad 13"));
		assertTrue(shows(start(false, 0, "0", 2, "3"), "Ad"));
		assertTrue(shows(start(false, 0, "0", 0, "3"), "Search"));
		// The reset keeps earlier dialogs from passing the full-screen check; only isShow "1"
		// differs from the first case of this test.
		ShadowDialog.reset();
		start(false, 0, "1", 6, "3");
		assertTrue(showsFullScreenAd());
	}

	@Test
	public void backShowsTheAdAndCloseEnds() {
		FullAdActivity activity = start(false, 0, "0", 0, "1");
		// Back opens the full-screen dialog, and its Close ends the activity through
		// FullAdActivity.finishAd.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(showsFullScreenAd());
		Screens.click(ShadowDialog.getLatestDialog(), "Close");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void networkAndPackagesAnswerFromTheDevice() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(NetworkUtils.isPackageInstalled(app, app.getPackageName()));
		assertFalse(NetworkUtils.isPackageInstalled(app, "no.such.app"));
		assertTrue(NetworkUtils.isNetworkConnected(app));

		// With no active network isNetworkConnected is false, and a first start of type 5 then
		// finishes at once, as showAd does when offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isNetworkConnected(app));
		assertTrue(start(true, 5, "0", 0, "1").isFinishing());
	}
}
