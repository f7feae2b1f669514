/*
 * Binds each row of the nested reply list under a top-level comment. A row shows the avatar,
 * relative time, a colored "sender 回复 receiver" header, score and stars, praise state and count,
 * and the essence badge. It then shows either text or an audio player, depending on type. Each
 * bind installs fresh listeners for praise, audio, replying and the sender's profile. The audio
 * state comes from the activity's playingCommentId and isPlaying, which those listeners change
 * before redrawing.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.RatingScoreUtils;

class ProjectDetailActivity$3$3 extends AbsListViewAdapterBase<CommentsEntity> {
    /**
     * Top-level adapter this list is nested in. Its activity supplies the context, resources,
     * serverTime and the shared playing state.
     */
    final ProjectDetailActivity$3 adapter;

    ProjectDetailActivity$3$3(ProjectDetailActivity$3 adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_comments_child;
    }

    @Override
    public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
        CommentsEntity comment = this.getItem(position);
        RelativeLayout container = (RelativeLayout) holder.findView(convertView,
                R.id.item_common_comments_child_container);
        ImageView userAvatar = (ImageView) holder.findView(convertView, R.id.item_common_comments_child_user_avatar);
        ImageView essenceLogo = (ImageView) holder.findView(convertView,
                R.id.item_common_comments_child_essence_logo);
        TextView userName = (TextView) holder.findView(convertView, R.id.item_common_comments_child_user_name);
        FlexibleRatingBar ratingBar = (FlexibleRatingBar) holder.findView(convertView,
                R.id.item_common_comments_child_rating_bar);
        TextView ratingScore = (TextView) holder.findView(convertView, R.id.item_common_comments_child_score);
        TextView praiseTv = (TextView) holder.findView(convertView, R.id.item_common_comments_child_praise);
        ImageView praiseIcon = (ImageView) holder.findView(convertView, R.id.item_common_comments_child_praise_plus);
        TextView contentTextTv = (TextView) holder.findView(convertView, R.id.item_common_comments_child_content_text);
        LinearLayout contentAudioContainer = (LinearLayout) holder.findView(convertView,
                R.id.item_common_comments_child_content_audio_container);
        ImageView contentAudioPlayBtn = (ImageView) holder.findView(convertView,
                R.id.item_common_comments_child_content_audio_play_btn);
        ImageView contentAudioStatus = (ImageView) holder.findView(convertView,
                R.id.item_common_comments_child_content_audio_play_status);
        TextView contentAudioTime = (TextView) holder.findView(convertView,
                R.id.item_common_comments_child_content_audio_time);
        TextView timeAgo = (TextView) holder.findView(convertView, R.id.item_common_comments_child_time_ago);
        ImageView divider = (ImageView) holder.findView(convertView, R.id.item_common_comments_child_divider);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // Rows after the first indent their divider by 45dp converted to pixels, and the first
        // row's divider runs full width. Both branches set the margin because row views are
        // recycled and may carry the other value.
        if(position != 0) {
            params.leftMargin = DensityUtils.dip2px(this.adapter.activity, 45.0F);
        } else {
            params.leftMargin = 0;
        }
        divider.setLayoutParams(params);
        // A null item leaves the recycled view as it was last bound, including its listeners.
        if(comment != null) {
            // An empty photo URL falls back to the default avatar drawable, so a recycled row
            // never keeps another user's picture.
            if(!CommonUtils.isEmpty(comment.getPhotoUrl())) {
                ImageLoaderProxy.getInstance().loadAvatar(this.adapter.activity, userAvatar, comment.getPhotoUrl());
            } else {
                userAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
            }

            // Shows the time relative to the activity's serverTime, reading timestamps as Unix
            // time.
            DisplayUtils.setTextOrEmpty(timeAgo,
                    DateUtils.getInstance(DateUtils.MillisType.UNIX)
                            .formatTimeRange(comment.getCreateTime(), this.adapter.activity.serverTime));
            String sendName = comment.getSendName();
            String receiveName = comment.getReceiveName();
            // Example: sendName "A" and receiveName "B" give "A 回复 B", length 6. The spans cover
            // 0-1, 1-5 and 5-6, and the four middle characters are the spaced separator.
            StringBuffer buffer = new StringBuffer();
            buffer.append(sendName);
            buffer.append(" 回复 ");
            buffer.append(receiveName);
            // With an empty receiveName, trim turns "A 回复 " into "A 回复", length 4. Math.min then
            // caps the separator span at 4 and leaves the last span empty.
            String feedbackName = buffer.toString().trim();
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(feedbackName);
            // Both names are gray and the separator takes the primary color.
            spanBuilder.setSpan(new ForegroundColorSpan(this.adapter.activity.getResources()
                    .getColor(R.color.app_gray_primary)), 0, sendName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(this.adapter.activity.getResources()
                    .getColor(R.color.colorOldPrimary)), sendName.length(), Math.min(sendName.length() + 4, feedbackName.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(this.adapter.activity.getResources()
                    .getColor(R.color.app_gray_primary)), Math.min(sendName.length() + 4, feedbackName.length()), feedbackName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userName.setText(spanBuilder);
            // The raw score is shown as text, while the stars get the value converted by
            // RatingScoreUtils.toFiveStarScore.
            float commentScore = comment.getProjectScore();
            ratingBar.setRating(RatingScoreUtils.toFiveStarScore(commentScore));
            DisplayUtils.setTextOrEmpty(ratingScore, String.valueOf(commentScore));
            // Only isPraise 1 gets the pressed icon and primary color. Any other value shows the
            // normal gray style.
            if(comment.getIsPraise() == 1) {
                praiseTv.setCompoundDrawablesWithIntrinsicBounds(this.adapter.activity.getResources().getDrawable(
                        R.drawable.ic_comment_praise_pressed), null, null, null);
                praiseTv.setTextColor(this.adapter.activity.getResources().getColor(R.color.colorOldPrimary));
            } else {
                praiseTv.setCompoundDrawablesWithIntrinsicBounds(this.adapter.activity.getResources().getDrawable(
                        R.drawable.ic_comment_praise_normal), null, null, null);
                praiseTv.setTextColor(this.adapter.activity.getResources().getColor(R.color.app_gray_primary));
            }

            DisplayUtils.setTextOrEmpty(praiseTv, String.valueOf(comment.getPraiseNum()));
            // A new praise listener is attached on every bind, carrying this row's position and
            // its praiseIcon for the animation.
            praiseTv.setOnClickListener(new ProjectDetailActivity$3$3$1(this, comment, position, praiseIcon));
            // INVISIBLE keeps the badge's space in the layout when it is hidden, so the row's
            // layout does not shift.
            if(comment.getIsEssence() == 1) {
                essenceLogo.setVisibility(View.VISIBLE);
            } else {
                essenceLogo.setVisibility(View.INVISIBLE);
            }

            // Type 1 shows text and type 2 shows the audio player. Any other type changes neither
            // view's visibility, so a recycled row keeps its earlier choice.
            int type = comment.getType();
            if(type == 1) {
                contentAudioContainer.setVisibility(View.GONE);
                contentTextTv.setVisibility(View.VISIBLE);
                DisplayUtils.setTextOrEmpty(contentTextTv, comment.getContent());
            } else if(type == 2) {
                contentAudioContainer.setVisibility(View.VISIBLE);
                contentTextTv.setVisibility(View.GONE);
                DisplayUtils.setClockTextWithMarks(contentAudioTime, comment.getAudioTime());
                // A row shows as playing only when its id matches playingCommentId and the playing
                // flag is on. The animated drawable is restarted on each bind.
                if(this.adapter.activity.playingCommentId == comment.getId() && this.adapter.activity.isPlaying) {
                    contentAudioStatus.setVisibility(View.VISIBLE);
                    contentAudioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                    contentAudioStatus.setImageResource(R.drawable.chat_voice);
                    ((AnimationDrawable) contentAudioStatus.getDrawable()).start();
                } else {
                    contentAudioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                    contentAudioStatus.setImageResource(R.drawable.ic_voice_003);
                    contentAudioStatus.setVisibility(View.GONE);
                }

                // The play listener is attached only on audio rows. It drives the playingCommentId
                // checked just above.
                contentAudioPlayBtn.setOnClickListener(new ProjectDetailActivity$3$3$2(this, comment));
            }

            // Tapping the row opens the publish box to reply to this reply's sender, and tapping
            // the avatar opens the sender's profile.
            container.setOnClickListener(new ProjectDetailActivity$3$3$3(this, comment));
            userAvatar.setOnClickListener(new ProjectDetailActivity$3$3$4(this, comment));
        }
    }
}
