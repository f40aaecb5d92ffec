/*
 * Holds the subscription id the server returns, as a string.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 服务器返回的订阅ID
 */
public class HCSubcribeEntity {
    private String sub_id;

    public String getSub_id() {
        return sub_id;
    }
}
