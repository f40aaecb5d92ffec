/*
 * Carries only the error number returned when a subscription is cancelled.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 取消订阅的结果
 */
public class HCBSubcribeEntity {
    private int errno;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
}
