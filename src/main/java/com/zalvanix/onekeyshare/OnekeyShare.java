/*
 * Collects share content through setters. show lists in a dialog each ShareSDK platform whose name
 * is not hidden, and tapping a platform sends the stored title, links, text and image to it. The
 * fields are read when a platform is tapped, not when show is called. Several setters accept
 * arguments but keep nothing.
 */
package com.zalvanix.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalvanix.buyerapp.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一键分享：列出分享平台（去掉隐藏的），点击一个平台即把标题、文字、链接和图片分享出去
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    /**
     * Entries are compared with Platform.getName exactly, including case.
     */
    private Set<String> hiddenPlatforms = new HashSet<String>();

    /**
     * 分享结果的通知；分享服务不发通知
     */
    public void setNotification(int iconRes, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 对话框只有一种样式
     */
    public void setTheme(OnekeyShareTheme theme) {
    }

    /**
     * 平台列表总是以对话框显示
     */
    public void setDialogMode() {
    }

    /**
     * 分享服务不需要授权
     */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    /**
     * 只用于没有列出的平台（KakaoTalk）
     */
    public void setInstallUrl(String installUrl) {
    }

    public void setExecuteUrl(String executeUrl) {
    }

    /**
     * 显示平台列表；网页的JavaScript接口在其它线程调用，所以对话框在界面线程创建
     */
    public void show(Context context) {
        // The context must be an Activity; any other context throws ClassCastException here.
        final Activity activity = (Activity) context;
        final List<Platform> platforms = new ArrayList<Platform>();
        // Filtering happens when show is called, so a platform hidden later still appears in a
        // dialog that is already open.
        for (Platform platform : ShareSDK.getPlatformList()) {
            if (!hiddenPlatforms.contains(platform.getName()))
                platforms.add(platform);
        }
        // names and platforms share indexes, so the dialog's which selects the matching platform.
        final String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).getName();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.hc_share_to)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                share(platforms.get(which));
                            }
                        })
                        .show();
            }
        });
    }

    private void share(Platform platform) {
        // A new ShareParams object is built for each tap from the current field values.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        platform.share(params);
    }
}
