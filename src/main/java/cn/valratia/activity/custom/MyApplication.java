package cn.valratia.activity.custom;

import android.app.Application;
import android.content.Intent;

import cn.valratia.zhiboactivity.LoginActivity;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.yaochi.live.R;

import deviceid.DeviceIdService;

public class MyApplication extends Application {
    public static MyApplication application;
    /** Set when a setting changes what the home page shows; the home page reloads on it. */
    public static boolean isRefreshHome;
    /** The OAID, from the device's id service; null when the device gives none. */
    private static String oaid;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Fresco.initialize(this);
        LogicCenter.getInstance().loadLocalUser(this);
        oaid = DeviceIdService.getOaid(this);
    }

    public String getmAppName() {
        return getString(R.string.app_name);
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * The server refused the saved token: drops the saved login and starts over at the login screen.
     */
    public static void tokenErrorRestart() {
        LogicCenter.getInstance().logout(application);
        application.startActivity(new Intent(application, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
