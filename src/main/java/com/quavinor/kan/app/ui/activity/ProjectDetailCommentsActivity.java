/*
 * Shows one project's user comments as a paged list, with a text/voice filter, praise toggles that
 * update at once, voice playback, nested replies, and buttons to follow, share and write a
 * comment. readArguments takes the project id, follow flag and the user's score from the launch
 * extras. initData wires every listener and the row adapter, and loadData fetches page 1 through
 * loadComments, which replaces or appends rows according to pageIndex. Rows read shared fields as
 * they draw: playingCommentId and isAudioPlaying pick the one clip drawn as playing, and
 * expireTime is the reference time for each age label. Row taps store a reply target in
 * receiveRootId, receiveId and receiveName for openPublishComment to forward, and event 100035
 * carrying a comment inserts it without a reload.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.spring.utils.DensityUtil;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.library.widgets.NoneScrollListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.RatingScoreUtils;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 用户点评参数：
 * <li>KEY_BUNDLE_PROJECT_ID</li>
 * <li>KEY_BUNDLE_PROJECT_MY_SCORE</li>
 * <li>KEY_BUNDLE_PROJECT_IS_FOLLOWED</li>
 */
public class ProjectDetailCommentsActivity extends BaseSwipeBackActivity {
    /**
     * Adapter for top-level rows. It is created in initData and stays null before that, which is
     * why the event and pause handlers check it.
     */
    AbsListViewAdapterBase<CommentsEntity> commentAdapter = null;

    /**
     * True when the next publish is a reply. Row taps set it, and openPublishComment clears it
     * when called with no hint, as the bottom input does.
     */
    boolean isFeedback = false;

    /**
     * Server time from the latest comments or server-time response. Rows measure their age text
     * against it instead of the device clock. It stays 0 until the first response arrives.
     */
    long expireTime = 0;

    /**
     * Id of the comment whose clip is playing, or -1 for none. A row is drawn as playing only when
     * its id matches and isAudioPlaying is true, so every handler sets or resets the two together.
     */
    int playingCommentId = -1;
    boolean isAudioPlaying = false;

    /**
     * Page last requested, starting at 1. loadComments resets it to 1 for a refresh and raises it
     * for load-more, lowering it again if that request fails.
     */
    private int pageIndex = 1;

    // 筛选类型 -1:全部 1:文字 2:语音
    int filterType = -1;

    // 我的评分
    private float myScore;

    // 项目id
    private int projectId;

    // 是否已关注
    int projectFollowed;

    // 回复父id
    int receiveRootId;
    /**
     * Sender id and name of the comment being replied to. They keep the values from the last row
     * tap and are passed to the publish screen even for a new top-level comment.
     */
    int receiveId;
    String receiveName;

    PopupDialogShare sharePopup;// 分享弹窗

