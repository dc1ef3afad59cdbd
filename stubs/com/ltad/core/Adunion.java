/*
 * Stand-in for the ltad ad service's SDK (no network): a placeholder banner and interstitial,
 * and store links. Only what Billing calls.
 */
package com.ltad.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Adunion {
	private static Adunion sInstance;
	private Activity mActivity;
	private TextView mBanner;

	public static synchronized Adunion getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new Adunion();
		}
		sInstance.mActivity = activity;
		return sInstance;
	}

	/** A solid bar with the word "Ad" at the bottom of the game's screen. */
	public void showBannerAd(int position) {
		final Activity activity = mActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (mBanner != null) {
					return;
				}
				mBanner = new TextView(activity);
				mBanner.setText("Ad");
				mBanner.setTextColor(Color.BLACK);
				mBanner.setBackgroundColor(Color.rgb(255, 200, 0));
				mBanner.setGravity(Gravity.CENTER);
				int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
				activity.addContentView(mBanner, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
			}
		});
	}

	public void closeBannerAd() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mBanner != null) {
					((ViewGroup) mBanner.getParent()).removeView(mBanner);
					mBanner = null;
				}
			}
		});
	}

	/** A full-screen ad naming its placement, which the user closes. */
	public void showInterstitialAd(final String placement) {
		final Activity activity = mActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				LinearLayout screen = new LinearLayout(activity);
				screen.setOrientation(LinearLayout.VERTICAL);
				screen.setGravity(Gravity.CENTER);
				screen.setBackgroundColor(Color.rgb(120, 30, 120));
				TextView label = new TextView(activity);
				label.setText("Ad: " + placement);
				label.setTextColor(Color.WHITE);
				screen.addView(label);
				Button close = new Button(activity);
				close.setText("Close");
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ad.dismiss();
					}
				});
				screen.addView(close);
				ad.setContentView(screen);
				ad.show();
			}
		});
	}

	/** "moregame": the store's list of this publisher's games; "gamescore": this app's page. */
	public void linkTo(String name) {
		String packageName = mActivity.getPackageName();
		String url;
		if ("moregame".equals(name)) {
			url = "market://search?q=pub:" + packageName.split("\\.")[1];
		} else if ("gamescore".equals(name)) {
			url = "market://details?id=" + packageName;
		} else {
			return;
		}
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
