package com.quavinor.kan.app.ui.fragments.guide;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BaseFragment;
import com.quavinor.kan.library.eventbus.EventCenter;

/**
 * Last guide page, whose confirm button leaves the guide for the home screen.
 */
public class AppGuide04Fragment extends BaseFragment {

    @Bind(R.id.fragment_app_guide_last_confirm_btn)
    Button mFragmentAppGuideLastConfirmBtn;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Relies on mFragmentAppGuideLastConfirmBtn already being bound from the layout that
        // getLayoutId returns.
        mFragmentAppGuideLastConfirmBtn.setOnClickListener(new AppGuide04Fragment$1(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_guide_last;
    }

    @Override
    protected void loadData() {

    }
}
