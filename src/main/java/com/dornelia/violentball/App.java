/*
 * Application entry point that hands process start to the billing module's initialization hook.
 */
package com.dornelia.violentball;

import android.app.Application;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Billing.onAppCreate();
	}
}
