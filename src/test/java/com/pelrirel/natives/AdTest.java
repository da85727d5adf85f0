/*
 * @Before starts the game, waits until the reward limit 80 has arrived, zeroes the static AdConfig
 * counters and clears the log, so each test sets only the counters it needs and reads the Unity
 * messages of its own calls. Rate 1 always shows and rate 0 never does, which keeps every expected
 * list fixed.
 */
package com.pelrirel.natives;

import static com.pelrirel.ksgame.GameHost.logs;
import static com.pelrirel.ksgame.GameHost.settle;
import static com.pelrirel.ksgame.GameHost.start;
import static com.pelrirel.ksgame.GameHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrirel.ksgame.MainActivity;
import com.rendalio.config.AdConfig;
import com.rendalio.pay.MetooGameInterface;
import com.rendalio.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The ad limits of the stand-in server for MT001002: game 10, day 20, month 300, reward 80;
 * ad 1001 rate 1, ad 1002 rate 0; button 1001 rate 1, button 1002 rate 0.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private MainActivity activity;

    @Before
    public void startGameWithServerLimits() throws Exception {
        activity = start().get();
        // The counters are zeroed only after settle because start-up restores them from shared
        // preferences, as the last test shows.
        settle(() -> MetooGameInterface.adLimitConfig.getReward_num() == 80);
        AdConfig.game_count = 0;
        AdConfig.day_count = 0;
        AdConfig.month_count = 0;
        Pay.androidInit(activity);
        ShadowLog.clear();
    }

    @Test
    public void adShowsByItsRateUntilTheDayLimit() {
        Pay.isShowAd(1001);
        Pay.isShowAd(1002);
        // 1005 has no configured rate and still shows; 1001 stops showing once day_count reaches
        // the day limit 20.
        Pay.isShowAd(1005);
        AdConfig.day_count = 20;
        Pay.isShowAd(1001);

        assertEquals(List.of("metoo.isShowAd(true)", "metoo.isShowAd(false)", "metoo.isShowAd(true)",
                "metoo.isShowAd(false)"), unity());
    }

    @Test
    public void adButtonGivesTheRewardZeroOrFifty() {
        // The button sends the reward 80 when the rate allows, 0 for rate 0 or a reached day
        // limit, and 50 for the unconfigured 1005.
        Pay.isShowAdBtn(1001);
        Pay.isShowAdBtn(1002);
        Pay.isShowAdBtn(1005);
        AdConfig.day_count = 20;
        Pay.isShowAdBtn(1001);

        assertEquals(List.of("metoo.isShowAdBtn(80)", "metoo.isShowAdBtn(0)", "metoo.isShowAdBtn(50)",
                "metoo.isShowAdBtn(0)"), unity());
    }

    @Test
    public void gameAndMonthLimitsStopAds() {
        // Reaching the game limit 10 or the month limit 300 is enough by itself to refuse.
        AdConfig.game_count = 10;
        Pay.isShowAd(1001);
        AdConfig.game_count = 0;
        AdConfig.month_count = 300;
        Pay.isShowAd(1001);

        assertEquals(List.of("metoo.isShowAd(false)", "metoo.isShowAd(false)"), unity());
    }

    @Test
    public void videoPlaysRewardsAndCountsTheShowUpToTheLimit() {
        // One below the day limit: this show is allowed and raises day_count to 20, after which
        // the SDK sends isShowAd(false) before the close.
        AdConfig.day_count = 19;
        Pay.showVideoAd(1001);

        assertEquals(List.of("metoo.onVideoAdPlayStart()", "metoo.onVideoAdPlayComplete(80)",
                "metoo.isShowAd(false)", "metoo.onVideoAdClose()"), unity());
        assertEquals(20, AdConfig.day_count);
        assertEquals(1, AdConfig.month_count);
        // The new day count is also saved under day_count, the key that start-up reads back.
        assertEquals(20, SharePreferenceUtil.getNewInstance(activity).getInt("day_count", 0));
        assertTrue(logs("TalkingData").contains("onEvent demo_ad {ad_1001=show}"));
    }

    @Test
    public void interstitialShowIsCountedAndItsClickReachesUnity() {
        Pay.showInterstitialAd(1003);
        // The click is fired directly on the static listener, so only the show and close come from
        // showInterstitialAd itself.
        MetooGameInterface.mtAdListener.onInterstitialAdClick();

        assertEquals(List.of("metoo.onInterstitialAdShow()", "metoo.onInterstitialAdClose()",
                "metoo.onInterstitialClick()"), unity());
        // An interstitial show counts toward the game limit.
        assertEquals(1, AdConfig.game_count);
    }

    @Test
    public void bannerShowsAndCloses() {
        Pay.showBannerAd(1004);
        Pay.closeBannerAd(1004);

        // A banner sends only onAdShow to Unity; its close shows up only in the AdNetwork log.
        assertEquals(List.of("metoo.onAdShow()"), unity());
        assertEquals(List.of("show banner", "banner closed"), logs("AdNetwork"));
    }

    @Test
    public void rateZeroOrAReachedLimitShowsNoAd() {
        Pay.showVideoAd(1002);
        AdConfig.game_count = 10;
        Pay.showInterstitialAd(1003);

        assertTrue(unity().isEmpty());
        assertTrue(logs("AdNetwork").isEmpty());
    }

    @Test
    public void countersResetOnANewDayAndMonthAndStayWithinThem() throws Exception {
        SharePreferenceUtil share = SharePreferenceUtil.getNewInstance(activity);
        // Stored dates from a past day and month make the next start reset both counters to 0.
        share.save("ad_day", "20000101");
        share.save("ad_month", "200001");
        share.save("day_count", 7);
        share.save("month_count", 9);
        start();
        assertEquals(0, AdConfig.day_count);
        assertEquals(0, AdConfig.month_count);

        // The first restart stored today's day and month, so a second start on the same day keeps
        // the saved 7 and 9.
        share.save("day_count", 7);
        share.save("month_count", 9);
        start();
        assertEquals(7, AdConfig.day_count);
        assertEquals(9, AdConfig.month_count);
    }
}
