package telrelix.ltfee.ads.imps;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 广告对象基类: initFree sets an ad up with its params, doFree shows it; the lifecycle calls
 * that AdManager hands on do nothing unless an ad overrides them.
 */
public abstract class AdFreeImp {
	/**
	 * Set by doFree to the adid of the latest showing.
	 */
	protected String adid;

	/**
	 * Returns whether the ad can show: obj_Empty gives false, obj_TelrelixDL true.
	 */
	public abstract boolean initFree(Context ctx, Map<String, Object> params, AdInnerCb result);

	public abstract void doFree(String adid, Activity showAct, Map<String, Object> params);

	public void doResume() {
	}

	public void doStart() {
	}

	public void doPause() {
	}

	public void doStop() {
	}

	public void doDestroy() {
	}
}
