/*
 * Purchase tests against SmsBilling, which answers unpaid unless setPaying(true) is called; @After
 * resets that setting because it is held on the class and would otherwise carry over into the next
 * test. Each test starts the game, initialises Pay and clears the log, then reads the Unity
 * messages and TalkingData lines.
 */
package com.pelrirel.natives;

import static com.pelrirel.ksgame.GameHost.logs;
import static com.pelrirel.ksgame.GameHost.start;
import static com.pelrirel.ksgame.GameHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.rendalio.config.PayConfig;
import com.smsbilling.SmsBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void startGame() throws Exception {
        Pay.androidInit(start().get());
        ShadowLog.clear();
    }

    @After
    public void billingAnswersUnpaidAgain() {
        SmsBilling.setPaying(false);
    }

    /** The TalkingData lines that start with call. */
    private static List<String> talkingData(String call) {
        // Matching the call name plus a space keeps, say, onChargeRequest from also matching a
        // longer name that starts with it.
        return logs("TalkingData").stream().filter(line -> line.startsWith(call + " ")).toList();
    }

    @Test
    public void unpaidPurchaseFailsAndPaidOneReportsTheChargeOfItsOrder() {
        Pay.doPay(1);
        assertEquals(Collections.singletonList("metoo.onPayFinish(false)"), unity());
        // A charge request is logged even for an unpaid purchase; its line ends with the goods
        // name and code, the price, the currency and two more values.
        assertTrue(talkingData("onChargeRequest").get(0).endsWith(" 金币礼包-001 6.0 CNY 1000.0 sms"));
        assertTrue(talkingData("onChargeSuccess").isEmpty());

        SmsBilling.setPaying(true);
        Pay.doPay(2);
        String request = talkingData("onChargeRequest").get(1);
        assertTrue(request.endsWith(" 钻石礼包-002 10.0 CNY 200.0 sms"));
        assertEquals("metoo.onPayFinish(true)", unity().get(1));
        // Field 1 of the request line is the order id, so success must be reported for the same
        // order that was requested.
        assertEquals(Collections.singletonList("onChargeSuccess " + request.split(" ")[1]),
                talkingData("onChargeSuccess"));
    }

    @Test
    public void payActivityPaysItsPositionAndFinishes() {
        Intent intent = new Intent().putExtra(PayConfig.PAY_POSITION, 3);
        // setup runs onCreate, which requests payment for position 3 at once; with billing unpaid,
        // the callback finishes the activity.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        assertTrue(talkingData("onChargeRequest").get(0).contains(" 新手礼包-003 "));
        assertEquals(Collections.singletonList("metoo.onPayFinish(false)"), unity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repairDeliversEachPaidUndeliveredOrderOnce() {
        SmsBilling.addUndelivered("002");
        SmsBilling.addUndelivered("003");
        Pay.repairPay();
        // The second repairPay sends nothing, so an order delivered once is no longer counted as
        // undelivered.
        Pay.repairPay();

        assertEquals(List.of("metoo.onRepairPayFinish(002)", "metoo.onRepairPayFinish(003)"), unity());
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        Pay.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PayConfig.APP_NAME, shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets any work the click posted to the main looper run before the next step.
        shadowOf(Looper.getMainLooper()).idle();

        Pay.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("metoo.onQuitCallBack(false)", "metoo.onQuitCallBack(true)"), unity());
    }
}
