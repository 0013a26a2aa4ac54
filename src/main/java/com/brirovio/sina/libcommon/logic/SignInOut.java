package com.brirovio.sina.libcommon.logic;

import android.content.Context;

import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignInOut {
    private static final SignInOut instance = new SignInOut();

    public static SignInOut getInstance() {
        return instance;
    }

    /**
     * Logs in again with the saved token; the answer is a ShowLoginInfo, or code "-100" for a bad
     * token.
     */
    public void tokenLogin(Context context, int userId, String token, ZhiboContext.IUrlLisnter listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        params.put("pid", ZhiboContext.PID);
        ZhiboContext.request("/user/token_login", params, listener);
    }

    /**
     * Logs in with phone number and password; the answer is a ShowLoginInfo, or a non-zero code with
     * the reason in "msg".
     */
    public void login(Context context, String phone, String password, ZhiboContext.IUrlLisnter listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("pid", ZhiboContext.PID);
        ZhiboContext.request("/user/phone_login", params, listener);
    }
}
