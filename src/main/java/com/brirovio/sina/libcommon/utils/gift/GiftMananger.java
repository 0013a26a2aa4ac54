/*
 * Holds the gift list in a SparseArray keyed by gift id. Both methods are synchronized, so a
 * lookup never sees a list half replaced.
 */
package com.brirovio.sina.libcommon.utils.gift;

import android.util.SparseArray;

import com.brirovio.sina.libcommon.info.ZhiboGift;

import java.util.List;

/**
 * The platform's gift list, by gift id.
 */
public class GiftMananger {
    private static final GiftMananger instance = new GiftMananger();
    private final SparseArray<ZhiboGift> gifts = new SparseArray<>();

    public static GiftMananger getInstance() {
        return instance;
    }

    public synchronized void setGifts(List<ZhiboGift> list) {
        // Clears first, so gifts missing from the new list are dropped; a repeated id keeps the
        // last gift with it.
        gifts.clear();
        for (ZhiboGift gift : list) {
            gifts.put(gift.getGift_id(), gift);
        }
    }

    /**
     * Returns null for an id the list does not have.
     */
    public synchronized ZhiboGift getGift(int id) {
        return gifts.get(id);
    }
}
