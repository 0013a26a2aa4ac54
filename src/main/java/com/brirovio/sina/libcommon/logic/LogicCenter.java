package com.brirovio.sina.libcommon.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.google.gson.Gson;

/**
 * Keeps the local user: saved in the "local_user" preferences as JSON and held in AppKernelManager.
 */
public class LogicCenter {
    private static final String PREFS = "local_user";
    private static final String KEY_USER = "user";
    private static final LogicCenter instance = new LogicCenter();

    public static LogicCenter getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Loads the saved local user; true when there is one.
     */
    public boolean loadLocalUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        AppKernelManager.localUserInfo = json == null ? null : new Gson().fromJson(json, InfoLocalUser.class);
        return AppKernelManager.localUserInfo != null;
    }

    /**
     * Drops the saved login.
     */
    public void logout(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
        AppKernelManager.localUserInfo = null;
    }

    /**
     * Makes the user the server logged in the saved local user, logged in now.
     */
    public static void saveLocalUser(Context context, String password, ShowLoginInfo loginInfo, boolean isForbid, int signType,
                         Fragment mainFragment) {
        ShowLoginInfo.Info info = loginInfo.data.info;
        InfoLocalUser user = new InfoLocalUser(info.user_id, info.token, info.nick_nm, info.phone_num, password,
                signType, System.currentTimeMillis());
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        AppKernelManager.localUserInfo = user;
    }
}
