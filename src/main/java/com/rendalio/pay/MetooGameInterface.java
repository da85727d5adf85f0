/*
 * Connects the game's Unity layer to the ad network, a gift-code check and a server-side ad limit
 * config. initAdLimitConfig loads that config, either from preferences or, once the stored stamp
 * has timed out, from the server, into the shared static adLimitConfig. showAd, hasShowAd and
 * hasShowAdBtn check the month, day and game counters in AdConfig against that config and roll a
 * per-id rate before showing or reporting. Every ad network callback goes to mtAdListener, which
 * forwards it to CallUnityFunc and counts shows and clicks under the ad_id that the last showAd
 * call stored.
 */
package com.rendalio.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.adnetwork.AdNetwork;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelrirel.natives.Statistics;
import com.rendalio.config.ADType;
import com.rendalio.config.AdConfig;
import com.rendalio.config.AdLimitConfig;
import com.rendalio.config.AdShowType;
import com.rendalio.listener.MtAdListener;
import com.rendalio.listener.VolleyListener;
import com.rendalio.log.LogUtils;
import com.rendalio.utils.JAndroidUtils;
import com.rendalio.utils.NameValueUtils;
import com.rendalio.utils.SharePreferenceUtil;
import com.rendalio.utils.SystemUtils;
import com.rendalio.utils.Utility;
import com.rendalio.utils.VolleyRequest;

import java.util.ArrayList;

public class MetooGameInterface {

    /**
     * Starts as an empty instance, so the ad methods take their config branches even before
     * initAdLimitConfig has loaded anything; it is replaced whenever a cached or fetched config is
     * parsed.
     */
    public static AdLimitConfig adLimitConfig = new AdLimitConfig();
    /**
     * Stays 0 until setAdTime finds an "ad_time" entry in the config's rate JSON.
     */
    public static int AD_TIME = 0;
    /**
     * Set by every showAd call and read by the statistics calls in mtAdListener, so counts go to
     * the most recently requested id even if an earlier ad is still running.
     */
    private static String ad_id = "";
    private static boolean isAdClick = false;

    /**
     * The single listener passed to AdNetwork.show for every ad type; most callbacks only forward
     * to CallUnityFunc, and the banner callbacks are left empty.
     */
    public static MtAdListener mtAdListener = new MtAdListener() {
        @Override
        public void onVideoAdReady() {
            CallUnityFunc.onVideoAdReady();
        }

        @Override
        public void onVideoAdFailed(String msg) {
            CallUnityFunc.onVideoAdFailed(msg);
        }

        @Override
        public void onVideoAdPlayStart() {
            CallUnityFunc.onVideoAdPlayStart();
            Statistics.onAdShowCount(ad_id);
            LogUtils.v("onVideoAdPlayStart");
        }

        @Override
        public void onVideoAdPlayComplete() {

            // Runs before the reward is reported so the counters checked by isAdCanShow already
            // include this play.
            AdConfig.saveAdConfig();
            CallUnityFunc.onVideoAdPlayComplete(adLimitConfig.getReward_num() + "");
            // If this play used up the month, day or game cap, Unity is told right away that no
            // further ad can be shown.
            if (!isAdCanShow())
                isShowAd("false");
            LogUtils.v("onVideoAdPlayComplete");
        }


        @Override
        public void onVideoAdPlayFailed(String msg) {
            CallUnityFunc.onVideoAdPlayFailed(msg);
        }

        @Override
        public void onVideoAdClose() {
            CallUnityFunc.onVideoAdClose();
            LogUtils.v("onVideoAdClose");
        }

        @Override
        public void onInterstitialAdShow() {
            CallUnityFunc.onInterstitialAdShow("");
            AdConfig.saveAdConfig();
            Statistics.onAdShowCount(ad_id);

        }


        @Override
        public void onInterstitialAdReady() {
            CallUnityFunc.onInterstitialAdReady();
        }

        @Override
        public void onInterstitialAdFailed(String errorMsg) {
            CallUnityFunc.onInterstitialAdFailed();
        }

        @Override
        public void onInterstitialAdClick() {
            CallUnityFunc.onInterstitialClick();
        }

        @Override
        public void onInterstitialAdClose() {
            CallUnityFunc.onInterstitialAdClose();
        }

        @Override
        public void onAdShow() {
            CallUnityFunc.onAdShow();
            Statistics.onAdShowCount(ad_id);
        }

        @Override
        public void onAdClick() {
            CallUnityFunc.onAdClick();
            // Cleared again at the start of the next showAd call, so it only reflects clicks on
            // the current ad.
            isAdClick = true;
            Statistics.onAdClickCount(ad_id);
        }

        @Override
        public void onBannerAdShow() {

        }

        @Override
        public void onBannerAdClick() {

        }

        @Override
        public void onBannerAdFailed(String errMsg) {

        }

        @Override
        public void onAdFailed(String errMsg) {
            CallUnityFunc.onAdFailed();
        }


        @Override
        public void isShowAd(String status) {
            CallUnityFunc.isShowAd(status);
        }

        @Override
        public void isShowAdBtn(String status) {
            CallUnityFunc.isShowAdBtn(status);
        }

    };

