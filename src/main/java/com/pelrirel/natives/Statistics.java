/*
 * Static wrappers that report game analytics to TalkingData: activity resume and pause, an
 * anonymous account, real-money charges, virtual-currency rewards, item purchases and uses,
 * missions and custom events. Most wrappers first write their arguments to LogUtils.e and then
 * forward them unchanged. The two ad helpers at the end build a one-entry map and send it as the
 * custom event demo_ad through onEvent, so they get the same logging.
 */
package com.pelrirel.natives;

import android.app.Activity;

import com.rendalio.log.LogUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

/*
 * 提供原生Unity3D调用的类接口
 */
public class Statistics {
	private static String TAG = "Statistics";
	
	public static void onResume(Activity activity) {
		TalkingDataGA.onResume(activity);
	}
	
	public static void onPause(Activity activity) {
		TalkingDataGA.onPause(activity);
	}
	
	public static void onAccount(Activity activity) {
		// The account id is the TalkingData device id, so the same device always reports the same
		// anonymous account.
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
	}
	public static String getTDDeviceId(Activity activity) {
		return TalkingDataGA.getDeviceId(activity);
	}

	/**
	 * 需要在充值确定或者充值时调用此方法
	 * 
	 */
	public static void onChargeRequest(String orderId, String iapId,
			double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		// Records a pending charge under orderId; onChargeSuccess must later be called with the
		// same orderId to mark it complete.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount,
				currencyType, virtualCurrencyAmount, paymentType);
	}

	/**
	 * 需要在支付sdk通知充值成功时调用此方法
	 * 
	 */
	public static void onChargeSuccess(String orderId) {
		LogUtils.e("onChargeSuccess:orderId="+orderId);
		// Only the order id is passed, so the success is matched to its earlier onChargeRequest by
		// that id.
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}
	
	/**
	 * 游戏奖励时调用
	 * 
	 */
	public static void onReward(double virtualCurrencyAmount, String reason){
		LogUtils.e("onChargeSuccess:virtualCurrencyAmount="+virtualCurrencyAmount+";reason="+reason);
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}
	
	/**
	 * 游戏购买时调用
	 * 
	 */
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency){
		LogUtils.e("onPurchase:item="+item+";itemNumber="+itemNumber+";priceInVirtualCurrency="+priceInVirtualCurrency);
		// Records itemNumber units of item bought for priceInVirtualCurrency.
		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}
	
	/**
	 * 游戏在使用道具时调用
	 * 
	 */
	public static void onUse(String item, int itemNumber){
		LogUtils.e("onUse:item="+item+";itemNumber="+itemNumber);
		TDGAItem.onUse(item, itemNumber);
	}
	
	/**
	 * 游戏在开启任务时调用
	 * 
	 */
	public static void onBegin(String missionId){
		LogUtils.e("onBegin:missionId="+missionId);
		// Pairs with onCompleted or onFailed, which take the same missionId.
		TDGAMission.onBegin(missionId);
	}
	
	/**
	 * 游戏在完成任务时调用
	 * 
	 */
	public static void onCompleted(String missionId){
		LogUtils.e("onCompleted:missionId="+missionId);
		TDGAMission.onCompleted(missionId);
	}
	
	/**
	 * 游戏在任务失败时调用
	 * 
	 */
	public static void onFailed(String missionId, String cause){
		LogUtils.e("onFailed:missionId="+missionId+";cause="+cause);
		TDGAMission.onFailed(missionId, cause);
	}
	
	/**
	 * 游戏统计的自定义事件
	 * 
	 */
	public static void onEvent(String eventId, Map<String, Object> eventData){
		// eventData must not be null, because its toString is called for the log before the event
		// is forwarded.
		LogUtils.e("onEvent:eventId="+eventId+";eventData="+eventData.toString());
		TalkingDataGA.onEvent(eventId, eventData);
	}

	/**
	 * 展示广告自定义事件
	 * 
	 */
	public static void onAdShowCount(String id){
		Map<String, Object> eventData = new HashMap<String, Object>();
		// For id "1001" the event data is {"ad_1001": "show"}, so each ad id gets its own key
		// under the one event id.
		eventData.put("ad_"+id, "show");
		onEvent("demo_ad", eventData);
	}

	/**
	 * 点击广告自定义事件
	 *
	 */
	public static void onAdClickCount(String id){
		Map<String, Object> eventData = new HashMap<String, Object>();
		// Same shape as onAdShowCount with the value "click"; for id "1001" the map is {"ad_1001":
		// "click"}.
		eventData.put("ad_"+id, "click");
		onEvent("demo_ad", eventData);
	}

}
