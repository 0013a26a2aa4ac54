package com.brirovio.sina.libcommon.utils.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    /**
     * A channel package is repacked for a distribution channel, which marks it with the manifest
     * meta-data CHANNEL_PACKAGE=true.
     */
    public static boolean isChannelPackage(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("CHANNEL_PACKAGE", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
