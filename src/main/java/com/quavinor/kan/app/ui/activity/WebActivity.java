/*
 * Hosts one WebView whose address and title come from the start extras. Back steps through the
 * page history before the screen closes, and closing it on the advertisement path opens
 * HomeActivity first. initData creates and configures the WebView and loadData loads the URL into
 * it, so loadData relies on initData having run.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseActivity;

/**
 * Shows the web page of KEY_BUNDLE_URL under the title KEY_BUNDLE_TITLE; its links open in the
 * same page. Opened from the start-up ad (KEY_BUNDLE_FLG "Advertisement"), it goes on to home
 * when it closes.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private String title;
    private String url;
    private String flag;

    @Override
    protected void readArguments(Bundle extras) {
        title = extras.getString("KEY_BUNDLE_TITLE");
        url = extras.getString("KEY_BUNDLE_URL");
        flag = extras.getString("KEY_BUNDLE_FLG");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        // With no URL extra the page stays blank rather than loading null.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first. Only when no earlier page remains does the
        // screen itself close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The check sits in finish rather than onBackPressed, so any call to finish opens home.
        // The constant comes first, so a missing flag (null) just skips the jump.
        if ("Advertisement".equals(flag)) {
            openActivity(HomeActivity.class);
        }
        super.finish();
    }
}
