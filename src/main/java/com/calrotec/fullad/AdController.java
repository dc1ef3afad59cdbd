package com.calrotec.fullad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrotec.fullad.b.AdPrefs;
import com.calrotec.fullad.d.NetworkUtils;
import com.calrotec.fullad.d.a.AdSdk;

/**
 * Shows FullAdActivity's ads. The ad service is not here: each view is a plain placeholder that
 * names its kind, with a Close control that ends the activity.
 */
public class AdController {
	private final Activity mActivity;
	private Config mConfig = null;
	/**
	 * The full-screen dialog last shown. It is kept so that calling showAd again while it is up
	 * adds no second dialog.
	 */
	private Dialog mAd = null;

	public static class Config {
		private int mType = 0;

		public int getType() {
			return mType;
		}

		public void setType(int type) {
			mType = type;
		}
	}

	private AdController(Activity activity) {
		mActivity = activity;
	}

	public static AdController create(Activity activity) {
		return new AdController(activity);
	}

	/** Loads the config; its type is stored in AdPrefs, 0 when there is none. */
	public void init() {
		mConfig = new Config();
		mConfig.setType(AdPrefs.getInstance(mActivity).getPrefs().getInt("type", 0));
	}

	public Config getConfig() {
		return mConfig;
	}

	/** 0: the search view; 11 to 19: the ad views, 14 the main one; null for any other type. */
	public View getView() {
		// init must run first, since mConfig stays null until then.
		int type = mConfig.getType();
		if (type == 0) {
			return placeholder("Search", Color.rgb(30, 110, 200));
		}
		// 14 is checked before the 11 to 19 range so that it gets the main view, not "Ad 14".
		if (type == 14) {
			return placeholder("Ad", Color.rgb(200, 80, 30));
		}
		if (type >= 11 && type <= 19) {
			return placeholder("Ad " + type, Color.rgb(40, 150, 70));
		}
		return null;
	}

	/** The full-screen ad over the activity; with no network the activity ends at once. */
	public void showAd() {
		// AdSdk.init must have run before this, for its context. With no network nothing is shown
		// and the activity finishes.
		if (!NetworkUtils.isNetworkConnected(AdSdk.getContext())) {
			mActivity.finish();
			return;
		}
		if (mAd != null && mAd.isShowing()) {
			return;
		}
		mAd = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mAd.setContentView(placeholder("Full-screen ad", Color.rgb(120, 30, 120)));
		// Back does not dismiss it. Only its Close control ends it, through
		// FullAdActivity.finishAd.
		mAd.setCancelable(false);
		mAd.show();
	}

	/** The placeholders need nothing on pause and resume. */
	public void pause() {
	}

	public void resume() {
	}

	/**
	 * The kind is the placeholder's only text, and the tests find the view by that word.
	 */
	private View placeholder(String kind, int color) {
		LinearLayout view = new LinearLayout(mActivity);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(color);
		TextView word = new TextView(mActivity);
		word.setText(kind);
		word.setTextColor(Color.WHITE);
		view.addView(word);
		Button close = new Button(mActivity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FullAdActivity.finishAd();
			}
		});
		view.addView(close);
		return view;
	}
}
