package com.brirovio.sina.libcommon.info;

import java.util.Map;

/**
 * A gift of the platform's gift list; the sign picture map goes from size key ("3X") to URL.
 */
public class ZhiboGift {
    private int gift_id;
    private Map<String, String> gift_sign_picurl;

    public int getGift_id() {
        return gift_id;
    }

    public Map<String, String> getGift_sign_picurl() {
        return gift_sign_picurl;
    }
}
