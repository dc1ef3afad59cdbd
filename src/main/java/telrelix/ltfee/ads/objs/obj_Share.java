/*
 * Wraps ShareSDK's OnekeyShare dialog as the share ad type. initFree sets OnekeyShare.openFacebook
 * from params, initializes ShareSDK, and stores the callback and context that doFree requires.
 * doFree records the ad id and opens a dialog filled with the text and image path from params.
 * ShareSDK reports the outcome through the cback listener, which passes code 3 on completion, 0 on
 * error or -1 on cancel, together with the ad id and the platform name.
 */
package telrelix.ltfee.ads.objs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;
import java.util.Map;

import telrelix.ltfee.ads.imps.AdFreeImp;
import telrelix.ltfee.ads.imps.AdInnerCb;
import telrelix.ltfee.ads.utils.helper;

/*分享广告对象
 * */

public class obj_Share extends AdFreeImp {
	/**
	 * Created lazily by getIns, which AdManager calls for type 7.
	 */
	private static obj_Share ad = null;
	private AdInnerCb yCb = null;
	private Context ctx = null;

	private obj_Share() {
	}

	protected static obj_Share getIns() {
		if (ad == null) {
			ad = new obj_Share();
			helper.logE("create a ad obj! name = "
					+ ad.getClass().getSimpleName());
		}
		return ad;
	}

	@Override
	public boolean initFree(Context ctx, Map<String, Object> params,
			AdInnerCb result) {
		helper.logI("share init, params : " + params);

		helper.logE("接收的参数：" + params.toString());
		// fb分享要用
		boolean openFacebook = false;
		// A missing "openFacebook" key makes toString throw on null; the exception is caught and
		// the flag stays false, as it does for any text other than "true".
		try {
			openFacebook = Boolean.parseBoolean(params.get("openFacebook")
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		OnekeyShare.openFacebook = openFacebook;
		ShareSDK.initSDK(ctx);
		System.out.println(ShareSDK.getPlatformList().toString());
		yCb = result;
		this.ctx = ctx;
		// Always reports false, whereas the Unity type returns true.
		return false;
	}

	@Override
	public void doFree(String adid, Activity showAct, Map<String, Object> params) {
		if (ctx == null || yCb == null) {
			throw new IllegalArgumentException("请先初始化，再来调用do方法！！！");
		}
		// Kept in the inherited field because the listener runs later and tags its result with it;
		// a second doFree before that callback replaces it.
		this.adid = adid;
		showShare(new OnekeyShare(), showAct, params);
	}

	/**
	 * A single listener shared by every share this object opens.
	 */
	private PlatformActionListener cback = new PlatformActionListener() {

		@Override
		public void onComplete(Platform platForm, int paramInt,
				HashMap<String, Object> map) {
			helper.logE("share---onComplete()---platForm:" + platForm
					+ ",paramInt:" + paramInt + ",map:" + map);
			yCb.InnerResult(3, helper.getList(adid, platForm.toString()));
		}

		@Override
		public void onError(Platform platform, int paramInt, Throwable throwable) {
			helper.logE("onError!platForm:" + platform + ",paramInt:"
					+ paramInt + ",throw:" + throwable.getMessage());
			throwable.printStackTrace();
			yCb.InnerResult(0, helper.getList(adid, platform.toString()));
		}

		@Override
		public void onCancel(Platform platform, int paramInt) {
			helper.logE("onCancel!platForm:" + platform + ",paramInt:"
					+ paramInt);
			yCb.InnerResult(-1, helper.getList(adid, platform.toString()));
		}

	};

	/**
	 * 分享到社交平台
	 * @param oks 分享obj
	 * @param ctx
	 * @param params 参数
	 */
	private void showShare(OnekeyShare oks, Context ctx,
			Map<String, Object> params) {
		// Both keys are required, because a missing key yields null and toString throws here
		// uncaught. An empty string only leaves that field unset.
		String shareText = params.get("shareText").toString();
		String imgPath = params.get("shareImgPath").toString();

		// 设置短信分享时的notification图标
		ApplicationInfo info = ctx.getApplicationInfo();
		// Uses a platform star drawable when the application icon id is 0.
		oks.setNotification(
				info.icon == 0 ? android.R.drawable.btn_star_big_on : info.icon,
				info.loadLabel(ctx.getPackageManager()).toString());

		// text是分享文本，所有平台都需要这个字段
		if (!shareText.equals("")) {
			oks.setText(shareText);
		}

		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		if (!imgPath.equals("")) {
			oks.setImagePath(imgPath);
		}

		// 是否直接分享，开启后将不显示编辑页面
		oks.setSilent(false);

		// 设置Dialog的模式
		oks.setDialogMode();

		// 在自动授权时禁用SSO方式
		oks.disableSSOWhenAuthorize();

		// 快捷分享的操作结果通过cback回调
		oks.setCallback(cback);

		// The context here is the Activity passed to doFree, not the one stored by initFree.
		oks.show(ctx);
	}
}
