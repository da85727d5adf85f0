/*
 * Each test gets a fresh game: launch starts StubServers, clears VolleyRequest's static mInstance
 * so a new request queue is built, and returns a MainActivity controller not yet created, while
 * start also runs setup through create, start and resume. Replies arrive on the main looper, so
 * settle keeps idling it until a condition holds; logs and unity read Robolectric's captured Log
 * output by tag.
 */
package com.pelrirel.ksgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendalio.server.StubServers;
import com.rendalio.utils.VolleyRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as Android does, with the server stand-ins up, and waits on its replies.
 */
public class GameHost {

    public static ActivityController<MainActivity> start() throws Exception {
        return launch().setup();
    }

    /** The servers up and MainActivity built, not yet created. */
    public static ActivityController<MainActivity> launch() throws Exception {
        StubServers.start();
        // Each start is a new game process with a new request queue: the old queue may wait forever
        // on a reply that was dropped with the last test's main looper.
        Field instance = VolleyRequest.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // null serves both as the receiver, the field being static, and as the new value.
        instance.set(null, null);
        return Robolectric.buildActivity(MainActivity.class);
    }

    /** Runs the main looper, where network replies arrive, until done holds (10 s at most). */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs every task already queued on the main looper; the sleep then gives network
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checking once more after the loop fails the test with "timed out" when the deadline
        // passed first, and still passes if done turned true at the very end.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The lines logged under tag so far. */
    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The messages Unity has been sent so far, as object.method(data). */
    public static List<String> unity() {
        return logs("Unity");
    }
}
