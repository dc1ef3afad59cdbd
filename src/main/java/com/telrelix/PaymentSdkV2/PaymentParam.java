package com.telrelix.PaymentSdkV2;

/**
 * 计费参数: the charge point, that is, the item key.
 */
public class PaymentParam {
	/**
	 * The item key. PaymentJoy builds settings keys from it, such as "price.<key>".
	 */
	private final int mChargePt;

	public PaymentParam(int chargePt) {
		mChargePt = chargePt;
	}

	public int getChargePt() {
		return mChargePt;
	}
}
