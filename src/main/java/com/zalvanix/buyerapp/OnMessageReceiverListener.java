/*
 * Callback contract through which an implementer receives a client id string.
 */
package com.zalvanix.buyerapp;

public interface OnMessageReceiverListener {
    public void recieveClientId(String clientId);
}
