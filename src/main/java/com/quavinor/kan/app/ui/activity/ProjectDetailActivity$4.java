/*
 * Binds one long-comment row: avatar, sender name, relative time against activity.serverTime,
 * praise state and count, reply count, essence badge and text. A praise tap goes to a listener
 * that edits this adapter's data and calls notifyDataSetChanged, and the rebind then shows the new
 * icon and count. Row taps open the long-comment detail screen and avatar taps open the author's
 * profile. Unlike the short-comment rows, these have no score, audio or nested reply list.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

class ProjectDetailActivity$4 extends AbsListViewAdapterBase<CommentsEntity> {

  /**
   * Hosting activity: it supplies resources, serverTime, the image-loading context and the screen
   * navigation used by the listeners.
   */
  final ProjectDetailActivity activity;

  ProjectDetailActivity$4(ProjectDetailActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  /**
   * Layout for every long-comment row; the ids used in bindView have to exist in it.
   */
  public int getLayoutId() {
    return R.layout.item_common_long_comments;
  }

  @Override public void bindView(View view, AbsListViewAdapterViewHolder viewHolder, final int position) {
    final CommentsEntity entity = getItem(position);

    RelativeLayout mItemCommonLongCommentsContainer =
        (RelativeLayout) viewHolder.findView(view, R.id.item_common_long_comments_container);
    ImageView userAvatar = (ImageView) viewHolder.findView(view, R.id.item_common_long_comments_user_avatar);
    ImageView essenceLogo = (ImageView) viewHolder.findView(view, R.id.item_common_long_comments_essence_logo);
    TextView mItemCommonLongCommentsUserName =
        (TextView) viewHolder.findView(view, R.id.item_common_long_comments_user_name);
    final TextView mItemCommonLongCommentsPraise =
        (TextView) viewHolder.findView(view, R.id.item_common_long_comments_praise);
    TextView mItemCommonLongCommentsFeedback =
        (TextView) viewHolder.findView(view, R.id.item_common_long_comments_feedback);
    final ImageView mItemCommonLongCommentsPraisePlus =
        (ImageView) viewHolder.findView(view, R.id.item_common_long_comments_praise_plus);
    TextView mItemCommonLongCommentsContentText =
        (TextView) viewHolder.findView(view, R.id.item_common_long_comments_content_text);
    TextView mItemCommonLongCommentsTimeAgo =
        (TextView) viewHolder.findView(view, R.id.item_common_long_comments_time_ago);

    // A null item returns after the lookups, so the views keep their previous binding and get no
    // new listeners.
    if (entity == null) return;
    if (!CommonUtils.isEmpty(entity.getPhotoUrl())) {
      ImageLoaderProxy.getInstance().loadAvatar(activity, userAvatar, entity.getPhotoUrl());
    } else {
      userAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
    }
    // The time label is measured against activity.serverTime, not the current clock.
    DisplayUtils.setTextOrEmpty(mItemCommonLongCommentsTimeAgo,
        DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(entity.getCreateTime(), activity.serverTime));
    DisplayUtils.setTextOrEmpty(mItemCommonLongCommentsUserName, entity.getSendName());
    // Only isPraise == 1 gives the pressed icon and primary color; every other value gets the
    // normal icon and gray text.
    if (entity.getIsPraise() == 1) {
      mItemCommonLongCommentsPraise.setCompoundDrawablesWithIntrinsicBounds(
          activity.getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
      mItemCommonLongCommentsPraise.setTextColor(activity.getResources().getColor(R.color.colorOldPrimary));
    } else {
      mItemCommonLongCommentsPraise.setCompoundDrawablesWithIntrinsicBounds(
          activity.getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
      mItemCommonLongCommentsPraise.setTextColor(activity.getResources().getColor(R.color.app_gray_primary));
    }
    DisplayUtils.setTextOrEmpty(mItemCommonLongCommentsPraise, String.valueOf(entity.getPraiseNum()));
    // getChildNum is shown as a number next to the praise count.
    DisplayUtils.setTextOrEmpty(mItemCommonLongCommentsFeedback, String.valueOf(entity.getChildNum()));
    mItemCommonLongCommentsPraise.setOnClickListener(
        new ProjectDetailActivity$4$1(this, entity, position, mItemCommonLongCommentsPraisePlus));
    // INVISIBLE keeps the badge's space so rows line up whether or not the comment is an essence
    // one.
    if (entity.getIsEssence() == 1) {
      essenceLogo.setVisibility(View.VISIBLE);
    } else {
      essenceLogo.setVisibility(View.INVISIBLE);
    }
    DisplayUtils.setTextOrEmpty(mItemCommonLongCommentsContentText, entity.getContent());

    // The row listener gets only the position and re-reads the item on tap; the avatar listener
    // keeps the entity itself.
    mItemCommonLongCommentsContainer.setOnClickListener(new ProjectDetailActivity$4$2(this, position));
    userAvatar.setOnClickListener(new ProjectDetailActivity$4$3(this, entity));
  }
}
