/*
 * Contract for one payment method: initPay wires in the activity and the result callback, Pay
 * starts a purchase, and the remaining methods follow the activity's lifecycle.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;

/**
 * 支付方式基类.
 */
public abstract class PaymentPayImp {

	public abstract boolean initPay(Activity activity, PaymentInnerCb cb, Object... arguments);

	public abstract void Pay(Activity activity, Object... arguments);

	public abstract void Final();

	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();
}
