/*
 * Replaces Billing's two native answers, adding them to ShadowNative.calls so that they interleave
 * in call order with Native's own.
 */
package com.dornelia.violentball;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records Billing's answers to the C++ side in ShadowNative.calls. */
@Implements(Billing.class)
public class ShadowBilling {

	@Implementation
	protected static void purchaseCallback(int result) {
		ShadowNative.calls.add("purchaseCallback:" + result);
	}

	@Implementation
	protected static void exchangeCallback(int point, int result) {
		ShadowNative.calls.add("exchangeCallback:" + point + "," + result);
	}
}
