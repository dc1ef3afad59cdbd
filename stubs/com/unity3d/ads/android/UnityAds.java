/* Stand-in for the Unity Ads video-ad service (no network): only what obj_Unity calls. */
package com.unity3d.ads.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The fetch comes back on the main thread after init; show plays a placeholder video, a plain
 * full-screen view with Skip, that ends by itself after {@link #VIDEO_MILLIS}.
 */
public class UnityAds {
	public static final long VIDEO_MILLIS = 5000;
	public static final String REWARD_ITEM_KEY = "default";

	private static Activity sActivity;
	private static IUnityAdsListener sListener;
	private static boolean sFetched = false;
	private static boolean sTestMode = false;
	private static boolean sDebugMode = false;

	/**
	 * In this stub the gameId is ignored and the fetch always succeeds, posted to the main looper;
	 * the real Unity Ads fetches ads over the network and may call onFetchFailed.
	 */
	public static void init(Activity activity, String gameId, final IUnityAdsListener listener) {
		sActivity = activity;
		sListener = listener;
		sFetched = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				sFetched = true;
				listener.onFetchCompleted();
			}
		});
	}

	public static boolean canShow() {
		return sFetched;
	}

	/**
	 * In this stub test and debug mode are only stored and change nothing, unlike Unity Ads, where
	 * test mode serves test ads.
	 */
	public static void setTestMode(boolean testMode) {
		sTestMode = testMode;
	}

	public static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

	public static void changeActivity(Activity activity) {
		sActivity = activity;
	}

	public static boolean show() {
		if (!sFetched) {
			return false;
		}
		final Dialog video = new Dialog(sActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable end = new Runnable() {
			public void run() {
				finish(video, false);
			}
		};
		FrameLayout screen = new FrameLayout(sActivity);
		screen.setBackgroundColor(Color.rgb(20, 40, 90));
		TextView label = new TextView(sActivity);
		label.setText("Video");
		label.setTextColor(Color.WHITE);
		screen.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		Button skip = new Button(sActivity);
		skip.setText("Skip");
		skip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.removeCallbacks(end);
				finish(video, true);
			}
		});
		screen.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
		video.setContentView(screen);
		video.setCancelable(false);
		video.show();
		sListener.onShow();
		sListener.onVideoStarted();
		handler.postDelayed(end, VIDEO_MILLIS);
		return true;
	}

	private static void finish(Dialog video, boolean skipped) {
		video.dismiss();
		sListener.onVideoCompleted(REWARD_ITEM_KEY, skipped);
		sListener.onHide();
	}
}
