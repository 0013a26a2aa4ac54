package com.brirovio.sina.libcommon.zhiboentity;

/**
 * The counts a gift is given in at once.
 */
public enum GiftCountEnum {
    ZERO(0), ONE(1), TEN(10), SIXTY_SIX(66), ONE_HUNDRED_EIGHTY_EIGHT(188), FIVE_HUNDRED_TWENTY(520),
    ONE_THOUSAND_THREE_HUNDRED_FOURTEEN(1314);

    private final int giftCount;

    GiftCountEnum(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }
}
