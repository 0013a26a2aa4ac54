/*
 * A backpack gift: its id, name and count, which GiftCountEnum value it is given in, and whether
 * it animates, on top of GiftImageBean's pictures.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * A gift in the backpack; countDownTime is in seconds.
 */
public class GiftBeibaoBean extends GiftImageBean {
    private int gift_id;
    private String gift_name;
    private int gift_num;
    /**
     * One of the fixed counts in GiftCountEnum, apart from gift_num.
     */
    private GiftCountEnum giftCountEnum;
    private boolean showAnim;
    /**
     * Seconds left; nothing here counts it down.
     */
    private int countDownTime;

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_num() {
        return gift_num;
    }

    public GiftCountEnum getGiftCountEnum() {
        return giftCountEnum;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public int getCountDownTime() {
        return countDownTime;
    }
}
