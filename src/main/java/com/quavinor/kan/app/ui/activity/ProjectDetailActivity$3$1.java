/*
 * Toggles the signed-in user's praise on a top-level comment row, and sends a signed-out user to
 * login. The item at the bound position is flipped between praised and not, its count is adjusted
 * and the list is redrawn. The change is then sent through updateCommentPraise with -1 or +1.
 * Liking also shows praiseIcon and plays the praise animation, whose listener hides the icon when
 * it ends.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.UserDataHelper;

/**
 * 对别人点评点赞
 */
class ProjectDetailActivity$3$1 extends NoneFastClickListener {
    final ProjectDetailActivity$3 adapter;
    final CommentsEntity comment;
    /**
     * Row index captured when the row was bound. Each click reads getItem(position) again, so it
     * must still point at the same comment.
     */
    final int position;
    final ImageView praiseIcon;

    ProjectDetailActivity$3$1(ProjectDetailActivity$3 adapter, CommentsEntity comment,
                              int position, ImageView praiseIcon) {
        super();
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.praiseIcon = praiseIcon;
    }

    @Override
    public void OnNoneFastClick(View v) {
        UserEntity user = UserDataHelper.getInstance().getUser();
        if(user == null) {
            this.adapter.activity.openActivity(LoginActivity.class);
        } else if(this.comment.getIsPraise() == 1) {
            this.adapter.getItem(position).setIsPraise(0);
            int praiseNum = this.adapter.getItem(position).getPraiseNum() - 1;
            // Clamped so an unlike on a count of 0 stays 0 instead of showing -1.
            this.adapter.getItem(position).setPraiseNum(praiseNum <= 0 ? 0 : praiseNum);
            this.adapter.notifyDataSetChanged();
            this.adapter.activity.updateCommentPraise(this.comment.getId(), -1);
        } else if(this.comment.getIsPraise() == 0) {
            this.adapter.getItem(position).setIsPraise(1);
            int praiseNum = this.adapter.getItem(position).getPraiseNum() + 1;
            this.adapter.getItem(position).setPraiseNum(praiseNum);
            this.adapter.notifyDataSetChanged();
            this.adapter.activity.updateCommentPraise(this.comment.getId(), 1);
            // The icon is made visible before the animation starts, because the end listener sets
            // it back to GONE.
            this.praiseIcon.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.praise_animation);
            animation.setAnimationListener(new ProjectDetailActivity$3$1$1(this));
            this.praiseIcon.startAnimation(animation);
        }
    }
}
