/*
 * Drives Billing's static entry points against a GameActivity rebuilt for each test, and compares
 * the answers sent to the native side, which ShadowBilling and ShadowNative record in order in
 * ShadowNative.calls. The IabHelper stub keeps its selling switch and owned items in static
 * fields, so setUp clears the calls and tearDown resets the store.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.util.IabHelper;
import com.telrelix.PaymentSdkV2.CheckOut.PaymentCheckOut;
import com.telrelix.PaymentSdkV2.CheckOutActivity;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import telrelix.ltfee.ads.imps.AdInnerCb;

/** The payment SDK's jobs, from Billing on a started GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private GameActivity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Cleared after the game is built, so entries that its start adds, such as
		// setUmengChannel, are not counted by the tests.
		ShadowNative.calls.clear();
	}

	@After
	public void tearDown() {
		// The stub's sSelling and sOwned are static, so a sale in one test would otherwise still
		// count in the next.
		IabHelper.setSellingForTests(false);
		ReflectionHelpers.<Map<?, ?>>getStaticField(IabHelper.class, "sOwned").clear();
	}

	/** Runs the checkout activity that Billing.purchase started. */
	private CheckOutActivity checkOut(int key) {
		Billing.purchase(key);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The class check fails the test if purchase started anything other than the checkout.
		assertEquals(CheckOutActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
	}

	@Test
	public void unpaidPurchaseShowsTheErrorThenFails() {
		CheckOutActivity checkOut = checkOut(1);
		// With selling off the stub answers unpaid, and the failure, 1, is already recorded during
		// setup, before the user closes the error.
		assertEquals(List.of("purchaseCallback:1"), ShadowNative.calls);
		// Back leaves the error up: only OK closes it and the checkout.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Screens.press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(checkOut.isFinishing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void soldItemsAreConsumedOrKept() throws Exception {
		IabHelper.setSellingForTests(true);
		assertTrue(checkOut(1).isFinishing());
		assertTrue(checkOut(3).isFinishing());
		assertEquals(List.of("purchaseCallback:0", "purchaseCallback:0"), ShadowNative.calls);
		// The limited item stays owned, the other one was consumed.
		assertEquals(List.of("com.welrodex.firesoccer.unlock_all"),
				new PaymentCheckOut().getOwnedProducts(game));
	}

	@Test
	public void ownedItemsAnswerOnce() {
		IabHelper.setSellingForTests(true);
		checkOut(3);
		// Paid for earlier and never consumed.
		PaymentCheckOut.getIabHelper().launchPurchaseFlow(game, "com.welrodex.firesoccer.coins_small", 1, (result, info) -> {});
		IabHelper.setSellingForTests(false);
		ShadowNative.calls.clear();
		checkOut(3);
		Screens.press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(checkOut(1).isFinishing());
		// With selling off every launch is answered unpaid, so key 3 fails even though it was sold
		// earlier in this test; the 0 for key 1 is expected from the coins_small left owned above.
		assertEquals(List.of("purchaseCallback:1", "purchaseCallback:0"), ShadowNative.calls);
	}

	@Test
	public void exchangeSpendsDiamondsWhileThereAreEnough() {
		PreferenceUtil.getInstance(game).setDiamondNum(60);
		Billing.exchangeGift(11);
		Billing.exchangeGift(11);
		// 60 diamonds pay for one exchange of 11 and leave 10, too few for a second: the first
		// answers 0 and the second 1, so one exchange here costs 50.
		assertEquals(List.of("exchangeCallback:11,0", "exchangeCallback:11,1"), ShadowNative.calls);
		assertEquals(10, PreferenceUtil.getInstance(game).getDiamondNum());
	}

	@Test
	public void freeItemNeedsTheVideoWatchedToTheEnd() {
		Screens.idle();
		Billing.getFreeKey(12);
		Screens.click(ShadowDialog.getLatestDialog(), "Skip");
		Billing.getFreeKey(12);
		// Skipping answered 1; five seconds of looper time let the second video play out, which
		// answers 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(List.of("exchangeCallback:12,1", "exchangeCallback:12,0"), ShadowNative.calls);
	}

	@Test
	public void shareResultGoesOnlyToTheGivenCallback() throws Exception {
		File screenshot = File.createTempFile("screenshot", ".png");
		final List<String> results = new ArrayList<String>();
		PaymentJoy.getInstance(null).preEntryShare(game, "title", "I scored!", screenshot.getPath(), new AdInnerCb() {
			public void InnerResult(int result, ArrayList<String> params) {
				results.add(result + ":" + params);
			}
		});
		// Item 0 is SinaWeibo, first in the stub ShareSDK's list; the temp file is readable, so
		// Share reports completion, not an error.
		Screens.pick(0);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("3:[share, SinaWeibo]"), results);

		Billing.share("title", "I scored!", screenshot.getPath());
		Screens.pick(0);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// Still one entry: the callback given above was not kept for this later share, and nothing
		// went to the native side either.
		assertEquals(1, results.size());
		assertTrue(ShadowNative.calls.isEmpty());
	}

	@Test
	public void exitAsksFirst() {
		Billing.exitGame();
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		Billing.exitGame();
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void switchesComeFromTheSettings() {
		assertTrue(Billing.isMusicOn());
		assertTrue(Billing.isHasMoreGame());
		assertTrue(Billing.isHasGift());

		// The settings are a static Properties read by reflection; changing it after the game
		// started still turns the gift off.
		Properties settings = ReflectionHelpers.getStaticField(PaymentJoy.class, "sSettings");
		settings.setProperty("gift", "false");
		PreferenceUtil.getInstance(game).setDiamondNum(100);
		Billing.exchangeGift(11);
		Billing.getFreeKey(12);
		// With gift off neither call answers at all, not even with a failure, and no diamonds are
		// spent.
		assertTrue(ShadowNative.calls.isEmpty());
		assertEquals(100, PreferenceUtil.getInstance(game).getDiamondNum());
	}
}
