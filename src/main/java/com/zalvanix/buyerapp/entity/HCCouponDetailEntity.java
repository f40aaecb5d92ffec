/*
 * Read-only view of a coupon: type, amount and text fields plus a validity window. from_time and
 * expire_time are in seconds, so multiply by 1000 before building a java.util.Date; for example,
 * 1000 seconds becomes 1000000 milliseconds.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 优惠券详情，时间为秒
 */
public class HCCouponDetailEntity {
    private int type;
    private String amount;
    private String title;
    private String code;
    private long from_time;
    private long expire_time;
    private String usage;

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public long getFrom_time() {
        return from_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getUsage() {
        return usage;
    }
}
