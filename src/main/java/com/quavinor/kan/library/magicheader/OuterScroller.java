package com.quavinor.kan.library.magicheader;

/**
 * The pager under a shared header, which each page's inner scroller is handed.
 */
public interface OuterScroller {
}
