/*
 * Wraps a subscription reply: an error number and message, plus a data object holding the new
 * subscription id.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 订阅结果
 */
public class HCBSubscribeIdEntity {
    private int errno;
    private String errmsg;
    private HCSubcribeEntity data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public HCSubcribeEntity getData() {
        return data;
    }
}