    /**
     * The ViewBinder assigns the fields below, and they stay null until binding, so the
     * asynchronous callbacks check them before use.
     */
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.project_detail_comments_bottom_input_view)
    ImageView mProjectDetailCommentsBottomInputView;
    @Bind(R.id.project_detail_comments_list_view)
    LoadMoreListView mProjectDetailCommentsListView;
    @Bind(R.id.project_detail_comments_swipe_refresh_layout)
    XSwipeRefreshLayout mProjectDetailCommentsSwipeRefreshLayout;
    @Bind(R.id.toolbar_primary_right_btn)
    TextView mToolbarPrimaryRightBtn;
    @Bind(R.id.project_detail_comments_root_container)
    LinearLayout mProjectDetailCommentsRootContainer;
    @Bind(R.id.project_detail_comments_share)
    ImageButton mProjectDetailCommentsShare;
    @Bind(R.id.project_detail_comments_follow)
    ImageButton mProjectDetailCommentsFollow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail_comments;
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "用户点评";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // Values come from the launch extras. A missing key leaves the project id, follow flag or
        // score at 0.
        if (extras != null) {
            projectId = extras.getInt("KEY_BUNDLE_PROJECT_ID");
            projectFollowed = extras.getInt("KEY_BUNDLE_PROJECT_IS_FOLLOWED");
            myScore = extras.getFloat("KEY_BUNDLE_PROJECT_MY_SCORE");
        }
    }

    protected void initListeners() {

    }

    /**
     * Sets up what the rest of the screen relies on: the filter popup on the toolbar button, the
     * starting follow icon, the adapter for top-level rows and their nested reply adapters, and
     * listeners for share, follow, pull-to-refresh, load-more and the bottom input. No page is
     * fetched here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mToolbarPrimaryRightBtn.setVisibility(View.VISIBLE);
        mToolbarPrimaryRightBtn.setText("筛选");
        // Each tap inflates a new popup, so the chosen filter is held only in filterType and the
        // button label, never in the popup.
        mToolbarPrimaryRightBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                View contentView = getLayoutInflater().inflate(R.layout.popup_remark_filter, null);
                final PopupWindow popWindow = new PopupWindow(contentView,
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                // The three option listeners share one body. The switch on the tapped view's id
                // sets filterType and the label; for example, the text option gives filterType 1
                // and the label 仅文字. The popup is then dismissed and page 1 is reloaded with the
                // new filter, replacing the current rows.
                contentView.findViewById(R.id.remark_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.remark_all:// 全部
                                filterType = -1;
                                mToolbarPrimaryRightBtn.setText("筛选");
                                break;
                            case R.id.remark_text:// 仅文字
                                filterType = 1;
                                mToolbarPrimaryRightBtn.setText("仅文字");
                                break;
                            case R.id.remark_audio:// 仅语音
                                filterType = 2;
                                mToolbarPrimaryRightBtn.setText("仅语音");
                                break;
                        }
                        popWindow.dismiss();

                        loadComments(false);
                    }
                });
                contentView.findViewById(R.id.remark_audio).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.remark_all:// 全部
                                filterType = -1;
                                mToolbarPrimaryRightBtn.setText("筛选");
                                break;
                            case R.id.remark_text:// 仅文字
                                filterType = 1;
                                mToolbarPrimaryRightBtn.setText("仅文字");
                                break;
                            case R.id.remark_audio:// 仅语音
                                filterType = 2;
                                mToolbarPrimaryRightBtn.setText("仅语音");
                                break;
                        }
                        popWindow.dismiss();

                        loadComments(false);
                    }
                });
                contentView.findViewById(R.id.remark_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.remark_all:// 全部
                                filterType = -1;
                                mToolbarPrimaryRightBtn.setText("筛选");
                                break;
                            case R.id.remark_text:// 仅文字
                                filterType = 1;
                                mToolbarPrimaryRightBtn.setText("仅文字");
                                break;
                            case R.id.remark_audio:// 仅语音
                                filterType = 2;
                                mToolbarPrimaryRightBtn.setText("仅语音");
                                break;
                        }
                        popWindow.dismiss();

                        loadComments(false);
                    }
                });
                popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white));
                // The popup drops below the toolbar button, 10dp lower, converted to pixels for
                // this screen's density. It is focusable because of the last constructor argument.
                popWindow.showAsDropDown(v, 0, DensityUtil.dip2px(ProjectDetailCommentsActivity.this, 10));
            }
        });

        // The filled icon needs both a positive follow flag from the extras and a logged-in user.
        // A logged-out visitor sees the outline icon even for a followed project.
        if (projectFollowed > 0 && UserDataHelper.getInstance().getUser() != null) {
            mProjectDetailCommentsFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
        } else {
            mProjectDetailCommentsFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
        }

        commentAdapter = new AbsListViewAdapterBase<CommentsEntity>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_common_comments;
            }

            // Binds one top-level comment into a recycled row. Every listener is set again on each
            // bind, so the closures refer to the entity and position of the current item, not of
            // whatever the row showed before.
            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, final int position) {
                final CommentsEntity entity = getItem(position);
                // 布局
                RelativeLayout container = holder.findView(convertView, R.id.item_common_comments_container);
                // 头像
                ImageView avatar = holder.findView(convertView, R.id.item_common_comments_user_avatar);
                // 精华Logo
                ImageView essenceLogo = holder.findView(convertView, R.id.item_common_comments_essence_logo);
                // 用户名
                TextView userName = holder.findView(convertView, R.id.item_common_comments_user_name);
                // 评分
                FlexibleRatingBar ratingBar = holder.findView(convertView, R.id.item_common_comments_rating_bar);
                TextView score = holder.findView(convertView, R.id.item_common_comments_score);
                // 点赞
                final TextView praise = holder.findView(convertView, R.id.item_common_comments_praise);
                // 点赞动+1
                final ImageView praisePlus = holder.findView(convertView, R.id.item_common_comments_praise_plus);
                // 文字内容
                TextView textContent = holder.findView(convertView, R.id.item_common_comments_content_text);
                // 语音内容
                LinearLayout audioContentContainer = holder.findView(convertView, R.id.item_common_comments_content_audio_container);
                // 播放按钮
                ImageView audioPlayBtn = holder.findView(convertView, R.id.item_common_comments_content_audio_play_btn);
                // 播放状态
                ImageView audioPlayStatus = holder.findView(convertView, R.id.item_common_comments_content_audio_play_status);
                // 播放时长
                TextView audioPlayTime = holder.findView(convertView, R.id.item_common_comments_content_audio_time);
                // 点评发布时间
                TextView timeAgo = holder.findView(convertView, R.id.item_common_comments_time_ago);

                NoneScrollListView commentChildListView = holder.findView(convertView, R.id.item_common_comments_child_list);

                if (entity == null) return;

                if (!CommonUtils.isEmpty(entity.getPhotoUrl())) {
                    ImageLoaderProxy.getInstance().loadAvatar(ProjectDetailCommentsActivity.this, avatar, entity.getPhotoUrl());
                } else {
                    avatar.setImageResource(R.drawable.ic_mine_top_avatar);
                }
                // The age text compares the creation time with expireTime rather than the device
                // clock. Before any response arrives, expireTime is 0.
                DisplayUtils.setTextOrEmpty(timeAgo, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(entity.getCreateTime(), expireTime));
                DisplayUtils.setTextOrEmpty(userName, entity.getSendName());
                float projectScore = entity.getProjectScore();
                // The rating bar gets the score after toFiveStarScore, while the text shows the
                // raw projectScore, so the two may show different numbers for the same comment.
                ratingBar.setRating(RatingScoreUtils.toFiveStarScore(projectScore));
                DisplayUtils.setTextOrEmpty(score, String.valueOf(projectScore));

                // 点赞
                if (entity.getIsPraise() == 1) {
                    praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                    praise.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                } else {
                    praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                    praise.setTextColor(getResources().getColor(R.color.app_gray_primary));
                }
                DisplayUtils.setTextOrEmpty(praise, String.valueOf(entity.getPraiseNum()));
                // Login comes first; a logged-out tap goes to the login screen. The toggle is
                // applied to the item and redrawn before the request goes out, and praiseComment
                // ignores the result, so the displayed state is never rolled back.
                praise.setOnClickListener(new NoneFastClickListener() {
                    @Override
                    public void OnNoneFastClick(View v) {
                        if (UserDataHelper.getInstance().getUser() == null) {
                            openActivity(LoginActivity.class);
                            return;
                        }
                        // 1 赞 0 未赞
                        if (entity.getIsPraise() == 1) {
                            // Unpraising lowers the count but never below zero: 5 becomes 4, and 0
                            // stays 0. If isPraise is neither 0 nor 1, the tap changes nothing.
                            getItem(position).setIsPraise(0);
                            getItem(position).setPraiseNum(
                                    (getItem(position).getPraiseNum() - 1) <= 0 ? 0 : (getItem(position).getPraiseNum() - 1));
                            notifyDataSetChanged();

                            praiseComment(entity.getId(), -1);
                        } else if (entity.getIsPraise() == 0) {
                            getItem(position).setIsPraise(1);
                            getItem(position).setPraiseNum(getItem(position).getPraiseNum() + 1);
                            notifyDataSetChanged();

                            praiseComment(entity.getId(), 1);

                            // 点赞+1动画
                            praisePlus.setVisibility(View.VISIBLE);
                            // The +1 image appears only when praising and is hidden again when the
                            // scale animation ends.
                            Animation scale = AnimationUtils.loadAnimation(ProjectDetailCommentsActivity.this, R.anim.praise_animation);
                            scale.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    praisePlus.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            praisePlus.startAnimation(scale);
                        }
                    }
                });

                // INVISIBLE rather than GONE keeps the logo's space, so the row layout does not
                // shift between essence and ordinary comments.
                if (entity.getIsEssence() == 1) { // 精华点评提示
                    essenceLogo.setVisibility(View.VISIBLE);
                } else {
                    essenceLogo.setVisibility(View.INVISIBLE);
                }

                // 内容类型 1文字 2语音
                int type = entity.getType();
                // Type 1 shows the text and hides the voice container; type 2 does the reverse and
                // fills in the clip length.
                if (type == 1) {
                    audioContentContainer.setVisibility(View.GONE);
                    textContent.setVisibility(View.VISIBLE);
                    DisplayUtils.setTextOrEmpty(textContent, entity.getContent());
                } else if (type == 2) {
                    audioContentContainer.setVisibility(View.VISIBLE);
                    textContent.setVisibility(View.GONE);
                    DisplayUtils.setClockTextWithMarks(audioPlayTime, entity.getAudioTime());
                    // Only the row whose id equals playingCommentId, while isAudioPlaying is true,
                    // gets the stop icon and the running voice animation. Every other voice row
                    // shows the play icon with the status image hidden.
                    if (playingCommentId == entity.getId() && isAudioPlaying) {
                        audioPlayStatus.setVisibility(View.VISIBLE);
                        audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                        audioPlayStatus.setImageResource(R.drawable.chat_voice);
                        ((AnimationDrawable) audioPlayStatus.getDrawable()).start();
                    } else {
                        audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                        audioPlayStatus.setImageResource(R.drawable.ic_voice_003);
                        audioPlayStatus.setVisibility(View.GONE);
                    }
                    audioPlayBtn.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            // An empty audio URL returns at once. Otherwise the row is marked as
                            // playing and the list redrawn before playback is requested.
                            if (CommonUtils.isEmpty(entity.getAudioUrl())) {
                                return;
                            }
                            // The state is set before the player is checked, so the redraw marks
                            // this row as playing straight away.
                            isAudioPlaying = true;
                            playingCommentId = entity.getId();
                            notifyDataSetChanged();
                            String audioUrl = entity.getAudioUrl();
                            if (!CommonUtils.isEmpty(audioUrl)) {
                                // This clip plays only when the shared player is idle. If any clip
                                // is already playing, including one from another row, the same tap
                                // stops it and clears the playing state instead. Starting a second
                                // clip therefore takes two taps.
                                if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                    AudioHelper.getInstance().playAudioWithCallback(audioUrl, new AudioHelper.onMediaPlayCallBack() {
                                        @Override
                                        public void preparedPlay() {

                                        }

                                        @Override
                                        public void startPlay() {

                                        }
                                    }, new MediaPlayer.OnCompletionListener() {
                                        // When the clip finishes, the state is cleared and the
                                        // list redrawn, so the row goes back to the play icon.
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            isAudioPlaying = false;
                                            playingCommentId = -1;
                                            notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    AudioHelper.getInstance().stopAudio();
                                    isAudioPlaying = false;
                                    playingCommentId = -1;
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }

                // 点评子列表
                final List<CommentsEntity> childCommentList = getItem(position).getChildCommentList();
                // A row without replies hides the nested list. Otherwise each bind builds a fresh
                // child adapter and feeds it the parent item's reply list.
                if (childCommentList == null || childCommentList.isEmpty()) {
                    commentChildListView.setVisibility(View.GONE);
                } else {
                    final AbsListViewAdapterBase<CommentsEntity> child = new AbsListViewAdapterBase<CommentsEntity>(ProjectDetailCommentsActivity.this) {
                        @Override
                        public int getLayoutId() {
                            return R.layout.item_common_comments_child;
                        }

                        @Override
                        public void bindView(View convertView, AbsListViewAdapterViewHolder holder, final int position) {
                            final CommentsEntity entity = getItem(position);
                            // 布局
                            RelativeLayout childContainer = holder.findView(convertView, R.id.item_common_comments_child_container);
                            // 头像
                            ImageView avatar = holder.findView(convertView, R.id.item_common_comments_child_user_avatar);
                            // 精华logo
                            ImageView essenceLogo = holder.findView(convertView, R.id.item_common_comments_child_essence_logo);
                            // 用户名
                            TextView userName = holder.findView(convertView, R.id.item_common_comments_child_user_name);
                            // 评分
                            FlexibleRatingBar ratingBar = holder.findView(convertView, R.id.item_common_comments_child_rating_bar);
                            TextView score = holder.findView(convertView, R.id.item_common_comments_child_score);
                            // 点赞
                            final TextView praise = holder.findView(convertView, R.id.item_common_comments_child_praise);
                            // 点赞动+1
                            final ImageView praisePlus = holder.findView(convertView, R.id.item_common_comments_child_praise_plus);
                            // 文字内容
                            TextView textContent = holder.findView(convertView, R.id.item_common_comments_child_content_text);
                            // 语音内容
                            LinearLayout audioContentContainer = holder.findView(convertView, R.id.item_common_comments_child_content_audio_container);
                            // 播放按钮
                            ImageView audioPlayBtn = holder.findView(convertView, R.id.item_common_comments_child_content_audio_play_btn);
                            // 播放状态
                            ImageView audioPlayStatus = holder.findView(convertView, R.id.item_common_comments_child_content_audio_play_status);
                            // 播放时长
                            TextView audioPlayTime = holder.findView(convertView, R.id.item_common_comments_child_content_audio_time);
                            // 点评发布时间
                            TextView timeAgo = holder.findView(convertView, R.id.item_common_comments_child_time_ago);
                            // 点评分割线
                            ImageView divider = holder.findView(convertView, R.id.item_common_comments_child_divider);

                            // The first reply's divider spans the full width, and later ones start
                            // 45dp in, converted to pixels.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                            if (position != 0) {
                                params.leftMargin = DensityUtils.dip2px(ProjectDetailCommentsActivity.this, 45);
                            } else {
                                params.leftMargin = 0;
                            }
                            divider.setLayoutParams(params);

                            if (entity == null) {
                                return;
                            }

                            if (!CommonUtils.isEmpty(entity.getPhotoUrl())) {
                                ImageLoaderProxy.getInstance().loadAvatar(ProjectDetailCommentsActivity.this, avatar, entity.getPhotoUrl());
                            } else {
                                avatar.setImageResource(R.drawable.ic_mine_top_avatar);
                            }

                            DisplayUtils.setTextOrEmpty(timeAgo, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(entity.getCreateTime(), expireTime));

                            // Builds "sender 回复 receiver", with the separator in the primary color
                            // and both names in gray. The separator with its spaces is 4
                            // characters. For sender Ann and receiver Bo the text has length 9,
                            // and the spans cover 0–3, 3–7 and 7–9. With an empty receiver, trim
                            // leaves length 6, and Math.min caps the later spans at 6.
                            String sendName = entity.getSendName();
                            String receiveName = entity.getReceiveName();
                            StringBuffer sb = new StringBuffer();
                            sb.append(sendName);
                            sb.append(" 回复 ");
                            sb.append(receiveName);
                            String content = sb.toString().trim();
                            SpannableStringBuilder style = new SpannableStringBuilder(content);// 文字颜色不同
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary)), 0, sendName.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)), sendName.length(),
                                    Math.min(sendName.length() + 4, content.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary)), Math.min(sendName.length() + 4, content.length()),
                                    content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            userName.setText(style);

                            float projectScore = entity.getProjectScore();
                            ratingBar.setRating(RatingScoreUtils.toFiveStarScore(projectScore));
                            DisplayUtils.setTextOrEmpty(score, String.valueOf(projectScore));

                            // 点赞
                            if (entity.getIsPraise() == 1) {
                                praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                                praise.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                            } else {
                                praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                                praise.setTextColor(getResources().getColor(R.color.app_gray_primary));
                            }
                            DisplayUtils.setTextOrEmpty(praise, String.valueOf(entity.getPraiseNum()));
                            praise.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    if (UserDataHelper.getInstance().getUser() == null) {
                                        openActivity(LoginActivity.class);
                                        return;
                                    }
                                    // 1 赞 0 未赞
                                    if (entity.getIsPraise() == 1) {
                                        // This is the same toggle as on top-level rows. It changes
                                        // the item in the parent's reply list, which this adapter
                                        // shares, so a later parent redraw keeps the new count.
                                        getItem(position).setIsPraise(0);
                                        getItem(position).setPraiseNum(
                                                (getItem(position).getPraiseNum() - 1) <= 0 ? 0 : (getItem(position).getPraiseNum() - 1));

                                        notifyDataSetChanged();

                                        praiseComment(entity.getId(), -1);
                                    } else if (entity.getIsPraise() == 0) {
                                        getItem(position).setIsPraise(1);
                                        getItem(position).setPraiseNum(getItem(position).getPraiseNum() + 1);

                                        notifyDataSetChanged();

                                        praiseComment(entity.getId(), 1);

                                        // 点赞+1动画
                                        praisePlus.setVisibility(View.VISIBLE);
                                        Animation scale = AnimationUtils.loadAnimation(ProjectDetailCommentsActivity.this, R.anim.praise_animation);
                                        scale.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                praisePlus.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        praisePlus.startAnimation(scale);
                                    }
                                }
                            });

                            if (entity.getIsEssence() == 1) { // 精华点评提示
                                essenceLogo.setVisibility(View.VISIBLE);
                            } else {
                                essenceLogo.setVisibility(View.INVISIBLE);
                            }

                            // 内容类型 1文字 2语音
                            int type = entity.getType();
                            if (type == 1) {
                                audioContentContainer.setVisibility(View.GONE);
                                textContent.setVisibility(View.VISIBLE);
                                DisplayUtils.setTextOrEmpty(textContent, entity.getContent());
                            } else if (type == 2) {
                                audioContentContainer.setVisibility(View.VISIBLE);
                                textContent.setVisibility(View.GONE);
                                DisplayUtils.setClockTextWithMarks(audioPlayTime, entity.getAudioTime());
                                if (playingCommentId == entity.getId() && isAudioPlaying) {
                                    audioPlayStatus.setVisibility(View.VISIBLE);
                                    audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                                    audioPlayStatus.setImageResource(R.drawable.chat_voice);
                                    ((AnimationDrawable) audioPlayStatus.getDrawable()).start();
                                } else {
                                    audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                                    audioPlayStatus.setImageResource(R.drawable.ic_voice_003);
                                    audioPlayStatus.setVisibility(View.GONE);
                                }
                                audioPlayBtn.setOnClickListener(new NoneFastClickListener() {
                                    @Override
                                    public void OnNoneFastClick(View v) {
                                        if (CommonUtils.isEmpty(entity.getAudioUrl())) {
                                            return;
                                        }
                                        // The parent adapter is notified as well as this one.
                                        // Redrawing the parent rebuilds every child adapter, so
                                        // top-level rows and replies in other rows pick up the new
                                        // playing state too.
                                        isAudioPlaying = true;
                                        playingCommentId = entity.getId();
                                        commentAdapter.notifyDataSetChanged();
                                        notifyDataSetChanged();
                                        String audioUrl = entity.getAudioUrl();
                                        if (!CommonUtils.isEmpty(audioUrl)) {
                                            if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                                AudioHelper.getInstance().playAudioWithCallback(audioUrl, new AudioHelper.onMediaPlayCallBack() {
                                                    @Override
                                                    public void preparedPlay() {

                                                    }

                                                    @Override
                                                    public void startPlay() {

                                                    }
                                                }, new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        isAudioPlaying = false;
                                                        playingCommentId = -1;
                                                        commentAdapter.notifyDataSetChanged();
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                            } else {
                                                AudioHelper.getInstance().stopAudio();
                                                isAudioPlaying = false;
                                                playingCommentId = -1;
                                                commentAdapter.notifyDataSetChanged();
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }

                            // Replying to a reply keeps that reply's root id, so the new comment
                            // joins the same thread, and the receiver becomes the reply's sender.
                            childContainer.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    isFeedback = true;
                                    receiveRootId = entity.getRootId();
                                    receiveId = entity.getSendId();
                                    // The activity field has to be named explicitly because the
                                    // local receiveName declared above shadows it.
                                    ProjectDetailCommentsActivity.this.receiveName = entity.getSendName();
                                    openPublishComment("回复:" + ProjectDetailCommentsActivity.this.receiveName);
                                }
                            });

                            // Opens the sender's profile, passing their id, name and avatar URL.
                            avatar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bd = new Bundle();
                                    bd.putInt("KEY_BUNDLE_USER_ID", entity.getSendId());
                                    bd.putString("KEY_BUNDLE_USER_NAME", entity.getSendName());
                                    bd.putString("KEY_BUNDLE_USER_AVATAR", entity.getPhotoUrl());
                                    openActivity(FriendsProfileActivity.class, bd);
                                }
                            });
                        }
                    };
                    // 加载子列表
                    commentChildListView.setAdapter(child);
                    // The child adapter gets the same list object held by the parent item. Replies
                    // later appended to it in onEventReceived show on the next parent refresh.
                    child.setData(getItem(position).getChildCommentList());
                    commentChildListView.setVisibility(View.VISIBLE);
                }

                // Replying to a top-level comment uses that comment's own id as the root. A reply
                // to a reply reuses its root id instead.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFeedback = true;
                        receiveRootId = entity.getId();
                        receiveId = entity.getSendId();
                        receiveName = entity.getSendName();
                        openPublishComment("回复:" + receiveName);
                    }
                });

                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        bd.putInt("KEY_BUNDLE_USER_ID", entity.getSendId());
                        bd.putString("KEY_BUNDLE_USER_NAME", entity.getSendName());
                        bd.putString("KEY_BUNDLE_USER_AVATAR", entity.getPhotoUrl());
                        openActivity(FriendsProfileActivity.class, bd);
                    }
                });
            }
        };

        mProjectDetailCommentsListView.setAdapter(commentAdapter);

        mProjectDetailCommentsShare.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                shareProject();
            }
        });

        // A logged-out tap goes to the login screen. The icon and flag flip at once.
        // followProject(1) unfollows and followProject(0) follows, and its success handler then
        // sets the same icon and flag again.
        mProjectDetailCommentsFollow.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // 检查用户是否登录
                if (UserDataHelper.getInstance().getUser() == null) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // 关注
                if (projectFollowed > 0) {
                    followProject(1);
                    mProjectDetailCommentsFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
                    projectFollowed = 0;
                } else {
                    followProject(0);
                    mProjectDetailCommentsFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
                    projectFollowed = 1;
                }
            }
        });
        // Pull-to-refresh reloads from page 1 with the current filter. Reaching the list's end
        // asks loadComments for the next page.
        mProjectDetailCommentsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments(false);
            }
        });
        mProjectDetailCommentsListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(true);
            }
        });
        // A null hint makes openPublishComment clear isFeedback, so the bottom input always starts
        // a new top-level comment rather than a reply.
        mProjectDetailCommentsBottomInputView.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                openPublishComment(null);
            }
        });
    }

    @Override
    protected void loadData() {
        // 加载点评列表
        loadComments(false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Event 100035 with a comment attached inserts it without a reload. A comment whose rootId is
     * above 0 is appended to the reply list of each loaded top-level row with that id, and the
     * list is created if absent; a root that is not among the loaded rows leaves the reply unseen
     * until the next load. Any other comment goes to the top of the list. The same event without
     * data, as praiseComment posts it, does nothing here.
     */
    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 100035: // 刷新点评列表
                if (commentAdapter != null) {
                    CommentsEntity comment = (CommentsEntity) eventCenter.getData();
                    if (comment != null) {
                        int rootId = comment.getRootId();
                        if (rootId > 0) {
                            if (commentAdapter != null && !commentAdapter.isEmpty()) {
                                for (int i = 0; i < commentAdapter.getCount(); i++) {
                                    if (commentAdapter.getItem(i).getId() == rootId) {
                                        if (commentAdapter.getItem(i).getChildCommentList() != null) {
                                            commentAdapter.getItem(i).getChildCommentList().add(comment);
                                        } else {
                                            List<CommentsEntity> childComments = new ArrayList<>();
                                            childComments.add(comment);
                                            commentAdapter.getItem(i).setChildCommentList(childComments);
                                        }
                                    }
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            commentAdapter.addItemFirst(comment);
                        }

                        // 刷新时间服务器时间戳
                        getApiAction().getServerTime(className, new ApiCallBackListener() {
                            @Override
                            public void onSuccess(Object dataObj) {
                                handleTimeUpdate((ApiResponse) dataObj);
                            }

                            @Override
                            public void onFailure(int failureCode, String message) {

                            }

                            @Override
                            public void onRequestStart() {

                            }

                            @Override
                            public void onRequestEnd() {

                            }

                            private void handleTimeUpdate(ApiResponse<Object> response) {
                                expireTime = response.getExpires();
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // Finishes the loading container's current state now that a comment has
                        // been added.
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.finishLoading();
                        }
                    }
                }
                break;
            case 100036:// 刷新"我"的评分
                // The event data must be a Float. It is converted with toFiveStarScore and kept as
                // the score sent to the publish screen.
                myScore = RatingScoreUtils.toFiveStarScore((Float) eventCenter.getData());
                break;
        }
    }

    /**
     * 关注项目
     */
    private void followProject(final int follow) {
        // follow is 0 to follow and 1 to unfollow. On success the icon and flag are set to match
        // and event 100023 is posted. On failure the server's message is shown as a toast.
        getApiAction().doFollowProject(className, follow, projectId, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object dataObj) {
                handleFollowResult((ApiResponse) dataObj);
            }

            @Override
            public void onFailure(int failureCode, String message) {
                showToast(message);
            }

            private void handleFollowResult(ApiResponse<Object> response) {
                if (follow == 0) { // 关注
                    showToast(getString(R.string.tips_follow_success));
                    mProjectDetailCommentsFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
                    projectFollowed = 1;
                } else {
                    showToast(getString(R.string.tips_cancle_follow_success));
                    mProjectDetailCommentsFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
                    projectFollowed = 0;
                }
                // 更新状态
                EventBus.getDefault().post(new EventCenter<>(100023));
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }
        });
    }

    final void shareProject() {
        // A logged-out user still shares, with an empty name, rather than being sent to login.
        UserEntity user = UserDataHelper.getInstance().getUser();
        String userName = "";
        if (user != null) {
            userName = user.getNickName();
        }
        getApiAction().shareProjcet(className, userName, projectId, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object dataObj) {
                showShareDialog((ApiResponse) dataObj);
            }

            @Override
            public void onFailure(int failureCode, String message) {
                showToast(message);
            }

            private void showShareDialog(final ApiResponse<ResShare> response) {
                // The popup and its listener are built only once, so the listener keeps the
                // response from the first successful request. Later calls only show the same popup
                // again.
                if (sharePopup == null) {
                    sharePopup = new PopupDialogShare(ProjectDetailCommentsActivity.this, new PopupDialogShare.onShareModelSelectedListener() {
                        @Override
                        public void onSelected(final ShareHelper.ShareTo shareTo) {
                            // Each target gets the title, introduction, image URL and link from
                            // the response's share data. WeChat, WeChat moments and Weibo add a
                            // listener whose error path goes through runOnUiThread before showing
                            // the error. QQ and QZone pass no listener.
                            switch (shareTo) {
                                case WECHAT:
                                    ShareHelper.share(ShareHelper.ShareTo.WECHAT, response.getData().getMshare().getTitle(),
                                            response.getData().getMshare().getIntroduction(), response.getData().getMshare().getImageUrl(),
                                            response.getData().getMshare().getUrl(), new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                }

                                                @Override
                                                public void onError(Platform platform, final int action, final Throwable throwable) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(ProjectDetailCommentsActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                }
                                            });
                                    break;
                                case WECHAT_CIRCLE:
                                    ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, response.getData().getMshare().getTitle(),
                                            response.getData().getMshare().getIntroduction(), response.getData().getMshare().getImageUrl(),
                                            response.getData().getMshare().getUrl(), new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                }

                                                @Override
                                                public void onError(Platform platform, final int action, final Throwable throwable) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(ProjectDetailCommentsActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                }
                                            });
                                    break;
                                case QQ:
                                    ShareHelper.share(ShareHelper.ShareTo.QQ, response.getData().getMshare().getTitle(),
                                            response.getData().getMshare().getIntroduction(), response.getData().getMshare().getImageUrl(),
                                            response.getData().getMshare().getUrl());
                                    break;
                                case QZONE:
                                    ShareHelper.share(ShareHelper.ShareTo.QZONE, response.getData().getMshare().getTitle(),
                                            response.getData().getMshare().getIntroduction(), response.getData().getMshare().getImageUrl(),
                                            response.getData().getMshare().getUrl());
                                    break;
                                case WEIBO:
                                    ShareHelper.share(ShareHelper.ShareTo.WEIBO, response.getData().getMshare().getTitle(),
                                            response.getData().getMshare().getIntroduction(), response.getData().getMshare().getImageUrl(),
                                            response.getData().getMshare().getUrl(), new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                }

                                                @Override
                                                public void onError(Platform platform, final int action, final Throwable throwable) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(ProjectDetailCommentsActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                }
                                            });
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                sharePopup.showPopup(mProjectDetailCommentsShare);
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }
        });

    }

    /**
     * 点评点赞
     *
     * @param commentId  点评ID
     * @param praiseType 点赞类型：1点赞-1取消
     */
    private void praiseComment(int commentId, int praiseType) {
        // 这里提交网络请求不接收结果
        if (praiseType == -1) {
            // Requests go out with a null callback, so the row's praise change is never checked
            // against the server. A praiseType other than 1 or -1 sends no request.
            getApiAction().postCancelCommentPraise(className, commentId, null);
        } else if (praiseType == 1) {
            getApiAction().postCommentPraise(className, commentId, null);
        }
        // The posted event carries no comment, so this screen's own onEventReceived ignores it.
        EventBus.getDefault().post(new EventCenter<>(100035));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the shared player and clears the playing mark, but only when
        // the list has rows. With an empty list the player is left alone.
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            isAudioPlaying = false;
            playingCommentId = -1;
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载点评列表 filterType过滤类型 -1 全部 1 文字点评 2 语音点评
     *
     * @param loadMore 是否加载更多
     */
    private void loadComments(final boolean loadMore) {
        // Returns before touching pageIndex if the views are not bound. The page size is fixed at
        // 20. For example, after page 2 has loaded, load-more requests page 3. If that fails,
        // pageIndex goes back to 2, so the next attempt asks for page 3 again.
        if (mProjectDetailCommentsSwipeRefreshLayout == null || mProjectDetailCommentsListView == null) {
            return;
        }
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        getApiAction().getProjectCommentsPage(className, pageIndex, 20, projectId, filterType, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object dataObj) {
                handleComments((ApiResponse) dataObj);
            }

            @Override
            public void onFailure(int failureCode, String message) {
                // Failure stops both indicators, steps a load-more page back and installs a retry
                // listener. Retrying reloads from page 1.
                if (loadMore) {
                    pageIndex--;
                }
                if (mProjectDetailCommentsSwipeRefreshLayout != null) {
                    mProjectDetailCommentsSwipeRefreshLayout.setRefreshing(false);
                }
                if (mProjectDetailCommentsListView != null) {
                    mProjectDetailCommentsListView.onLoadMoreComplete();
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadComments(false);
                        }
                    });
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            // Both indicators stop and the loading container finishes before the results are
            // examined, so they end even for an empty page. expireTime is refreshed from every
            // successful response.
            public void handleComments(ApiResponse<ResProjectComments> response) {
                if (mProjectDetailCommentsSwipeRefreshLayout != null) {
                    mProjectDetailCommentsSwipeRefreshLayout.setRefreshing(false);
                }
                if (mProjectDetailCommentsListView != null) {
                    mProjectDetailCommentsListView.onLoadMoreComplete();
                }

                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }

                expireTime = response.getExpires();

                if (response != null && response.getData() != null && response.getData().getPage() != null
                        && response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                    // Load-more appends the page. A refresh replaces the rows, dropping any loaded
                    // beyond page 1.
                    if (loadMore) {
                        commentAdapter.addAll(response.getData().getPage().getResults());
                    } else {
                        commentAdapter.setData(response.getData().getPage().getResults());
                    }

                    // hasNext decides whether reaching the end of the list triggers another
                    // request.
                    if (response.getData().getPage().isHasNext()) {
                        mProjectDetailCommentsListView.setCanLoadMore(true);
                    } else {
                        mProjectDetailCommentsListView.setCanLoadMore(false);
                    }
                } else {
                    // A refresh with no results clears the rows, so a filter with no matches
                    // leaves the list empty instead of showing older rows.
                    if (!loadMore && commentAdapter != null) {
                        commentAdapter.clear();
                    }
                    // On a refresh, an empty result shows the empty message. Any empty page
                    // turns off load-more.
                    if (!loadMore && mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.showEmptyMessage(getString(R.string.common_empty_msg));
                    }
                    if (mProjectDetailCommentsListView != null) {
                        mProjectDetailCommentsListView.setCanLoadMore(false);
                    }
                }
            }
        });
    }

    final void openPublishComment(String hint) {
        // A logged-out user is sent to login instead.
        if (UserDataHelper.getInstance().getUser() == null) {
            openActivity(LoginActivity.class);
        } else {
            // An empty or null hint marks a new comment. A hint keeps isFeedback as the row tap
            // set it.
            if (CommonUtils.isEmpty(hint)) {
                isFeedback = false;
            }
            Bundle params = new Bundle();
            // The receive fields are sent as they stand, so a new comment still carries the last
            // tapped row's values alongside the score and project id.
            params.putFloat("KEY_BUNDLE_MY_SCORE", myScore);
            params.putBoolean("KEY_BUNDLE_IS_FEEDBACK", isFeedback);
            params.putInt("KEY_BUNDLE_PROJECT_ID", projectId);
            params.putInt("KEY_BUNDLE_RECEIVE_ID", receiveId);
            params.putString("KEY_BUNDLE_RECEIVE_NAME", receiveName);
            params.putInt("KEY_BUNDLE_RECEIVE_ROOT_ID", receiveRootId);
            params.putString("KEY_BUNDLE_HINT", hint);
            openActivity(PublishCommentTransActivity.class, params);
        }
    }

}
