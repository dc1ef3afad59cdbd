/*
 * Ad object that opens a link: doFree reads "url" from its params, starts an ACTION_VIEW activity
 * on it and reports 3 with the adid and url, or reports 0 with just the adid when there is no url.
 */
package telrelix.ltfee.ads.objs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import telrelix.ltfee.ads.imps.AdFreeImp;
import telrelix.ltfee.ads.imps.AdInnerCb;
import telrelix.ltfee.ads.utils.helper;

/*下载推广对象: opens the offer's "url" for the user
 * */

public class obj_TelrelixDL extends AdFreeImp {
	private static obj_TelrelixDL ad = null;
	private AdInnerCb yCb = null;

	protected static obj_TelrelixDL getIns() {
		if (ad == null) {
			ad = new obj_TelrelixDL();
		}
		return ad;
	}

	@Override
	public boolean initFree(Context ctx, Map<String, Object> params, AdInnerCb result) {
		yCb = result;
		return true;
	}

	@Override
	public void doFree(String adid, Activity showAct, Map<String, Object> params) {
		this.adid = adid;
		Object url = params.get("url");
		// For example adid "offer" with params {} gives (0, [offer]), while {url=x} opens x and
		// gives (3, [offer, x]).
		if (url == null) {
			yCb.InnerResult(0, helper.getList(adid));
			return;
		}
		showAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
		yCb.InnerResult(3, helper.getList(adid, url.toString()));
	}
}
