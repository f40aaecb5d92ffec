/*
 * Plain data holder for one recommended app: name, picture and download URL strings plus an
 * integer platform value, each with a getter and setter; HCRecommendEntity keeps a list of these.
 */
package com.zalvanix.buyerapp.entity;

public class RecommendApp {

    private String app_name;

    private String app_pic;

    private String download_url;

    private int platform;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_pic() {
        return app_pic;
    }

    public void setApp_pic(String app_pic) {
        this.app_pic = app_pic;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

}
