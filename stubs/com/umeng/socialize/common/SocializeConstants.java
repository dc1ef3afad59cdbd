/* Stand-in for the Umeng social share SDK (no network): only what BaseActivity and Native call. */
package com.umeng.socialize.common;

public class SocializeConstants {
	public static String APPKEY = null;
}
