/*
 * Immutable record of the logged-in user: every field is set once in the constructor and only read
 * through getters, and LogicCenter writes it to preferences and reads it back as JSON.
 */
package com.brirovio.sina.libcommon.info;

/**
 * The logged-in user as this device keeps it; saved as JSON by LogicCenter.
 */
public class InfoLocalUser {
    /**
     * Sent as "user_id" with requests that need the login, such as the status check in
     * AuthenticateUtil.
     */
    private int aiUserId;
    /**
     * Sent as "token" beside the user id to prove the login.
     */
    private String token;
    private String apszNickName;
    private String phone;
    private String password;
    /**
     * LoginActivity.SIGN_TYPE_PHONE (1) for a phone-and-password login.
     */
    private int signType;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis when the user was saved.
     */
    private long loginTime;

    public InfoLocalUser(int aiUserId, String token, String apszNickName, String phone, String password,
                         int signType, long loginTime) {
        this.aiUserId = aiUserId;
        this.token = token;
        this.apszNickName = apszNickName;
        this.phone = phone;
        this.password = password;
        this.signType = signType;
        this.loginTime = loginTime;
    }

    public int getAiUserId() {
        return aiUserId;
    }

    public String getToken() {
        return token;
    }

    public String getApszNickName() {
        return apszNickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public int getSignType() {
        return signType;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