    private static String GIFT_CODE_URL = "https://www.paysdk.example:8090/cdkey/checkCdkey";

    public static int getAdTime() {
        return AD_TIME;
    }

    public static void setAdTime(AdLimitConfig adLimitConfig) {
        if (adLimitConfig != null) {
            // The rate field holds a JSON object string, for example {"ad_time":30}, which sets
            // AD_TIME to 30; without that key AD_TIME keeps its previous value.
            JSONObject adConfig = JSON.parseObject(adLimitConfig.getRate());
            if (adConfig.containsKey("ad_time") == true) {
                AD_TIME = adConfig.getInteger("ad_time");
            }
        }
    }

    /**
     * Handles the server reply for initAdLimitConfig, and on both outcomes stamps "ad_time" so the
     * cache check there treats the config as fresh.
     */
    private static VolleyListener getAdVolleyListener() {
        return new VolleyListener() {

            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // The reply is a JSON array and only its first element is used; a parse
                        // failure falls into the empty catch and leaves the previous config and
                        // cache untouched.
                        adLimitConfig = JSON.parseArray(result, AdLimitConfig.class).get(0);
                        SharePreferenceUtil.getNewInstance(MTPayApi.mActivity).save("adLimitConfig",
                                result);
                        SharePreferenceUtil.getNewInstance(MTPayApi.mActivity).saveCurrTime("ad_time");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a failed request the in-memory config is stored as a one-element array, the
                // same shape onSuccess saves, so the parseArray call in initAdLimitConfig can read
                // it back.
                ArrayList<AdLimitConfig> list = new ArrayList<AdLimitConfig>();

                list.add(adLimitConfig);
                SharePreferenceUtil.getNewInstance(MTPayApi.mActivity).save("adLimitConfig",
                        JSONArray.toJSON(list).toString());
                SharePreferenceUtil.getNewInstance(MTPayApi.mActivity).saveCurrTime("ad_time");
            }
        };
    }

    /**
     * Posts the code together with app, channel, version and SIM identifiers, and always answers
     * through CallUnityFunc.onRewardCodeBack.
     */
    public static void checkGiftCode(final Activity activity, final String uid, final String code) {
        NameValueUtils params = new NameValueUtils();
        params.put("cdkey", code);
        params.put("appid", Utility.getMTPid(activity));
        params.put("chanMerchant", Utility.getMTAppId(activity));
        params.put("os", "android");
        params.put("gameVersion", SystemUtils.getPFVersionCode(activity));
        params.put("uid", uid);
        params.put("imsi", SystemUtils.getImsi(activity));
        params.put("iccid", SystemUtils.getIccid(activity));

        LogUtils.e("checkGiftCode params=" + params.toString());

        VolleyListener volleyListener = new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                // An empty body and a network error both reach Unity as the same fixed status
                // JSON, so the game can handle them in one place.
                if (!result.isEmpty()) {
                    CallUnityFunc.onRewardCodeBack(result);
                } else {
                    CallUnityFunc.onRewardCodeBack("{\"status\":\"9\"}");
                }
            }

            @Override
            public void onError(VolleyError error) {
                CallUnityFunc.onRewardCodeBack("{\"status\":\"9\"}");
            }
        };
        VolleyRequest.getInstance().requestPost(GIFT_CODE_URL, params.toString(), MTPayApi.mActivity,
                volleyListener);
    }

    public static void showVideoAd(Activity activity, int adId) {

        showAd(activity, adId, ADType.VIDEO_AD);
    }

    public static void showBannerAd(Activity activity, int adId) {
        showAd(activity, adId, ADType.BANNER_AD);
    }

    public static void showInterstitialAd(Activity activity, int adId) {
        showAd(activity, adId, ADType.INSERT_AD);
    }

    public static void closeBannerAd(Activity activity, int adId) {
        AdNetwork.closeBanner(activity);
    }

    /**
     * The activity argument is not used for display: showAdType always shows on
     * MTPayApi.mActivity.
     */
    public static void showAd(Activity activity, int adId, ADType adType) {
        ad_id = adId + "";
        isAdClick = false;
        // With no config at all the ad is shown unconditionally; when a cap is reached nothing is
        // shown and no callback is fired.
        if (adLimitConfig != null) {
            if (isAdCanShow() == true) {
                JSONObject adRate = null;
                try {
                    String dataKey = "ad_id_";
                    adRate = JSON.parseObject(adLimitConfig.getRate());
                    // The rate key is built from the id, for example adId 3 gives "ad_id_3"; an id
                    // with no entry is always shown, and one with an entry is shown only when
                    // AdConfig.isRate accepts the rate.
                    if (adRate.containsKey(dataKey + adId) == true) {
                        double rate = adRate.getDouble(dataKey + adId);
                        if (AdConfig.isRate(rate) == true) {
                            showAdType(adType);
                        }
                    } else
                        showAdType(adType);
                } catch (JSONException e) {
                    // Only JSONException is caught here, so a rate string that does not parse
                    // still shows the ad.
                    showAdType(adType);
                }
            }
        } else
            showAdType(adType);
    }

    public static void showAdType(ADType adType) {
        // Maps the game-facing ADType to the network's AdShowType; any other value shows nothing.
        switch (adType) {
            case VIDEO_AD:
                AdNetwork.show(MTPayApi.mActivity, AdShowType.VIDEO_TYPE, mtAdListener);
                break;
            case BANNER_AD:
                AdNetwork.show(MTPayApi.mActivity, AdShowType.BANNER_TYPE, mtAdListener);
                break;
            case INSERT_AD:
                AdNetwork.show(MTPayApi.mActivity, AdShowType.INSERT_TYPE, mtAdListener);
                break;
            default:
                break;
        }

    }

    /**
     * Every counter must be strictly below its limit, for example month_count 10 with
     * getMonth_sum() 10 returns false; assumes adLimitConfig is non-null, which both callers check
     * first.
     */
    private static boolean isAdCanShow() {
        if (AdConfig.month_count < adLimitConfig.getMonth_sum()) {
            if (AdConfig.day_count < adLimitConfig.getDay_sum()) {
                if (AdConfig.game_count < adLimitConfig.getGame_sum()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses the same decision as showAd but only reports it, sending "true" or "false" through
     * isShowAd instead of showing anything; here any exception counts as "true".
     */
    public static void hasShowAd(Activity activity, int adId) {
        if (adLimitConfig != null) {
            if (isAdCanShow() == true) {
                JSONObject adRate = null;
                try {
                    String dataKey = "ad_id_";
                    adRate = JSON.parseObject(adLimitConfig.getRate());
                    if (adRate.containsKey(dataKey + adId) == true) {
                        double rate = adRate.getDouble(dataKey + adId);
                        if (AdConfig.isRate(rate) == true) {
                            mtAdListener.isShowAd("true");
                        } else {
                            mtAdListener.isShowAd("false");
                        }
                    } else {
                        mtAdListener.isShowAd("true");
                    }
                } catch (Exception e) {
                    mtAdListener.isShowAd("true");
                }
            } else {
                mtAdListener.isShowAd("false");
            }
        } else {
            mtAdListener.isShowAd("true");
        }
    }


    /**
     * Reports a reward amount for an ad button under "btn_id_" keys: the configured reward number
     * when the rate roll passes, "0" when it fails or a cap is reached, and "50" when there is no
     * config, no key or a parse error.
     */
    public static void hasShowAdBtn(Activity activity, int adId) {
        if (adLimitConfig != null) {
            if (isAdCanShow() == true) {
                JSONObject adRate = null;
                try {
                    String dataKey = "btn_id_";
                    adRate = JSON.parseObject(adLimitConfig.getRate());
                    if (adRate.containsKey(dataKey + adId) == true) {
                        double rate = adRate.getDouble(dataKey + adId);
                        if (AdConfig.isRate(rate) == true) {
                            mtAdListener.isShowAdBtn(adLimitConfig.getReward_num() + "");
                        } else
                            mtAdListener.isShowAdBtn("0");
                    } else {
                        mtAdListener.isShowAdBtn("50");
                    }
                } catch (Exception e) {
                    mtAdListener.isShowAdBtn("50");
                }
            } else {
                mtAdListener.isShowAdBtn("0");
            }
        } else {
            mtAdListener.isShowAdBtn("50");
        }
    }

    public static void initAdLimitConfig(final Activity activity) {
        // While the "ad_time" stamp has not timed out, the cached JSON array is used and no
        // request is made; an empty cache leaves the current config in place.
        if (SharePreferenceUtil.getNewInstance(activity).isTimeOutDay("ad_time") == false) {
            String adLimitConfigData = SharePreferenceUtil.getNewInstance(activity).getString("adLimitConfig");
            if (!TextUtils.isEmpty(adLimitConfigData))
                adLimitConfig = JSON.parseArray(adLimitConfigData, AdLimitConfig.class).get(0);

        } else {
            // Runs on a separate thread because it sleeps while waiting for location data and then
            // starts the request.
            new Thread() {
                public void run() {
                    int nettype = getNetType(activity);
                    String my_provinceid = MTPayApi.mProvinceId;
                    String my_city = MTPayApi.mCity;
                    int count = 0;
                    // Polls once per second for at most 20 successful sleeps, stopping early when
                    // both province and city are non-empty; an interrupted sleep does not advance
                    // count.
                    while (("".equals(my_provinceid) || "".equals(my_city)) && count < 20) {
                        try {
                            Thread.sleep(1000);
                            my_provinceid = MTPayApi.mProvinceId;
                            my_city = MTPayApi.mCity;
                            count++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Fixed fallback values are used whenever location is missing or the province
                    // is "-1", so the request always carries both fields.
                    if (TextUtils.isEmpty(my_city) || TextUtils.isEmpty(my_provinceid) || my_provinceid.equals("-1")) {     // 获取定位失败暂时使用11和深圳，保证有数据
                        my_provinceid = "11";
                        my_city = "shenzhen";
                    }
                    // With a network type of -1 no request is sent, so neither callback runs and
                    // the stamp is not refreshed.
                    if (nettype != -1) {
                        NameValueUtils params = new NameValueUtils();
                        params.put("device", JAndroidUtils.getDevice());
                        params.put("imei", SystemUtils.getImei(activity));
                        params.put("imsi", SystemUtils.getImsi(activity));
                        params.put("iccid", SystemUtils.getIccid(activity));
                        params.put("appid", Utility.getMetaData(activity, "MT_APP_ID"));
                        params.put("os", "Android");
                        params.put("gameversion", SystemUtils.getPFVersionCode(activity));
                        params.put("chan_merchant", Utility.getMetaData(activity, "MT_APP_ID"));
                        params.put("province", my_provinceid);
                        params.put("city", my_city);
                        params.put("nettype", getNetType(activity) + "");

                        VolleyListener volleyListener = getAdVolleyListener();

                        VolleyRequest.getInstance().requestPost(AdConfig.GET_AD_CONFIG_URL, params.toString(), MTPayApi.mActivity, volleyListener);
                    }

                }
            }.start();
        }
    }

    private static int getNetType(Activity activity) {
        return JAndroidUtils.getNetType(activity);
    }
}
