/*
 * The second onboarding page. Like the first, it contributes only a layout, disables the event bus
 * and leaves every other hook empty.
 */
package com.quavinor.kan.app.ui.fragments.guide;

import android.os.Bundle;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BaseFragment;
import com.quavinor.kan.library.eventbus.EventCenter;

public class AppGuide02Fragment extends BaseFragment{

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
        // This layout alone determines what the second guide page displays.
        return R.layout.fragment_app_guide_02;
    }

    @Override
    protected void loadData() {

    }
}
