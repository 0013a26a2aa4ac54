package com.brirovio.sina.libcommon.utils;

import android.util.Log;

/**
 * The app's log; UtilSwitch turns it off in release builds.
 */
public class UtilLog {
    static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
