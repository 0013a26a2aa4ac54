package com.brirovio.sina.libcommon.logic;

import android.content.Context;

import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignInOut {
    private static final SignInOut instance = new SignInOut();

    public static SignInOut l() {
        return instance;
    }

    /**
     * Logs in again with the saved token; the answer is a ShowLoginInfo, or code "-100" for a bad
     * token.
     */
    public void s(Context context, int userId, String token, ZhiboContext.IUrlLisnter listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        params.put("pid", ZhiboContext.PID);
        ZhiboContext.request("/user/token_login", params, listener);
    }
}
