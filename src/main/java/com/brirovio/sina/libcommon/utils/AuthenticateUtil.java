/*
 * Asks the server for the local user's authentication status. checkStatus reads the user held in
 * AppKernelManager and, if there is one, sends "/user/auth_status" with its id and token. It
 * reports back through CheckStatusListener, with onError or onSuccess followed by close.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the platform's server for the local user's authentication status ("5": authenticated).
 */
public class AuthenticateUtil {
    /**
     * The listener hears onError or onSuccess and then close, so close is the place to tear down
     * waiting UI.
     */
    public interface CheckStatusListener {
        void onError(String strError);

        void onSuccess(String strStatus);

        /** Called last, whatever the answer. */
        void close();
    }

    public static void checkStatus(Context context, CheckStatusListener listener) {
        InfoLocalUser user = AppKernelManager.localUserInfo;
        // No request is sent without a login; the listener hears at once, on the caller's thread.
        if (user == null) {
            listener.onError("not logged in");
            listener.close();
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", String.valueOf(user.getAiUserId()));
        params.put("token", user.getToken());
        params.put("pid", ZhiboContext.PID);
        // ZhiboContext posts this answer to the main thread, so the listener's calls can touch
        // views.
        ZhiboContext.request("/user/auth_status", params, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onFailed(String strError) {
                listener.onError(strError);
                listener.close();
            }

            @Override
            public void onSuc(boolean suc, String strText, String strError) {
                if (suc) {
                    // Reads data.status as text; {"code":"0","data":{"status":"5"}} gives "5".
                    listener.onSuccess(JsonParser.parseString(strText).getAsJsonObject()
                            .getAsJsonObject("data").get("status").getAsString());
                } else {
                    // Here strError is the server's non-zero "code", as ZhiboContext passes it,
                    // not a message.
                    listener.onError(strError);
                }
                listener.close();
            }
        });
    }
}
