/*
 * Exposes methods that JavaScript in a WebView can call: one returns the stored phone number in
 * base 36, and two overloads open a share dialog. The JSON overload reads title, link and image
 * from its argument and passes them to the three-argument overload. That overload shows the dialog
 * only when all three values are non-empty and the stored context is an Activity that is not
 * finishing.
 */
package com.zalvanix.buyerapp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;

import com.zalvanix.buyerapp.util.HCLog;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.onekeyshare.CustomShareFieldsPage;
import com.zalvanix.onekeyshare.OnekeyShare;
import com.zalvanix.onekeyshare.OnekeyShareTheme;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class WebAppInterface {
    private static final String TAG="hcJsreturn";

    /**
     * Set once by the constructor. The share dialog needs this to be an Activity; any other
     * Context makes share do nothing.
     */
    Context mContext;

    /** Instantiate the interface and set the context */
    public WebAppInterface(Context c) {
        mContext = c;
    }

    /** Return the user's phone number encoded in base 36 */
    @JavascriptInterface
    public String getMobile() {
        String phone = HCSpUtils.getUserPhone();
        // Only a non-empty, all-digit string is converted; anything else yields an empty string.
        // For example, "35" becomes "z" and "36" becomes "10". A digit string beyond the long
        // range makes Long.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(phone)&&TextUtils.isDigitsOnly(phone)){
            return Long.toString(Long.valueOf(phone),36);
        }else {
            return "";
        }
    }

    @JavascriptInterface
    public void share(String jsonstring) {
        HCLog.d(TAG, jsonstring);
        try {
            // optString returns an empty string for a missing key, so JSON without title, link or
            // image reaches the other overload and shows nothing. A parse failure lands in the
            // catch block, which also shows nothing.
            if (!TextUtils.isEmpty(jsonstring)){
                JSONObject jo= NBSJSONObjectInstrumentation.init(jsonstring);
                String shareTitle=jo.optString("title");
                String shareLinkUrl=jo.optString("link");
                String sharePicUrl=jo.optString("image");
                share(shareTitle,shareLinkUrl,sharePicUrl);
            }
        } catch (Exception e) {
        }
    }


    @JavascriptInterface
    public void share(String shareTitle, String shareLinkUrl, String sharePicUrl) {
        if (!TextUtils.isEmpty(shareTitle)&&!TextUtils.isEmpty(shareLinkUrl)&&!TextUtils.isEmpty(sharePicUrl)&&mContext!=null&&mContext instanceof Activity){
            Activity mAct= (Activity) mContext;
            if (mAct!=null&&!mAct.isFinishing()){
                ShareSDK.initSDK(mAct);
                OnekeyShare oks = new OnekeyShare();
                oks.setNotification(R.drawable.ic_launcher, mAct.getString(R.string.app_name));
                // title标题
                oks.setTitle(shareTitle);

                // titleUrl是标题的网络链接
                oks.setTitleUrl(shareLinkUrl);
                // text是分享文本
                oks.setText(shareTitle);
                // 分享网络图片
                oks.setImageUrl(sharePicUrl);
                // 分享链接
                oks.setUrl(shareLinkUrl);
                // The theme setting defaults to "classic". Only a value equal to the lower-cased
                // SKYBLUE name selects that theme; every other value falls back to CLASSIC.
                String theme = CustomShareFieldsPage.getString("theme", "classic");
                if (OnekeyShareTheme.SKYBLUE.toString().toLowerCase().equals(theme)) {
                    oks.setTheme(OnekeyShareTheme.SKYBLUE);
                } else {
                    oks.setTheme(OnekeyShareTheme.CLASSIC);
                }
                oks.setDialogMode();
                oks.disableSSOWhenAuthorize();
                oks.setInstallUrl("http://www.mob.com");
                oks.setExecuteUrl("kakaoTalkTest://starActivity");

                oks.show(mAct);
            }
        }
    }

}
