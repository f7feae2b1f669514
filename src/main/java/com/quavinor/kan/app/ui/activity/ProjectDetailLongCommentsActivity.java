/*
 * Shows one long comment followed by its paged replies, and lets the user praise rows, play audio
 * replies and open the reply composer. The header's data arrives in readArguments. On a first-page
 * load, loadComments fetches 20 replies and prepends a header entity built from those fields, so
 * the long comment sits at position 0. The adapter reads shared state (expireTime,
 * playingCommentId, isAudioPlaying), and row taps set receiveId, receiveName and isFeedback, which
 * openPublishComment forwards. Header praise updates the saved header fields and posts EventBus
 * code 100037; an incoming 100038 reloads the first page.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLongCommentsChild;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：长评论详情页面
 */
public class ProjectDetailLongCommentsActivity extends BaseSwipeBackActivity {

    @Bind(R.id.project_detail_comments_list_view)
    LoadMoreListView mProjectDetailCommentsListView;
    @Bind(R.id.project_detail_comments_swipe_refresh_layout)
    XSwipeRefreshLayout mProjectDetailCommentsSwipeRefreshLayout;
    @Bind(R.id.project_detail_comments_bottom_input_view)
    ImageView mProjectDetailCommentsBottomInputView;
    @Bind(R.id.project_detail_comments_share)
    ImageButton mProjectDetailCommentsShare;
    @Bind(R.id.project_detail_comments_follow)
    ImageButton mProjectDetailCommentsFollow;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.project_detail_comments_root_container)
    LinearLayout mProjectDetailCommentsRootContainer;

    /**
     * Id of the long comment: it becomes the header row's id, the parent id for reply paging and a
     * value passed to the composer.
     */
    int longId;
    /**
     * Reply target set when a row is tapped. openPublishComment sends it even for a plain comment,
     * where it still holds the last tapped values.
     */
    int receiveId;
    String receiveName;
    /**
     * Header-row fields, read once from the launch bundle. Praise toggles on row 0 keep isPraise
     * and praiseNum current, so a reload rebuilds the header with the user's latest choice.
     */
    String sendName = null;
    String photoUrl = null;
    String content = null;
    int sendId = 0;
    int praiseNum = 0;
    int isPraise = 0;
    int isEssence = 0;
    int createTime = 0;


    AbsListViewAdapterBase<CommentsEntity> commentAdapter = null;
    /**
     * True only while the composer is opened from a row tap; openPublishComment resets it when the
     * hint is blank.
     */
    boolean isFeedback = false;
    /**
     * Reference time from the latest response's getExpires(); every row's creation time is
     * formatted against it.
     */
    long expireTime = 0;
    /**
     * Id of the comment whose audio is playing, or -1 for none. Together with isAudioPlaying it
     * decides which row draws the stop icon and the animation.
     */
    int playingCommentId = -1;
    boolean isAudioPlaying = false;

    /**
     * Page of the last request, starting at 1. It is reset on refresh and stepped back when a
     * load-more request fails.
     */
    private int currentPage = 1;//评论数据加载分页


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
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            longId = bundle.getInt("KEY_BUNDLE_LONG_ID");
            isPraise = bundle.getInt("KEY_BUNDLE_LONG_COMMENT_IS_PRAISE");
            isEssence = bundle.getInt("KEY_BUNDLE_LONG_COMMENT_IS_ESSENCE");
            praiseNum = bundle.getInt("KEY_BUNDLE_LONG_COMMENT_PRAISE_NUM");
            sendId = bundle.getInt("KEY_BUNDLE_LONG_COMMENT_SEND_ID");
            createTime = bundle.getInt("KEY_BUNDLE_LONG_COMMENT_CREATE_TIME");
            sendName = bundle.getString("KEY_BUNDLE_LONG_COMMENT_SEND_NAME");
            photoUrl = bundle.getString("KEY_BUNDLE_LONG_COMMENT_PHOTO_URL");
            content = bundle.getString("KEY_BUNDLE_LONG_COMMENT_CONTENT");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail_comments;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // 隐藏分享和关注按钮
        mProjectDetailCommentsShare.setVisibility(View.GONE);
        mProjectDetailCommentsFollow.setVisibility(View.GONE);

        // Row order drives the layout. Row 0 is the header long comment that handleResponse adds,
        // and later rows are replies; several branches below test position == 0.
        commentAdapter = new AbsListViewAdapterBase<CommentsEntity>(this) {

            @Override
            public int getLayoutId() {
                return R.layout.item_common_long_comments_detail;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, final int position) {
                final CommentsEntity item = getItem(position);

                RelativeLayout commentsDetailItemContainer = (RelativeLayout) holder.findView(view, R.id.item_common_long_comments_detail_container);
                ImageView commentsDetailItemUserAvatar = (ImageView) holder.findView(view, R.id.item_common_long_comments_detail_user_avatar);
                ImageView commentsDetailItemEssenceLogo = (ImageView) holder.findView(view, R.id.item_common_long_comments_detail_essence_logo);
                TextView commentsDetailItemUserName = (TextView) holder.findView(view, R.id.item_common_long_comments_detail_user_name);
                TextView commentsDetailItemPraise = (TextView) holder.findView(view, R.id.item_common_long_comments_detail_praise);
                final ImageView commentsDetailItemPraisePlus = (ImageView) holder.findView(view, R.id.item_common_long_comments_detail_praise_plus);
                TextView commentsDetailItemContentText = (TextView) holder.findView(view, R.id.item_common_long_comments_detail_content_text);
                LinearLayout commentsDetailItemContentAudioContainer = (LinearLayout) holder.findView(view, R.id.item_common_long_comments_detail_content_audio_container);
                ImageView commentsDetailItemContentAudioPlayBtn = (ImageView) holder.findView(view, R.id.item_common_long_comments_detail_content_audio_play_btn);
                ImageView commentsDetailItemContentAudioPlayStatus = (ImageView) holder.findView(view, R.id.item_common_long_comments_detail_content_audio_play_status);
                TextView commentsDetailItemContentAudioTime = (TextView) holder.findView(view, R.id.item_common_long_comments_detail_content_audio_time);
                TextView commentsDetailItemTimeAgo = (TextView) holder.findView(view, R.id.item_common_long_comments_detail_time_ago);
                TextView commentsDetailItemLongTimeAgo = (TextView) holder.findView(view, R.id.item_common_long_comments_detail_long_time_ago);
                ImageView commentsDetailItemDivider = (ImageView) holder.findView(view, R.id.item_common_long_comments_detail_divider);

                RelativeLayout.LayoutParams commentsDetailItemDividerParams = (RelativeLayout.LayoutParams) commentsDetailItemDivider.getLayoutParams();
                // Row 0 gets a divider from the parent's left edge and shows the long-time label.
                // Reply rows indent the divider 10 dp right of the avatar and show the short time
                // label. Both branches set the margin and both label visibilities because rows are
                // recycled.
                if (position == 0) {
                    commentsDetailItemDividerParams.leftMargin = 0;
                    commentsDetailItemDividerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    commentsDetailItemTimeAgo.setVisibility(View.INVISIBLE);
                    commentsDetailItemLongTimeAgo.setVisibility(View.VISIBLE);
                } else {
                    commentsDetailItemDividerParams.leftMargin = DensityUtils.dip2px(ProjectDetailLongCommentsActivity.this, 10.0F);
                    commentsDetailItemDividerParams.addRule(RelativeLayout.RIGHT_OF, R.id.item_common_long_comments_detail_user_avatar);
                    commentsDetailItemTimeAgo.setVisibility(View.VISIBLE);
                    commentsDetailItemLongTimeAgo.setVisibility(View.GONE);
                }
                commentsDetailItemDivider.setLayoutParams(commentsDetailItemDividerParams);
                // requestLayout makes the changed margin and rule take effect on a recycled row.
                commentsDetailItemDivider.requestLayout();

                if (item != null) {
                    // An empty photo URL falls back to the default avatar drawable, so a recycled
                    // row never keeps another user's picture.
                    if (!CommonUtils.isEmpty(item.getPhotoUrl())) {
                        ImageLoaderProxy.getInstance().loadAvatar(ProjectDetailLongCommentsActivity.this, commentsDetailItemUserAvatar, item.getPhotoUrl());
                    } else {
                        commentsDetailItemUserAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    }

                    // Both time labels get the same text; only one is visible, as chosen by the
                    // position branch above.
                    DisplayUtils.setTextOrEmpty(commentsDetailItemTimeAgo, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(item.getCreateTime(), expireTime));
                    DisplayUtils.setTextOrEmpty(commentsDetailItemLongTimeAgo, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(item.getCreateTime(), expireTime));

                    String senderName = item.getSendName();
                    String receiverName = item.getReceiveName();
                    // Without a receiver the sender's name shows plainly. With one, the text
                    // becomes "sender 回复 receiver", coloured in three spans.
                    if (CommonUtils.isEmpty(receiverName)) {
                        DisplayUtils.setTextOrEmpty(commentsDetailItemUserName, item.getSendName());
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append(senderName).append(" 回复 ").append(receiverName);
                        String text = sb.toString().trim();

                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        ForegroundColorSpan sourceSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));
                        ForegroundColorSpan replySpan = new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary));
                        ForegroundColorSpan replyNameSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));

                        builder.setSpan(sourceSpan, 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The middle span covers the 4 characters of " 回复 " (space, two
                        // characters, space). For sender "Ann" and receiver "Bo" the text is "Ann
                        // 回复 Bo", 9 characters long: gray 0–3, primary 3–7, gray 7–9.
                        builder.setSpan(replySpan, senderName.length(), senderName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(replyNameSpan, senderName.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        commentsDetailItemUserName.setText(builder);
                    }

                    // isPraise 1 draws the pressed icon and the primary colour; any other value
                    // draws the normal state.
                    if (item.getIsPraise() == 1) {
                        Drawable praisePressed = getResources().getDrawable(R.drawable.ic_comment_praise_pressed);
                        commentsDetailItemPraise.setCompoundDrawablesWithIntrinsicBounds(praisePressed, null, null, null);
                        commentsDetailItemPraise.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                    } else {
                        Drawable praise = getResources().getDrawable(R.drawable.ic_comment_praise_normal);
                        commentsDetailItemPraise.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
                        commentsDetailItemPraise.setTextColor(getResources().getColor(R.color.app_gray_primary));
                    }
                    DisplayUtils.setTextOrEmpty(commentsDetailItemPraise, String.valueOf(item.getPraiseNum()));
                    commentsDetailItemPraise.setOnClickListener(new NoneFastClickListener() {

                        @Override
                        public void OnNoneFastClick(View v) {
                            // Praising requires a signed-in user; otherwise the login screen opens
                            // and nothing changes.
                            if (null == UserDataHelper.getInstance().getUser()) {
                                openActivity(LoginActivity.class);
                            } else {
                                // The row changes locally and is redrawn first; praiseComment then
                                // sends the request with no callback.
                                if (item.getIsPraise() == 1) {//取消点赞
                                    getItem(position).setIsPraise(0);
                                    int praiseNum = getItem(position).getPraiseNum() - 1;
                                    // Clamped at zero: an unpraise on a count of 0 gives -1, which
                                    // is stored as 0.
                                    getItem(position).setPraiseNum((praiseNum > 0 ? praiseNum : 0));
                                    // For the header row the activity's own praise fields are kept
                                    // in step, because a first-page reload rebuilds the header
                                    // from them.
                                    if (position == 0) {
                                        isPraise = 0;
                                        ProjectDetailLongCommentsActivity.this.praiseNum = (praiseNum > 0 ? praiseNum : 0);
                                    }
                                    notifyDataSetChanged();
                                    praiseComment(item.getId(), -1, position);
                                } else if (item.getIsPraise() == 0) {//点赞
                                    getItem(position).setIsPraise(1);
                                    int praiseNum = getItem(position).getPraiseNum() + 1;
                                    getItem(position).setPraiseNum(praiseNum);
                                    if (position == 0) {
                                        isPraise = 1;
                                        ProjectDetailLongCommentsActivity.this.praiseNum = praiseNum;
                                    }
                                    notifyDataSetChanged();
                                    praiseComment(item.getId(), 1, position);
                                    // The praise-plus image is shown for the animation and hidden
                                    // again in onAnimationEnd.
                                    commentsDetailItemPraisePlus.setVisibility(View.VISIBLE);
                                    Animation animation = AnimationUtils.loadAnimation(ProjectDetailLongCommentsActivity.this, R.anim.praise_animation);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            commentsDetailItemPraisePlus.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    commentsDetailItemPraisePlus.startAnimation(animation);
                                }
                            }
                        }
                    });


                    if (item.getIsEssence() == 1) {
                        commentsDetailItemEssenceLogo.setVisibility(View.VISIBLE);
                    } else {
                        commentsDetailItemEssenceLogo.setVisibility(View.INVISIBLE);
                    }

                    // Type 1 shows the text view and type 2 the audio controls. Any other type
                    // sets neither visibility, so a recycled row keeps what it had.
                    int commentType = item.getCommentType();
                    if (commentType == 1) {//文本
                        commentsDetailItemContentAudioContainer.setVisibility(View.GONE);
                        commentsDetailItemContentText.setVisibility(View.VISIBLE);
                        DisplayUtils.setTextOrEmpty(commentsDetailItemContentText, item.getContent());
                    } else if (commentType == 2) {//音频
                        commentsDetailItemContentAudioContainer.setVisibility(View.VISIBLE);
                        commentsDetailItemContentText.setVisibility(View.GONE);
                        DisplayUtils.setClockTextWithMarks(commentsDetailItemContentAudioTime, item.getAudioTime());
                        // Only the row whose id matches playingCommentId, while isAudioPlaying is
                        // true, shows the stop icon and the running frame animation. Every other
                        // audio row resets to the play icon and hides the status image.
                        if (playingCommentId == item.getId() && isAudioPlaying) {
                            commentsDetailItemContentAudioPlayStatus.setVisibility(View.VISIBLE);
                            commentsDetailItemContentAudioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                            commentsDetailItemContentAudioPlayStatus.setImageResource(R.drawable.chat_voice);
                            AnimationDrawable anim = (AnimationDrawable) commentsDetailItemContentAudioPlayStatus.getDrawable();
                            anim.start();
                        } else {
                            commentsDetailItemContentAudioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                            commentsDetailItemContentAudioPlayStatus.setImageResource(R.drawable.ic_voice_003);
                            commentsDetailItemContentAudioPlayStatus.setVisibility(View.GONE);
                        }

                        commentsDetailItemContentAudioPlayBtn.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View v) {
                                // State is set and the list redrawn before playback starts, so the
                                // tapped row switches to its playing look at once.
                                isAudioPlaying = true;
                                playingCommentId = item.getId();
                                notifyDataSetChanged();

                                final String url = item.getAudioUrl();
                                if (!CommonUtils.isEmpty(url)) {
                                    // All rows share one player. If it is already playing, the tap
                                    // stops it and clears the state instead of starting this clip,
                                    // so a second tap on any row acts as stop.
                                    if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                        AudioHelper.getInstance().playAudioWithCallback(url,
                                                new AudioHelper.onMediaPlayCallBack() {
                                                    @Override
                                                    public void startPlay() {

                                                    }

                                                    @Override
                                                    public void preparedPlay() {

                                                    }
                                                },
                                                new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        // Completion clears the playing state, so the row
                                                        // returns to the play icon.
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


                    // Tapping a row sets the reply target to that row's sender and opens the
                    // composer with a "回复:" hint. Because the hint is non-empty, isFeedback stays
                    // true.
                    commentsDetailItemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isFeedback = true;
                            receiveId = item.getSendId();
                            receiveName = item.getSendName();
                            openPublishComment("回复:" + receiveName);
                        }
                    });

                    // The avatar opens the sender's profile with their id, name and photo URL.
                    commentsDetailItemUserAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_USER_ID", item.getSendId());
                            bundle.putString("KEY_BUNDLE_USER_NAME", item.getSendName());
                            bundle.putString("KEY_BUNDLE_USER_AVATAR", item.getPhotoUrl());
                            openActivity(FriendsProfileActivity.class, bundle);
                        }
                    });
                }

            }
        };

        mProjectDetailCommentsListView.setAdapter(commentAdapter);
        // Pull-to-refresh, like the first load, reloads page 1 without posting an event.
        mProjectDetailCommentsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments(false, false);
            }
        });

        // 加载更多
        mProjectDetailCommentsListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the next page, which is appended to the rows already shown.
                loadComments(true, false);
            }
        });


        // The bottom input opens a plain comment: the null hint makes openPublishComment clear
        // isFeedback.
        mProjectDetailCommentsBottomInputView.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                openPublishComment(null);
            }
        });

    }

    @Override
    protected void loadData() {
        loadComments(false, false);
    }

    protected void onReload() {

    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Event 100038 reloads page 1 and, through sendChanged, posts 100037 once the response is
        // handled. It is ignored until initData has created the adapter.
        switch (eventCenter.getEventCode()) {
            case 100038:
                if (commentAdapter != null) {
                    loadComments(false, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 is the long comment itself and uses the long-comment praise calls plus a delayed
     * 100037 event; other positions use the reply praise calls. praiseState -1 cancels, 1 praises,
     * and any other value sends no request.
     */
    private void praiseComment(int id, int praiseState, int position) {
        if (position == 0) {
            if (praiseState == -1) {
                getApiAction().postAppCommentPraiseLongCancel(className, id, null);
            } else if (praiseState == 1) {
                getApiAction().postAppCommentPraiseLong(className, id, null);
            }
            // The event is posted 500 ms after the request call, through the decor view's message
            // queue.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventCenter(100037));
                }
            }, 500L);
        } else {
            if (praiseState == -1) {
                getApiAction().postAppCommentPraiseLongChildCancel(className, id, null);
            } else if (praiseState == 1) {
                getApiAction().postAppCommentPraiseLongChild(className, id, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the shared player and clears the playing state, but only when
        // the list has rows. With an empty adapter, nothing is stopped.
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            isAudioPlaying = false;
            playingCommentId = -1;
            commentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载评论信息
     *
     * @param isLoadMore  是否加载下一页
     * @param sendChanged 加载完成后是否发送刷新事件
     */
    private void loadComments(final boolean isLoadMore, final boolean sendChanged) {
        // No request is made while either bound view is null.
        if (mProjectDetailCommentsSwipeRefreshLayout != null &&
                mProjectDetailCommentsListView != null) {

            // Page arithmetic: a refresh sets page 1 and each load-more adds one, e.g. 1 → 2 → 3;
            // onFailure steps a failed load-more back.
            if (isLoadMore) {//更多
                currentPage++;
            } else {//第一页
                currentPage = 1;
            }
            int size = 20;
            // Results come back through this listener; onSuccess casts the object to
            // ApiResponse<ResLongCommentsChild> before handling it.
            getApiAction().queryAppCommentLongChildPage(className, longId, currentPage, size, new ApiCallBackListener() {

                @Override
                public void onSuccess(Object t) {
                    handleResponse((ApiResponse<ResLongCommentsChild>) t);
                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // A failure stops both progress indicators, steps a load-more page back and
                    // installs a retry that reloads from page 1. The rows already shown are kept.
                    if (isLoadMore) {
                        currentPage--;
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
                                loadComments(false, false);
                            }
                        });
                    }
                }

                // Ends both progress indicators and the loading overlay first, then merges the
                // page into the adapter.
                public void handleResponse(ApiResponse<ResLongCommentsChild> response) {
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
                    // A page counts only when every level of the response is present and the
                    // result list is non-empty.
                    if (response != null &&
                            response.getData() != null &&
                            response.getData().getPage() != null &&
                            response.getData().getPage().getResults() != null &&
                            !response.getData().getPage().getResults().isEmpty()) {

                        // Load-more appends. A first-page load replaces all rows and then prepends
                        // the header, so the header stays at position 0 and replies start at 1.
                        if (isLoadMore) {
                            commentAdapter.addAll(response.getData().getPage().getResults());
                        } else {
                            commentAdapter.setData(response.getData().getPage().getResults());


                            // Built from the bundle fields as a text comment (type 1). isPraise
                            // and praiseNum reflect any toggles made on the header since launch.
                            CommentsEntity headerComment = new CommentsEntity();
                            headerComment.setId(longId);
                            headerComment.setSendId(sendId);
                            headerComment.setSendName(sendName);
                            headerComment.setPhotoUrl(photoUrl);
                            headerComment.setContent(content);
                            headerComment.setIsPraise(isPraise);
                            headerComment.setIsEssence(isEssence);
                            headerComment.setPraiseNum(praiseNum);
                            headerComment.setCreateTime(createTime);
                            headerComment.setCommentType(1);
                            commentAdapter.addItemFirst(headerComment);
                        }

                        // 是否有更多数据
                        if (response.getData().getPage().isHasNext()) {
                            // hasNext alone decides whether scrolling to the end can request
                            // another page.
                            mProjectDetailCommentsListView.setCanLoadMore(true);
                        } else {
                            mProjectDetailCommentsListView.setCanLoadMore(false);
                        }
                    } else {
                        // On the first page, missing or empty results reduce the list to the header
                        // row alone, so the long comment still shows when it has no replies.
                        if (commentAdapter != null && !isLoadMore) {
                            commentAdapter.clear();

                            CommentsEntity headerComment = new CommentsEntity();
                            headerComment.setId(longId);
                            headerComment.setSendId(sendId);
                            headerComment.setSendName(sendName);
                            headerComment.setPhotoUrl(photoUrl);
                            headerComment.setContent(content);
                            headerComment.setIsPraise(isPraise);
                            headerComment.setIsEssence(isEssence);
                            headerComment.setPraiseNum(praiseNum);
                            headerComment.setCreateTime(createTime);
                            headerComment.setCommentType(1);
                            commentAdapter.addItemFirst(headerComment);

                        }

                        // Load-more is switched off when a page came back empty.
                        if (mProjectDetailCommentsListView != null) {
                            mProjectDetailCommentsListView.setCanLoadMore(false);
                        }
                    }

                    // Set only for the event-driven reload, so a refresh or a load-more posts
                    // nothing.
                    if (sendChanged) {
                        EventBus.getDefault().post(new EventCenter(100037));
                    }
                }
            });
        }
    }


    // 打开评论发布页
    final void openPublishComment(String hint) {
        // Signed-out users go to login instead. A blank hint marks a new comment and clears
        // isFeedback; a non-empty hint keeps the value set by the row tap. The current receiveId
        // and receiveName are sent in both cases.
        if (null == UserDataHelper.getInstance().getUser()) {
            openActivity(LoginActivity.class);
        } else {
            if (CommonUtils.isEmpty(hint)) {
                isFeedback = false;
            }
            Bundle extras = new Bundle();
            extras.putBoolean("KEY_BUNDLE_IS_FEEDBACK", isFeedback);
            extras.putInt("KEY_BUNDLE_LONG_ID", longId);
            extras.putInt("KEY_BUNDLE_RECEIVE_ID", receiveId);
            extras.putString("KEY_BUNDLE_RECEIVE_NAME", receiveName);
            extras.putString("KEY_BUNDLE_HINT", hint);
            openActivity(PublishCommentTransActivity.class, extras);
        }
    }
}
