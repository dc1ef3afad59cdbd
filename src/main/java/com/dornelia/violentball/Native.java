package com.dornelia.violentball;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.dornelia.utils.VpUtil;

import java.io.IOException;
import java.util.ArrayList;

/***
 * Native functions.
 *
 */
public class Native {
	public static native void videoFinished( int result );
	/**
	 * The result is 0 for success, 1 for failure and 2 for cancel.
	 */
	public static native void socialShareResult(int result);
	public static native void setUmengChannel(String channelId);
	public static native void exitGame();
	
	/**
	 * Device information
	 */
	public static boolean isTablet()
	{
		return VpUtil.isTablet(BaseActivity.getContext());	
	}
	
	public static String getDeviceId()
	{
		return VpUtil.getDeviceId(BaseActivity.getContext());	
	}
	
	public static String getSystemVersion()
	{
		return VpUtil.getSystemVersion();
	}
	
	/**
	 * Download and install an APK
	 */
	public static void installApk(String url)
	{
		VpUtil.downloadApkAndOpen( BaseActivity.getContext(), url );
	}
	
	/**
	 * URL operation
	 */
	public static void openUrl(String url)
	{
		VpUtil.openUrl(BaseActivity.getContext(), url);
	}

	/**
	 * App lifecycle functions
	 */
	public static void finishGameActivity() {
		((Activity)BaseActivity.getContext()).finish();
	}

	/**
	 * App information
	 */
	public static String getRunningAppVersion()
	{
		return VpUtil.getRunningAppVersion(BaseActivity.getContext());
	}

	public static String getRunningAppInfo()
	{
		return VpUtil.getSignatureString(BaseActivity.getContext());
	}

	/**
	 * Get the application asset manager so as to use java assets operation
	 * from within C++ ending.
	 */
	public static Object getAssetManager()
	{
		return BaseActivity.getContext().getAssets();
	}
	
	/**
	 * Returns the file names list under the given assets directory;
	 */
	public static String[] getFileNamesInAssets(String subDirectory, String extension)
	{
		// Returns an empty array when listing throws IOException.
		String[] listStrings = new String[0];
		try {
			listStrings = BaseActivity.getContext().getAssets().list(subDirectory);

			// An empty extension returns every entry unfiltered; matching is a plain suffix test,
			// so "png" also matches "xpng".
			if(extension.length() > 0){
				ArrayList<String> finalListStrings = new ArrayList<String>();
				for(String fileName : listStrings){
					if(fileName.endsWith(extension)){
						finalListStrings.add(fileName);
					}
				}
				listStrings = finalListStrings.toArray(new String[finalListStrings.size()]);
			}
		} catch (IOException e) {
		}
		
		return listStrings;
	}
	
	/**
	 * Social share related
	 */
	private static String sContentToShare = "";
	private static String sImageToShareString = "";
	public static void socialShare(final String shareText, final String screenshot)
    {
		// Kept in static fields that the posted runnable reads later, so a second call before it
		// runs replaces the content.
		sContentToShare = shareText;
		sImageToShareString = screenshot;
		
    	// Run the share action on the main thread
		Handler mainHandler = new Handler(BaseActivity.getContext().getMainLooper());
		Runnable myRunnable = new Runnable() {
		public void run() {
	    	BaseActivity activity = (BaseActivity)BaseActivity.getContext();
	        UMSocialService um = activity.getUmengSocialService();
	        
	        // Set share content
	        um.setShareContent(sContentToShare);
	        // An empty path shares text only, with no image.
	        if (sImageToShareString.length() > 0 ) {
	            um.setShareImage(new UMImage(activity, sImageToShareString));
	        }
	        
	        // Start UI
	        um.openShare(activity, false);
		    }
		};
		// Called from the native thread, so the share UI is posted to the main looper; a delay of
		// 0 just queues it.
		mainHandler.postDelayed(myRunnable, 0);
    }
	
	/**
	 * Video player
	 */
	public static void playVideo(String file)
	{
		// The asset path travels in the "file" extra, which VideoPlayerActivity opens with openFd.
		Intent intent = new Intent( BaseActivity.getContext(), VideoPlayerActivity.class );
		Bundle b = new Bundle();
		b.putString("file", file);
		intent.putExtras( b );
		BaseActivity.getContext().startActivity( intent );
	}
	
	/**
	 * Send SMSs
	 * @param content
	 * 				SMS content
	 */
	public static void sendSms(String content)
	{
		// Open SMS sending UI
		Uri smsToUri = Uri.parse("smsto:10000");
		// ACTION_SENDTO opens the SMS composer with the body prefilled; the user still has to send
		// it.
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", content);
		BaseActivity.getContext().startActivity(intent);
	}
}
