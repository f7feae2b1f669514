/*
 * Gives swipe-back screens built on AppCompatActivitySwipeBackBase a standard toolbar and shared
 * lifecycle hooks. When hasCustomLayout returns false, initLayout finds the toolbar views by id
 * and shows a back button that finishes the screen unless isBackHidden is true. It then makes the
 * toolbar the support action bar and fills the title from getTitleText. Resume and pause report to
 * Umeng analytics, and pause cancels requests by the className tag.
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
import com.quavinor.kan.library.base.AppCompatActivitySwipeBackBase;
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
public abstract class BaseSwipeBackActivity extends AppCompatActivitySwipeBackBase {

    protected TextView titleView;

    /**
     * Public here, as is rightImageButton; initToolbar is their only assignment in this class, so
     * both stay null for custom layouts.
     */
    public Toolbar toolbar;

    public ImageButton rightImageButton;
    protected ImageButton backButton;
    protected TextView rightButton;
    protected TextView leftButton;

    /**
     * 初始化页面，需要时初始化ToolBar
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        if (!hasCustomLayout()) {
            initToolbar();
        }
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        // ButterKnife.findById returns null for ids missing from the layout; the check below
        // covers only toolbar and titleView.
        toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar_primary);
        titleView = (TextView) ButterKnife.findById(this, R.id.toolbar_primary_title);
        this.rightImageButton = (ImageButton) ButterKnife.findById(this, R.id.toolbar_primary_rib);
        this.backButton = (ImageButton) ButterKnife.findById(this, R.id.toolbar_primary_lib);
        this.rightButton = (TextView) ButterKnife.findById(this, R.id.toolbar_primary_right_btn);
        this.leftButton = (TextView) ButterKnife.findById(this, R.id.toolbar_primary_left_btn);

        if (null != toolbar && null != titleView) {

            // 默认显示返回按钮,如果子类取消,则不显示
            if (!isBackHidden()) {
                // Only made visible here; if isBackHidden is true, the layout's visibility stays
                // and no listener is attached.
                this.backButton.setVisibility(View.VISIBLE);
                this.backButton.setImageResource(R.drawable.ic_back_gray);
                this.backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hiddenInputSoft();
                        finish();
                    }
                });
            }

            //把它设置给 ActionBar
            setSupportActionBar(toolbar);
            // The built-in title, logo and up arrow are switched off so only titleView and
            // backButton show.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            // 标题不为空时才设置
            if (!CommonUtils.isEmpty(getTitleText())) {
                // getTitleText is called twice, so it should give the same value on each call.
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
        // Pairs with the Umeng resume call; the cancelTag call then drops requests under this
        // activity's className tag at every pause.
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

    /**
     * Fetched from the NiceLookApplication instance on every call, not cached in the activity.
     */
    public ApiAction getApiAction() {
        return NiceLookApplication.getInstance().getApiAction();
    }
}
