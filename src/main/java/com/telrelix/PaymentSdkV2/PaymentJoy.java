/*
 * One facade for the game, kept in static fields: onCreate loads the assets settings and sets up
 * both pay implementations and the AdManager, then the instance methods start purchases,
 * exchanges, free videos, shares and exit. Results come back through mInnerCb and mAdCb, which map
 * them to codes for the PaymentCb last set through getInstance. onCreate must run before any other
 * call, since sActivity, sCheckOut and sFree are null until then, and a later onCreate replaces
 * all of them.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.telrelix.PaymentSdkV2.Adapter.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.CheckOut.PaymentCheckOut;
import com.telrelix.PaymentSdkV2.CheckOut.PaymentFree;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import telrelix.ltfee.ads.imps.AdInnerCb;
import telrelix.ltfee.ads.objs.AdManager;
import telrelix.ltfee.ads.utils.helper;

/**
 * 支付入口: purchases through Google Play (PaymentCheckOut), exchanges for diamonds
 * (PaymentFree), free items for a rewarded video (ad type 8) and sharing (ad type 7). Its
 * settings are the assets file "paymentsetting".
 */
public class PaymentJoy {
	private static final String SETTINGS = "paymentsetting";
	private static final String SHARE_ID = "share";
	private static final int REQUEST_CODE = 10001;
	private static final int TYPE_FREE = 1;
	private static final int AD_VIDEO = 8;
	private static final int AD_SHARE = 7;

	private static PaymentJoy mInstance = null;
	private static Properties sSettings = new Properties();
	private static Activity sActivity = null;
	private static PaymentCheckOut sCheckOut = null;
	private static PaymentFree sFree = null;

	private PaymentCb mCb = null;
	private AdInnerCb mShareCb = null;

	private PaymentJoy() {
	}

	public static PaymentJoy getInstance(PaymentCb cb) {
		if (mInstance == null) {
			mInstance = new PaymentJoy();
		}
		// A null cb keeps the callback already set, which lets onCreate fetch the instance without
		// clearing the game's callback.
		if (cb != null) {
			mInstance.mCb = cb;
		}
		return mInstance;
	}

	/**
	 * Starts the SDK for the game's activity: the settings, both pay implementations and the
	 * ads that the rewards use.
	 */
	public static void onCreate(Activity activity) {
		PaymentJoy joy = getInstance(null);
		sActivity = activity;
		// A missing assets file gives empty Properties, so each getProperty below falls back to
		// its default, such as "" for publicKey.
		sSettings = helper.readAssetsProperty(SETTINGS, activity);
		sCheckOut = new PaymentCheckOut();
		sCheckOut.initPay(activity, joy.mInnerCb, sSettings.getProperty("publicKey", ""));
		sFree = new PaymentFree();
		sFree.initPay(activity, joy.mInnerCb);

		Map<String, Object> video = new HashMap<String, Object>();
		video.put("gameId", sSettings.getProperty("unityGameId", ""));
		Map<String, Object> share = new HashMap<String, Object>();
		share.put("openFacebook", sSettings.getProperty("openFacebook", "false"));
		ArrayList<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
		params.add(video);
		params.add(share);
		// One map per ad type, in the same order as the types after it: the video map goes with
		// AD_VIDEO, the share map with AD_SHARE.
		AdManager.getInstance().init(activity, joy.mAdCb, params, AD_VIDEO, AD_SHARE);
	}

	public static boolean isMusicon() {
		// Boolean.parseBoolean gives false for null, so an absent key reads as off.
		return Boolean.parseBoolean(sSettings.getProperty("music"));
	}

	public boolean isHasMoreGame() {
		return Boolean.parseBoolean(sSettings.getProperty("moregame"));
	}

	public boolean isHasGift() {
		return Boolean.parseBoolean(sSettings.getProperty("gift"));
	}

