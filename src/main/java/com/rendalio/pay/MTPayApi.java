/*
 * Coordinates in-app purchases. initSdk loads the product list from a JSON asset, starts the city
 * lookup and registers the user; requestPay then selects a product, stamps an order id, reports
 * the charge and starts SMS billing. The billing result flows back through onPayResult into
 * callBackListener, which notifies Unity and the per-request MTPayActivityCallBack. All state is
 * static and shared, so initSdk must run before requestPay, and a second request overwrites the
 * first's product and callback.
 */
package com.rendalio.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.pelrirel.natives.MTPayData;
import com.pelrirel.natives.Statistics;
import com.rendalio.config.AdConfig;
import com.rendalio.config.AssetJsonFileReader;
import com.rendalio.config.PayConfig;
import com.rendalio.listener.MTCallBackListener;
import com.rendalio.listener.MTPayActivityCallBack;
import com.rendalio.listener.SendMessageToUnityListener;
import com.rendalio.location.GetIPLoction;
import com.rendalio.location.IpResultListener;
import com.rendalio.location.LocationIPResult;
import com.rendalio.log.LogUtils;
import com.rendalio.utils.Utility;
import com.rendalio.utils.VolleyRequest;
import com.smsbilling.SmsBilling;

import java.util.List;

public class MTPayApi {
    /**
     * Set by initSdk; initPayData, the order id, the exit dialog and RepairPay all read it, so
     * they need initSdk to have run first.
     */
    public static Activity mActivity;
    /**
     * The current request's item; onPayResult reads it, so requestPay must set it before any
     * result arrives.
     */
    public static MTPayData mPayData;
    private static List<MTPayData> mPayDataArr;
    /**
     * Filled asynchronously by getCityInfo; empty until the lookup returns, then "-1" and "Other"
     * if the lookup failed.
     */
    public static String mProvinceId = "";
    public static String mCity = "";

    private static MTPayActivityCallBack mPayActivityCallBack = null;

    public static MTCallBackListener callBackListener = new MTCallBackListener() {

        @Override
        public void onRestult(MTPayData payData, int resultCode, String resultInfo) {
            // Every code reaches onPayFinish; only PAY_SUCCESS also reports charge success to
            // Statistics, and any unknown code counts as failure.
            switch (resultCode) {
                case MTCallBackListener.PAY_SUCCESS:
                    MTPayApi.onPayFinish(payData, true, resultInfo);
                    // SDK 统计支付成功
                    Statistics.onChargeSuccess(payData.getPay_order_id());
                    break;
                case MTCallBackListener.PAY_FAIL:
                    MTPayApi.onPayFinish(payData, false, resultInfo);
                    break;
                case MTCallBackListener.PAY_CANCEL:
                    MTPayApi.onPayFinish(payData, false, resultInfo);
                    break;
                default:
                    MTPayApi.onPayFinish(payData, false, resultInfo);
                    break;
            }

        }

        @Override
        public void onConfirmExit() {
            // Pending requests are cancelled before Unity hears the quit confirmation.
            VolleyRequest.getInstance().cancelAll(mActivity);

            CallUnityFunc.onQuitCallBack("true");
        }

        @Override
        public void onCancelExit() {

            CallUnityFunc.onQuitCallBack("false");
        }

        @Override
        public void onRepairSuccess(String good_id) {
            CallUnityFunc.onRepairPayFinish(good_id);
            LogUtils.e("good_id="+good_id);
        }
    };

    /**
     * Unity learns only the outcome, as "true" or "false"; then the caller's
     * MTPayActivityCallBack, if one was given, is told the payment finished.
     */
    private static void onPayFinish(MTPayData mtPayData, boolean isSuccess, String msg) {
        CallUnityFunc.onPayFinish(String.valueOf(isSuccess));
        if (mPayActivityCallBack != null){
            mPayActivityCallBack.onPayFinsh();
        }
    }


    /**
     * The JVM builds INSTANCE exactly once, when getInstance first loads the enum, so every caller
     * shares one MTPayApi.
     */
    private enum metooPay {
        INSTANCE;
        private MTPayApi mInstance = null;

        metooPay() {
            mInstance = new MTPayApi();
        }

        public MTPayApi getInstance() {
            return mInstance;
        }
    }

    public static MTPayApi getInstance() {
        return metooPay.INSTANCE.getInstance();
    }

    public static void onPayResult(int resultCode, String resultInfo) {
        // Requires mPayData from requestPay; the pay type is prepended to resultInfo with no
        // separator.
        callBackListener.onRestult(mPayData, resultCode, mPayData.getPay_type() + resultInfo);
    }

    public static void onResume(Activity act) {
        Statistics.onResume(act);
    }

