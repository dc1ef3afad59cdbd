/*
 * Robolectric tests of Billing's ad calls on a started GameActivity: a banner appears in the
 * window and is removed, an interstitial dialog names its placement until Close dismisses it, and
 * the store links open as view intents.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Billing's ad calls on a started game, with the ad service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdunionTest {
	private GameActivity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void bannerShowsThenHides() {
		View screen = game.getWindow().getDecorView();
		Billing.showAd();
		Screens.idle();
		assertTrue(Screens.find(screen, "Ad").isShown());
		Billing.hideAd();
		Screens.idle();
		// After hideAd the "Ad" view is no longer in the window at all, not just hidden.
		assertNull(Screens.find(screen, "Ad"));
	}

	@Test
	public void interstitialNamesItsPlacementUntilClosed() {
		Billing.showGamepauseAd();
		Screens.idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		// The dialog text carries the placement name, here gamepause.
		assertNotNull(Screens.find(ad.getWindow().getDecorView(), "Ad: gamepause"));
		Screens.click(ad, "Close");
		assertFalse(ad.isShowing());
	}

	@Test
	public void linksOpenTheStore() {
		Billing.moreGame();
		// moreGame opens a publisher search and review opens the game's details page, both as
		// market links.
		assertEquals("market://search?q=pub:welrodex", shadowOf(game).getNextStartedActivity().getDataString());
		Billing.review();
		assertEquals("market://details?id=com.welrodex.firesoccer", shadowOf(game).getNextStartedActivity().getDataString());
	}
}
