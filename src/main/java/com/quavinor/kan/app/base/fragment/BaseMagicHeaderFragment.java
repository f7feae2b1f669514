package com.quavinor.kan.app.base.fragment;

import com.quavinor.kan.library.magicheader.InnerScroller;
import com.quavinor.kan.library.magicheader.OuterScroller;

/**
 * A page under a shared, collapsing header: its list (the inner scroller) registers with the
 * header's pager (the outer scroller) as the page at mIndex.
 */
public abstract class BaseMagicHeaderFragment extends BasePageFragment {

    protected OuterScroller mOuterScroller;
    protected int mIndex;

    public abstract InnerScroller getInnerScroller();
}
