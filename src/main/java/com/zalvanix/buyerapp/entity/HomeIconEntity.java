/*
 * Holds four icon strings for the home screen, named good, cheap, history and subscribe. Each is
 * null until set, and the setters assign the value without checking it.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 首页车源icon图标对象
 */
public class HomeIconEntity {
    private String good;
    private String cheap;
    private String history;
    private String subscribe;

    public void setGood(String good) {
        this.good = good;
    }

    public void setCheap(String cheap) {
        this.cheap = cheap;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getGood() {
        return good;
    }

    public String getCheap() {
        return cheap;
    }

    public String getHistory() {
        return history;
    }

    public String getSubscribe() {
        return subscribe;
    }

}
