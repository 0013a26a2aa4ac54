/*
 * A card in the backpack: its name and count, and the GiftCountEnum value it is given in.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class GiftCardBean extends GiftImageBean {
    private String card_name;
    private int gift_num;
    private GiftCountEnum giftCountEnum;

    public String getCard_name() {
        return card_name;
    }

    public int getGift_num() {
        return gift_num;
    }

    public GiftCountEnum getGiftCountEnum() {
        return giftCountEnum;
    }
}
