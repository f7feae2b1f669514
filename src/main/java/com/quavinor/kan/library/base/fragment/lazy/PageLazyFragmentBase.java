package com.quavinor.kan.library.base.fragment.lazy;

import com.quavinor.kan.library.base.fragment.FragmentBase;

/**
 * A page of a ViewPager: its data loads the first time the page is shown after its view is made,
 * and onUserVisible / onUserInvisible follow the page being shown to and hidden from the user.
 */
public abstract class PageLazyFragmentBase extends FragmentBase {

    private boolean viewReady;
    private boolean loaded;

    @Override
    protected void loadWhenReady() {
        viewReady = true;
        if (getUserVisibleHint()) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady && isVisibleToUser) {
            loadOnce();
        }
        if (isResumed()) {
            if (isVisibleToUser) {
                onUserVisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }
}
