/*
 * A backpack effect and whether it is in use.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class GiftEffectBean extends GiftImageBean {
    private String effect_name;
    private boolean using;

    public String getEffect_name() {
        return effect_name;
    }

    public boolean isUsing() {
        return using;
    }
}
