/*
 * Loads one URL taken from the show into a WebView, or shows the empty text instead when there is
 * no show or the show has no link. initViews configures the WebView before loadData uses it, and
 * onDestroyView destroys it together with the page's view.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.LiveShowEntity;

/**
 * The replay's "回顾" page: the show's edited replay, the web page at its link URL
 * (KEY_BUNDLE_LIVE_SHOW_PARCEL). Links open in the same page.
 */
public class LiveReviewSortFragment extends BasePageFragment {

    private LiveShowEntity liveShow;
    private WebView mWebView;
    private TextView mEmptyView;

    @Override
    protected void readArguments(Bundle arguments) {
        liveShow = arguments.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_review_sort;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mWebView = (WebView) getView().findViewById(R.id.live_review_sort_web_view);
        mEmptyView = (TextView) getView().findViewById(R.id.live_review_sort_empty);
        // JavaScript is turned on for the page. UTF-8 becomes the default encoding for pages that
        // declare none.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        // A missing show and an empty link both lead to the empty view, and the WebView then loads
        // nothing.
        if (liveShow != null && !CommonUtils.isEmpty(liveShow.getLinkUrl())) {
            mEmptyView.setVisibility(View.GONE);
            mWebView.loadUrl(liveShow.getLinkUrl());
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the view is torn down, so its resources go with the
        // page. It must not be used after this point.
        mWebView.destroy();
        super.onDestroyView();
    }
}
