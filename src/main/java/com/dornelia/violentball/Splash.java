package com.dornelia.violentball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Splash extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Find view layout by name "splash"
		int viewId = getResources().getIdentifier("splash", "layout", this.getPackageName());
		// Layouts and views are looked up by name at runtime, so renaming a resource breaks this
		// silently with id 0.
		setContentView(viewId);
		
		// Setup splash background
		Handler mainHandler = new Handler(getMainLooper());
		Runnable myRunnable = new Runnable() {
		public void run() {
			LinearLayout layer = (LinearLayout) findViewById(getResources().getIdentifier("TheSplashLayout", "id", getPackageName()));
			if (layer != null) {
				layer.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// setup splash image
			ImageView imageView = (ImageView) findViewById(getResources().getIdentifier("SplashImageView", "id", getPackageName()));
			if (imageView != null) {
				imageView.setImageResource(getResources().getIdentifier("splash", "drawable", getPackageName()));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		    }
		};
		// The background and image are applied 1000 ms after creation; missing views are skipped.
		mainHandler.postDelayed(myRunnable, 1000);
		
		// Switch to game scene
		Handler mainHandler2 = new Handler(getMainLooper());
		final Splash splash = this;
		Runnable myRunnable2 = new Runnable() {
		public void run() {
			// Posted at 2000 ms, so the game starts about one second after the image appears; the
			// splash finishes first so Back does not return to it. A splash that the user left
			// with Back starts nothing.
			if (splash.isFinishing()) {
				return;
			}
			splash.finish();
			Intent intent = new Intent();
			intent.setClass(	splash, 
								GameActivity.class);
			splash.startActivity(intent);
		    }
		};
		mainHandler2.postDelayed(myRunnable2, 2000);
	}
}
