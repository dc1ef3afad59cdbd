package com.telrelix.PaymentSdkV2;

/**
 * 支付结果回调: the result code and the reported strings, pp[0] being the item key.
 */
public interface PaymentCb {
	/**
	 * pp holds the reporter's params list in the same order.
	 */
	void PaymentResult(int result, String[] pp);
}
