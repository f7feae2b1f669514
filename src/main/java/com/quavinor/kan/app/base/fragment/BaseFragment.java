package com.quavinor.kan.app.base.fragment;

import com.quavinor.kan.library.base.fragment.FragmentBase;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the fragments that are not pages of a pager: reports the page to analytics while it is
 * shown.
 */
public abstract class BaseFragment extends FragmentBase {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
