package com.norrotix.ads;

/**
 * The outcome of a trade, shown as a tip.
 */
public enum ResultCode {
    BuyPlaneOk,
    GoldNotEnough,
    DiamondNotEnough,
    LackEmptyPark,
    PlaneNotUnlock;

    public boolean isOk() {
        return this == BuyPlaneOk;
    }
}
