/*
 * Shows a title bar over a WebView. The title comes from the "title" extra and the page from the
 * "url" extra. JavaScript is enabled, and a WebAppInterface is exposed to pages under the name
 * "android".
 */
package com.zalvanix.buyerapp.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvanix.WebAppInterface;
import com.zalvanix.buyerapp.R;

/**
 * 应用内网页：标题为extra "title"，加载extra "url"，网页可通过JavaScript接口"android"取手机号、分享
 */
public class WebBrowserActivity extends HCCommonTitleActivity {
    /**
     * Pages reach the interface as the global object android.
     */
    public static final String JS_INTERFACE_NAME = "android";

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_web_browser;
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(getIntent().getStringExtra("title"));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    void initViews() {
        WebView webView = (WebView) findViewById(R.id.wv_web_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl so the first page can already use it.
        webView.addJavascriptInterface(new WebAppInterface(this), JS_INTERFACE_NAME);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
