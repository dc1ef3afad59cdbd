/*
 * Settles a charge against a locally stored diamond balance instead of a store. Pay compares the
 * balance from PreferenceUtil with the requested amount and reports success (1) or failure (2) to
 * the callback kept by initPay, with 1 as the second code.
 */
package com.telrelix.PaymentSdkV2.CheckOut;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Adapter.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;

public class PaymentFree extends PaymentPayImp {
	private static final String TAG = PaymentFree.class.getSimpleName();
	private PaymentInnerCb mInnerCb;
    private Context mContext;

	@Override
	public boolean initPay(Activity activity, PaymentInnerCb cb, Object... arguments) {
		mInnerCb = cb;
        // The activity is kept as the Context for PreferenceUtil, so initPay must run before Pay.
        mContext=activity;
		return true;
	}

	@Override
	public void Pay(Activity activity, Object... arguments) {
		// Needs an Integer charge point and the amount as a numeric String; a non-numeric amount
		// makes Integer.valueOf throw NumberFormatException, and fewer than two arguments return
		// with no callback.
		if (arguments == null || arguments.length < 2)
			return;
		int chargePoint = (Integer) arguments[0]; //计费点
		final int money = Integer.valueOf((String) arguments[1]); //金额
		if(Constant.isDebug) Log.e(TAG, " PaymentFree Pay >>>  chargePt : " + chargePoint + " , price : " + money);
        PreferenceUtil preferenceUtil= PreferenceUtil.getInstance(mContext);
        int total = preferenceUtil.getDiamondNum();
        // The reported list is [charge point, "1", amount].
        ArrayList<String> paramList = new ArrayList<String>();
        paramList.add(String.valueOf(chargePoint));
        paramList.add(String.valueOf(1));
        paramList.add(String.valueOf(money));

        // An equal balance succeeds: with 50 diamonds, an amount of 50 succeeds and 51 fails. The
        // balance is only read here.
        if(total>=money){
            Log.e("mInnerCb PaymentFree","-------success-------");
            mInnerCb.InnerResult(1, 1, paramList);
        }else{
            Log.e("mInnerCb PaymentFree","-------failed-------");
            mInnerCb.InnerResult(2, 1, paramList);
        }

	}

	@Override
	public void Final() {
		if(Constant.isDebug) Log.e(TAG, " PaymentFree Final ");
	}
	
	@Override
	public void doStart() {
		if(Constant.isDebug) Log.e(TAG, " PaymentFree doStart ");
	}

	@Override
	public void doStop() {
		if(Constant.isDebug) Log.e(TAG, " PaymentFree doStop ");
	}

	@Override
	public void doDestroy() {
		if(Constant.isDebug) Log.e(TAG, " PaymentFree doDestroy ");
	}

}
