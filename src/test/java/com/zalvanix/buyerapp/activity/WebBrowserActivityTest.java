/*
 * Builds WebBrowserActivity with a title and a URL, then takes from Robolectric's WebView shadow
 * the JavaScript bridge the activity registered. The tests call that bridge directly, as script in
 * the page would. The class does not extend StandInServerTest, and the URL only needs to match
 * what loadUrl received. One test checks the phone number the bridge returns from stored settings.
 * The other checks how share handles its JSON, fills the ShareSDK platform dialog and passes the
 * fields to the tapped platform.
 */
package com.zalvanix.buyerapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.WebAppInterface;
import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The in-app browser and the page's JavaScript bridge: phone number and share dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {
    /**
     * Port 1 on the loopback address; the tests only compare this exact string with the last URL
     * the shadow saw loaded.
     */
    private static final String URL = "http://127.0.0.1:1/help.html";

    private WebView webView;
    private WebAppInterface bridge;
    private WebBrowserActivity activity;

    @Before
    public void openPage() {
        Intent intent = new Intent(GlobalData.mContext, WebBrowserActivity.class)
                .putExtra("title", "帮我买车").putExtra("url", URL);
        activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        webView = (WebView) activity.findViewById(R.id.wv_web_browser);
        // The object registered under JS_INTERFACE_NAME comes from the shadow, so the tests call
        // the same instance the page would reach.
        bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface(WebBrowserActivity.JS_INTERFACE_NAME);
    }

    @Test
    public void loadsThePageAndGivesThePhoneInBase36() {
        assertEquals("帮我买车", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // With no userPhone stored yet, the bridge returns an empty string.
        assertEquals("", bridge.getMobile());
        // The phone is committed after the activity was set up and getMobile still returns its
        // encoded form, so the value is read at call time rather than at startup.
        GlobalData.mContext.getSharedPreferences("hc_settings", Context.MODE_PRIVATE).edit()
                .putString("userPhone", "13800000001").commit();
        // The expected value is compared as a literal string.
        assertEquals("6c85w5d", bridge.getMobile());
    }

    @Test
    public void shareOpensTheDialogWithoutHiddenPlatformsAndSharesThroughTheTappedOne() {
        // A share without an image opens no dialog: after the main looper is idled, no alert
        // dialog exists.
        bridge.share("{\"title\":\"好车\",\"link\":\"http://127.0.0.1:1/a\"}");
        // Idling runs anything share posted to the main looper before the dialog is checked.
        idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        bridge.share("{\"title\":\"好车\",\"link\":\"http://127.0.0.1:1/a\",\"image\":\"http://127.0.0.1:1/img/a.png\"}");
        idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).toString());
        }
        // Platform names are the adapter items' toString values; WhatsApp, WechatFavorite and
        // QZone are left out while SinaWeibo is listed.
        assertFalse(names.contains("WhatsApp") || names.contains("WechatFavorite") || names.contains("QZone"));
        assertTrue(names.contains("SinaWeibo"));

        int position = names.indexOf("SinaWeibo");
        // Clicks the SinaWeibo row using its own view and position, as a tap on the list would.
        list.performItemClick(adapter.getView(position, null, list), position, position);
        Platform weibo = null;
        // The SinaWeibo platform is found in ShareSDK's list by name, and its last recorded share
        // parameters are the share just made.
        for (Platform platform : ShareSDK.getPlatformList()) {
            if (platform.getName().equals("SinaWeibo"))
                weibo = platform;
        }
        Platform.ShareParams shared = weibo.getShared().get(weibo.getShared().size() - 1);
        // The JSON title fills both title and text, the link fills both title URL and URL, the
        // image goes to image URL, and the dialog has closed after the pick.
        assertEquals("好车", shared.getTitle());
        assertEquals("好车", shared.getText());
        assertEquals("http://127.0.0.1:1/a", shared.getTitleUrl());
        assertEquals("http://127.0.0.1:1/a", shared.getUrl());
        assertEquals("http://127.0.0.1:1/img/a.png", shared.getImageUrl());
        assertFalse(dialog.isShowing());
    }
}
