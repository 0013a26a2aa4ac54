package com.brirovio.sina.libcommon.mananger;

import com.brirovio.sina.libcommon.info.InfoLocalUser;

public class AppKernelManager {
    /** The logged-in user, loaded by LogicCenter; null when nobody is logged in. */
    public static InfoLocalUser localUserInfo;
}
