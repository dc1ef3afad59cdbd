/* Stand-in for the Umeng social share SDK (no network): only what BaseActivity and Native call. */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given by its file path; the stand-in posts text only. */
public class UMImage {

	public UMImage(Context context, String path) {
	}
}
