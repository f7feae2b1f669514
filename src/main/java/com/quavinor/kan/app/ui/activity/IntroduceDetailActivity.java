/*
 * Renders a project introduction that the caller passes as an HTML string, in a local WebView.
 * Nothing is fetched by address, and an empty string leaves the page blank.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.utils.CommonUtils;

/**
 * The whole introduction of a project: the HTML given under KEY_BUNDLE_INTRODUCE, shown in a web
 * view.
 */
public class IntroduceDetailActivity extends BaseSwipeBackActivity {

    /**
     * Public so that callers put the HTML under the same key this screen reads.
     */
    public static final String KEY_BUNDLE_INTRODUCE = "KEY_BUNDLE_INTRODUCE";

    private String introduceHtml;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_introduce);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        introduceHtml = extras.getString(KEY_BUNDLE_INTRODUCE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a WebViewClient set, links tapped in the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        if (!CommonUtils.isEmpty(introduceHtml)) {
            // loadDataWithBaseURL takes the markup as it is, without the encoding that loadData
            // needs.
            webView.loadDataWithBaseURL(null, introduceHtml, "text/html", "utf-8", null);
        }
    }
}
