package com.zalvanix.onekeyshare;

import android.content.Context;

/**
 * skeleton
 */
public class OnekeyShare {

    public void setNotification(int iconRes, String title) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) {
    }

    public void setInstallUrl(String installUrl) {
    }

    public void setExecuteUrl(String executeUrl) {
    }

    public void show(Context context) {
        // skeleton
    }
}
