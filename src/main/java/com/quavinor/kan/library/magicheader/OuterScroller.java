package com.quavinor.kan.library.magicheader;

/**
 * The pager under a shared header, to which each page's inner scroller registers.
 */
public interface OuterScroller {
}
