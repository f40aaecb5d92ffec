/*
 * One entry of a filter list. The key is the label shown and is set at construction; the value is
 * the chosen value and stays null until setValue is called.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 筛选列表的一项：key为显示的文字，value为选中的值
 */
public class KeyValueEntity {
    private String key;
    private String value;

    public KeyValueEntity(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
