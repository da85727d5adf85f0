package com.rendalio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.rendalio.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void orderIdIsBase36TimeThenChannelProductAndGoods() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        long before = System.currentTimeMillis() / 1000;

        String orderId = Utility.createMgParam(activity, "007");

        assertEquals(16, orderId.length());
        assertEquals("001002007", orderId.substring(7));
        long time = Long.parseLong(orderId.substring(0, 7), 36);
        assertTrue(time >= before && time <= before + 2);
    }

    @Test
    public void timeOutDayAndTimeDifferencesFollowTheStoredSeconds() {
        SharePreferenceUtil share = SharePreferenceUtil.getNewInstance(Robolectric.buildActivity(Activity.class).get());
        long now = System.currentTimeMillis() / 1000;
        share.remove("t");
        assertTrue(share.isTimeOutDay("t"));
        assertEquals(-1, share.getSaveTimeDif("t", SharePreferenceUtil.DIF_TIME_DAY));

        share.save("t", now - 86400 + 5);
        assertFalse(share.isTimeOutDay("t"));
        share.save("t", now + 86402);
        assertTrue(share.isTimeOutDay("t"));

        share.save("t", now - 100000);
        assertEquals(27, share.getSaveTimeDif("t", SharePreferenceUtil.DIF_TIME_HOUR));
        assertEquals(1, share.getSaveTimeDif("t", SharePreferenceUtil.DIF_TIME_DAY));
        assertEquals(0, share.getSaveTimeDif("t", 99));
    }

    @Test
    public void rateZeroNeverShowsAndRateOneAlwaysShows() {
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
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertTrue(Utility.ishasSimCard(activity));
    }
}
