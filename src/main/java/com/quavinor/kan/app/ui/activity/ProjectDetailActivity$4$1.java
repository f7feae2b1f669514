/*
 * Handles a throttled praise tap on a long-comment row. With no logged-in user it opens the login
 * screen. Otherwise it toggles the row's praise flag and count in the adapter's data, refreshes
 * the list, and reports the change to the activity. Praising also plays a plus-one animation.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.UserDataHelper;

class ProjectDetailActivity$4$1 extends NoneFastClickListener {

  final ProjectDetailActivity$4 adapter;
  final CommentsEntity entity;
  final int position;
  final ImageView plusView;

  ProjectDetailActivity$4$1(ProjectDetailActivity$4 adapter, CommentsEntity entity, int position, ImageView plusView) {
    super();
    this.adapter = adapter;
    this.entity = entity;
    this.position = position;
    this.plusView = plusView;
  }

  @Override public void OnNoneFastClick(View v) {
    // A missing user leads only to the login screen; the list data stays unchanged.
    if (UserDataHelper.getInstance().getUser() == null) {
      adapter.activity.openActivity(LoginActivity.class);
    } else {
      // The branch reads the captured entity, but the writes go through adapter.getItem(position).
      // An isPraise other than 0 or 1 matches neither branch, so nothing happens.
      if (entity.getIsPraise() == 1) {
        adapter.getItem(position).setIsPraise(0);
        int praiseNum = adapter.getItem(position).getPraiseNum() - 1;
        // The count is clamped at zero: unpraising with a stored count of 0 gives -1, which is
        // saved as 0.
        adapter.getItem(position).setPraiseNum(praiseNum <= 0 ? 0 : praiseNum);
        adapter.notifyDataSetChanged();
        adapter.activity.updateLongCommentPraise(entity.getId(), -1);
      } else if (entity.getIsPraise() == 0) {
        adapter.getItem(position).setIsPraise(1);
        int praiseNum = adapter.getItem(position).getPraiseNum() + 1;
        adapter.getItem(position).setPraiseNum(praiseNum);
        adapter.notifyDataSetChanged();
        // The activity gets the comment id and a delta of +1 here, or -1 in the unpraise branch.
        adapter.activity.updateLongCommentPraise(entity.getId(), 1);
        //点赞加一的动画效果
        plusView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.praise_animation);
        animation.setAnimationListener(new ProjectDetailActivity$4$1$1(this));
        plusView.startAnimation(animation);
      }
    }
  }
}
