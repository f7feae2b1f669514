/*
 * Reports page visibility to Umeng analytics. Whenever the lazy fragment becomes visible or
 * hidden, it starts or ends a page record keyed by the concrete subclass's simple name, so each
 * subclass gets its own matching start and end pair. It also lets subclasses finish the host
 * activity and reach the application-wide ApiAction.
 */
package com.quavinor.kan.app.base.fragment;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiAction;
import com.quavinor.kan.library.base.fragment.lazy.PageLazyFragmentBase;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment统计基类
 */
public abstract class BasePageFragment extends PageLazyFragmentBase {

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /** closes the screen this page is shown in */
    protected void dismissPage() {
        // getActivity returns null while the fragment is detached, so the check skips the finish
        // call in that case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public ApiAction getApiAction() {
        return NiceLookApplication.getInstance().getApiAction();
    }
}