	/** 购买: runs in the SDK's checkout activity. */
	public void startCharge(PaymentParam param) {
		// The charge point travels as an intent extra; CheckOutActivity reads it back and calls
		// charge, so PaymentCheckOut pays in that activity and not the game's.
		Intent intent = new Intent(sActivity, CheckOutActivity.class);
		intent.putExtra(CheckOutActivity.CHARGE_POINT, param.getChargePt());
		sActivity.startActivity(intent);
	}

	static void charge(Activity checkOut, int key) {
		// For key 3 this passes 3, the "product.3" setting, "limited.3" or "false" when unset, and
		// REQUEST_CODE.
		sCheckOut.Pay(checkOut, key, sSettings.getProperty("product." + key),
				sSettings.getProperty("limited." + key, "false"), REQUEST_CODE);
	}

	/** 钻石兑换: the key's price in diamonds. */
	public void preExchangeGift(Activity activity, PaymentParam param) {
		int key = param.getChargePt();
		// For key 5 the price is the "price.5" setting, passed on as the string stored there.
		sFree.Pay(activity, key, sSettings.getProperty("price." + key));
	}

	/** 免费道具: the rewarded video. */
	public void preGetFreeKey(Activity activity, PaymentParam param) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cgPt", param.getChargePt());
		// The adid is the charge point as a string, so mAdCb treats its result as a video result
		// rather than a share.
		AdManager.getInstance().getOneAd(AD_VIDEO).doFree(String.valueOf(param.getChargePt()), activity, params);
	}

	/** 分享: the result goes to cb when it is not null. */
	public void preEntryShare(final Activity activity, String title, String text, String screenshot, AdInnerCb cb) {
		// The share callback is kept until the next share; mAdCb routes every result whose first
		// param is SHARE_ID to it.
		mShareCb = cb;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("shareText", text);
		params.put("shareImgPath", screenshot);
		// runOnUiThread lets preEntryShare be called from any thread while the share ad starts on
		// the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AdManager.getInstance().getOneAd(AD_SHARE).doFree(SHARE_ID, activity, params);
			}
		});
	}

	/** 退出: asks first; yes ends the pay implementations and the activity. */
	public void preExitGame(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setMessage("Exit the game?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Each implementation gets Final and then doDestroy before the
								// activity finishes.
								sCheckOut.Final();
								sCheckOut.doDestroy();
								sFree.Final();
								sFree.doDestroy();
								activity.finish();
							}
						})
						.setNegativeButton("No", null).show();
			}
		});
	}

	private void report(int result, ArrayList<String> params) {
		if (mCb != null) {
			// Params become a String[] for PaymentCb; with no callback set the result is dropped.
			mCb.PaymentResult(result, params.toArray(new String[params.size()]));
		}
	}

	private final PaymentInnerCb mInnerCb = new PaymentInnerCb() {
		public void InnerResult(int result, int type, ArrayList<String> params) {
			// Only a successful free exchange changes the balance, by params.get(2): a balance of
			// 100 with "30" there leaves 70; parseInt throws if that entry is not a number.
			if (type == TYPE_FREE && result == 1) {
				PreferenceUtil pref = PreferenceUtil.getInstance(sActivity);
				pref.setDiamondNum(pref.getDiamondNum() - Integer.parseInt(params.get(2)));
			}
			report(result, params);
		}
	};

	/** Rewarded video: 3 watched -> done (1), anything else -> failed (2). */
	private final AdInnerCb mAdCb = new AdInnerCb() {
		public void InnerResult(int result, ArrayList<String> params) {
			// Share results keep their raw code for mShareCb; any other adid is a video, so 3
			// becomes 1 and every other code, 0 and -1 included, becomes 2.
			if (SHARE_ID.equals(params.get(0))) {
				if (mShareCb != null) {
					mShareCb.InnerResult(result, params);
				}
			} else {
				report(result == 3 ? 1 : 2, params);
			}
		}
	};
}
