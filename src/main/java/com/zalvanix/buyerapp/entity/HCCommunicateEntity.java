/*
 * Event object passed between screens. The action string, fixed at construction, says what
 * happened, and receivers compare it, often against host-prefixed names; intValue and strValue
 * carry an optional payload.
 */
package com.zalvanix.buyerapp.entity;

/**
 * EventBus传递的事件
 */
public class HCCommunicateEntity {
    private String action;
    private int intValue;
    private String strValue;

    public HCCommunicateEntity(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public String getStrValue() {
        return strValue;
    }
}
