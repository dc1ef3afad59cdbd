/*
 * Robolectric tests of Native's static entry points on a started GameActivity, called the way the
 * game's C++ side calls them. Each test reaches the Java services through Native and checks the
 * intents, dialogs and toasts on the shadows, and the calls back into native code as strings in
 * ShadowNative.calls, which is cleared before each test. The cases cover device and app info, the
 * APK download, links and SMS, assets, the social share and the video player's end, touch and back
 * paths.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.welrodex.firesoccer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The game's Java services, as its C++ side calls them through Native on a started game. */
@RunWith(RobolectricTestRunner.class)
public class NativeTest {
	private GameActivity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowNative.calls.clear();
	}

	@Test
	public void deviceAndAppInfo() throws Exception {
		// The ANDROID_ID and a signature are set on the shadows so that Native's getters have
		// known values to return.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
				new Signature[] { new Signature("30820122") };
		assertFalse(Native.isTablet());
		assertEquals("9774d56d682e549c", Native.getDeviceId());
		assertEquals(Native.getDeviceId(), Native.getDeviceId());
		// The release and the versionName are whatever the test environment reports.
		assertEquals("15", Native.getSystemVersion());
		assertEquals("1.0", Native.getRunningAppVersion());
		// The first signature's chars string comes back exactly as the Signature was built.
		assertEquals("30820122", Native.getRunningAppInfo());
	}

	/**
	 * The "large" qualifier gives a large screenLayout size, which isTablet counts as a tablet.
	 */
	@Test
	@Config(qualifiers = "large")
	public void largeScreenIsATablet() {
		assertTrue(Native.isTablet());
	}

	@Test
	public void installApkDownloadsThenOpensTheInstaller() throws Exception {
		// Port 0 lets the system choose a free port, read back below into base.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			byte[] apk = "PK apk".getBytes();
			// A context matches by path prefix, so "/game.apk.missing" also reaches this handler,
			// and only the exact path gets 200 while it gets 404.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/game.apk") ? 200 : 404, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The 404 download must open nothing, so the first started activity can only come from
			// the good one.
			Native.installApk(base + "/game.apk.missing");
			Native.installApk(base + "/game.apk");
			Intent install = null;
			// The download runs on its own thread, so the test polls every 50 ms for up to 10 s,
			// idling the main looper so that the posted installer intent can start.
			for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end;) {
				Thread.sleep(50);
				Screens.idle();
				install = shadowOf(game).getNextStartedActivity();
			}
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file the intent points at holds exactly the served bytes.
			assertEquals("PK apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
			// After a further wait no second activity may appear, so the failed download opened
			// nothing.
			Thread.sleep(500);
			Screens.idle();
			assertNull(shadowOf(game).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void linksSmsAssetsAndFinish() {
		Native.openUrl("http://127.0.0.1/news");
		Intent open = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/news"), open.getData());

		Native.sendSms("Come play");
		Intent sms = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS goes out as ACTION_SENDTO with the text in the "sms_body" extra.
		assertEquals("Come play", sms.getStringExtra("sms_body"));

		assertSame(game.getAssets(), Native.getAssetManager());
		assertArrayEquals(new String[] { "joymengadswitch" }, Native.getFileNamesInAssets("", "switch"));

		Native.finishGameActivity();
		assertTrue(game.isFinishing());
	}

	@Test
	public void socialSharePostsAfterAuthorisation() {
		Native.socialShare("I scored!", "/sdcard/screenshot.png");
		Screens.idle();
		// The chooser lists six targets in this order; pick chooses one and press confirms or
		// cancels.
		assertEquals(List.of("SINA", "TENCENT", "RENREN", "DOUBAN", "WEIXIN", "WEIXIN_CIRCLE"),
				List.of(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).stream().map(Object::toString).toList());
		Screens.pick(0);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// A confirmed share with text and image ends in a success toast; an empty text later ends
		// in error 400.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		Native.socialShare("I scored!", "");
		Screens.idle();
		Screens.pick(1);
		Screens.press(DialogInterface.BUTTON_NEGATIVE);

		Native.socialShare("", "");
		Screens.idle();
		Screens.pick(2);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("分享失败，错误代码:400", ShadowToast.getTextOfLatestToast());
		// The codes come in share order: 0 posted, 2 cancelled, 1 failed.
		assertEquals(List.of("socialShareResult:0", "socialShareResult:2", "socialShareResult:1"), ShadowNative.calls);
	}

	private VideoPlayerActivity play(String file) {
		Native.playVideo(file);
		return Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	@Test
	public void videoReportsItsEnd() {
		// Every source gets a 3000 ms duration, so idling 3 s reaches the end of the video.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		VideoPlayerActivity played = play("intro.mp4");
		VideoView view = played.findViewById(R.id.videoPlayer);
		SurfaceHolder holder = view.getHolder();
		// Firing surfaceCreated by hand lets the player start on the fake surface.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Screens.idle();
		// Nothing is reported while the video is still playing.
		assertTrue(ShadowNative.calls.isEmpty());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(played.isFinishing());

		VideoPlayerActivity touched = play("intro.mp4");
		long now = SystemClock.uptimeMillis();
		// A touch down ends the video early.
		touched.findViewById(R.id.videoPlayer).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(touched.isFinishing());

		VideoPlayerActivity missing = play("no/such.mp4");
		assertFalse(missing.isFinishing());
		// Three plays give two calls, the first being 0 for the video that ran to its end, and the
		// missing file leaves its activity open.
		assertEquals(List.of("videoFinished:0", "videoFinished:1"), ShadowNative.calls);
	}

	@Test
	public void backStopsTheVideo() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Native.playVideo("intro.mp4");
		ActivityController<VideoPlayerActivity> video =
				Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		// The private player field is read by reflection so the test can start it and check its
		// state afterwards.
		MediaPlayer player = ReflectionHelpers.getField(video.get(), "player");
		player.start();
		video.get().onBackPressed();
		video.pause().stop().destroy();
		// Back and the destroy that follows must release the player to END and report 1 just once.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(List.of("videoFinished:1"), ShadowNative.calls);
		// No CloseGuard error means the player was released rather than left for collection.
		assertFalse(ShadowCloseGuard.getErrors().toString().contains("'close' not called"));
	}
}
