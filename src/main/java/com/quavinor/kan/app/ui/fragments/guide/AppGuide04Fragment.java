/*
 * The last guide page, whose confirm button ends onboarding. initViews attaches a click listener
 * to the injected button. A click opens the home screen and finishes the hosting activity.
 */
package com.quavinor.kan.app.ui.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BaseFragment;
import com.quavinor.kan.app.ui.activity.HomeActivity;
import com.quavinor.kan.library.eventbus.EventCenter;

public class AppGuide04Fragment extends BaseFragment {

    /**
     * The generated view binder fills this field. It must be bound before initViews runs, or the
     * listener call there throws.
     */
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
        mFragmentAppGuideLastConfirmBtn.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_guide_last;
    }

    @Override
    protected void loadData() {

    }

    /**
     * A static nested class that holds an explicit fragment reference instead of capturing one
     * implicitly.
     */
    static class ConfirmClickListener implements View.OnClickListener {
        final AppGuide04Fragment fragment;

        ConfirmClickListener(AppGuide04Fragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            fragment.openActivity(HomeActivity.class);
            // Finishing the host activity keeps the guide from staying behind the home screen.
            // This step needs the fragment still attached, because getActivity() returns null
            // after detaching.
            fragment.getActivity().finish();
        }
    }
}
