/*
 * Stand-in for the ad network SDK (no ad network is reachable here). Nothing is fetched or drawn:
 * an ad plays at once through the listener. A video starts, completes and closes; an interstitial
 * shows and closes; a banner shows and stays until closeBanner. Each step is logged under the tag
 * "AdNetwork".
 */
package com.adnetwork;

import android.app.Activity;
import android.util.Log;

import com.rendalio.config.AdShowType;
import com.rendalio.listener.MtAdListener;

public class AdNetwork {
    private static final String TAG = "AdNetwork";
    private static boolean bannerShown;

    /** type is an AdShowType code. */
    public static void show(Activity activity, int type, MtAdListener listener) {
        switch (type) {
            case AdShowType.VIDEO_TYPE:
                Log.i(TAG, "show video");
                listener.onVideoAdPlayStart();
                listener.onVideoAdPlayComplete();
                listener.onVideoAdClose();
                break;
            case AdShowType.INSERT_TYPE:
                Log.i(TAG, "show interstitial");
                listener.onInterstitialAdShow();
                listener.onInterstitialAdClose();
                break;
            case AdShowType.BANNER_TYPE:
                Log.i(TAG, "show banner");
                bannerShown = true;
                listener.onAdShow();
                break;
            default:
                break;
        }
    }

    public static void closeBanner(Activity activity) {
        Log.i(TAG, bannerShown ? "banner closed" : "no banner to close");
        bannerShown = false;
    }
}