    public static void onPause(Activity act) {
        Statistics.onPause(act);
    }

    public static void onDestroy(Activity act) {

    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity act) {
        mActivity = act;
    }

    /**
     * The index is 0-based into the list from initPayData; an out-of-range index throws
     * IndexOutOfBoundsException from List.get.
     */
    public void setMTPayData(int index) {
        mPayData = mPayDataArr.get(index);
    }

    public MTCallBackListener getMTCallBackListener() {
        return callBackListener;
    }

    /**
     * Order matters: the activity must be set before initPayData reads the asset through it and
     * before initAdLimitConfig receives mActivity.
     */
    public void initSdk(Activity activity, SendMessageToUnityListener sendMsgToUnityListener){
        CallUnityFunc.sendMsgToUnityListener = sendMsgToUnityListener;
        VolleyRequest.getInstance(activity);
        setActivity(activity);
        AdConfig.initAdConfig(activity);
        initPayData();
        getCityInfo();
        MetooGameInterface.initAdLimitConfig(mActivity);
        new UserInfoRegister(activity).register();
        // SDK 统计用户登录
        Statistics.onAccount(activity);
    }

    public void getCityInfo(){
        // Sends an empty ip; the listener runs on the lookup thread, so mProvinceId and mCity
        // change later, from another thread.
        GetIPLoction.getResult("", new IpResultListener() {
            @Override
            public void onResult(LocationIPResult ipResult) {
                mProvinceId = ipResult.getProvince_id();
                mCity = ipResult.getCity_name();
                LogUtils.e("mProvinceId=" + mProvinceId + ",mCity=" + mCity);
            }
        });
    }

    private void initPayData() {

        // Parses only once per process, so repeated initSdk calls keep the first list.
        if (mPayDataArr == null) {

            String payJsonStr = AssetJsonFileReader.getJson(mActivity.getBaseContext(), PayConfig.fileName);
            LogUtils.e("payJsonStr:" + payJsonStr);
            mPayDataArr = JSON.parseArray(payJsonStr, MTPayData.class);

        }

    }
    /**
     * Stores payCallback, picks the item, assigns a new order id, reports the charge request and
     * starts the SMS payment, whose result comes back through onPayResult.
     */
    public void requestPay(Activity act, int payposition, MTPayActivityCallBack payCallback) {
        mPayActivityCallBack = payCallback;

        // payposition is 1-based: 1 selects the first entry.
        setMTPayData(payposition - 1);

        String order_id = Utility.createMgParam(mActivity,mPayData.getGood_id());
        // 设置订单ID
        mPayData.setPay_order_id(order_id);
        LogUtils.e("mPayData = " + mPayData.toString());
        // Price is in hundredths of the currency, so 600 becomes 6.0. Going through the float's
        // string form keeps its printed value: 199 gives 1.99 rather than the widened double
        // 1.9900000095367432.
        double currencyAmount = Double.parseDouble( String.valueOf ( mPayData.getPrice() / 100.0f )  );
        LogUtils.e("currencyAmount"  + currencyAmount);
        // 支付请求写SDK计费点接口（成功订购写onChargeSuccess（）：
        Statistics.onChargeRequest(
                mPayData.getPay_order_id(),
                mPayData.getGood_name() + "-" + mPayData.getGood_id(),
                currencyAmount,
                "CNY",
                mPayData.getVirtual_currency(),
                mPayData.getPay_type());
        doSmsPay(act);
    }

    private void doSmsPay(Activity activity) {
        // Only SmsBilling.PAID maps to success; every other code reports PAY_FAIL, so PAY_CANCEL
        // is never produced on this path.
        SmsBilling.pay(activity, mPayData.getPay_order_id(), mPayData.getGood_id(), mPayData.getPrice(),
                new SmsBilling.PayCallback() {
                    @Override
                    public void onResult(int code, String info) {
                        onPayResult(code == SmsBilling.PAID ? MTCallBackListener.PAY_SUCCESS
                                : MTCallBackListener.PAY_FAIL, info);
                    }
                });
    }


    public void exitApp() {
        // The dialog only reports the choice through callBackListener; no code here finishes the
        // activity.
        new AlertDialog.Builder(mActivity)
                .setTitle(PayConfig.APP_NAME)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBackListener.onConfirmExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBackListener.onCancelExit();
                    }
                })
                .show();
    }

    public void RepairPay() {
        // Each good id that takeUndelivered returns is reported to Unity as a repair success, one
        // message per id.
        for (String good_id : SmsBilling.takeUndelivered(mActivity)) {
            callBackListener.onRepairSuccess(good_id);
        }
    }


}
