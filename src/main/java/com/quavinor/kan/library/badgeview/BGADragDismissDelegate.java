/*
 * Single-method listener a BGABadgeable takes through setDragDismissDelegage.
 */
package com.quavinor.kan.library.badgeview;

public interface BGADragDismissDelegate {
    /**
     * 拖拽取消徽章后的回调
     *
     * @param badgeable
     */
    void onDismiss(BGABadgeable badgeable);
}
