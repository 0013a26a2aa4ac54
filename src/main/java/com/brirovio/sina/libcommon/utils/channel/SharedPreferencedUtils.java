/*
 * Reads and writes booleans in the app's private "share_data" preferences file.
 */
package com.brirovio.sina.libcommon.utils.channel;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencedUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background; the new value is readable through getBoolean at
        // once.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
