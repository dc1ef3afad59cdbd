/*
 * Robolectric tests that drive AdManager directly: each test resets its singleton, initialises it
 * with param maps and ad types, calls doFree on the ads it returns and compares the strings that
 * one shared callback records. The cases cover refused calls, the class chosen for each type, the
 * video service's activity after lifecycle calls, a video with no ad ready, and the three share
 * outcomes.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import com.unity3d.ads.android.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telrelix.ltfee.ads.imps.AdInnerCb;
import telrelix.ltfee.ads.objs.AdManager;

/** The ad rewards (telrelix.ltfee.ads) through AdManager, as a client of its own sets them up. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private Activity activity;
	private AdManager manager;
	/**
	 * Each result is stored as "code:params", such as "3:[offer, url]", so a whole run compares as
	 * one list.
	 */
	private final List<String> results = new ArrayList<String>();
	private final AdInnerCb cb = new AdInnerCb() {
		public void InnerResult(int result, ArrayList<String> params) {
			results.add(result + ":" + params);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing mInstance gives each test a fresh AdManager; otherwise getInstance would return
		// the one an earlier test initialised.
		ReflectionHelpers.setStaticField(AdManager.class, "mInstance", null);
		manager = AdManager.getInstance();
	}

	/**
	 * Builds a map from alternating keys and values: params("url", u) is {url=u}, and an odd count
	 * throws on pairs[i + 1].
	 */
	private static Map<String, Object> params(Object... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private void init(Map<String, Object> params, int type) {
		manager.init(activity, cb, new ArrayList<Map<String, Object>>(List.of(params)), type);
	}

	@Test
	public void callsBeforeInitOrWithUnmatchedParamsAreRefused() {
		// Before init, getOneAd and the lifecycle calls throw, and so does an init that gives two
		// types only one params map.
		assertThrows(IllegalArgumentException.class, () -> manager.getOneAd(8));
		assertThrows(IllegalArgumentException.class, () -> manager.onResume());
		assertThrows(IllegalArgumentException.class, () -> manager.init(activity, cb,
				new ArrayList<Map<String, Object>>(List.of(params())), 6, 7));
	}

	@Test
	public void eachTypeGivesItsAd() {
		// Only types 6 and 42 are passed, yet 7 and 8 still resolve, and 42, which has no ad,
		// resolves to obj_Empty.
		manager.init(activity, cb, new ArrayList<Map<String, Object>>(List.of(params(), params())), 6, 42);
		assertEquals("obj_TelrelixDL", manager.getOneAd(6).getClass().getSimpleName());
		assertEquals("obj_Share", manager.getOneAd(7).getClass().getSimpleName());
		assertEquals("obj_Unity", manager.getOneAd(8).getClass().getSimpleName());
		assertEquals("obj_Empty", manager.getAds().get(42).getClass().getSimpleName());

		manager.getOneAd(42).doFree("none", activity, params());
		manager.getOneAd(6).doFree("offer", activity, params("url", "http://127.0.0.1/game.apk"));
		manager.getOneAd(6).doFree("offer", activity, params());
		assertEquals(List.of("0:[none]", "3:[offer, http://127.0.0.1/game.apk]", "0:[offer]"), results);
		// Only the call with a url started an activity, so the next started one is that view
		// intent.
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://127.0.0.1/game.apk", open.getDataString());
	}

	@Test
	public void resumeHandsTheVideoServiceItsActivityAgain() {
		init(params("gameId", "1"), 8);
		manager.onStart();
		// The video service is pointed at another activity first, so the dialog shown later proves
		// that onResume handed the test activity back.
		UnityAds.changeActivity(Robolectric.buildActivity(Activity.class).setup().get());
		manager.onResume();
		manager.onPause();
		manager.onStop();
		Screens.idle();
		UnityAds.show();
		assertEquals(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		manager.onDestroy();
	}

	@Test
	public void videoWithNoAdReadyReportsAtOnce() {
		init(params("gameId", "1"), 8);
		manager.getOneAd(8).doFree("video", activity, params("cgPt", 7));
		assertEquals(1, results.size());
		// Only the prefix holding the adid and cgPt is fixed; the rest of the params may vary.
		assertTrue(results.get(0), results.get(0).startsWith("0:[video, 7, "));
	}

	@Test
	public void shareReportsCancelAndFailure() {
		init(params("openFacebook", "true"), 7);
		manager.getOneAd(7).doFree("s", activity, params("shareText", "hi", "shareImgPath", ""));
		Screens.pick(1);
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		manager.getOneAd(7).doFree("s", activity, params("shareText", "hi", "shareImgPath", "/no/such.png"));
		Screens.pick(1);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// A text-only share after it carries no image of the earlier share.
		manager.getOneAd(7).doFree("s", activity, params("shareText", "hi", "shareImgPath", ""));
		Screens.pick(1);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// Cancel reports -1, a missing image file 0 and the later text-only share 3, each with the
		// adid and the chosen target.
		assertEquals(List.of("-1:[s, Wechat]", "0:[s, Wechat]", "3:[s, Wechat]"), results);
	}
}
