/* Stand-in for Google Play in-app billing (no network): only what PaymentCheckOut calls. */
package com.android.vending.billing.util;

public class Purchase {
	final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
