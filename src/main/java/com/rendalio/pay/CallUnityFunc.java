/*
 * Forwards SDK events to Unity as messages to the game object named metoo, using the event name as
 * the function name and a string payload. One static SendMessageToUnityListener is shared by all
 * methods; until it is set, every message is silently dropped. Most methods also log the event,
 * and those without a payload send an empty string.
 */
package com.rendalio.pay;

import com.rendalio.listener.SendMessageToUnityListener;
import com.rendalio.log.LogUtils;

public class CallUnityFunc {

    /**
     * Shared sink for all messages; MTPayApi.initSdk assigns it directly rather than through the
     * setter.
     */
    public static SendMessageToUnityListener sendMsgToUnityListener = null;

    public static void setSendMsgToUnityListener(SendMessageToUnityListener sendMsgToUnityListener) {
        CallUnityFunc.sendMsgToUnityListener = sendMsgToUnityListener;
    }

    /**
     * Every event method funnels through here; the null check turns calls made before
     * initialization into a no-op rather than an exception.
     */
    public static void sendMessageToUnity(String functionName, String str) {
        if (sendMsgToUnityListener != null) {
            sendMsgToUnityListener.sendMessageToUnity("metoo", functionName, str);
        }
    }

    public static void onVideoAdReady(){
        LogUtils.d( "onVideoAdReady");
        sendMessageToUnity("onVideoAdReady","");
    }

    public static void onVideoAdFailed(String msg){
        LogUtils.d( "onVideoAdFailed:" + msg);
        sendMessageToUnity("onVideoAdFailed",msg);
    }

    public static void onVideoAdPlayStart(){
        LogUtils.d( "onVideoAdPlayStart");
        sendMessageToUnity("onVideoAdPlayStart","");
    }

    public static void onVideoAdPlayComplete(String isComplete){
        LogUtils.d( "onVideoAdPlayComplete:" + isComplete);
        sendMessageToUnity("onVideoAdPlayComplete",isComplete);
    }

    public static void onVideoAdPlayFailed(String msg){
        LogUtils.d( "onVideoAdPlayFailed:" + msg);
        sendMessageToUnity("onVideoAdPlayFailed",msg);
    }

    public static void onVideoAdClose(){
        LogUtils.d("onVideoAdClose");
        sendMessageToUnity("onVideoAdClose","");
    }

    public static void onInterstitialAdShow(String msg){
        LogUtils.d( "onInterstitialAdShow:" + msg);
        sendMessageToUnity("onInterstitialAdShow",msg);
    }

    public static void onInterstitialAdReady(){
        LogUtils.d( "onInterstitialAdReady");
        sendMessageToUnity("onInterstitialAdReady","");
    }
    /**
     * Unlike onVideoAdFailed, this takes no message, so Unity receives an empty string for this
     * failure.
     */
    public static void onInterstitialAdFailed(){
        LogUtils.d( "onInterstitialAdFailed");
        sendMessageToUnity("onInterstitialAdFailed","");
    }
    /**
     * The function name sent is onInterstitialClick, without Ad, so the Unity handler must use
     * that exact name.
     */
    public static void onInterstitialClick(){
        LogUtils.d( "onInterstitialClick");
        sendMessageToUnity("onInterstitialClick","");
    }

    public static void onInterstitialAdClose(){
        LogUtils.d("onInterstitialAdClose");
        sendMessageToUnity("onInterstitialAdClose","");
    }

    public static void onAdShow(){
        LogUtils.d( "onAdShow");
        sendMessageToUnity("onAdShow","");
    }

    public static void onAdClick(){
        LogUtils.d( "onAdClick");
        sendMessageToUnity("onAdClick","");
    }

    public static void onAdFailed(){
        LogUtils.d( "onAdFailed");
        sendMessageToUnity("onAdFailed","");
    }

    public static void isShowAd(String isShow){
        LogUtils.d( "isShowAd:" + isShow);
        sendMessageToUnity("isShowAd",isShow);
    }

    public static void isShowAdBtn(String isShowAdBtn){
        LogUtils.d( "isShowAdBtn:" + isShowAdBtn);
        sendMessageToUnity("isShowAdBtn",isShowAdBtn);
    }

    /**
     * MTPayApi passes String.valueOf of a boolean here, so Unity receives "true" or "false".
     */
    public static void onPayFinish(String isSuccess) {
        sendMessageToUnity("onPayFinish", isSuccess);
    }

    /**
     * Sent once for each undelivered good that MTPayApi.RepairPay finds, carrying its good id.
     */
    public static void onRepairPayFinish(String good_id) {
        sendMessageToUnity("onRepairPayFinish", good_id);
    }

    /**
     * Receives "true" when the exit dialog is confirmed and "false" when it is cancelled.
     */
    public static void onQuitCallBack(String isQuit) {
        sendMessageToUnity("onQuitCallBack", isQuit);
    }

    public static void onRewardCodeBack(String code) {
        LogUtils.d( "onRewardCodeBack");
        sendMessageToUnity("onRewardCodeBack", code);
    }
}
