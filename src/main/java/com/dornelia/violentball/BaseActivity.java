/*
 * Base cocos2d-x activity that loads the native library, passes the Umeng channel from manifest
 * metadata to native code, and stores itself in a static context field that Billing, Native and
 * the share listeners read. onCreate sets up a shared Umeng social service, removes share
 * platforms from it and registers two static listeners, which onDestroy unregisters. Both
 * listeners report outcomes to native code through Native.socialShareResult: 0 for success, 1 for
 * failure and 2 for cancel. The volume keys step the music stream by one, and other keys go to the
 * framework.
 */
package com.dornelia.violentball;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socom.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Common activity
 *
 */
public class BaseActivity extends Cocos2dxActivity {
	
	/**
	 * Holds the activity that last ran onCreate. It stays null until then, so static callers that
	 * cast it to Activity need an activity to have been created first.
	 */
	public static Context STATIC_REF = null;
	private AudioManager mAudioManager = null;
	/**
	 * Each activity instance creates its own service, but the listeners registered on it are the
	 * static ones below, which all instances share.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	
	public static Context getContext() {
		return STATIC_REF;
	}

	public UMSocialService getUmengSocialService() {
		return mController;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Setup umeng channel
        try {
			// Reads the channel from the application's manifest metadata. If the package name is
			// not found, the catch only prints the stack trace, and native code then never
			// receives a channel.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo( getPackageName(),PackageManager.GET_META_DATA);
			String channelId = appInfo.metaData.getString("UMENG_CHANNEL");
			Native.setUmengChannel(channelId);
			Log.d("", "umeng channel id:" + channelId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        // Get global configurations from Android
        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // This is set after the channel step and before share setup. The static listeners and the
        // Billing calls that use getContext need it to be the live activity.
        STATIC_REF = this;
        
        // Init the umeng social service module
        SocializeConstants.APPKEY = "YOUR_UMENG_APPKEY";	
        
        // Removes these platforms from the share panel that Native.socialShare opens, so only the
        // other platforms are offered.
        mController.getConfig().removePlatform( 
        		SHARE_MEDIA.EMAIL,
        		SHARE_MEDIA.SMS,
        		SHARE_MEDIA.FACEBOOK,
        		SHARE_MEDIA.GOOGLEPLUS,
        		SHARE_MEDIA.LAIWANG,
        		SHARE_MEDIA.LAIWANG_DYNAMIC,
        		SHARE_MEDIA.INSTAGRAM,
        		SHARE_MEDIA.QQ,
        		SHARE_MEDIA.QZONE,
        		SHARE_MEDIA.YIXIN,
        		SHARE_MEDIA.YIXIN_CIRCLE,
        		SHARE_MEDIA.TWITTER
        		);
        
        // umeng callback
        mController.registerListener(sAuthListener);
        mController.registerListener(sSnsPostListener);
    }

    static {
        // Runs when the class is initialized, before any instance exists, so the native methods
        // called from onCreate can already be resolved.
        System.loadLibrary("cocos2dcpp");
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	 // umeng callback
        mController.unregisterListener(sAuthListener);
        // Matches the two registrations in onCreate, so the static listeners are detached from
        // this activity's service when the activity ends.
        mController.unregisterListener(sSnsPostListener);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 color, no alpha, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    
    /**
     * Handle the "Volume+/-" key
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The volume is read for every key, including keys that reach the default branch. For
		// example, at level 5, Volume+ requests 6 and Volume- requests 4, and the system volume UI
		// is shown.
		int currentSystemVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
					currentSystemVolume + 1, 
					AudioManager.FLAG_SHOW_UI);
			// Returning true here means super.onKeyDown never sees the volume keys.
			handled = true;
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentSystemVolume - 1,
					AudioManager.FLAG_SHOW_UI);
			handled = true;
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}
    
    ////////////////////////////////////////////////////////////////////////
    // Social share listeners
    /////////////////////////////////////////////////////////////////////
    private static SocializeListeners.UMAuthListener sAuthListener = new SocializeListeners.UMAuthListener() {

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
        	// The toast uses the static context, so it appears on whichever activity last ran
        	// onCreate. An authorization error reports failure code 1.
        	Toast.makeText(BaseActivity.getContext(), "授权错误", Toast.LENGTH_SHORT).show();
        	
        	Log.d("TestData", "OauthCallbackListener onError");
        	
        	// Fail
        	Native.socialShareResult(1);
        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
        	// A completed authorization only shows a toast. The share outcome itself is reported
        	// by sSnsPostListener.
        	Toast.makeText(BaseActivity.getContext(), "授权完成", Toast.LENGTH_SHORT).show();
        	Log.d("TestData", "OauthCallbackListener onComplete");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        	// A cancelled authorization reports code 2 to native code and shows no toast.
        	Log.d("TestData", "OauthCallbackListener onCancel");
        	
        	// Cancel
        	Native.socialShareResult(2);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        	Log.d("TestData", "OauthCallbackListener onStart");
        }
    };

    /**
     * Reports the outcome of a share. Only eCode 200 counts as success and reports 0. Any other
     * code reports 1 and shows the code in the toast.
     */
    private static SocializeListeners.SnsPostListener sSnsPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            String showText;
            if (eCode == 200) {
            	showText = "分享成功";
            	Toast.makeText(BaseActivity.getContext(), showText, Toast.LENGTH_SHORT).show();
                // Successful
            	Native.socialShareResult(0);
            } else {
                showText = "分享失败，错误代码:" + eCode;
                Toast.makeText(BaseActivity.getContext(), showText, Toast.LENGTH_SHORT).show();
                
                // Fail
                Native.socialShareResult(1);
            }
        }
    };
    
}
