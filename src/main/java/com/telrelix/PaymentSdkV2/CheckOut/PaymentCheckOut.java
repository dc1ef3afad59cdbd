/*
 * Implements payment through Google Play in-app billing via IabHelper. initPay creates a shared
 * static helper from a public key and starts asynchronous setup, which marks billing as ready. Pay
 * then queries the inventory and either consumes a listed unrestricted product or launches the
 * purchase flow, and the purchase and consume listeners report the outcome. Each result reaches
 * the PaymentInnerCb as code 1 for success or 2 for failure, always with the [charge point,
 * product id] list from the last Pay or doIapCallback. Failures can also raise one blocking alert
 * that finishes the activity when dismissed.
 */
package com.telrelix.PaymentSdkV2.CheckOut;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.telrelix.PaymentSdkV2.Adapter.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.common.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentCheckOut extends PaymentPayImp {
    private static final String TAG = PaymentCheckOut.class.getSimpleName();
    private PaymentInnerCb mInnerCb;
    /**
     * Rebuilt by each Pay or doIapCallback; the asynchronous listeners report whichever list is
     * current when they fire.
     */
    private ArrayList<String> mParamList = null;
    /**
     * Static, so it is shared by all instances until doDestroy disposes it; Pay and
     * getOwnedProducts need initPay to have created it.
     */
    private static IabHelper mHelper;
    private Activity mCheckOutActivity = null;
    private boolean isLimited = false; //是否受限商品
    private static boolean billingIsOk = false;
    /**
     * Static guard so only one alert dialog shows at a time; cleared when its OK button is
     * pressed.
     */
    private static boolean isShowDialog = false;

    /**
     * 获取IabHelper
     */
    public static IabHelper getIabHelper() {
        return mHelper;
    }

    /**
     * Needs exactly one argument, the base64 public key that verifies purchase signatures; any
     * other count returns false after the callback is stored but before a helper is made. Returns
     * true once setup starts, before its result is known.
     */
    @Override
    public boolean initPay(Activity activity, PaymentInnerCb cb, Object... arguments) {
        mInnerCb = cb;
        if (arguments == null || arguments.length != 1)
            return false;

        String appKey = String.valueOf(arguments[0]);
        if (Constant.isDebug)
            Log.e(TAG, " PaymentCheckOut initPay  >>> appKey : " + appKey);
        String base64EncodedPublicKey = appKey;
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(activity, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(Constant.isDebug);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                // A failed setup leaves billingIsOk false; complain with a null activity shows
                // nothing, so the failure only surfaces in later Pay calls.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain(null, "Problem setting up in-app billing: " + result);
                    return;
                } else {
                    billingIsOk = true;
                }

                Log.d(TAG, "Setup successful. Querying inventory.");
            }
        });

        return true;
    }


    /**
     * Expects at least four arguments: an Integer charge point, a String product id, a String such
     * as "true" for restricted products, and an Integer request code for launchPurchaseFlow. With
     * fewer it returns without any callback.
     */
    @Override
    public void Pay(Activity activity, Object... arguments) {
        mCheckOutActivity = activity;
        if (arguments == null || arguments.length < 4)
            return;
        final int chgPt = (Integer) arguments[0];
        final String productId = (String) arguments[1];
        try {
            // Boolean.valueOf gives false for anything but case-insensitive "true"; a non-String
            // value throws ClassCastException, which is caught and leaves isLimited at its
            // previous value.
            isLimited = Boolean.valueOf((String) arguments[2]); //是否为限制类商品
        } catch (Exception e) {
            Log.e(TAG, "param limited is wrong!");
            e.printStackTrace();
        }
        final int requestCode = (Integer) arguments[3];
        mParamList = new ArrayList<String>(); //计费点和购买产品id，成功就返回此参数，失败也返回此参数（例：失败支付失败原始参数和返回数据）
        mParamList.add(String.valueOf(chgPt));
        mParamList.add(productId);

        if (Constant.isDebug)
            Log.e(TAG, " PaymentCheckOut Pay >>>  chargePt : " + chgPt + " , limited : " + isLimited + " , productId : "
                    + productId + " , requestCode : " + requestCode);

        //目前下面的处理为：已拥有的商品先消耗并发货;否则购买，如购买成功则进行发货。
        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                Log.d(TAG, "Query inventory finished.");
                if (result.isFailure()) {
                    mInnerCb.InnerResult(2, 0, mParamList);
                    complain(mCheckOutActivity, "Failed to query inventory: " + result);
                    return;
                }
                Log.d(TAG, "Query inventory was successful.");
                //已被购买过时
                if (inv != null && inv.hasDetails(productId)) {
                    Purchase purchase = inv.getPurchase(productId);
                    if (isLimited) { //受限
                        mInnerCb.InnerResult(2, 0, mParamList);
                        complain(mCheckOutActivity, "Item has aleady owned!");
                        return;
                    } else { //不受限时，则能多购买
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        return;
                    }
                }

                // Without successful setup, the failure is reported and the user is told Google
                // Play could not start, instead of launching a purchase.
                if (billingIsOk) {
                    mHelper.launchPurchaseFlow(mCheckOutActivity, productId, requestCode,
                            mIabPurchaseFinishedListener);
                } else {
                    if (mParamList != null && !mParamList.isEmpty()) {
                        mInnerCb.InnerResult(2, 0, mParamList);
                    }
                    complain(mCheckOutActivity, "Failed to initiate the Google Play, please help to double check " +
                            "if your area support Google Play or please try to restart the game.");
                }

            }
        });
    }

    /**
     * With exactly two arguments, charge point and product id, reports success without contacting
     * billing and finishes the given activity; other counts do nothing.
     */
    public void doIapCallback(Activity activity, Object... arguments) {
        mCheckOutActivity = activity;
        if (arguments == null || arguments.length != 2)
            return;
        final int chgPt = (Integer) arguments[0]; //计费点
        final String productId = (String) arguments[1]; //购买产品id
        mParamList = new ArrayList<String>(); //计费点和购买产品id，成功就返回此参数，失败也返回此参数（例：失败支付失败原始参数和返回数据）
        mParamList.add(String.valueOf(chgPt));
        mParamList.add(productId);

        if (Constant.isDebug)
            Log.e(TAG, " PaymentCheckOut do Iap callback >>>  chargePt : " + chgPt + " , productId : " + productId);

        if (mParamList != null && !mParamList.isEmpty()) {
            mInnerCb.InnerResult(1, 0, mParamList);
            if (Constant.isDebug)
                Log.e(TAG, "Iap 回调成功!");
            if (mCheckOutActivity != null) {
                mCheckOutActivity.finish();
            }
        }
    }

    /**
     * 查询用户未消耗的
     *
     * @param ctx
     * @return
     * @throws RemoteException
     */
    public List<String> getOwnedProducts(Context ctx) throws RemoteException {
        // Calls the billing service with API version 3, type "inapp" and no continuation token;
        // response code 0 returns the owned SKU list, any other code an empty immutable list.
        Bundle ownedItems = mHelper.getService().
                getPurchases(3, ctx.getPackageName(), "inapp", null);
        int response = ownedItems.getInt("RESPONSE_CODE");
        Log.i("Iap-Ad", "Response code of purchased item query");
        if (response == 0) {
            ArrayList<String> ownedSkus =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            return ownedSkus;
        }
        return Collections.emptyList();
    }

    @Override
    public void Final() {
        if (Constant.isDebug)
            Log.e(TAG, " PaymentCheckOut Final ");
    }

    @Override
    public void doStart() {
        if (Constant.isDebug)
            Log.e(TAG, " PaymentCheckOut doStart ");
    }

    @Override
    public void doStop() {
        if (Constant.isDebug)
            Log.e(TAG, " PaymentCheckOut doStop ");
    }

    @Override
    public void doDestroy() {
        if (Constant.isDebug)
            Log.e(TAG, " PaymentCheckOut doDestroy ");

        // After this a later Pay needs initPay to run again.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    private IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (Constant.isDebug)
                Log.e(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                //  Handle permanent errors
                if (mParamList != null && !mParamList.isEmpty()) {
                    mInnerCb.InnerResult(2, 0, mParamList);
                    complain(mCheckOutActivity, "Error purchasing: " + result);
                }
                return;
            }

            // Unrestricted products are consumed at once so they can be bought again, and success
            // comes from the consume listener; restricted ones stay owned, so the inventory check
            // in a later Pay rejects them.
            if (!isLimited) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } else { //受限商品成功回调时
                if (mParamList != null && !mParamList.isEmpty()) {
                    mInnerCb.InnerResult(1, 0, mParamList);
                    if (Constant.isDebug)
                        Log.e(TAG, "成功购买受限商品!");
                    if (mCheckOutActivity != null) {
                        mCheckOutActivity.finish();
                    }
                }
            }
        }
    };

    // Called when consumption is complete
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (Constant.isDebug)
                Log.e(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // Success reports code 1 and finishes the checkout activity; failure reports code 2
            // and alerts.
            if (result.isSuccess()) {
                // If we successfully consume the product, we can send payment callback.
                if (mParamList != null && !mParamList.isEmpty()) {
                    mInnerCb.InnerResult(1, 0, mParamList);
                    if (Constant.isDebug)
                        Log.e(TAG, "够买非受限产品成功");
                    if (mCheckOutActivity != null) {
                        mCheckOutActivity.finish();
                    }
                }
            } else {
                // Handle errors
                if (mParamList != null && !mParamList.isEmpty()) {
                    mInnerCb.InnerResult(2, 0, mParamList);
                    complain(mCheckOutActivity, "Error while consuming: " + result);
                }
            }
        }
    };

    /**
     * With a null activity the message is dropped and no alert appears.
     */
    void complain(Activity activity, String message) {
        if (activity != null) {
            alert(activity, "Error: " + message);
        }
    }

    void alert(final Activity activity, final String message) {
        // The dialog is built on the UI thread and cannot be cancelled; its OK button clears the
        // guard and finishes the activity. While one is showing, new messages are discarded.
        activity.runOnUiThread(new Runnable() {

            public void run() {
                AlertDialog.Builder bld = new AlertDialog.Builder(activity);
                bld.setMessage(message);
                bld.setCancelable(false);
                bld.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        isShowDialog = false;
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
                if (!isShowDialog) {
                    bld.create().show();
                    isShowDialog = true;
                }

            }
        });
    }

}
