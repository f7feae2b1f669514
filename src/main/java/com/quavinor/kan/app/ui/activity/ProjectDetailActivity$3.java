/*
 * Binds one short-comment row in the project detail comment list: avatar, sender name, relative
 * time, score as stars and as text, praise state and count, essence badge, and either text or a
 * voice clip with its play state. Rows read the activity's serverTime, playingCommentId and
 * isPlaying on every bind, so the activity has to update those and refresh the adapter before a
 * row's time or audio state changes. Each bind attaches new listeners that capture this row's
 * entity, for praise, audio playback, row and avatar taps. Replies are shown through a child
 * adapter placed in a non-scrolling list inside the row.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.library.widgets.NoneScrollListView;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.RatingScoreUtils;

import java.util.List;

class ProjectDetailActivity$3 extends AbsListViewAdapterBase<CommentsEntity> {

  /**
   * Hosting activity: it supplies resources, the image-loading context, serverTime and the current
   * audio playback state.
   */
  final ProjectDetailActivity activity;

  ProjectDetailActivity$3(ProjectDetailActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  /**
   * Layout used for every row; each id looked up in bindView has to exist in it, or the casts and
   * later calls fail.
   */
  public int getLayoutId() {
    return R.layout.item_common_comments;
  }

  @Override public void bindView(View view, AbsListViewAdapterViewHolder viewHolder, final int position) {
    final CommentsEntity entity = getItem(position);

    RelativeLayout mItemCommonCommentsContainer =
        (RelativeLayout) viewHolder.findView(view, R.id.item_common_comments_container);
    ImageView userAvatar = (ImageView) viewHolder.findView(view, R.id.item_common_comments_user_avatar);
    ImageView essenceLogo = (ImageView) viewHolder.findView(view, R.id.item_common_comments_essence_logo);
    TextView mItemCommonCommentsUserName = (TextView) viewHolder.findView(view, R.id.item_common_comments_user_name);
    FlexibleRatingBar mItemCommonCommentsRatingBar =
        (FlexibleRatingBar) viewHolder.findView(view, R.id.item_common_comments_rating_bar);
    TextView mItemCommonCommentsScore = (TextView) viewHolder.findView(view, R.id.item_common_comments_score);
    final TextView mItemCommonCommentsPraise = (TextView) viewHolder.findView(view, R.id.item_common_comments_praise);
    final ImageView mItemCommonCommentsPraisePlus =
        (ImageView) viewHolder.findView(view, R.id.item_common_comments_praise_plus);
    TextView mItemCommonCommentsContentText =
        (TextView) viewHolder.findView(view, R.id.item_common_comments_content_text);
    LinearLayout mItemCommonCommentsContentAudioContainer =
        (LinearLayout) viewHolder.findView(view, R.id.item_common_comments_content_audio_container);
    final ImageView mItemCommonCommentsContentAudioPlayBtn =
        (ImageView) viewHolder.findView(view, R.id.item_common_comments_content_audio_play_btn);
    final ImageView mItemCommonCommentsContentAudioPlayStatus =
        (ImageView) viewHolder.findView(view, R.id.item_common_comments_content_audio_play_status);
    TextView mItemCommonCommentsContentAudioTime =
        (TextView) viewHolder.findView(view, R.id.item_common_comments_content_audio_time);
    TextView mItemCommonCommentsTimeAgo = (TextView) viewHolder.findView(view, R.id.item_common_comments_time_ago);
    NoneScrollListView mItemCommonCommentsChildList =
        (NoneScrollListView) viewHolder.findView(view, R.id.item_common_comments_child_list);

    // A null item returns here after the lookups, so the views keep whatever their previous
    // binding set and get no new listeners.
    if (entity == null) return;
    if (!CommonUtils.isEmpty(entity.getPhotoUrl())) {
      ImageLoaderProxy.getInstance().loadAvatar(activity, userAvatar, entity.getPhotoUrl());
    } else {
      userAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
    }
    // The time label is measured against activity.serverTime, not the current clock, using
    // UNIX-type millis.
    DisplayUtils.setTextOrEmpty(mItemCommonCommentsTimeAgo,
        DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(entity.getCreateTime(), activity.serverTime));
    DisplayUtils.setTextOrEmpty(mItemCommonCommentsUserName, entity.getSendName());
    // One raw score feeds both widgets: the bar gets it converted by
    // RatingScoreUtils.toFiveStarScore, while the text shows the unconverted value through
    // String.valueOf.
    final float score = entity.getProjectScore();
    mItemCommonCommentsRatingBar.setRating(RatingScoreUtils.toFiveStarScore(score));
    DisplayUtils.setTextOrEmpty(mItemCommonCommentsScore, String.valueOf(score));
    // Only isPraise == 1 counts as praised; 0 or any other value gets the normal icon and gray
    // text. Both branches set the icon and the color so a rebound row never mixes states.
    if (entity.getIsPraise() == 1) {
      mItemCommonCommentsPraise.setCompoundDrawablesWithIntrinsicBounds(
          activity.getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
      mItemCommonCommentsPraise.setTextColor(activity.getResources().getColor(R.color.colorOldPrimary));
    } else {
      mItemCommonCommentsPraise.setCompoundDrawablesWithIntrinsicBounds(
          activity.getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
      mItemCommonCommentsPraise.setTextColor(activity.getResources().getColor(R.color.app_gray_primary));
    }
    DisplayUtils.setTextOrEmpty(mItemCommonCommentsPraise, String.valueOf(entity.getPraiseNum()));
    // The listener captures entity, position and the plus-one image, so a tap can change this
    // row's data and animate this row's badge.
    mItemCommonCommentsPraise.setOnClickListener(
        new ProjectDetailActivity$3$1(this, entity, position, mItemCommonCommentsPraisePlus));
    // INVISIBLE instead of GONE keeps the badge's space, so the layout does not shift between
    // essence and ordinary comments.
    if (entity.getIsEssence() == 1) {
      essenceLogo.setVisibility(View.VISIBLE);
    } else {
      essenceLogo.setVisibility(View.INVISIBLE);
    }
    // Type 1 shows text and type 2 shows audio; any other type touches neither view, leaving their
    // visibility as the last binding set it.
    int type = entity.getType();
    if (type == 1) {
      mItemCommonCommentsContentAudioContainer.setVisibility(View.GONE);
      mItemCommonCommentsContentText.setVisibility(View.VISIBLE);
      DisplayUtils.setTextOrEmpty(mItemCommonCommentsContentText, entity.getContent());
    } else if (type == 2) {
      mItemCommonCommentsContentAudioContainer.setVisibility(View.VISIBLE);
      mItemCommonCommentsContentText.setVisibility(View.GONE);
      DisplayUtils.setClockTextWithMarks(mItemCommonCommentsContentAudioTime, entity.getAudioTime());
      // The row animates only while isPlaying is also set.
      if (activity.playingCommentId == entity.getId() && activity.isPlaying) {
        mItemCommonCommentsContentAudioPlayStatus.setVisibility(View.VISIBLE);
        mItemCommonCommentsContentAudioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
        mItemCommonCommentsContentAudioPlayStatus.setImageResource(R.drawable.chat_voice);
        // The cast expects the chat_voice drawable to be an AnimationDrawable; start() runs its
        // frames while this comment is the one playing.
        AnimationDrawable animation = (AnimationDrawable) mItemCommonCommentsContentAudioPlayStatus.getDrawable();
        animation.start();
      } else {
        // The idle state resets the button, the status image and its visibility, so a reused row
        // does not show another comment's animation.
        mItemCommonCommentsContentAudioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
        mItemCommonCommentsContentAudioPlayStatus.setImageResource(R.drawable.ic_voice_003);
        mItemCommonCommentsContentAudioPlayStatus.setVisibility(View.GONE);
      }
      // Only audio rows get a play listener, and it is bound to this row's entity.
      mItemCommonCommentsContentAudioPlayBtn.setOnClickListener(new ProjectDetailActivity$3$2(this, entity));
    }
    // A null or empty reply list hides the nested list. Otherwise a new child adapter is created
    // on every bind, attached first, then filled and shown.
    List<CommentsEntity> childList = getItem(position).getChildCommentList();
    if (childList == null || childList.isEmpty()) {
      mItemCommonCommentsChildList.setVisibility(View.GONE);
    } else {
      AbsListViewAdapterBase<CommentsEntity> adapter = new ProjectDetailActivity$3$3(this, activity);
      mItemCommonCommentsChildList.setAdapter(adapter);
      adapter.setData(entity.getChildCommentList());
      mItemCommonCommentsChildList.setVisibility(View.VISIBLE);
    }
    // Row and avatar taps each get a listener holding the entity captured at bind time.
    mItemCommonCommentsContainer.setOnClickListener(new ProjectDetailActivity$3$4(this, entity));
    userAvatar.setOnClickListener(new ProjectDetailActivity$3$5(this, entity));
  }
}
