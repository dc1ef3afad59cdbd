package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's own checkout screen, so that PaymentCheckOut, which finishes the activity that it
 * pays in, leaves the game's activity running.
 */
public class CheckOutActivity extends Activity {
	/**
	 * The extra that PaymentJoy.startCharge sets.
	 */
	static final String CHARGE_POINT = "chargePt";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Key 0 when the intent carries no charge point.
		PaymentJoy.charge(this, getIntent().getIntExtra(CHARGE_POINT, 0));
	}
}
