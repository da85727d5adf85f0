/*
 * Unit tests of Utility, SharePreferenceUtil, AdConfig, SystemUtils and VolleyRequest, each using
 * a bare Robolectric activity; only the last starts the game, because its request goes to
 * StubServers through a fresh queue.
 */
package com.rendalio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.volley.VolleyError;
import com.pelrirel.ksgame.GameHost;
import com.rendalio.config.AdConfig;
import com.rendalio.listener.VolleyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void orderIdIsBase36TimeThenChannelProductAndGoods() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        long before = System.currentTimeMillis() / 1000;

        String orderId = Utility.createMgParam(activity, "007");

        // The 16-character id is 7 base-36 digits of Unix seconds followed by 001002 and the given
        // goods code 007.
        assertEquals(16, orderId.length());
        assertEquals("001002007", orderId.substring(7));
        long time = Long.parseLong(orderId.substring(0, 7), 36);
        // Two seconds of slack cover the clock moving on between reading before and building the
        // id.
        assertTrue(time >= before && time <= before + 2);
    }

    @Test
    public void timeOutDayAndTimeDifferencesFollowTheStoredSeconds() {
        SharePreferenceUtil share = SharePreferenceUtil.getNewInstance(Robolectric.buildActivity(Activity.class).get());
        long now = System.currentTimeMillis() / 1000;
        share.remove("t");
        // A missing key counts as timed out, and its difference is -1.
        assertTrue(share.isTimeOutDay("t"));
        assertEquals(-1, share.getSaveTimeDif("t", SharePreferenceUtil.DIF_TIME_DAY));

        // Five seconds less than a day ago is not yet out; a time more than a day ahead also
        // counts as out.
        share.save("t", now - 86400 + 5);
        assertFalse(share.isTimeOutDay("t"));
        share.save("t", now + 86402);
        assertTrue(share.isTimeOutDay("t"));

        share.save("t", now - 100000);
        // 100000 s is 27.8 hours and 1.16 days, truncated to 27 and 1; an unknown unit such as 99
        // gives 0.
        assertEquals(27, share.getSaveTimeDif("t", SharePreferenceUtil.DIF_TIME_HOUR));
        assertEquals(1, share.getSaveTimeDif("t", SharePreferenceUtil.DIF_TIME_DAY));
        assertEquals(0, share.getSaveTimeDif("t", 99));
    }

    @Test
    public void rateZeroNeverShowsAndRateOneAlwaysShows() {
        // Twenty tries are made: rate 0 fails and rate 1 passes on every one.
        for (int i = 0; i < 20; i++) {
            assertFalse(AdConfig.isRate(0));
            assertTrue(AdConfig.isRate(1));
        }
    }

    @Test
    public void simCardIsUsableUnlessAbsentOrUnknown() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(Utility.ishasSimCard(activity));
        // A locked SIM still counts as present.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertTrue(Utility.ishasSimCard(activity));
    }

    @Test
    public void wifiCountsOnADeviceWithoutMobileRadio() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile entry is removed, so only a connected Wi-Fi network remains.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SystemUtils.isNetConnected(activity));
    }

    @Test
    public void getSendsItsDataAsTheQuery() throws Exception {
        GameHost.start();
        String[] reply = new String[1];
        VolleyRequest.getInstance().requestGet("https://location.example:10026/GetIPLoction", "ip=10.1.2.3", "get",
                new VolleyListener() {
                    @Override
                    public void onSuccess(String response) {
                        reply[0] = response;
                    }

                    @Override
                    public void onError(VolleyError error) {
                        reply[0] = "error " + error;
                    }
                });
        // reply is a one-element array so the anonymous listener can write to it; settle waits
        // until either callback has done so.
        GameHost.settle(() -> reply[0] != null);
        // The reply itself is the failure message, so an error text shows up in the report.
        assertTrue(reply[0], reply[0].contains("shanghai"));
    }
}
