/*
 * Replays a script of game calls against a live activity. It prints each call, its return value
 * and every log line, and lets queued main-thread work finish after each call.
 */
package com.torlavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as the host would, then makes the game's JS calls from the file named by
 * -Dcalls: one "method [argument]" a line, each a static of CocosNative.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MARCocosActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // Splits at the first space only, so "showBanner 2" gives the method showBanner and
            // the argument "2", and an argument may hold spaces.
            String[] call = line.trim().split(" ", 2);
            String argument = call.length > 1 ? call[1] : "";
            // Every public method with that name runs, so all overloads fire and an unknown name
            // does nothing.
            for (Method method : CocosNative.class.getMethods()) {
                if (!method.getName().equals(call[0])) {
                    continue;
                }
                Object[] args = {};
                if (method.getParameterCount() == 1) {
                    Class<?> type = method.getParameterTypes()[0];
                    // Converts by parameter type: "200" becomes int 200, "true" becomes boolean
                    // true, and any other type keeps the text.
                    args = new Object[]{type == int.class ? Integer.valueOf(argument)
                            : type == boolean.class ? Boolean.valueOf(argument) : argument};
                }
                Object result = method.invoke(null, args);
                System.out.println("> " + line + (method.getReturnType() == void.class ? "" : " returns " + result));
                // Runs anything posted to the main thread, such as a dialog, before the next line.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
