/*
 * Gives screens built on RevealActivityBase a standard toolbar and shared lifecycle hooks. Setup
 * runs from initViews instead of initLayout, and the back button calls onBack instead of finishing
 * directly. Otherwise it matches the other toolbar bases: the views are found by id, the toolbar
 * becomes the support action bar, getTitleText fills the title, and pause reports to Umeng and
 * cancels requests by the className tag.
 */
package com.quavinor.kan.app.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiAction;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.library.base.RevealActivityBase;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.utils.SkinUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 * <p>
 * 说明：
 * <p>
 * 包含toolbar的基类。
 */
public abstract class BaseRevealActivity extends RevealActivityBase {

    /**
     * Set only by initToolbar in this class; null whenever hasCustomLayout returns true.
     */
    protected TextView titleView;

    protected Toolbar toolbar;

    protected ImageButton rightImageButton;

    protected ImageButton backButton;

    protected TextView rightButton;

    protected TextView leftButton;
    /**
     * 初始化页面，需要时初始化ToolBar
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (!hasCustomLayout()) {
            initToolbar();
        }
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        // findById returns null for an id absent from the content view; only toolbar and titleView
        // are checked.
        toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar_primary);
        titleView = (TextView) ButterKnife.findById(this, R.id.toolbar_primary_title);
        rightImageButton = (ImageButton) ButterKnife.findById(this, R.id.toolbar_primary_rib);
        backButton = (ImageButton) ButterKnife.findById(this, R.id.toolbar_primary_lib);
        rightButton = (TextView) ButterKnife.findById(this, R.id.toolbar_primary_right_btn);
        leftButton = (TextView) ButterKnife.findById(this, R.id.toolbar_primary_left_btn);

        if (null != toolbar && null != titleView) {
            // 默认显示返回按钮,如果子类取消,则不显示
            if (!isBackHidden()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(R.drawable.ic_back_gray);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Leaves the closing of the screen to the onBack hook of
                        // RevealActivityBase, with no hiddenInputSoft call and no direct finish in
                        // this class.
                        onBack();
                    }

                });
            }

            //把它设置给 ActionBar
            setSupportActionBar(toolbar);
            // The built-in title, logo and up arrow are disabled so titleView and backButton are
            // the only ones displayed.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            // 标题不为空时才设置
            if (!CommonUtils.isEmpty(getTitleText())) {
                // getTitleText is called twice, so it should return the same value each time.
                titleView.setText(getTitleText());
            }
        }

        //应用皮肤
        SkinUtil.applyTopBackground(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the Umeng resume call; the cancelTag call then drops requests under the
        // className tag at every pause, not only on destroy.
        MobclickAgent.onPause(this);

        //取消该activity的所有请求
        OkHttpClientManager.getInstance().cancelTag(this.className);
    }

    /**
     * 如果不需要toolbar或者自定义toolbar,则返回true <br>
     * 如果需要,则返回false
     */
    protected abstract boolean hasCustomLayout();

    protected abstract String getTitleText();

    protected abstract boolean isBackHidden();

    public ApiAction getApiAction(){
        // Delegates to the NiceLookApplication instance on each call; nothing is stored here.
        return NiceLookApplication.getInstance().getApiAction();
    }
}
