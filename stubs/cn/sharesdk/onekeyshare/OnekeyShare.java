/* Stand-in for the ShareSDK share SDK (no network): only what obj_Share calls. */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The share panel: a dialog of the platforms, then the edit page in dialog mode with the text
 * and the image, whose Share and Cancel report to the callback.
 */
public class OnekeyShare {
	/** The action code that the callback gets for a share. */
	public static final int ACTION_SHARE = 9;
	public static boolean openFacebook = false;

	private String mText = "";
	private String mImagePath = null;
	private PlatformActionListener mCallback;

	public void setNotification(int icon, String title) {
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void show(final Context context) {
		final List<Platform> platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).toString();
		}
		new AlertDialog.Builder(context).setTitle("Share")
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showEditPage(context, platforms.get(which));
					}
				}).show();
	}

	private void showEditPage(Context context, final Platform platform) {
		String message = mImagePath == null ? mText : mText + "\n" + mImagePath;
		new AlertDialog.Builder(context).setTitle(platform.toString()).setMessage(message)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (mImagePath != null && !new File(mImagePath).canRead()) {
							mCallback.onError(platform, ACTION_SHARE, new Throwable("cannot read " + mImagePath));
						} else {
							mCallback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mCallback.onCancel(platform, ACTION_SHARE);
					}
				}).show();
	}
}
