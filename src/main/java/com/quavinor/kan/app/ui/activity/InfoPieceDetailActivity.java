/*
 * Shows the detail page of a discovery notice or piece. A WebView loads the URL passed in, a
 * header shows live-show data fetched by project id, and below it sits a paged comment list with
 * nested replies, praise toggles and voice playback. launch writes the arguments and readArguments
 * reads them back. loadData then loads the page and requests the live show, and the success
 * handler of that request asks for the first comment page. Pull-up load-more, the retry text and
 * event 100035 all go through refreshComments, which moves pageIndex before loadCommentPage sends
 * it. The rows, onPause and the completion callbacks share playingCommentId and audioPlaying, and
 * scrollY carries the scroll offset across pause, resume and the end of page loading.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResGetLiveShowInfoResponse;
import com.quavinor.kan.api.response.ResProjectComments;
import com.quavinor.kan.api.response.ResShareDiscoveryInfo;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.spring.SpringView;
import com.quavinor.kan.library.spring.container.DefaultFooter;
import com.quavinor.kan.library.spring.container.DefaultHeader;
import com.quavinor.kan.library.spring.utils.DensityUtil;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.AllowXScrollView;
import com.quavinor.kan.library.widgets.NoneScrollListView;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ShareDiscoveryInfo;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.HintUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * 发现的公告和片段的详情
 */
public class InfoPieceDetailActivity extends BaseActivity {

    /**
     * These are BaseActivity hooks: no custom layout, an empty title string and a back button that
     * is not hidden. The visible title comes later from the title extra, once the page reaches
     * full progress.
     */
    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * 发现的id
     */
    private int infoId;
    /**
     * 对应的项目ID
     */
    private int projectId;
    /**
     * The address loadData passes to mWebView.loadUrl. It is null when the launch intent carried
     * no KEY_BUNDLE_URL.
     */
    private String url;
    /**
     * finish compares this with "Advertisement" to decide whether HomeActivity opens first. It
     * starts as null.
     */
    private String source = null;
    @Bind(R.id.root_container)
    LinearLayout mRootContainer;
    @Bind(R.id.info_detail_allow_x_scroll_view)
    AllowXScrollView mScrollView;

