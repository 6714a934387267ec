/*
 * Writes info-level debug logs by forwarding tag and message to Log.i.
 */
package tso.farrywen.sdk.util;

import android.util.Log;

/**
 * 调试日志
 */
public class FLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
