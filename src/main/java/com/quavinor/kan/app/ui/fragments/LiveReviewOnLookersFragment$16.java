/*
 * Orders server chip entities by time, earliest first; Long.compare yields the same ordering as
 * the comparator in LiveReviewOnLookersFragment$14.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.model.ServerMcgEntity;

import java.util.Comparator;

/*package*/ class LiveReviewOnLookersFragment$16 implements Comparator<ServerMcgEntity> {

  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$16(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public int compare(ServerMcgEntity o1, ServerMcgEntity o2) {
    return Long.compare(o1.getTime(), o2.getTime());
  }
}
