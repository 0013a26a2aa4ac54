package com.brirovio.sina.libcommon.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The app's debug switches: logging is on only in a debuggable build.
 */
public class UtilSwitch {
    private static final UtilSwitch instance = new UtilSwitch();

    public static UtilSwitch getInstance() {
        return instance;
    }

    public void init(Application application) {
        UtilLog.enabled = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
