package com.dornelia.violentball;

import android.os.Bundle;

import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;

/**
 * Billing module
 * 
 * @see PaymentCb
 * @see PaymentJoy
 */
public class GameActivity extends BaseActivity implements PaymentCb {
	
	///////////////////////////////////////////////////////////////////////////////
	//
	//// Static fields
	///////////////////////////////////////////////////////////////////////////////
	
	/**
	 * A static handle to this instance
	 */
	public static PaymentCb gPaymentCb = null;
	
	
	///////////////////////////////////////////////////////////////////////////////
	//
	//// Override functions
	///////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent onCreate sets the static context first, so the payment SDK starts with the
		// activity in place.
		super.onCreate(savedInstanceState);
		
		PaymentJoy.onCreate( this );
		gPaymentCb = this;
	}

	/**
	 * 支付回调
	 * 
	 * @param result
	 *            的结果, 1、16、128 表示成功，其它表示失败。
	 * @param pp
	 *            的支付道具， 不大于10表示支付付费, 其它的表示 兑换道具。
	 * @see PaymentJoy.preExchangeGift()
	 */
	@Override
	public void PaymentResult(int result, String[] pp) {
		// Only the first element is read, and it must parse as an integer or parseInt throws; keys
		// up to 10 are purchases and larger keys are gift exchanges.
		int key = Integer.parseInt( pp[0] );
		
		// Note: 1、16、128 表示成功
		if( key <= 10 ){	// 付费
			// The native callback gets 0 or 1, mapped from the SDK codes 1, 16 and 128 as written
			// here.
			if( 1 != result && 16 != result && 128 != result ){
				// 失败
				Billing.purchaseCallback(1);
			}else{
				// 成功
				Billing.purchaseCallback(0);
			}			
		}else{  // 兑换道具
			if( 1 != result && 16 != result && 128 != result ){
				// 失败
				Billing.exchangeCallback(key, 1);
			}else{
				// 成功
				Billing.exchangeCallback(key, 0);
			}
		}
	};
}
