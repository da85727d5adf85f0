/*
 * Checks that Statistics calls reach the TalkingData log with their arguments, in call order; the
 * first test depends on the application's own start-up having logged a single init line before any
 * test code runs.
 */
package com.pelrirel.natives;

import static com.pelrirel.ksgame.GameHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void applicationInitialisesTalkingDataFromTheManifest() {
        assertEquals(Collections.singletonList("init appId=TD-KSGAME-APPID channel=demo"), logs("TalkingData"));
    }

    @Test
    public void statisticsCallsReachTalkingDataWithTheirValues() {
        // A bare activity that is never created is enough here, and clearing the log drops the
        // init line so the list holds only these calls.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ShadowLog.clear();

        Statistics.onAccount(activity);
        String deviceId = Statistics.getTDDeviceId(activity);
        Statistics.onChargeRequest("order1", "金币礼包-001", 6.0, "CNY", 1000, "sms");
        Statistics.onChargeSuccess("order1");
        Statistics.onReward(50, "video");
        Statistics.onPurchase("sword", 2, 30);
        Statistics.onUse("potion", 1);
        Statistics.onBegin("m1");
        Statistics.onCompleted("m1");
        Statistics.onFailed("m2", "timeout");
        Statistics.onAdShowCount("1001");
        Statistics.onAdClickCount("1003");

        assertTrue(deviceId.length() > 0);
        // A second read gives the same id, so the device id stays stable within a run.
        assertEquals(deviceId, Statistics.getTDDeviceId(activity));
        // Numbers are logged in converted forms: the amounts 1000 and 50 appear as 1000.0 and
        // 50.0, counts stay integers, and ad events become onEvent demo_ad with an ad_id key.
        assertEquals(List.of(
                "setAccount " + deviceId,
                "setAccountType " + deviceId + " ANONYMOUS",
                "onChargeRequest order1 金币礼包-001 6.0 CNY 1000.0 sms",
                "onChargeSuccess order1",
                "onReward 50.0 video",
                "onPurchase sword 2 30.0",
                "onUse potion 1",
                "onBegin m1",
                "onCompleted m1",
                "onFailed m2 timeout",
                "onEvent demo_ad {ad_1001=show}",
                "onEvent demo_ad {ad_1003=click}"), logs("TalkingData"));
    }
}
