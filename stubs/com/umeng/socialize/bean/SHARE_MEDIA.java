/* Stand-in for the Umeng social share SDK (no network): only what BaseActivity and Native call. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, RENREN, DOUBAN, WEIXIN, WEIXIN_CIRCLE, EMAIL, SMS, FACEBOOK, GOOGLEPLUS,
	LAIWANG, LAIWANG_DYNAMIC, INSTAGRAM, QQ, QZONE, YIXIN, YIXIN_CIRCLE, TWITTER
}