    @Bind(R.id.spring_view)
    SpringView mSpringView;

    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.iv_cover)
    ImageView mCoverImageView;
    @Bind(R.id.tv_title)
    TextView mTitelTextView;
    @Bind(R.id.tv_content)
    TextView mContentTextView;
    @Bind(R.id.tv_loves)
    TextView mLovesTextView;
    @Bind(R.id.tv_barrage)
    TextView mBarrageTextView;

    @Bind(R.id.ll_live_show_info)
    LinearLayout mLiveShowInfoLinearLayout;

    @Bind(R.id.project_detail_comments)
    NoneScrollListView mCommentsListView;
    /**
     * Adapter for top-level comments, created in initCommentsList. onEventReceived and onPause
     * check it for null because they can run when it does not exist.
     */
    AbsListViewAdapterBase<CommentsEntity> commentsAdapter = null;

    /**
     * Id of the comment whose voice clip is playing, or -1 for none. Together with audioPlaying it
     * decides which row shows the stop icon and the animated status image. Parent rows, reply
     * rows, the completion listener and onPause all write these two fields, so every adapter reads
     * playback state from them alone.
     */
    int playingCommentId = -1;
    boolean audioPlaying = false;

    /**
     * 回复评论父ID
     */
    int replyRootId;
    /**
     * 接收回复的人的Id
     */
    int replyReceiveId;
    /**
     * 接收回复的人的名称
     */
    String replyReceiveName;
    /**
     * 是否回复评论
     */
    boolean isFeedback = false;

    @Bind(R.id.tv_no_remarks)
    TextView mNoRemarksTextView;
    @Bind(R.id.tv_error_fetch)
    TextView mErrorFetchTextView;

    @Bind(R.id.project_detail_bottom_input_view)
    ImageView mProjectDetailBottomInputView;

    @Bind(R.id.project_detail_share)
    ImageButton mProjectDetailShare;
    LiveShowEntity liveShow;
    PopupDialogShare shareDialog;

    /**
     * Taken from the last comment response's getExpires. It is passed as the second argument of
     * formatTimeRange for every row's time label and is 0 until the first response arrives.
     */
    long expires = 0;
    /**
     * Title from the launch extras. It is put into titleView only after the page reaches 100%
     * progress, and then at alpha 0.
     */
    String title;

    private float titleAlpha = 0;
    /**
     * Last known vertical scroll offset. onPause saves it and onResume restores it, the page-load
     * completion also restores it, and loadData resets it to 0. The scroll listener compares
     * against it to skip callbacks with no vertical change.
     */
    int scrollY = 0;
    /**
     * Page number sent to queryAppCommentInfoPage, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Set from each comment response. onLoadmore only requests another page while it is true. A
     * response missing its page info sets it to false.
     */
    boolean hasNextPage = false;

    /**
     * 刷新
     */
    private void refreshComments(boolean isLoadMore) {
        // Page counter for comment paging. A load-more request asks for the page after the last
        // one requested, and any other load starts again from page 1. The counter moves before the
        // request is sent, and a failed load-more moves it back.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Example: after pages 1 and 2, a pull-up sets pageIndex to 3 and appends that page. The
        // retry text sets it to 1 and replaces the list.
        loadCommentPage(isLoadMore);
    }

    /**
     * Opens the detail screen. The extra keys here must match the ones read in readArguments. If
     * startActivity throws, the exception is only logged and no screen opens.
     */
    public static void launch(Context context, int infoId, int projectId, String url, String title) {
        try {
            Intent intent = new Intent(context, InfoPieceDetailActivity.class);
            intent.putExtra("KEY_BUNDLE_URL", url);
            intent.putExtra("KEY_BUNDLE_PROJECT_ID", projectId);
            intent.putExtra("KEY_BUNDLE_INFO_ID", infoId);
            intent.putExtra("KEY_BUNDLE_TITLE", title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back the four extras written by launch. With a null bundle the fields keep their
     * defaults: url stays null and both ids stay 0.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString("KEY_BUNDLE_URL");
            projectId = bundle.getInt("KEY_BUNDLE_PROJECT_ID");
            infoId = bundle.getInt("KEY_BUNDLE_INFO_ID");
            title = bundle.getString("KEY_BUNDLE_TITLE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_remark_or_piece_detail;
    }

    /**
     * Fetches share content for infoId and shows the share popup below the share button. A failed
     * request only shows the server's message as a toast.
     */
    final void requestShare() {
        UserEntity user = UserDataHelper.getInstance().getUser();
        if (null != user) {
            user.getNickName();
        }
        getApiAction().getShareDataForDiscoveryInfo(className, infoId, new ApiCallBackListener() {

            @Override
            public void onSuccess(Object data) {
                showShareDialog((ApiResponse<ResShareDiscoveryInfo>) data);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }

            public void showShareDialog(ApiResponse<ResShareDiscoveryInfo> apiResponse) {
                final ShareDiscoveryInfo shareInfo = apiResponse.getData().getMshare();
                if (shareDialog == null) {
                    // The popup is built on the first successful response and kept in shareDialog.
                    // Later calls reuse it, and its listener keeps the shareInfo captured when it
                    // was built.
                    shareDialog = new PopupDialogShare(InfoPieceDetailActivity.this, new PopupDialogShare.onShareModelSelectedListener() {

                        @Override
                        public void onSelected(ShareHelper.ShareTo shareTo) {
                            // Every channel passes the title, introduction, image URL and page URL
                            // from shareInfo. QQ and QZONE pass no result listener. WECHAT,
                            // WECHAT_CIRCLE and WEIBO attach one that only reacts to errors.
                            switch (shareTo) {
                                case QQ:
                                    ShareHelper.share(ShareHelper.ShareTo.QQ, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl());
                                    break;
                                case QZONE:
                                    ShareHelper.share(ShareHelper.ShareTo.QZONE, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl());
                                    break;
                                case WECHAT:
                                    ShareHelper.share(ShareHelper.ShareTo.WECHAT, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl(),
                                            new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

                                                }

                                                @Override
                                                public void onError(Platform platform, final int action, final Throwable throwable) {
                                                    // The error display goes through runOnUiThread, so
                                                    // it runs on the main thread whichever thread
                                                    // delivers the callback.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(InfoPieceDetailActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {

                                                }
                                            });
                                    break;
                                case WECHAT_CIRCLE:
                                    ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl(),
                                            new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

                                                }

                                                @Override
                                                public void onError(Platform platform, final int action, final Throwable throwable) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(InfoPieceDetailActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {

                                                }
                                            });
                                    break;
                                case WEIBO:
                                    ShareHelper.share(ShareHelper.ShareTo.WEIBO, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl(),
                                            new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

                                                }

                                                @Override
                                                public void onError(Platform platform, final int action, final Throwable throwable) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(InfoPieceDetailActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {

                                                }
                                            });
                                    break;

                            }
                        }
                    });
                }
                // The popup is anchored on mProjectDetailShare, the button whose click started the
                // request.
                shareDialog.showPopup(mProjectDetailShare);
            }
        });
    }


    @Override
    protected void initData(Bundle bundle) {
        // On API 21 and above the root container gets bottom padding equal to the navigation bar
        // height reported by DeviceUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        // The pull container takes pulls in both directions, with a default header for pull-down
        // and a default footer for pull-up.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setGive(SpringView.Give.BOTH);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            // Pull-down loads nothing; it only closes the header again.
            @Override
            public void onRefresh() {
                logDebug("=====onrefresh====");
                if (mSpringView != null) {
                    mSpringView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onLoadmore() {
                logDebug("=====onloadmore====");
                if (hasNextPage) {
                    refreshComments(true);
                } else {
                    mSpringView.onFinishFreshAndLoad();
                }
            }
        });

        initWebView();
        initClickListeners();
        // initCommentsList creates commentsAdapter, which the comment response handler,
        // onEventReceived and onPause all rely on.
        initCommentsList();

        // Scroll distance, in pixels from DensityUtil.dip2px for 50, over which the title fades
        // in.
        final int distance = DensityUtil.dip2px(getApplicationContext(), 50);
        mScrollView.setOnScrollListener(new AllowXScrollView.OnScrollViewScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only a change in vertical offset updates the title. A horizontal-only scroll
                // leaves t equal to scrollY and skips the alpha update.
                if (Math.abs(t - scrollY) > 0) {
                    // Alpha grows linearly with the offset and is capped at 1. Example: with
                    // distance 150 px, t = 75 gives 0.5, t = 300 gives 1.0, and t = 0 hides the
                    // title.
                    float alpha = Math.min(1.0f, (float) t / distance);
                    ViewHelper.setAlpha(titleView, alpha);
                }

                // The offset is recorded on every callback, so the next comparison uses the latest
                // value.
                scrollY = t;
            }
        });
    }

    /**
     * Builds and attaches the adapter for top-level comments. Each bind fills one row from its
     * CommentsEntity: avatar or placeholder, time label, praise state, essence badge, text or
     * voice body, and a nested list of replies. Clicking a row prepares the reply fields and opens
     * the comment composer. Clicking an avatar opens the sender's profile.
     */
    private void initCommentsList() {
        commentsAdapter = new AbsListViewAdapterBase<CommentsEntity>(this) {

            @Override
            public int getLayoutId() {
                return R.layout.item_discovery_piece_comments;
            }

            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, final int position) {
                final CommentsEntity item = getItem(position);
                RelativeLayout container = holder.findView(convertView,
                        R.id.item_common_comments_container);
                ImageView userAvatarImageView = holder.findView(convertView,
                        R.id.item_common_comments_user_avatar);
                ImageView essenceLogoView = holder.findView(convertView,
                        R.id.item_common_comments_essence_logo);
                TextView nameTextView = holder.findView(convertView,
                        R.id.item_common_comments_user_name);
                TextView praiseView = holder.findView(convertView,
                        R.id.item_common_comments_praise);
                final ImageView praisePlusView = holder.findView(convertView,
                        R.id.item_common_comments_praise_plus);
                TextView contentTextView = holder.findView(convertView,
                        R.id.item_common_comments_content_text);

                LinearLayout audioLayout = holder.findView(convertView,
                        R.id.item_common_comments_content_audio_container);
                ImageView audioPlayButton = holder.findView(convertView,
                        R.id.item_common_comments_content_audio_play_btn);
                ImageView audioStatusImageView = holder.findView(convertView,
                        R.id.item_common_comments_content_audio_play_status);
                TextView audioTimeTextView = holder.findView(convertView,
                        R.id.item_common_comments_content_audio_time);

                TextView timeAgoTextView = holder.findView(convertView,
                        R.id.item_common_comments_time_ago);
                NoneScrollListView childCommentList = holder.findView(convertView,
                        R.id.item_common_comments_child_list);


                // Every setting below, listeners included, is skipped when the item is null.
                if (null != item) {
                    if (!CommonUtils.isEmpty(item.getPhotoUrl())) {
                        ImageLoaderProxy.getInstance().loadAvatar(InfoPieceDetailActivity.this, userAvatarImageView, item.getPhotoUrl());
                    } else {
                        userAvatarImageView.setImageResource(R.drawable.ic_mine_top_avatar);
                    }
                    // The row's createTime and the shared expires value from the latest comment
                    // response produce the relative time text.
                    timeAgoTextView.setText(DateUtils.getInstance(null).formatTimeRange(item.getCreateTime(), expires));
                    DisplayUtils.setTextOrEmpty(nameTextView, item.getSendName());
                    // 设置赞
                    if (item.getIsPraise() == 1) {
                        // isPraise 1 shows the pressed icon in the primary color. Any other value
                        // shows the normal icon in gray.
                        praiseView.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                        praiseView.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                    } else {
                        praiseView.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                        praiseView.setTextColor(getResources().getColor(R.color.app_gray_primary));
                    }
                    DisplayUtils.setTextOrEmpty(praiseView, String.valueOf(item.getPraiseNum()));
                    // Praise toggles optimistically. The flag and count change locally and the
                    // list redraws, then praiseComment sends the change with no callback, so
                    // nothing here rolls the change back.
                    praiseView.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View view) {
                            // A logged-out user is sent to LoginActivity and the praise state does
                            // not change.
                            if (UserDataHelper.getInstance().getUser() == null) {
                                openActivity(LoginActivity.class);
                            } else {
                                if (item.getIsPraise() == 1) {
                                    getItem(position).setIsPraise(0);
                                    int num = getItem(position).getPraiseNum() - 1;
                                    // The lowered count is clamped at 0. Example: praiseNum 0 with
                                    // isPraise 1 gives -1, which is stored as 0.
                                    getItem(position).setPraiseNum(num <= 0 ? 0 : num);
                                    notifyDataSetChanged();
                                    praiseComment(item.getId(), -1);
                                } else if (item.getIsPraise() == 0) {
                                    // Only isPraise 0 counts as unpraised. A value other than 0 or
                                    // 1 makes the click do nothing.
                                    getItem(position).setIsPraise(1);
                                    int num = getItem(position).getPraiseNum() + 1;
                                    getItem(position).setPraiseNum(num);
                                    notifyDataSetChanged();
                                    praiseComment(item.getId(), 1);
                                    // The +1 badge is shown for the animation and hidden again in
                                    // onAnimationEnd.
                                    praisePlusView.setVisibility(View.VISIBLE);
                                    // 赞+1 动画
                                    Animation animation = AnimationUtils.loadAnimation(InfoPieceDetailActivity.this, R.anim.praise_animation);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            praisePlusView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    praisePlusView.startAnimation(animation);
                                }
                            }
                        }
                    });
                    // 设置精华
                    if (item.getIsEssence() == 1) {
                        // A non-essence row uses INVISIBLE rather than GONE, so the badge keeps
                        // its space in the layout.
                        essenceLogoView.setVisibility(View.VISIBLE);
                    } else {
                        essenceLogoView.setVisibility(View.INVISIBLE);
                    }
                    // commentType 1 shows the text body and 2 shows the voice player. Other values
                    // change the visibility of neither view.
                    int type = item.getCommentType();
                    if (type == 1) {
                        audioLayout.setVisibility(View.GONE);
                        contentTextView.setVisibility(View.VISIBLE);
                        DisplayUtils.setTextOrEmpty(contentTextView, item.getContent());
                    } else if (type == 2) {
                        audioLayout.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.GONE);
                        DisplayUtils.setClockTextWithMarks(audioTimeTextView, item.getAudioTime());
                        // Only the row whose id equals playingCommentId, while audioPlaying is
                        // set, shows the stop icon and starts the chat_voice animation. Every
                        // other voice row is reset to the play icon with its status image hidden.
                        if (playingCommentId == item.getId() && audioPlaying) {
                            audioStatusImageView.setVisibility(View.VISIBLE);
                            audioPlayButton.setImageResource(R.drawable.ic_voice_comment_stop);
                            audioStatusImageView.setImageResource(R.drawable.chat_voice);
                            ((AnimationDrawable)audioStatusImageView.getDrawable()).start();
                        } else {
                            audioPlayButton.setImageResource(R.drawable.ic_voice_comment_play);
                            audioStatusImageView.setImageResource(R.drawable.ic_voice_003);
                            audioStatusImageView.setVisibility(View.GONE);
                        }

                        audioPlayButton.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View view) {
                                // An empty audio URL makes the click do nothing.
                                if (CommonUtils.isEmpty(item.getAudioUrl())) return;
                                // The state is set and the list redrawn before the player is
                                // checked, so the row switches to its playing look at once.
                                audioPlaying = true;
                                playingCommentId = item.getId();
                                notifyDataSetChanged();
                                final String audioPath = item.getAudioUrl();
                                if (!CommonUtils.isEmpty(audioPath)) {
                                    // The player is shared. If any clip is already playing, this
                                    // click stops it and clears the state instead of starting this
                                    // row's clip. Example: tapping row B while row A plays stops A
                                    // and leaves B idle, and a second tap starts B.
                                    if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                        AudioHelper.getInstance().playAudioWithCallback(
                                                audioPath,
                                                new AudioHelper.onMediaPlayCallBack() {
                                                    @Override
                                                    public void preparedPlay() {

                                                    }

                                                    @Override
                                                    public void startPlay() {

                                                    }
                                                },
                                                new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer media) {
                                                        // When the clip ends by itself, the playing state is
                                                        // cleared and the list redraws.
                                                        audioPlaying = false;
                                                        playingCommentId = -1;
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                    } else {
                                        AudioHelper.getInstance().stopAudio();
                                        audioPlaying = false;
                                        playingCommentId = -1;
                                        notifyDataSetChanged();
                                    }

                                }
                            }

                        });
                    }
                    // 设置子评论
                    List<CommentsEntity> childList = getItem(position).getChildCommentList();
                    // Replies render through a non-scrolling nested list. A new adapter is built
                    // on every bind of the parent row, and the list is hidden when there are no
                    // replies.
                    if (null != childList && !childList.isEmpty()) {
                        AbsListViewAdapterBase<CommentsEntity> childAdapter = new AbsListViewAdapterBase<CommentsEntity>(
                                InfoPieceDetailActivity.this) {

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_discovery_piece_comment_child;
                            }

                            // Binds one reply row with the same parts as a parent row, plus a
                            // divider and a name line of the form sender 回复 receiver. Praise,
                            // essence, body and playback handling follow the parent row's rules.
                            @Override
                            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, final int position) {
                                final CommentsEntity item = getItem(position);

                                RelativeLayout container = holder.findView(convertView,
                                        R.id.item_common_comments_child_container);
                                ImageView userAvatarImageView = holder.findView(
                                        convertView,
                                        R.id.item_common_comments_child_user_avatar);
                                ImageView essenceLogoView = holder.findView(
                                        convertView,
                                        R.id.item_common_comments_child_essence_logo);
                                TextView nameTextView = holder.findView(convertView,
                                        R.id.item_common_comments_child_user_name);
                                TextView praiseView = holder.findView(convertView, R.id.item_common_comments_child_praise);
                                final ImageView praisePlusView = holder.findView(convertView, R.id.item_common_comments_child_praise_plus);
                                TextView contentTextView = holder.findView(convertView,
                                        R.id.item_common_comments_child_content_text);

                                LinearLayout audioLayout = holder.findView(convertView,
                                        R.id.item_common_comments_child_content_audio_container);
                                ImageView audioPlayButton = holder.findView(convertView,
                                        R.id.item_common_comments_child_content_audio_play_btn);
                                ImageView audioStatusImageView = holder.findView(convertView,
                                        R.id.item_common_comments_child_content_audio_play_status);
                                TextView audioTimeTextView = holder.findView(convertView,
                                        R.id.item_common_comments_child_content_audio_time);

                                TextView timeAgoTextView = holder.findView(convertView,
                                        R.id.item_common_comments_child_time_ago);

                                ImageView dividerView = holder.findView(convertView, R.id.item_common_comments_child_divider);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                                // The first reply's divider starts at the left edge, and later
                                // dividers start 45 dp in. Example: position 0 gets leftMargin 0,
                                // and position 1 gets dip2px(45).
                                if (position != 0) {
                                    params.leftMargin = DensityUtils.dip2px(InfoPieceDetailActivity.this, 45);
                                } else {
                                    params.leftMargin = 0;
                                }
                                dividerView.setLayoutParams(params);

                                if (null != item) {
                                    if (!CommonUtils.isEmpty(item.getPhotoUrl())) {
                                        ImageLoaderProxy.getInstance().loadAvatar(InfoPieceDetailActivity.this, userAvatarImageView, item.getPhotoUrl());
                                    } else {
                                        userAvatarImageView.setImageResource(R.drawable.ic_mine_top_avatar);
                                    }
                                    timeAgoTextView.setText(DateUtils.getInstance(null).formatTimeRange(item.getCreateTime(), expires));
                                    // 设置发送者 => 回复者
                                    String sendName = item.getSendName() == null ? "" : item.getSendName();
                                    // A null sender was turned into an empty string above, so the
                                    // span offsets below stay valid. The receiver name is appended
                                    // as returned.
                                    String receiveName = item.getReceiveName();
                                    StringBuffer s = new StringBuffer();
                                    s.append(sendName);
                                    s.append(" 回复 ");
                                    s.append(receiveName);
                                    String res = s.toString();
                                    // Three spans color the sender and receiver gray and the
                                    // separator in the primary color. Example: sender "ab" and
                                    // receiver "cd" give "ab 回复 cd", 8 chars long, with spans over
                                    // 0–2, 2–6 and 6–8.
                                    SpannableStringBuilder builder = new SpannableStringBuilder(res);
                                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary)), 0, sendName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)), sendName.length(), sendName.length() + " 回复 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary)), sendName.length() + " 回复 ".length(), res.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    nameTextView.setText(builder);
                                    if (item.getIsPraise() == 1) {
                                        praiseView.setCompoundDrawablesWithIntrinsicBounds(
                                                getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                                        praiseView.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                                    } else {
                                        praiseView.setCompoundDrawablesWithIntrinsicBounds(
                                                getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                                        praiseView.setTextColor(getResources().getColor(R.color.app_gray_primary));
                                    }
                                    DisplayUtils.setTextOrEmpty(praiseView, String.valueOf(item.getPraiseNum()));
                                    praiseView.setOnClickListener(new NoneFastClickListener() {
                                        @Override
                                        public void OnNoneFastClick(View view) {
                                            if (UserDataHelper.getInstance().getUser() == null) {
                                                openActivity(LoginActivity.class);
                                            } else {
                                                if (item.getIsPraise() == 1) {
                                                    getItem(position).setIsPraise(0);
                                                    int num = getItem(position).getPraiseNum() - 1;
                                                    getItem(position).setPraiseNum(num <= 0 ? 0 : num);
                                                    notifyDataSetChanged();
                                                    praiseComment(item.getId(), -1);
                                                } else if (item.getIsPraise() == 0) {
                                                    getItem(position).setIsPraise(1);
                                                    int num = getItem(position).getPraiseNum() + 1;
                                                    getItem(position).setPraiseNum(num);
                                                    notifyDataSetChanged();
                                                    praiseComment(item.getId(), 1);
                                                    praisePlusView.setVisibility(View.VISIBLE);
                                                    // 赞+1 动画
                                                    Animation animation = AnimationUtils.loadAnimation(InfoPieceDetailActivity.this, R.anim.praise_animation);
                                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            praisePlusView.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {
                                                        }
                                                    });
                                                    praisePlusView.startAnimation(animation);
                                                }
                                            }
                                        }
                                    });
                                    // 设置精华
                                    if (item.getIsEssence() == 1) {
                                        essenceLogoView.setVisibility(View.VISIBLE);
                                    } else {
                                        essenceLogoView.setVisibility(View.INVISIBLE);
                                    }
                                    int type = item.getCommentType();
                                    if (type == 1) {
                                        audioLayout.setVisibility(View.GONE);
                                        contentTextView.setVisibility(View.VISIBLE);
                                        DisplayUtils.setTextOrEmpty(contentTextView, item.getContent());
                                    } else if (type == 2) {
                                        audioLayout.setVisibility(View.VISIBLE);
                                        contentTextView.setVisibility(View.GONE);
                                        DisplayUtils.setClockTextWithMarks(audioTimeTextView, item.getAudioTime());
                                        if (playingCommentId == item.getId() && audioPlaying) {
                                            audioStatusImageView.setVisibility(View.VISIBLE);
                                            audioPlayButton.setImageResource(R.drawable.ic_voice_comment_stop);
                                            audioStatusImageView.setImageResource(R.drawable.chat_voice);
                                            ((AnimationDrawable)audioStatusImageView.getDrawable()).start();
                                        } else {
                                            audioPlayButton.setImageResource(R.drawable.ic_voice_comment_play);
                                            audioStatusImageView.setImageResource(R.drawable.ic_voice_003);
                                            audioStatusImageView.setVisibility(View.GONE);
                                        }

                                        audioPlayButton.setOnClickListener(new NoneFastClickListener() {
                                            @Override
                                            public void OnNoneFastClick(View view) {
                                                if (CommonUtils.isEmpty(item.getAudioUrl())) return;
                                                // Same playback logic as a parent row, but both the
                                                // outer adapter and this reply adapter are redrawn,
                                                // because the playing state is shared and a reply
                                                // row sits inside a parent row.
                                                audioPlaying = true;
                                                playingCommentId = item.getId();
                                                InfoPieceDetailActivity.this.commentsAdapter.notifyDataSetChanged();
                                                notifyDataSetChanged();
                                                final String audioPath = item.getAudioUrl();
                                                if (!CommonUtils.isEmpty(audioPath)) {
                                                    if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                                        AudioHelper.getInstance().playAudioWithCallback(
                                                                audioPath,
                                                                new AudioHelper.onMediaPlayCallBack() {
                                                                    @Override
                                                                    public void preparedPlay() {

                                                                    }

                                                                    @Override
                                                                    public void startPlay() {

                                                                    }
                                                                },
                                                                new MediaPlayer.OnCompletionListener() {
                                                                    @Override
                                                                    public void onCompletion(MediaPlayer media) {
                                                                        audioPlaying = false;
                                                                        playingCommentId = -1;
                                                                        InfoPieceDetailActivity.this.commentsAdapter
                                                                                .notifyDataSetChanged();
                                                                        notifyDataSetChanged();
                                                                    }
                                                                });
                                                    } else {
                                                        AudioHelper.getInstance().stopAudio();
                                                        audioPlaying = false;
                                                        playingCommentId = -1;
                                                        InfoPieceDetailActivity.this.commentsAdapter
                                                                .notifyDataSetChanged();
                                                        notifyDataSetChanged();
                                                    }

                                                }
                                            }

                                        });
                                    }
                                    // 点击评论内容条目
                                    container.setOnClickListener(new View.OnClickListener() {
                                        // Replying to a reply keeps the thread's root: replyRootId
                                        // comes from getRootId, and the receiver is this reply's
                                        // sender.
                                        @Override
                                        public void onClick(View view) {
                                            isFeedback = true;
                                            replyRootId = item.getRootId();
                                            replyReceiveId = item.getSendId();
                                            replyReceiveName = item.getSendName();
                                            openCommentDialog("回复:" + replyReceiveName);
                                        }
                                    });
                                    // 点击头像，跳转到好友资料
                                    userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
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
                        // 初始化
                        childCommentList.setAdapter(childAdapter);
                        // The reply data is set after the adapter is attached, using the same list
                        // the null check above tested.
                        childAdapter.setData(item.getChildCommentList());

                        childCommentList.setVisibility(View.VISIBLE);
                    } else {
                        childCommentList.setVisibility(View.GONE);
                    }

                    // 点击评论内容条目
                    container.setOnClickListener(new View.OnClickListener() {
                        // On a top-level comment, the comment's own id becomes replyRootId, so the
                        // new reply is filed under it.
                        @Override
                        public void onClick(View view) {
                            isFeedback = true;
                            replyRootId = item.getId();
                            replyReceiveId = item.getSendId();
                            replyReceiveName = item.getSendName();
                            openCommentDialog("回复:" + replyReceiveName);
                        }
                    });
                    // 点击头像，跳转到好友资料
                    userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the sender's id, name and avatar URL to
                            // FriendsProfileActivity under the KEY_BUNDLE_USER_* keys.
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
        mCommentsListView.setAdapter(commentsAdapter);
    }

    /**
     * One debounced listener serves five views and dispatches on view id. An id not listed falls
     * through the switch with no effect.
     */
    private void initClickListeners() {
        NoneFastClickListener noneFastClickListener = new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                Bundle bundle = null;
                switch (v.getId()) {
                    // liveShow is null until the live-show response is parsed, and is cleared
                    // again when parsing throws, so this click does nothing in those cases.
                    case R.id.ll_live_show_info:
                        //直播详情
                        if (null != liveShow) {
                            bundle = new Bundle();
                            bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShow);
                            openActivity(LiveReviewActivity.class, bundle);
                            //点击浏览+1
                            liveShow.setBrowseNum(liveShow.getBrowseNum() + 1);
                            // The browse count rises locally only. The label is rebuilt the same
                            // way handleLiveShowResponse builds it.
                            mBarrageTextView.setText(getString(R.string.browse) + " " + liveShow.getBrowseNum());
                        }
                        break;

                    case R.id.tv_no_remarks:
                        //添加评论
                        openCommentDialog(null);
                        break;
                    // A retry reloads comments from page 1 and replaces the list.
                    case R.id.tv_error_fetch:
                        //重新获取评论
                        refreshComments(false);
                        break;
                    case R.id.project_detail_bottom_input_view:
                        //添加评论
                        openCommentDialog(null);
                        break;
                    case R.id.project_detail_share:
                        //进行分享
                        requestShare();
                        break;
                }
            }
        };
        mLiveShowInfoLinearLayout.setOnClickListener(noneFastClickListener);
        mProjectDetailBottomInputView.setOnClickListener(noneFastClickListener);
        mProjectDetailShare.setOnClickListener(noneFastClickListener);
        mErrorFetchTextView.setOnClickListener(noneFastClickListener);
        mNoRemarksTextView.setOnClickListener(noneFastClickListener);
    }

    /**
     * Configures mWebView before loadData calls loadUrl. JavaScript, plugins, script-opened
     * windows and file access are turned on, text defaults to UTF-8, and the page uses a wide
     * viewport shown zoomed out to fit. The inner WebChromeClient class drives the loading
     * indicator.
     */
    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded in this same WebView and reported as handled, so links
            // stay on this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    /**
     * -1 cancels and 1 adds a praise for the comment id; any other value sends nothing. Both
     * requests pass a null listener, so their results are not observed here.
     */
    private void praiseComment(int commentId, int addPraiseNum) {
        if (addPraiseNum == -1) {
            // 取消点赞评论
            getApiAction().postAppCommentPraiseInfoCancel(className, commentId, null);
        } else if (addPraiseNum == 1) {
            // 点赞评论
            getApiAction().postAppCommentPraiseInfo(className, commentId, null);
        }
    }

    /**
     * Opens PublishCommentTransActivity for writing a comment, or LoginActivity when nobody is
     * signed in. An empty hint marks a new top-level comment by clearing isFeedback, while a
     * non-empty hint keeps the reply fields set by a row click. The receive id, name and root id
     * are sent either way, so with isFeedback false they can still hold values from an earlier
     * reply.
     */
    final void openCommentDialog(String hint) {
        if (UserDataHelper.getInstance().getUser() == null) {
            openActivity(LoginActivity.class);
        } else {
            if (CommonUtils.isEmpty(hint)) {
                isFeedback = false;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_BUNDLE_IS_FEEDBACK", isFeedback);
            bundle.putInt("KEY_BUNDLE_PROJECT_ID", projectId);
            bundle.putInt("KEY_BUNDLE_RECEIVE_ID", replyReceiveId);
            bundle.putString("KEY_BUNDLE_RECEIVE_NAME", replyReceiveName);
            bundle.putInt("KEY_BUNDLE_RECEIVE_ROOT_ID", replyRootId);
            bundle.putString("KEY_BUNDLE_HINT", hint);
            bundle.putInt("KEY_BUNDLE_INFO_ID", infoId);
            openActivity(PublishCommentTransActivity.class, bundle);
        }
    }

    /**
     * Resets the saved scroll offset, starts loading the page, then requests the live-show header
     * for projectId. Comments are requested only from the success handler, after the header is
     * filled.
     */
    @Override
    protected void loadData() {
        scrollY = 0;
        mWebView.loadUrl(url);
        getApiAction().getLiveShowInfo(className, projectId, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                handleLiveShowResponse((ApiResponse<ResGetLiveShowInfoResponse>) data);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure only shows a hint; this path does not request the comment list.
                HintUtil.showHint(InfoPieceDetailActivity.this, "获取直播信息失败");
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }

            public void handleLiveShowResponse(ApiResponse<ResGetLiveShowInfoResponse> response) {
                // Any exception while reading the response, such as a missing session, clears
                // liveShow so the header click does nothing. The comment request below runs either
                // way.
                try {
                    liveShow = response.getData().getSession();
                    ImageLoaderProxy.getInstance().loadImage(InfoPieceDetailActivity.this, mCoverImageView, liveShow.getCoverPath());
                    mTitelTextView.setText(liveShow.getSubtitle());
                    mContentTextView.setText(liveShow.getRecWord());

                    // Each label joins a string resource and a count with a space.
                    mLovesTextView.setText(getString(R.string.like) + " " + liveShow.getPraiseNum());
                    mBarrageTextView.setText(getString(R.string.browse) + " " + liveShow.getBrowseNum());
                } catch (Exception e) {
                    e.printStackTrace();
                    liveShow = null;
                }
                loadCommentPage(false);
            }
        });
    }

    /**
     * Requests page pageIndex of infoId's comments, 20 per page, with the further arguments 1 and
     * -1 passed as given. A first-page load replaces the adapter data, and a load-more appends to
     * it.
     */
    private void loadCommentPage(final boolean isLoadMore) {
        getApiAction().queryAppCommentInfoPage(className, infoId, 1, -1, pageIndex, 20, new ApiCallBackListener() {

            @Override
            public void onSuccess(Object data) {
                handleCommentsResponse((ApiResponse<ResProjectComments>) data);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed load-more undoes the increment from refreshComments, so the next
                // pull-up asks for the same page. Example: page 3 fails, pageIndex goes back to 2,
                // and the next pull-up asks for 3 again. Any failure hides the list and shows the
                // retry text.
                if (isLoadMore) pageIndex--;
                mCommentsListView.setVisibility(View.GONE);
                mNoRemarksTextView.setVisibility(View.GONE);
                mErrorFetchTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
                // Runs after success or failure and closes whichever pull indicator is open.
                mSpringView.onFinishFreshAndLoad();
            }

            public void handleCommentsResponse(ApiResponse<ResProjectComments> response) {
                expires = response.getExpires();
                try {
                    // A null anywhere in this chain throws, and hasNextPage becomes false, which
                    // stops further load-more.
                    hasNextPage = response.getData().getPage().isHasNext();
                } catch (Exception e) {
                    hasNextPage = false;
                    e.printStackTrace();
                }
                // A null link or an empty result list shows the no-remarks text and returns before
                // the adapter is touched, for a first page and for a load-more alike.
                if (response.getData() == null ||
                        response.getData().getPage() == null ||
                        response.getData().getPage().getResults() == null ||
                        response.getData().getPage().getResults().isEmpty()) {
                    mCommentsListView.setVisibility(View.GONE);
                    mNoRemarksTextView.setVisibility(View.VISIBLE);
                    mErrorFetchTextView.setVisibility(View.GONE);
                    return;
                }
                mCommentsListView.setVisibility(View.VISIBLE);
                mNoRemarksTextView.setVisibility(View.GONE);
                mErrorFetchTextView.setVisibility(View.GONE);
                expires = response.getExpires();
                // A first-page load replaces the rows. A load-more appends page pageIndex after
                // the rows already shown.
                if (!isLoadMore) {
                    commentsAdapter.setData(response.getData().getPage().getResults());
                } else {
                    commentsAdapter.addAll(response.getData().getPage().getResults());
                }
            }
        });
    }

    protected void onReload() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter center) {
        // Event code 100035 reloads comments from the first page. The check on
        // commentsAdapter skips events that arrive before initCommentsList has created it.
        if (center.getEventCode() == 100035) {
            if (commentsAdapter != null) {
                refreshComments(false);
            }
        }
    }

    /**
     * When source equals "Advertisement", HomeActivity is opened before this screen closes.
     * Otherwise finish only closes the screen.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(source) && TextUtils.equals(source, "Advertisement")) {
            openActivity(HomeActivity.class);
        }
        super.finish();
    }

    /**
     * Resumes the WebView and scrolls back to the offset saved in onPause. The null checks cover
     * views that have already been unbound.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume();
        }
        if (mScrollView != null) {
            mScrollView.smoothScrollTo(0, scrollY);
        }
    }

    /**
     * The WebView's onPause is looked up and invoked by reflection, and a missing or failing
     * method is only logged. Playback is stopped only when the list holds comments, and the state
     * is cleared so no row keeps its stop icon. Last, the current offset is saved for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // 停止播放音频
        if (null != commentsAdapter && commentsAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            audioPlaying = false;
            playingCommentId = -1;
            commentsAdapter.notifyDataSetChanged();
        }
        if (mScrollView != null) {
            scrollY = mScrollView.getScrollY();
        }
    }

    /**
     * Drives mCommonLoadingContainer from page progress. Below 100 it passes the value on. At 100
     * it finishes loading and, 500 ms later, restores the saved scroll offset and puts title into
     * titleView at alpha 0, so the scroll listener fades the title in.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            if (mCommonLoadingContainer != null) {
                if (newProgress == 100) {
                    mCommonLoadingContainer.finishLoading();
                    mCommonLoadingContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mScrollView != null) {
                                mScrollView.smoothScrollTo(0, scrollY);
                            }

                            if (titleView != null && !CommonUtils.isEmpty(title)) {
                                titleView.setText(title);
                                ViewHelper.setAlpha(titleView, 0);
                            }
                        }
                    }, 500);
                } else {
                    mCommonLoadingContainer.setProgress(newProgress);
                }
                // The superclass call is made only while the loading container is not null.
                super.onProgressChanged(view, newProgress);
            }
        }
    }

}
