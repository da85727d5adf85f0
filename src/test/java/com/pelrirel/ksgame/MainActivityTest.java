/*
 * Robolectric tests of game start-up against StubServers: the first start loads goods, city and ad
 * limits and registers the device, a second start reuses the cached ad limits without registering,
 * lifecycle calls reach the TalkingData log, and gift-code checks report the server's reply, or
 * status 9 when the server is down. The SDK state read here is static, so the first test resets
 * what it checks before starting.
 */
package com.pelrirel.ksgame;

import static com.pelrirel.ksgame.GameHost.launch;
import static com.pelrirel.ksgame.GameHost.logs;
import static com.pelrirel.ksgame.GameHost.settle;
import static com.pelrirel.ksgame.GameHost.start;
import static com.pelrirel.ksgame.GameHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelrirel.natives.Pay;
import com.pelrirel.natives.Statistics;
import com.rendalio.config.AdLimitConfig;
import com.rendalio.pay.MTPayApi;
import com.rendalio.pay.MetooGameInterface;
import com.rendalio.server.StubServers;
import com.rendalio.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static long registerReplies() {
        // Counts the logged successful register replies, so a second registration would push the
        // count above one.
        return logs("Metoo").stream().filter(line -> line.equals("Register--onResponse:200")).count();
    }

    @Test
    public void startLoadsCatalogueCityAndAdLimitsAndRegistersTheDeviceOnce() throws Exception {
        // Values left by earlier tests are cleared, and ad_time removed, so what is asserted below
        // comes from this start.
        MTPayApi.mCity = "";
        MTPayApi.mProvinceId = "";
        SharePreferenceUtil.getNewInstance(RuntimeEnvironment.getApplication()).remove("ad_time");
        MetooGameInterface.adLimitConfig = new AdLimitConfig();
        ActivityController<MainActivity> controller = launch();
        TelephonyManager telephony = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is set on the TelephonyManager shadow before setup, so onCreate already
        // reads it; nanoTime makes it differ on each run.
        shadowOf(telephony).setDeviceId("86" + System.nanoTime());

        MainActivity activity = controller.setup().get();
        // Start-up finishes asynchronously, so the test waits until the reward limit 80 has
        // arrived and exactly one register reply was logged.
        settle(() -> MetooGameInterface.adLimitConfig.getReward_num() == 80 && registerReplies() == 1);

        assertEquals("guangzhou", MTPayApi.mCity);
        Map<String, String> adRequest = StubServers.lastForm.get("/GetAdConfig.ashx");
        assertEquals("44", adRequest.get("province"));
        assertEquals("guangzhou", adRequest.get("city"));
        MTPayApi.getInstance().setMTPayData(1);
        assertEquals("钻石礼包", MTPayApi.mPayData.getGood_name());
        assertTrue(logs("TalkingData").contains("setAccount " + Statistics.getTDDeviceId(activity)));

        // The next start reads the ad limits from the day's cache and does not register again.
        MetooGameInterface.adLimitConfig = new AdLimitConfig();
        start();
        assertEquals(80, MetooGameInterface.adLimitConfig.getReward_num());
        // The condition turns true only after half a second, giving a second registration time to
        // show up before the count is checked.
        long end = System.currentTimeMillis() + 500;
        settle(() -> System.currentTimeMillis() > end);
        assertEquals(1, registerReplies());
    }

    @Test
    public void resumeAndPauseReachTalkingData() throws Exception {
        ActivityController<MainActivity> controller = start();
        controller.pause();

        List<String> sessions = logs("TalkingData");
        assertTrue(sessions.indexOf("onResume MainActivity") >= 0);
        assertTrue(sessions.indexOf("onPause MainActivity") > sessions.indexOf("onResume MainActivity"));
    }

    @Test
    public void giftCodeBringsTheServerReplyOrStatusNine() throws Exception {
        Pay.androidInit(start().get());
        // Clearing the log drops start-up output, so unity() holds only the gift-code messages.
        ShadowLog.clear();

        // The server's JSON reply reaches Unity's metoo object unchanged as the argument of
        // onRewardCodeBack.
        Pay.onRewardCode("demo", "NEWBIE01");
        settle(() -> unity().size() == 1);
        assertEquals("metoo.onRewardCodeBack({\"status\":\"0\",\"cdkey\":\"NEWBIE01\",\"reward\":\"diamond:50\"})",
                unity().get(0));
        assertEquals("002", StubServers.lastForm.get("/cdkey/checkCdkey").get("appid"));

        // With the servers stopped the request fails and the SDK sends status 9 instead; the
        // finally block restarts them so later tests find them running even if settle times out.
        StubServers.stop();
        try {
            Pay.onRewardCode("demo", "VIP888");
            settle(() -> unity().size() == 2);
        } finally {
            StubServers.start();
        }
        assertEquals("metoo.onRewardCodeBack({\"status\":\"9\"})", unity().get(1));
    }
}
