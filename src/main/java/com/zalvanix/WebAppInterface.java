/*
 * Gives JavaScript in a WebView two calls: one returns the stored user phone number re-encoded,
 * and one opens a share dialog. The JSON form of share pulls out the title, link and image and
 * hands them to the three-argument form. That form checks its inputs, sets up a OnekeyShare with
 * those fields, a theme and hidden platforms, and shows it over the Activity.
 */
package com.zalvanix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.whatsapp.WhatsApp;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.util.HCLog;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.onekeyshare.CustomShareFieldsPage;
import com.zalvanix.onekeyshare.OnekeyShare;
import com.zalvanix.onekeyshare.OnekeyShareTheme;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class WebAppInterface {
    Context mContext;
    private static final String TAG = "hcJsreturn";

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public String getMobile() {
        String mobile = HCSpUtils.getUserPhone();
        if (!TextUtils.isEmpty(mobile) && TextUtils.isDigitsOnly(mobile))
            return Long.toString(Long.parseLong(mobile), 36);
        // An empty value or one with non-digits gives an empty string.
        return "";
    }

    @JavascriptInterface
    public void share(String json) {
        HCLog.d(TAG, json);
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);

            // optString gives "" for a missing key, so a missing field makes the three-argument
            // share return without showing anything.
            String title = jsonObject.optString("title");

            String link = jsonObject.optString("link");

            String image = jsonObject.optString("image");

            share(title, link, image);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void share(String shareTitle, String shareLinkURL, String shareImageURL) {
        // All three fields must be non-empty and the context must be an Activity, because the
        // dialog is shown over it.
        if (TextUtils.isEmpty(shareTitle)
                || TextUtils.isEmpty(shareLinkURL)
                || TextUtils.isEmpty(shareImageURL)
                || mContext == null || !(mContext instanceof Activity)) {
            return;
        }

        Activity mAct = (Activity) mContext;

        // A finishing Activity gets no dialog.
        if (mAct == null || mAct.isFinishing()) {
            return;
        }

        // ShareSDK is set up before the OnekeyShare is built and shown.
        ShareSDK.initSDK(mAct);

        OnekeyShare oks = new OnekeyShare();

        oks.setNotification(R.drawable.ic_launcher, mAct.getString(R.string.app_name));

        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareLinkURL);
        oks.setText(shareTitle);
        oks.setImageUrl(shareImageURL);
        oks.setUrl(shareLinkURL);

        // Only a stored value equal to the lower-cased SKYBLUE name picks that theme; any other
        // value, and the "classic" default, gives CLASSIC.
        String theme = CustomShareFieldsPage.getString("theme", "classic");
        if (OnekeyShareTheme.SKYBLUE.toString().toLowerCase().equals(theme)) {
            oks.setTheme(OnekeyShareTheme.SKYBLUE);
        } else {
            oks.setTheme(OnekeyShareTheme.CLASSIC);
        }

        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();

        // These three platforms are left out of the dialog.
        oks.addHiddenPlatform(WhatsApp.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform(QZone.NAME);

        oks.setInstallUrl("http://www.mob.com");
        oks.setExecuteUrl("kakaoTalkTest://starActivity");

        // 启动分享GUI
        oks.show(mAct);
    }

}
