/*
 * Wraps Unity Ads video as an ad type and acts as its own listener. initFree requires an Activity
 * context, initializes UnityAds with the "gameId" param, and turns on test and debug modes when
 * Cts.adDebug is set. doFree stores the ad id and cgPt, then shows an ad on the UI thread when one
 * is ready, or reports code 0 at once. onVideoCompleted reports 0 for a skipped video and 3 for a
 * finished one.
 */
package telrelix.ltfee.ads.objs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import telrelix.ltfee.ads.imps.AdFreeImp;
import telrelix.ltfee.ads.imps.AdInnerCb;
import telrelix.ltfee.ads.utils.Cts;
import telrelix.ltfee.ads.utils.helper;

/*Unity广告对象
 * */

public class obj_Unity extends AdFreeImp implements IUnityAdsListener {
	private static obj_Unity mUnityAd = null;
	Context mContext = null;
	String gameId = "";

	/**
	 * Stays -1 until doFree reads it, and is returned as a string in every result.
	 */
	int cgPt = -1;
	AdInnerCb yCb = null;

	private ProgressDialog progressDialog = null;

	private final ExecutorService service = Executors
			.newSingleThreadExecutor();

	protected static obj_Unity getIns() {
		if (mUnityAd == null) {
			mUnityAd = new obj_Unity();
		}
		return mUnityAd;
	}

	@Override
	public boolean initFree(Context ctx, Map<String, Object> params,
			AdInnerCb result) {
		helper.logI("unity-,params:" + params);
		mContext = ctx;
		gameId = params.get("gameId").toString();
		// Throws ClassCastException when ctx is not an Activity.
		UnityAds.init((Activity) ctx, gameId, this);
		if (Cts.adDebug){
			UnityAds.setTestMode(true);
			UnityAds.setDebugMode(true);
		}
		
		yCb = result;
		return true;
	}

	@Override
	public void doFree(final String id, final Activity showAct,
			Map<String, Object> params) {
		if (showAct == null || yCb == null) {
			throw new IllegalArgumentException("请先初始化，再来调用do方法！！！");
		}

		helper.logI("unity:doFree-" + id);

		this.adid = id;
		// The "cgPt" value must be an Integer; a missing key unboxes null and throws.
		cgPt = (Integer) params.get("cgPt");

		if (UnityAds.canShow()) {
			// UnityAds.show is posted to the UI thread of the showing Activity.
			showAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UnityAds.show();
				}
			});
		} else {
			yCb.InnerResult(0, helper.getList(adid, String.valueOf(cgPt),
					"没有加载到广告！"));
		}
	}

	@Override
	public void doResume() {
		helper.logI("Unity:doResume()-" + adid);
		// Re-points UnityAds at the context saved by initFree, not at the Activity last passed to
		// doFree.
		UnityAds.changeActivity((Activity) mContext);
	}

	@Override
	public void onFetchCompleted() {
		helper.logE("onFetchCompleted");
	}

	@Override
	public void onFetchFailed() {
		helper.logE("onFetchFailed");
	}

	@Override
	public void onHide() {
		helper.logE("onHide");
	}

	@Override
	public void onShow() {
		helper.logE("onShow");
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		helper.logE("onVideoCompleted");
		if (skipped) {
			yCb.InnerResult(0, helper.getList(adid, String.valueOf(cgPt),
					"跳过播放， 不给予奖励"));
		} else {
			yCb.InnerResult(3, helper.getList(adid, String.valueOf(cgPt),
					"播放结束, 可以给予奖励"));
		}
	}

	@Override
	public void onVideoStarted() {
		helper.logE("onVideoStarted");
	}

}
