/*
 * Hosts a full-screen ad. onCreate initializes the ad SDK, builds an AdController around this
 * activity and picks a display type from saved preferences. It then either sets the controller's
 * view as content or calls showAd. Back key, pause and resume go to the same controller, and a
 * static reference lets finishAd close the activity.
 */
package com.calrotec.fullad;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrotec.fullad.b.AdPrefs;
import com.calrotec.fullad.d.a.AdSdk;

public class FullAdActivity extends Activity {
    private AdController adController = null;
    /**
     * Set in onCreate and never cleared, so finishAd acts on the most recently created activity.
     */
    private static FullAdActivity instance = null;

    public static void finishAd() {
        if (instance != null)
            instance.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AdSdk.init(getApplicationContext());
        adController = AdController.create(instance);
        adController.init();
        AdPrefs adPrefs = AdPrefs.getInstance(this);

        // The flag defaults to true and is committed as false at once, so only the first launch
        // takes the first branch.
        boolean isFirstStart = adPrefs.getPrefs().getBoolean("isFirstStart", true);
        if (isFirstStart)
            adPrefs.getPrefs().edit().putBoolean("isFirstStart", false)
                    .commit();


        if (isFirstStart) {
            // 第一次启动
            switch (adController.getConfig().getType()) {
                // Type 2 becomes 14 and type 3 becomes 0 before getView; a null view falls back to
                // showAd.
                case 2:
                    adController.getConfig().setType(14);
                    View adView = adController.getView();
                    if (adView != null)
                        setContentView(adView);
                    else
                        adController.showAd();
                    break;
                case 3:
                    adController.getConfig().setType(0);
                    View searchView = adController.getView();
                    if (searchView != null)
                        setContentView(searchView);
                    else
                        adController.showAd();
                    break;
                default:
                    adController.showAd();
                    break;
            }
        } else {
            // 不是第一次启动
            String isShow = adPrefs.getPrefs().getString("isShow", "0");
            if (isShow.equals("0")) {
                int state = adPrefs.getState();
                int type = 0;
                // State 6 prefixes "1" to the saved showType, so showType "3" gives 13 and the
                // default gives 11; a non-numeric showType makes parseInt throw. Any other nonzero
                // state gives 14, and state 0 keeps 0.
                if (state == 6) {
                    // 展示类型为 "1" 加上保存的 showType
                    String s = "1" + adPrefs.getPrefs().getString("showType", "1");
                    type = Integer.parseInt(s);
                } else if (state != 0) {
                    type = 14;
                }

                adController.getConfig().setType(type);
                View adView = adController.getView();
                if (adView != null)
                    setContentView(adView);
                else
                    adController.showAd();
            } else {
                adController.showAd();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println(3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true skips the default back handling that would close the activity; showAd
        // runs instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adController.showAd();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
