/* Stand-in for the ShareSDK share SDK (no network): only what obj_Share calls. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
	private static List<Platform> sPlatforms = new ArrayList<Platform>();

	public static void initSDK(Context context) {
		sPlatforms = new ArrayList<Platform>();
		for (String name : new String[] { "SinaWeibo", "Wechat", "WechatMoments", "Facebook" }) {
			sPlatforms.add(new Platform(name));
		}
	}

	public static List<Platform> getPlatformList() {
		return sPlatforms;
	}
}
