/*
 * Static bridge called from the Unity side that forwards payment, exit, order-repair, gift-code
 * and ad requests to MTPayApi and MetooGameInterface. androidInit must be called before any other
 * method, because each one passes or dereferences the stored Activity and fails with a
 * NullPointerException while it is null. The exit, repair and gift-code calls are posted to the UI
 * thread; the payment and ad calls run on whatever thread the caller uses.
 */
package com.pelrirel.natives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rendalio.config.PayConfig;
import com.rendalio.pay.MTPayApi;
import com.rendalio.pay.MetooGameInterface;

/*
 * 提供原生Unity3D调用的类接口
 */
public class Pay {
	/**
	 * Set once by androidInit and shared by every call; a later androidInit replaces it.
	 */
	private static Activity mActivity;
	
	//初始化参数：当前的Activity
    public static void androidInit(Object myobj)
    {
        mActivity = (Activity)myobj;
    }
    
    /**
     * Routes to the direct MTPayApi request rather than launching PayActivity.
     */
    public static void doPay(int payposition)
    {
    	doPayNormol(payposition);
    }
    
    private static void doPayByActivity(int payposition){
    	// Hands the position to PayActivity in the intent extras under PayConfig.PAY_POSITION.
    	Intent intent = new Intent(mActivity, PayActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putInt(PayConfig.PAY_POSITION, payposition);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}
    
    private static void doPayNormol(int goodsindex){
		// The third argument is passed as null.
		MTPayApi.getInstance().requestPay(mActivity, goodsindex, null);
	}
    
    public static void onBackPressed(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				MTPayApi.getInstance().exitApp();
			}
		});
	}
    
    public static void repairPay(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				MTPayApi.getInstance().RepairPay();
			}
		});
	}
    
    /**
     * The parameters are final so the anonymous Runnable can capture them.
     */
    public static void onRewardCode(final String qudao_id, final String code){
    	mActivity.runOnUiThread(new Runnable() {
			public void run() {
		    	MetooGameInterface.checkGiftCode(mActivity, qudao_id, code);
			}
    	});
	}

	public static void showInterstitialAd(int ad_id) {
		MetooGameInterface.showInterstitialAd(mActivity, ad_id);
	}

	public static void showVideoAd(int ad_id) {
		MetooGameInterface.showVideoAd(mActivity, ad_id);
	}
    
	public static void showBannerAd(int ad_id) {
		MetooGameInterface.showBannerAd(mActivity, ad_id);
	}

    public static void closeBannerAd(int ad_id) {
        MetooGameInterface.closeBannerAd(mActivity, ad_id);
    }

	public static void isShowAd(int ad_id) {
		MetooGameInterface.hasShowAd(mActivity, ad_id);
	}

	public static void isShowAdBtn(int ad_id) {
		MetooGameInterface.hasShowAdBtn(mActivity, ad_id);
	}
}
