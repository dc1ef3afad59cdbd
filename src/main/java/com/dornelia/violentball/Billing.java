/*
 * Static bridge that native game code calls for payments, gifts, ads, rating links, sharing and
 * exit, forwarding each call to the payment SDK or the ad SDK. Payment SDK calls get the SDK
 * instance with GameActivity.gPaymentCb, which GameActivity.onCreate sets, and most calls pass
 * BaseActivity.getContext() cast to Activity, so they expect the game activity to exist. Results
 * arrive later through GameActivity.PaymentResult, which calls the two native callbacks declared
 * here.
 */
package com.dornelia.violentball;

import android.app.Activity;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.ltad.core.Adunion;

/***
 * Billing module
 */
public class Billing {

	/**
	 * Holds no state; every other member is static.
	 */
	public Billing() {
	}

	// 购买
	public static void purchase(int iap) {
		// Starts a charge for item id iap. The outcome arrives later in
		// GameActivity.PaymentResult, which treats ids up to 10 as purchases and reports them
		// through purchaseCallback.
		PaymentJoy.getInstance( GameActivity.gPaymentCb ).startCharge(new PaymentParam(iap));
	}
	
	/**
	 * 游戏中没有音乐, 判断音乐是否开启
	 * 
	 */
	public static boolean isMusicOn() {
		// This is a static SDK call, so unlike the other payment calls it does not depend on
		// gPaymentCb being set.
		return PaymentJoy.isMusicon();
	}

	public static boolean isHasMoreGame() {
		return PaymentJoy.getInstance( GameActivity.gPaymentCb ).isHasMoreGame();
	}

	/**
	 * 是否开启赠送
	 * 
	 */
	public static boolean isHasGift() {
		return PaymentJoy.getInstance( GameActivity.gPaymentCb ).isHasGift();
	}

	/**
	 * 兑换鼓励 
	 * #param pp 需要兑励的点数
	 */
	public static void exchangeGift(int pp) {
		// Does nothing when gifting is off, and native code then gets no exchangeCallback. A point
		// value above 10 comes back through exchangeCallback with that value.
		if (isHasGift())
			PaymentJoy.getInstance( GameActivity.gPaymentCb ).preExchangeGift((Activity) BaseActivity.getContext(), new PaymentParam(pp));
	}

	/**
	 * 获取免费道具 
	 * #param pp 需要获取的免费的ID
	 */
	public static void getFreeKey(int pp) {
		// Uses the same gift check as exchangeGift.
		if (isHasGift())
			PaymentJoy.getInstance( GameActivity.gPaymentCb ).preGetFreeKey((Activity) BaseActivity.getContext(), new PaymentParam(pp));
	}

	/**
	 * 显示banner广告
	 */
	public static void showAd() {
		Adunion.getInstance((Activity) BaseActivity.getContext()).showBannerAd(0);
	}

	/**
	 * 关闭banner广告
	 */
	public static void hideAd() {
		Adunion.getInstance((Activity) BaseActivity.getContext()).closeBannerAd();
	}

	/**
	 * 游戏开始前显示广告
	 */
	public static void showGamestartAd() {
		// The interstitial methods differ only in the placement key they pass: gamestart,
		// gamepause, gamegift or gameexit.
		Adunion.getInstance((Activity) BaseActivity.getContext()).showInterstitialAd("gamestart");
	}

	/**
	 * 游戏暂停或者失败时显示广告
	 */
	public static void showGamepauseAd() {
		Adunion.getInstance((Activity) BaseActivity.getContext()).showInterstitialAd("gamepause");
	}

	/**
	 * 获得道具时显示广告
	 */
	public static void showGamegiftAd() {
		Adunion.getInstance((Activity) BaseActivity.getContext()).showInterstitialAd("gamegift");
	}

	/**
	 * 游戏退出时显示广告
	 */
	public static void showGameexitAd() {
		Adunion.getInstance((Activity) BaseActivity.getContext()).showInterstitialAd("gameexit");
	}

	/**
	 * 游戏更多游戏连接
	 */
	public static void moreGame() {
		// Both link methods pass the ad SDK a key that names the target page.
		Adunion.getInstance((Activity) BaseActivity.getContext()).linkTo("moregame");
	}

	/**
	 * 游戏五星好评连接
	 */
	public static void review() {
		Adunion.getInstance((Activity) BaseActivity.getContext()).linkTo("gamescore");
	}

	/**
	 * 调用分享方法...
	 * 
	 * @param title
	 *            标题
	 * @param shareText
	 *            分享内容
	 * @param screenshot
	 *            带地址的图片地址 如："/mnt/sdcard/screenshot/screenshot.png"
	 */
	public static void share(String title, String shareText, String screenshot) {
		// The last argument is passed as null.
		PaymentJoy.getInstance( GameActivity.gPaymentCb ).preEntryShare((Activity) BaseActivity.getContext(), title, shareText, screenshot, null);
	}

	/**
	 * 退出支付
	 */
	public static void exitGame() {
		PaymentJoy.getInstance( GameActivity.gPaymentCb ).preExitGame((Activity) BaseActivity.getContext());
	}
	
	/**
	 * Callbacks from java to native
	 * @see GameActivity
	 */
	public static native void purchaseCallback(int result);
	/**
	 * result is 0 for success and 1 for failure, because GameActivity maps SDK codes 1, 16 and 128
	 * to success. point is the exchanged id, which is always above 10 on this path.
	 */
	public static native void exchangeCallback(int point, int result);
    
	/***
	 * Initialization of billing module and will be invoked when the application 
	 * is created.
	 * @see App
	 */
	public static void onAppCreate() {
	}
}
