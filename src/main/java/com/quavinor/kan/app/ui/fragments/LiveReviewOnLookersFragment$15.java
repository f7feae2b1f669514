/*
 * Orders stored chip entities by material group id, smallest first, by subtracting the ids: for 3
 * and 7 the result is -4, so 3 sorts first.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.model.db.McgEntity;

import java.util.Comparator;

class LiveReviewOnLookersFragment$15 implements Comparator<McgEntity> {

  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$15(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public int compare(McgEntity o1, McgEntity o2) {
    return o1.getMaterialGroupId() - o2.getMaterialGroupId();
  }

}
