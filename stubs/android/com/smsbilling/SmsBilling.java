/*
 * Stand-in for the SMS billing SDK (carrier billing is not available here). It sends no SMS and
 * charges nothing: every payment is answered unpaid, with the reason, unless a test's own call to
 * setPaying(true) makes it answer paid. Paid orders whose goods were not delivered are listed for
 * repair; there are none unless a test adds one.
 */
package com.smsbilling;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SmsBilling {
    public static final int PAID = 0;
    public static final int UNPAID = 1;

    public interface PayCallback {
        void onResult(int code, String info);
    }

    private static boolean paying;
    private static final List<String> undelivered = new ArrayList<>();

    /** For tests only. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    /** For tests only: a paid order whose goods did not arrive. */
    public static synchronized void addUndelivered(String goodId) {
        undelivered.add(goodId);
    }

    public static void pay(Activity activity, String orderId, String goodId, int price, PayCallback callback) {
        String answer = paying ? "paid" : "unpaid: no SMS billing here";
        Log.i("SmsBilling", "pay " + orderId + " goods " + goodId + " price " + price + ": " + answer);
        callback.onResult(paying ? PAID : UNPAID, answer);
    }

    /** The goods of paid, undelivered orders; once handed over they count as delivered. */
    public static synchronized List<String> takeUndelivered(Activity activity) {
        List<String> goods = new ArrayList<>(undelivered);
        undelivered.clear();
        return goods;
    }
}
