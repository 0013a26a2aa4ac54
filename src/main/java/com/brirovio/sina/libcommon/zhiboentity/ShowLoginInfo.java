package com.brirovio.sina.libcommon.zhiboentity;

/**
 * The login answer of the platform's server (nick_nm and user_intro come URL-encoded).
 */
public class ShowLoginInfo {
    public String code;
    /** Why the server refused the request. */
    public String msg;
    public Data data;

    public static class Data {
        public Info info;
    }

    public static class Info {
        public int user_id;
        public String token;
        public String nick_nm;
        public String user_intro;
        public String phone_num;
        /** "1" when the account is forbidden. */
        public String state;
    }
}
