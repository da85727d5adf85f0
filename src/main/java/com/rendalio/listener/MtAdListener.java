/*
 * Listener for ad lifecycle events, grouped into interstitial, video, banner and generic ad
 * callbacks; failure events carry a message string, and isShowAd and isShowAdBtn pass their show
 * flags as strings rather than booleans.
 */
package com.rendalio.listener;

public interface MtAdListener {
    //插屏
    void onInterstitialAdReady();
    void onInterstitialAdFailed(String msg);
    void onInterstitialAdShow();
    void onInterstitialAdClose();
    void onInterstitialAdClick();
    //视频广告
    void onVideoAdReady();
    void onVideoAdFailed(String msg);
    void onVideoAdPlayStart();
    void onVideoAdPlayComplete();
    void onVideoAdPlayFailed(String msg);
    void onVideoAdClose();

    //banner广告
    void onBannerAdShow();
    void onBannerAdFailed(String msg);
    void onBannerAdClick();

    void onAdShow();
    void onAdFailed(String msg);
    void onAdClick();

    void isShowAd(String isShow);

    void isShowAdBtn(String isShowAdBtn);
}
