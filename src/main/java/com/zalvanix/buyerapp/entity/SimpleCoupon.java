/*
 * Carries a single coupon identifier as a String, which is null until set.
 */
package com.zalvanix.buyerapp.entity;

public class SimpleCoupon {
    private String coupon_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

}
