/*
 * Keeps one shared manager that reads the "joymengadswitch" properties asset into the global flags
 * in Cts. It also builds ad objects for requested type codes and records them in a map keyed by
 * type. Activity lifecycle calls are forwarded to every recorded object. init must create the map
 * before getOneAd or any lifecycle method runs, or those calls throw IllegalArgumentException. In
 * the full init, the params list runs parallel to the type codes by index.
 */
package telrelix.ltfee.ads.objs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import telrelix.ltfee.ads.imps.AdFreeImp;
import telrelix.ltfee.ads.imps.AdInnerCb;
import telrelix.ltfee.ads.utils.Cts;
import telrelix.ltfee.ads.utils.helper;

public class AdManager {

	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static AdManager mInstance = null;

	/**
	 * Stays null until init(Context) runs; getOneAd fills it, and the lifecycle methods walk it.
	 */
	private HashMap<Integer, AdFreeImp> mAds;

	public static AdManager getInstance() {
		if (mInstance == null) {
			mInstance = new AdManager();
		}
		return mInstance;
	}

	@SuppressLint("UseSparseArrays")
	private AdManager() {
		
	}

	/**
	 * 客户端调用入口
	 * @param ctx
	 * @param result 广告结果回调接口
	 * @param params 每个广告所需配置参数，与广告类型一一对应
	 * @param objs 广告类型列表
	 */
	public void init(Context ctx, AdInnerCb result,
			ArrayList<Map<String, Object>> params, int... objs) {
		// This must run first so that mAds exists, because getOneAd throws while it is null.
		init(ctx);

		helper.logI("manage init(): params:" + params +"ads:" + objs.length);
		// Each type code is paired with the params entry at the same index: objs {7, 8} needs two
		// maps, with params.get(0) going to the share object and params.get(1) to the Unity
		// object.
		if (params == null || params.size() != objs.length) {
			throw new IllegalArgumentException("不匹配的参数类型，参数和广告需要一一对应。");
		}

		for (int i = 0; i < objs.length; i++) {
			// getOneAd also records the object in mAds, which is how it later receives lifecycle
			// calls.
			getOneAd(objs[i]).initFree(ctx, params.get(i), result);
		}
	}

	public void init(Context ctx) {
		// A repeated init keeps the existing map, so ads registered earlier stay registered.
		if (mAds == null) {
			mAds = new HashMap<Integer, AdFreeImp>();
		}
		Properties pty = helper.readAssetsProperty("joymengadswitch", ctx);
		// Missing keys fall back to false, false and "-1.00".
		Cts.outlog = Boolean.parseBoolean(pty.getProperty("outlog", "false"));
		Cts.adDebug = Boolean
				.parseBoolean(pty.getProperty("adDebug", "false"));
		Cts.JomengAdsVesion = pty.getProperty("version", "-1.00");
		Log.e("", "begin outLog = " + Cts.outlog + ",adDebug=" + Cts.adDebug
				+ ",version = " + Cts.JomengAdsVesion);
	}

	public Map<Integer, AdFreeImp> getAds() {
		return mAds;
	}

	/**
	 * Maps type 6 to obj_TelrelixDL, 7 to obj_Share, 8 to obj_Unity and any other code to
	 * obj_Empty, all singletons. A repeated code overwrites its entry with the same instance.
	 */
	public AdFreeImp getOneAd(int type) {
		if (mAds == null) {
			throw new IllegalArgumentException("请先调用manager.init()");
		}

		AdFreeImp adIns = null;
		switch (type) {
		case 6:
			adIns = obj_TelrelixDL.getIns();
			break;
		case 7:
			adIns = obj_Share.getIns();
			break;

		case 8:
			adIns = obj_Unity.getIns();
			break;

		default:
			adIns = obj_Empty.getIns();
			break;
		}

		if (adIns != null) {
			mAds.put(type, adIns);
		}
		return adIns;
	}

	/**
	 * Calls doResume on each recorded ad and skips null entries; onStart, onPause, onStop and
	 * onDestroy follow the same pattern with their own hooks.
	 */
	public void onResume() {
		helper.logE("manager.onResume()");
		if (mAds == null) {
			throw new IllegalArgumentException("请先调用manager.init()");
		}

		Iterator<Integer> iter = mAds.keySet().iterator();
		while (iter.hasNext()) {
			AdFreeImp imp = mAds.get(iter.next());
			if (imp != null) {
				imp.doResume();
			}
		}
	}

	public void onStart() {
		helper.logE("manager.onStart()");
		if (mAds == null) {
			throw new IllegalArgumentException("请先调用manager.init()");
		}

		Iterator<Integer> iter = mAds.keySet().iterator();
		while (iter.hasNext()) {
			AdFreeImp imp = mAds.get(iter.next());
			if (imp != null) {
				imp.doStart();
			}
		}
	}

	public void onPause() {
		helper.logE("manager.onPause()");
		if (mAds == null) {
			throw new IllegalArgumentException("请先调用manager.init()");
		}

		Iterator<Integer> iter = mAds.keySet().iterator();
		while (iter.hasNext()) {
			AdFreeImp imp = mAds.get(iter.next());
			if (imp != null) {
				imp.doPause();
			}
		}
	}

	public void onStop() {
		helper.logE("manager.onStop()");
		if (mAds == null) {
			throw new IllegalArgumentException("请先调用manager.init()");
		}

		Iterator<Integer> iter = mAds.keySet().iterator();
		while (iter.hasNext()) {
			AdFreeImp imp = mAds.get(iter.next());
			if (imp != null) {
				imp.doStop();
			}
		}
	}

	public void onDestroy() {
		helper.logE("manager.onDestory()");
		if (mAds == null) {
			throw new IllegalArgumentException("请先调用manager.init()");
		}

		Iterator<Integer> iter = mAds.keySet().iterator();
		while (iter.hasNext()) {
			AdFreeImp imp = mAds.get(iter.next());
			if (imp != null) {
				// Entries stay in the map after doDestroy, so later lifecycle calls still reach
				// them.
				imp.doDestroy();
			}
		}
	}
}
