/*
 * Ad object for the types that have no ad: doFree always reports result 0 with the adid as the
 * only param, to the callback that initFree stored.
 */
package telrelix.ltfee.ads.objs;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import telrelix.ltfee.ads.imps.AdFreeImp;
import telrelix.ltfee.ads.imps.AdInnerCb;
import telrelix.ltfee.ads.utils.helper;

/*空广告对象: every type that has no ad
 * */

public class obj_Empty extends AdFreeImp {
	private static obj_Empty ad = null;
	private AdInnerCb yCb = null;

	protected static obj_Empty getIns() {
		if (ad == null) {
			ad = new obj_Empty();
		}
		return ad;
	}

	@Override
	public boolean initFree(Context ctx, Map<String, Object> params, AdInnerCb result) {
		yCb = result;
		return false;
	}

	@Override
	public void doFree(String adid, Activity showAct, Map<String, Object> params) {
		this.adid = adid;
		// initFree must have run first, since yCb is null until then.
		yCb.InnerResult(0, helper.getList(adid));
	}
}
