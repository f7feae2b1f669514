/*
 * Orders server chip entities by time, earliest first, using an explicit three-way comparison, so
 * two equal times give 0 and no subtraction of long values takes place.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.model.ServerMcgEntity;

import java.util.Comparator;

/*package*/ class LiveReviewOnLookersFragment$14 implements Comparator<ServerMcgEntity> {
  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$14(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public int compare(ServerMcgEntity o1, ServerMcgEntity o2) {
    return o1.getTime() < o2.getTime() ? -1 : (o1.getTime() == o2.getTime() ? 0 : 1);
  }
}
