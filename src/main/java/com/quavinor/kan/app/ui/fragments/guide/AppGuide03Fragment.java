/*
 * The third onboarding page. It supplies a layout, disables the event bus and does nothing in its
 * remaining lifecycle hooks.
 */
package com.quavinor.kan.app.ui.fragments.guide;

import android.os.Bundle;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BaseFragment;
import com.quavinor.kan.library.eventbus.EventCenter;

public class AppGuide03Fragment extends BaseFragment{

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

    }

    @Override
    protected int getLayoutId() {
        // The page's content lives entirely in this layout, since initViews and loadData are
        // empty.
        return R.layout.fragment_app_guide_03;
    }

    @Override
    protected void loadData() {

    }

}
