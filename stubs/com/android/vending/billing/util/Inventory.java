/* Stand-in for Google Play in-app billing (no network): only what PaymentCheckOut calls. */
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/** The items that were sold and not consumed. */
public class Inventory {
	private final Map<String, Purchase> mPurchases;

	Inventory(Map<String, Purchase> purchases) {
		mPurchases = new HashMap<String, Purchase>(purchases);
	}

	public boolean hasDetails(String sku) {
		return mPurchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
