package com.quavinor.kan.library.magicheader;

/**
 * A scrolling list inside a page of a pager under a shared header.
 */
public interface InnerScroller {
}
