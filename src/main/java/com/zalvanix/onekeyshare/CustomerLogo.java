/*
 * A plain holder for a custom share target: its label, click action, and bitmaps for the enabled
 * and disabled states.
 */
package com.zalvanix.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的社交平台图标，需要实现自定义的点击事件
 */
public class CustomerLogo {
    public String label;
    public View.OnClickListener listener;
    public Bitmap enableLogo;
    public Bitmap disableLogo;
}
