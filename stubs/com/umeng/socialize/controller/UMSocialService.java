/* Stand-in for the Umeng social share SDK (no network): only what BaseActivity and Native call. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: the user picks a platform, authorises it, and the content is posted.
 */
public class UMSocialService {
	/** The post's status code when it went out, and when there was no text to post. */
	public static final int STATUS_OK = 200;
	public static final int STATUS_NO_TEXT = 400;

	private final SocializeConfig mConfig = new SocializeConfig();
	private final List<UMAuthListener> mAuthListeners = new ArrayList<UMAuthListener>();
	private final List<SnsPostListener> mPostListeners = new ArrayList<SnsPostListener>();
	private String mContent = "";

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	/** A listener that is registered already is not added twice. */
	public void registerListener(UMAuthListener listener) {
		if (!mAuthListeners.contains(listener)) {
			mAuthListeners.add(listener);
		}
	}

	public void registerListener(SnsPostListener listener) {
		if (!mPostListeners.contains(listener)) {
			mPostListeners.add(listener);
		}
	}

	public void unregisterListener(UMAuthListener listener) {
		mAuthListeners.remove(listener);
	}

	public void unregisterListener(SnsPostListener listener) {
		mPostListeners.remove(listener);
	}

	public void setShareContent(String content) {
		mContent = content == null ? "" : content;
	}

	/**
	 * The image is dropped here; the real SDK attaches it to the post.
	 */
	public void setShareImage(UMImage image) {
	}

	/** Opens a dialog of the platforms left in the panel. */
	public void openShare(final Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(mConfig.getPlatforms());
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).name();
		}
		new AlertDialog.Builder(activity).setTitle("Share to")
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						authorize(activity, platforms.get(which));
					}
				}).show();
	}

	private void authorize(Activity activity, final SHARE_MEDIA platform) {
		for (UMAuthListener listener : new ArrayList<UMAuthListener>(mAuthListeners)) {
			listener.onStart(platform);
		}
		new AlertDialog.Builder(activity).setMessage("Authorise " + platform.name() + "?")
				.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						for (UMAuthListener listener : new ArrayList<UMAuthListener>(mAuthListeners)) {
							listener.onComplete(new Bundle(), platform);
						}
						post(platform);
					}
				})
				.setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						for (UMAuthListener listener : new ArrayList<UMAuthListener>(mAuthListeners)) {
							listener.onCancel(platform);
						}
					}
				}).show();
	}

	private void post(SHARE_MEDIA platform) {
		// The status is worked out from whether text was set; the real SDK reports the status that
		// its share request gets back.
		int code = mContent.length() > 0 ? STATUS_OK : STATUS_NO_TEXT;
		for (SnsPostListener listener : new ArrayList<SnsPostListener>(mPostListeners)) {
			listener.onStart();
			listener.onComplete(platform, code, new SocializeEntity());
		}
	}
}
