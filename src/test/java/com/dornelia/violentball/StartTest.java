/*
 * Starts the app the way the launcher does and follows it through the splash's timed steps to
 * GameActivity, then checks that back on the splash starts nothing and that volume keys move the
 * music stream. Time is moved with the main looper's idleFor, so the splash timings are checked
 * without real waiting.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrodex.firesoccer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start as the host runs it: the manifest's launcher, the splash, then the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// ShadowNative.calls is static, so entries from earlier tests are dropped here.
		ShadowNative.calls.clear();
	}

	@Test
	public void launcherRunsTheSplashIntoTheGame() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		ImageView image = splash.findViewById(R.id.SplashImageView);
		// The splash image is not set right after setup; it appears after one second.
		assertNull(image.getDrawable());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
		ColorDrawable background = (ColorDrawable) splash.findViewById(R.id.TheSplashLayout).getBackground();
		assertEquals(Color.TRANSPARENT, background.getColor());

		// At two seconds in all, the splash has finished and started the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		// Starting the game sends the channel to the native side first, and BaseActivity then
		// holds the game as its context.
		assertEquals("setUmengChannel:official", ShadowNative.calls.get(0));
		assertEquals(game, BaseActivity.getContext());
		ViewGroup content = game.findViewById(android.R.id.content);
		// Prints the route for reading only; nothing here is asserted.
		System.out.println("Started " + launch.getComponent().getShortClassName() + ", reached "
				+ game.getClass().getName() + ", showing " + content.getChildAt(0).getClass().getName());
	}

	@Test
	public void backOnTheSplashLeavesTheApp() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// Two seconds is when the splash would have gone on to the game, so nothing started by
		// then shows that back cancelled it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void volumeKeysStepTheMusicVolume() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Each key is consumed (true) and moves the music volume by one step from the level read
		// above.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
