package com.telrelix.PaymentSdkV2.Adapter;

import java.util.ArrayList;

/**
 * How a pay implementation reports: result 1 done, 2 failed; type 0 checkout, 1 free
 * exchange; params start with the charge point.
 */
public interface PaymentInnerCb {
	/**
	 * On a done free exchange, PaymentJoy reads params.get(2) as the diamond price.
	 */
	void InnerResult(int result, int type, ArrayList<String> params);
}
