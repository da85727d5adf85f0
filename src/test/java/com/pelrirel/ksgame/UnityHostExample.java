/*
 * The fields printed and dialog carry over from one call to the next, so each printed block holds
 * only what the preceding call caused; reflection maps each file line to a static method, and
 * waiting for the log to go quiet is how the runner decides that asynchronous work has ended.
 */
package com.pelrirel.ksgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.pelrirel.natives.Pay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Unity's part, to try the SDK by hand; not a test, so mvn test leaves it out. Run it with
 * mvn -q test -Dtest=UnityHostExample [-Dcalls=FILE]. It starts the server stand-ins and
 * MainActivity, calls Pay.androidInit, then each line of FILE (default examples/unity-calls.txt),
 * Class.method arg... on com.pelrirel.natives as Unity's CallStatic would, and prints what each
 * call sent to Unity and TalkingData, the SDK's log and any dialog it showed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Only entries under these tags are printed; others, such as the framework's own, are skipped.
     */
    private static final List<String> TAGS = List.of("Unity", "TalkingData", "Metoo", "AdNetwork", "SmsBilling");
    private int printed;
    private AlertDialog dialog;

    @Test
    public void run() throws Exception {
        System.out.println("> start MainActivity");
        Activity activity = GameHost.start().get();
        settleAndPrint();
        Pay.androidInit(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/unity-calls.txt")))) {
            line = line.trim();
            // Blank lines and lines starting with # are comments in the calls file.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            call(line, activity);
            settleAndPrint();
        }
    }

    /** Calls a static method by name and number of arguments; an Activity parameter gets the game's. */
    private static void call(String line, Activity activity) throws Exception {
        String[] words = line.split("\\s+");
        // Everything before the last dot is the simple class name, e.g. "Pay.doPay 2" gives class
        // com.pelrirel.natives.Pay, method doPay and one argument.
        int dot = words[0].lastIndexOf('.');
        Class<?> type = Class.forName("com.pelrirel.natives." + words[0].substring(0, dot));
        for (Method method : type.getMethods()) {
            // Methods are told apart only by name and argument count, so among same-named
            // overloads with equal counts the first one getMethods returns is called.
            if (method.getName().equals(words[0].substring(dot + 1)) && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // Each word is converted to its parameter's type: int and double are parsed,
                    // String is passed as is, and any other type gets the activity, that word
                    // being ignored.
                    args[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == double.class ? Double.valueOf(word)
                            : types[i] == String.class ? word : activity;
                }
                method.invoke(null, args);
                return;
            }
        }
        // Reached when no method matches name and count; an unknown class fails earlier, in
        // Class.forName.
        throw new IllegalArgumentException("no such call: " + line);
    }

    /** Runs the main looper until the log has been quiet for 2 s, then prints what is new. */
    private void settleAndPrint() throws InterruptedException {
        // seen starts at -1, so the first pass always resets quietSince; the loop ends once the
        // log size has stayed unchanged for 2 s.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowLog.getLogs().size() != seen) {
                seen = ShadowLog.getLogs().size();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Entries from index printed onward are new since the last call; nothing here clears
        // ShadowLog, so the index stays valid.
        for (ShadowLog.LogItem item : logs.subList(printed, logs.size())) {
            if (TAGS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        printed = logs.size();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is printed once, and only while it is showing and differs from the one printed
        // last.
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("  dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage());
        }
    }
}
