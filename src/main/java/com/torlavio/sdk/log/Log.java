/*
 * Forwards debug lines to Android's log under the given tag.
 */
package com.torlavio.sdk.log;

/**
 * SDK日志
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
