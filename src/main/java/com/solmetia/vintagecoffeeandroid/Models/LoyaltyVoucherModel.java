/*
 * Keeps a single, eagerly created voucher counter that starts at 0 and is changed either by
 * setting it outright or by adding one.
 */
package com.solmetia.vintagecoffeeandroid.Models;

/**
 * Model class representing a Loyalty Voucher data.
 */
public class LoyaltyVoucherModel {

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static LoyaltyVoucherModel ourInstance = new LoyaltyVoucherModel();

    private int voucherCount = 0;

    public static LoyaltyVoucherModel getInstance() {
        return ourInstance;
    }

    private LoyaltyVoucherModel() {
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    public void incrementVoucherCount() {
        voucherCount++;
    }
}
