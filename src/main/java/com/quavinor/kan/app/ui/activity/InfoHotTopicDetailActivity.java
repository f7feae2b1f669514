/*
 * Shows a hot-topic info page: a WebView loads the given url, and below it a paged list of
 * comments for infoId, with each row's replies nested inside it. launch packs url, id and title
 * into the intent, and readArguments reads them back. initData wires the pull view, web view,
 * clicks, comment adapter and title fade, and loadData starts both loads. page, hasNextPage and
 * expires link each comment request to paging. playingCommentId and audioPlaying are shared by
 * every audio row at both levels. Row taps set the reply target fields that showCommentInput
 * passes to the comment editor.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.quavinor.kan.model.ShareDiscoveryInfo;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * The title bar starts with empty text and gets the title extra only after the web page finishes
 * loading, at zero alpha, so scrolling fades it in.
 */
public class InfoHotTopicDetailActivity extends BaseActivity {
    /**
     * The extra keys must match those read in readArguments.
     */
    public static void launch(Context context, int infoId, String url, String title) {
        Intent i = new Intent(context, InfoHotTopicDetailActivity.class);
        i.putExtra("KEY_BUNDLE_URL", url);
        i.putExtra("KEY_BUNDLE_INFO_ID", infoId);
        i.putExtra("KEY_BUNDLE_TITLE", title);
        context.startActivity(i);
    }

    /**
     * 跳转的参数
     */
    private String url;
    /**
     * 0 if readArguments got no bundle and -1 if the bundle lacked the id extra. It keys the
     * comment query, the share request, and the bundle given to the comment editor.
     */
    private int infoId;
    /**
     * Read only in finish; when it equals "Advertisement" the home screen is opened before this
     * one closes.
     */
    private String source = null;
    /**
     * Shown in the title bar once page progress reaches 100; a null or empty title leaves the bar
     * text unchanged.
     */
    String title;

    /**
     * 生命周期中用到的数据
     */
    AbsListViewAdapterBase<CommentsEntity> commentsAdapter = null;
    /**
     * Id of the comment whose audio is playing, or -1 for none. Together with audioPlaying it
     * picks the single row, parent or child, that draws the stop icon and the animated voice.
     */
    int playingCommentId = -1;
    /**
     * Set true on a play tap before the player is checked, and cleared on completion, on stop, and
     * in onPause.
     */
    boolean audioPlaying = false;
    /**
     * True when the next comment is a reply. Row taps set it, and showCommentInput clears it
     * whenever it is called with an empty hint.
     */
    boolean replyMode = false;
    /**
     * Server expires value from the latest comment response. It is passed with each createTime to
     * formatTimeRange to build the time-ago text, and stays 0 until the first response.
     */
    long expires = 0;
    /**
     * Root comment id sent with a reply. A top-level row gives its own id and a child row gives
     * its rootId, so replies to replies stay under the same top-level comment.
     */
    int rootId;//后台返回
    /**
     * Sender id of the last tapped row, who becomes the receiver of the reply.
     */
    int receiveId;//后台返回
    /**
     * Sender name of the last tapped row. It is shown in the editor hint and sent with the reply.
     */
    String receiveName;//后台返回
    private float titleAlpha = 0.0f;
    /**
     * Last known vertical scroll of mScrollView in pixels. The scroll listener and onPause update
     * it, and loadData resets it. onResume and the load-complete runnable scroll back to it.
     */
    int scrollY = 0;
    /**
     * 1-based comment page sent with each request.
     */
    private int page = 1;
    /**
     * Taken from the last successful response; any null in the page data makes it false. Pull-up
     * load-more sends a request only while it is true.
     */
    boolean hasNextPage = false;

    /**
     * Built on the first successful share response and reused for every later one.
     */
    PopupDialogShare shareDialog;


    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // Empty here; WebChromeClient sets the real title text after the page loads.
        return "";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * The generated ViewBinder assigns these fields directly from outside the class, so they must
     * stay non-private.
     */
    @Bind(R.id.root_container)
    LinearLayout mRootContainer;

    /**
     * Its scroll listener drives the title fade and keeps scrollY current.
     */
    @Bind(R.id.info_detail_allow_x_scroll_view)
    AllowXScrollView mScrollView;

    /**
     * Its pull-up gesture pages comments; pull-down only ends the animation.
     */
    @Bind(R.id.spring_view)
    SpringView mSpringView;

    @Bind(R.id.web_view)
    WebView mWebView;

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    /**
     * Holds the top-level comments through commentsAdapter.
     */
    @Bind(R.id.project_detail_comments)
    NoneScrollListView mCommentsListView;

    /**
     * Visible after a response with no comments; tapping it opens the editor for a new comment.
     */
    @Bind(R.id.tv_no_remarks)
    TextView mNoRemarksTextView;

    /**
     * Visible only after a failed comment request; tapping it reloads.
     */
    @Bind(R.id.tv_error_fetch)
    TextView mErrorFetchTextView;

    @Bind(R.id.project_detail_bottom_input_view)
    ImageView mProjectDetailBottomInputView;

    @Bind(R.id.project_detail_share)
    ImageButton mProjectDetailShare;

    /**
     * A null bundle leaves url null and infoId 0. Otherwise a missing id becomes -1 and missing
     * strings become null.
     */
    @Override
    protected void readArguments(Bundle args) {
        if (args != null) {
            url = args.getString("KEY_BUNDLE_URL");
            infoId = args.getInt("KEY_BUNDLE_INFO_ID", -1);
            title = args.getString("KEY_BUNDLE_TITLE");
        }
    }

    /**
     * The page field must be set before loadComments, which reads it. Load-more advances it and a
     * refresh resets it to 1. A failed load-more request undoes the increment.
     */
    private void changePage(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        loadComments(isLoadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_hot_topic_detail;
    }

    /**
     * This only runs from the share button. It requests share data for infoId
     * and shows the share popup anchored to that button. The user lookup does not affect the
     * request.
     */
    final void requestShare() {
        final String username;
        UserEntity userEntity = UserDataHelper.getInstance().getUser();
        if (userEntity != null) {
            username = userEntity.getNickName();
        }

        // Each tap sends a new request. On failure only a toast with the server message appears,
        // and no dialog opens.
        getApiAction().getShareDataForDiscoveryInfo(className, infoId, new ApiCallBackListener<ApiResponse<ResShareDiscoveryInfo>>() {
            @Override
            public void onSuccess(ApiResponse<ResShareDiscoveryInfo> response) {
                handleShareResponse(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }

            // getData() is dereferenced without a check, so a successful response must carry share
            // data.
            public void handleShareResponse(ApiResponse<ResShareDiscoveryInfo> response) {
                ShareDiscoveryInfo mshare = response.getData().getMshare();
                // The dialog and its selection listener are built from the first response only.
                // Later taps reuse them, so the listener keeps the mshare captured on that first
                // response.
                if (shareDialog == null)
                    shareDialog = new PopupDialogShare(InfoHotTopicDetailActivity.this, new PopupDialogShare.onShareModelSelectedListener() {
                        @Override
                        public void onSelected(ShareHelper.ShareTo shareTo) {
                            // WECHAT, WECHAT_CIRCLE and WEIBO pass a PlatformActionListener that
                            // reports errors. QQ and QZONE call the overload without one, so their
                            // failures show nothing here.
                            switch (shareTo) {
                                case WECHAT:
                                    //微信
                                    ShareHelper.share(ShareHelper.ShareTo.WECHAT, mshare.getTitle(), mshare.getIntroduction(), mshare.getImageUrl(), mshare.getUrl(),
                                            new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                                                }

                                                @Override
                                                public void onError(Platform platform, int action, final Throwable throwable) {
                                                    // runOnUiThread makes the error display run on the
                                                    // main thread, whichever thread invokes onError.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(InfoHotTopicDetailActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {

                                                }
                                            });
                                    break;
                                case WECHAT_CIRCLE:
                                    //朋友圈
                                    ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, mshare.getTitle(), mshare.getIntroduction(), mshare.getImageUrl(), mshare.getUrl(),
                                            new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                                                }

                                                @Override
                                                public void onError(Platform platform, int action, final Throwable throwable) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(InfoHotTopicDetailActivity.this, throwable, action);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {

                                                }
                                            });
                                    break;
                                case QQ:
                                    //QQ
                                    ShareHelper.share(ShareHelper.ShareTo.QQ, mshare.getTitle(), mshare.getIntroduction(), mshare.getImageUrl(), mshare.getUrl());
                                    break;
                                case QZONE:
                                    //QQ空间
                                    ShareHelper.share(ShareHelper.ShareTo.QZONE, mshare.getTitle(), mshare.getIntroduction(), mshare.getImageUrl(), mshare.getUrl());
                                    break;
                                case WEIBO:
                                    //微博
                                    ShareHelper.share(ShareHelper.ShareTo.WEIBO, mshare.getTitle(), mshare.getIntroduction(), mshare.getImageUrl(), mshare.getUrl(),
                                            new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                                                }

                                                @Override
                                                public void onError(Platform platform, int action, final Throwable throwable) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShareHelper.showShareError(InfoHotTopicDetailActivity.this, throwable, action);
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
                // Anchors the popup to the share button, both on first creation and on each reuse.
                shareDialog.showPopup(mProjectDetailShare);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On API 21 and up, the root gets bottom padding equal to the navigation bar height.
        if (Build.VERSION.SDK_INT >= 21)
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setGive(SpringView.Give.BOTH);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down only stops the spring animation; it reloads neither the page nor the
                // comments.
                logDebug("=====onrefresh====");
                if (mSpringView != null)
                    mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                logDebug("=====onloadmore====");
                // A network request is made only when the last response reported a next page.
                // Otherwise the listener just calls mSpringView.onFinishFreshAndLoad().
                if (hasNextPage) {
                    changePage(true);
                } else {
                    mSpringView.onFinishFreshAndLoad();
                }
            }
        });

        // initCommentsList must have run before any comment response arrives, because
        // handleCommentsResponse calls commentsAdapter without a null check.
        setupWebView();
        bindClickListeners();
        initCommentsList();

        // 50dp in pixels: the scroll distance over which the title goes from transparent to
        // opaque.
        final int totalDistance = DensityUtil.dip2px(getApplicationContext(), 50);
        mScrollView.setOnScrollListener(new AllowXScrollView.OnScrollViewScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int lx, int ly) {
                // Example at density 2: totalDistance is 100px, so y=30 gives alpha 0.3, and y=150
                // gives min(1, 1.5) = 1. The alpha is only set when y differs from the stored
                // value.
                if (Math.abs(y - scrollY) > 0) {
                    float alpha = Math.min(1, (float) y / totalDistance);
                    ViewHelper.setAlpha(titleView, alpha);
                }
                // Stored on every callback so that onPause, onResume and the load-complete
                // runnable can return to this position.
                scrollY = y;
            }
        });

    }

    /**
     * Builds the top-level adapter. Each bound row with replies also builds its own child adapter.
     * Both levels read and write the activity's audio and reply-target fields, so a change at one
     * level can require redrawing the other.
     */
    private void initCommentsList() {
        commentsAdapter = new AbsListViewAdapterBase<CommentsEntity>(InfoHotTopicDetailActivity.this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_discovery_piece_comments;
            }

            @Override
            public void bindView(final View v, AbsListViewAdapterViewHolder holder, final int position) {
                // All views are looked up before the null check, so a null item returns early and
                // leaves the recycled row showing its previous content.
                final CommentsEntity item = getItem(position);
                final RelativeLayout commentContainer = holder.findView(v, R.id.item_common_comments_container);
                final ImageView commentUserImg = holder.findView(v, R.id.item_common_comments_user_avatar);
                final ImageView commentEssentialLogo = holder.findView(v, R.id.item_common_comments_essence_logo);
                final TextView commentUserName = holder.findView(v, R.id.item_common_comments_user_name);
                final TextView commentPraise = holder.findView(v, R.id.item_common_comments_praise);
                final ImageView commentPraisePlus = holder.findView(v, R.id.item_common_comments_praise_plus);
                final TextView commentContent = holder.findView(v, R.id.item_common_comments_content_text);
                final LinearLayout commentAudioContainer = holder.findView(v, R.id.item_common_comments_content_audio_container);
                final ImageView commentAudioBtn = holder.findView(v, R.id.item_common_comments_content_audio_play_btn);
                final ImageView commentAudioVoice = holder.findView(v, R.id.item_common_comments_content_audio_play_status);
                final TextView commentAudioTime = holder.findView(v, R.id.item_common_comments_content_audio_time);
                final TextView commentTimeAgo = holder.findView(v, R.id.item_common_comments_time_ago);
                final NoneScrollListView commentChildCommentsListView = holder.findView(v, R.id.item_common_comments_child_list);
                if (item == null) return;
                if (!CommonUtils.isEmpty(item.getPhotoUrl())) {
                    ImageLoaderProxy.getInstance().loadAvatar(InfoHotTopicDetailActivity.this, commentUserImg, item.getPhotoUrl());
                } else {
                    commentUserImg.setImageResource(R.drawable.ic_mine_top_avatar);
                }
                commentTimeAgo.setText(DateUtils.getInstance(null).formatTimeRange(item.getCreateTime(), expires));
                DisplayUtils.setTextOrEmpty(commentUserName, item.getSendName());
                // isPraise 1 means the user has praised this comment: pressed icon and primary
                // color. Any other value draws the normal state.
                if (item.getIsPraise() == 1) {
                    commentPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                    commentPraise.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                } else {
                    commentPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                    commentPraise.setTextColor(getResources().getColor(R.color.app_gray_primary));
                }
                DisplayUtils.setTextOrEmpty(commentPraise, String.valueOf(item.getPraiseNum()));
                commentPraise.setOnClickListener(new NoneFastClickListener() {
                    @Override
                    public void OnNoneFastClick(View v) {
                        // The model is changed and the row redrawn first, and only then is the
                        // server told. updateCommentPraise passes no callback, so a failed request
                        // leaves the local count changed. isPraise values other than 0 and 1 do
                        // nothing.
                        if (UserDataHelper.getInstance().getUser() == null) {
                            // 未登录
                            openActivity(LoginActivity.class);
                        } else {
                            // 已登录
                            if (item.getIsPraise() == 1) {
                                // 取消点赞
                                getItem(position).setIsPraise(0);
                                // Example: praiseNum 5 gives 4, and 0 gives -1, which is clamped
                                // to 0.
                                int praise = getItem(position).getPraiseNum() - 1;
                                getItem(position).setPraiseNum(praise <= 0 ? 0 : praise);
                                notifyDataSetChanged();
                                updateCommentPraise(item.getId(), -1);
                            } else if (item.getIsPraise() == 0) {
                                // 点赞
                                getItem(position).setIsPraise(1);
                                int praise = getItem(position).getPraiseNum() + 1;
                                getItem(position).setPraiseNum(praise);
                                notifyDataSetChanged();

                                updateCommentPraise(item.getId(), 1);

                                // Only praising plays the +1 animation. The plus icon is visible
                                // for the animation's length and hidden again in onAnimationEnd.
                                commentPraisePlus.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(InfoHotTopicDetailActivity.this, R.anim.praise_animation);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        commentPraisePlus.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                commentPraisePlus.startAnimation(animation);
                            }
                        }
                    }
                });
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // between rows.
                if (item.getIsEssence() == 1) {
                    commentEssentialLogo.setVisibility(View.VISIBLE);
                } else {
                    commentEssentialLogo.setVisibility(View.INVISIBLE);
                }
                // commentType 1 shows text and 2 shows the audio player. Any other value sets
                // neither view, so the row keeps whatever visibility it was recycled with.
                int commentType = item.getCommentType();
                if (commentType == 1) {
                    commentAudioContainer.setVisibility(View.GONE);
                    commentContent.setVisibility(View.VISIBLE);
                    DisplayUtils.setTextOrEmpty(commentContent, item.getContent());
                } else if (commentType == 2) {
                    // 音频
                    commentAudioContainer.setVisibility(View.VISIBLE);
                    commentContent.setVisibility(View.GONE);
                    DisplayUtils.setClockTextWithMarks(commentAudioTime, item.getAudioTime());
                    // Only the row whose id equals playingCommentId while audioPlaying is true
                    // shows the stop icon and starts the voice animation. The cast needs
                    // chat_voice to be an animation drawable.
                    if (playingCommentId == item.getId() && audioPlaying) {
                        commentAudioVoice.setVisibility(View.VISIBLE);
                        commentAudioBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                        commentAudioVoice.setImageResource(R.drawable.chat_voice);
                        AnimationDrawable animationDrawable = (AnimationDrawable) commentAudioVoice.getDrawable();
                        animationDrawable.start();
                    } else {
                        commentAudioBtn.setImageResource(R.drawable.ic_voice_comment_play);
                        commentAudioVoice.setImageResource(R.drawable.ic_voice_003);
                        commentAudioVoice.setVisibility(View.GONE);
                    }
                    commentAudioBtn.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View view) {
                            // The playing state is set and all rows redrawn before the player is
                            // checked. If the player is already playing anything, the tap stops it
                            // and clears the state, so tapping a second row stops the first clip
                            // instead of switching to the new one.
                            if (CommonUtils.isEmpty(item.getAudioUrl())) return;
                            audioPlaying = true;
                            playingCommentId = item.getId();
                            notifyDataSetChanged();
                            final String url = item.getAudioUrl();
                            if (!CommonUtils.isEmpty(url)) {
                                if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                    AudioHelper.getInstance().playAudioWithCallback(url,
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
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    // Completion clears the shared state, so every row
                                                    // returns to the play icon on the next redraw.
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
                // A new child adapter is built on every bind of a row that has replies; rows
                // without replies hide the child list.
                final List<CommentsEntity> childList = getItem(position).getChildCommentList();
                if (childList != null && !childList.isEmpty()) {
                    // 有子评论
                    AbsListViewAdapterBase<CommentsEntity> childAdapter = new AbsListViewAdapterBase<CommentsEntity>(InfoHotTopicDetailActivity.this) {
                        @Override
                        public int getLayoutId() {
                            return R.layout.item_discovery_piece_comment_child;
                        }

                        @Override
                        public void bindView(View v, AbsListViewAdapterViewHolder holder, final int position) {
                            final CommentsEntity item = getItem(position);
                            final RelativeLayout commentContainer = holder.findView(v, R.id.item_common_comments_child_container);
                            final ImageView commentUserImg = holder.findView(v, R.id.item_common_comments_child_user_avatar);
                            final ImageView commentEssentialLogo = holder.findView(v, R.id.item_common_comments_child_essence_logo);
                            final TextView commentUserName = holder.findView(v, R.id.item_common_comments_child_user_name);
                            final TextView commentPraise = holder.findView(v, R.id.item_common_comments_child_praise);
                            final ImageView commentPraisePlus = holder.findView(v, R.id.item_common_comments_child_praise_plus);
                            final TextView commentContent = holder.findView(v, R.id.item_common_comments_child_content_text);
                            final LinearLayout commentAudioContainer = holder.findView(v, R.id.item_common_comments_child_content_audio_container);
                            final ImageView commentAudioBtn = holder.findView(v, R.id.item_common_comments_child_content_audio_play_btn);
                            final ImageView commentAudioVoice = holder.findView(v, R.id.item_common_comments_child_content_audio_play_status);
                            final TextView commentAudioTime = holder.findView(v, R.id.item_common_comments_child_content_audio_time);
                            final TextView commentTimeAgo = holder.findView(v, R.id.item_common_comments_child_time_ago);
                            final ImageView childDivider = holder.findView(v, R.id.item_common_comments_child_divider);
                            // Every child row after the first indents its divider by 45dp, and the
                            // first has no indent. This runs before the null check, so the divider
                            // is set even for a null item.
                            RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) childDivider.getLayoutParams();
                            if (position != 0) {
                                dividerLp.leftMargin = DensityUtils.dip2px(InfoHotTopicDetailActivity.this, 45);
                            } else {
                                dividerLp.leftMargin = 0;
                            }
                            childDivider.setLayoutParams(dividerLp);
                            if (item == null) return;
                            if (!CommonUtils.isEmpty(item.getPhotoUrl())) {
                                ImageLoaderProxy.getInstance().loadAvatar(InfoHotTopicDetailActivity.this, commentUserImg, item.getPhotoUrl());
                            } else {
                                commentUserImg.setImageResource(R.drawable.ic_mine_top_avatar);
                            }
                            commentTimeAgo.setText(DateUtils.getInstance(null).formatTimeRange(item.getCreateTime(), expires));
                            // sendName falls back to an empty string so the span offsets below
                            // stay valid. receiveName is appended as it is.
                            final String sendName = item.getSendName() == null ? "" : item.getSendName();
                            final String receiveName = item.getReceiveName();
                            final StringBuffer sb = new StringBuffer();
                            sb.append(sendName);
                            sb.append(" 回复 ");
                            sb.append(receiveName);
                            // The span offsets come from the pieces, so content is not trimmed.
                            final String content = sb.toString();
                            SpannableStringBuilder ss = new SpannableStringBuilder(content);
                            // Example: sendName "abc" and receiveName "xyz" give "abc 回复 xyz". The
                            // separator is 4 characters with its spaces, so the spans are 0–3
                            // gray, 3–7 primary and 7–10 gray.
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary)),
                                    0,
                                    sendName.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)),
                                    sendName.length(),
                                    sendName.length() + " 回复 ".length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary)),
                                    sendName.length() + " 回复 ".length(),
                                    content.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // For child rows the name field holds the whole
                            // sender–separator–receiver line, not just the sender.
                            commentUserName.setText(ss);
                            if (item.getIsPraise() == 1) {
                                commentPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                                commentPraise.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                            } else {
                                commentPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                                commentPraise.setTextColor(getResources().getColor(R.color.app_gray_primary));
                            }
                            DisplayUtils.setTextOrEmpty(commentPraise, String.valueOf(item.getPraiseNum()));
                            // The same praise toggle as top-level rows, applied to this child's
                            // own item and adapter position.
                            commentPraise.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    if (UserDataHelper.getInstance().getUser() == null) {
                                        // 未登录
                                        openActivity(LoginActivity.class);
                                    } else {
                                        // 已登录
                                        if (item.getIsPraise() == 1) {
                                            // 取消点赞
                                            getItem(position).setIsPraise(0);
                                            int praise = getItem(position).getPraiseNum() - 1;
                                            getItem(position).setPraiseNum(praise <= 0 ? 0 : praise);
                                            notifyDataSetChanged();
                                            updateCommentPraise(item.getId(), -1);
                                        } else if (item.getIsPraise() == 0) {
                                            // 点赞
                                            getItem(position).setIsPraise(1);
                                            int praise = getItem(position).getPraiseNum() + 1;
                                            getItem(position).setPraiseNum(praise);
                                            notifyDataSetChanged();

                                            updateCommentPraise(item.getId(), 1);

                                            commentPraisePlus.setVisibility(View.VISIBLE);
                                            Animation animation = AnimationUtils.loadAnimation(InfoHotTopicDetailActivity.this, R.anim.praise_animation);
                                            animation.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    commentPraisePlus.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            commentPraisePlus.startAnimation(animation);
                                        }
                                    }
                                }
                            });
                            if (item.getIsEssence() == 1) {
                                commentEssentialLogo.setVisibility(View.VISIBLE);
                            } else {
                                commentEssentialLogo.setVisibility(View.INVISIBLE);
                            }
                            int commentType = item.getCommentType();
                            if (commentType == 1) {
                                commentAudioContainer.setVisibility(View.GONE);
                                commentContent.setVisibility(View.VISIBLE);
                                DisplayUtils.setTextOrEmpty(commentContent, item.getContent());
                            } else if (commentType == 2) {
                                // 音频
                                commentAudioContainer.setVisibility(View.VISIBLE);
                                commentContent.setVisibility(View.GONE);
                                DisplayUtils.setClockTextWithMarks(commentAudioTime, item.getAudioTime());
                                // This uses the same shared playing state as top-level rows, so at
                                // most one row across both levels shows as playing.
                                if (playingCommentId == item.getId() && audioPlaying) {
                                    commentAudioVoice.setVisibility(View.VISIBLE);
                                    commentAudioBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                                    commentAudioVoice.setImageResource(R.drawable.chat_voice);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) commentAudioVoice.getDrawable();
                                    animationDrawable.start();
                                } else {
                                    commentAudioBtn.setImageResource(R.drawable.ic_voice_comment_play);
                                    commentAudioVoice.setImageResource(R.drawable.ic_voice_003);
                                    commentAudioVoice.setVisibility(View.GONE);
                                }
                                commentAudioBtn.setOnClickListener(new NoneFastClickListener() {
                                    @Override
                                    public void OnNoneFastClick(View view) {
                                        if (CommonUtils.isEmpty(item.getAudioUrl())) return;
                                        audioPlaying = true;
                                        playingCommentId = item.getId();
                                        // Both adapters are redrawn. The parent redraw rebinds
                                        // every top-level row and rebuilds its child list, which
                                        // clears the playing state shown elsewhere.
                                        commentsAdapter.notifyDataSetChanged();
                                        notifyDataSetChanged();
                                        final String url = item.getAudioUrl();
                                        if (!CommonUtils.isEmpty(url)) {
                                            if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                                AudioHelper.getInstance().playAudioWithCallback(url,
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
                                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                                audioPlaying = false;
                                                                playingCommentId = -1;
                                                                commentsAdapter.notifyDataSetChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                            } else {
                                                AudioHelper.getInstance().stopAudio();
                                                audioPlaying = false;
                                                playingCommentId = -1;
                                                commentsAdapter.notifyDataSetChanged();
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }
                            // Tapping a child row replies in the same thread. rootId comes from
                            // the child's rootId, and the receiver is the child's sender.
                            commentContainer.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    replyMode = true;
                                    rootId = item.getRootId();
                                    receiveId = item.getSendId();
                                    // Qualified with the activity because the local receiveName
                                    // above shadows the field.
                                    InfoHotTopicDetailActivity.this.receiveName = item.getSendName();
                                    showCommentInput("回复:" + InfoHotTopicDetailActivity.this.receiveName);
                                }
                            });
                            // Opens the sender's profile with their id, name and avatar url.
                            commentUserImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle b = new Bundle();
                                    b.putInt("KEY_BUNDLE_USER_ID", item.getSendId());
                                    b.putString("KEY_BUNDLE_USER_NAME", item.getSendName());
                                    b.putString("KEY_BUNDLE_USER_AVATAR", item.getPhotoUrl());
                                    openActivity(FriendsProfileActivity.class, b);
                                }
                            });
                        }
                    };
                    // The child list is filled after the adapter is attached, using this row's
                    // replies.
                    commentChildCommentsListView.setAdapter(childAdapter);
                    childAdapter.setData(item.getChildCommentList());
                    commentChildCommentsListView.setVisibility(View.VISIBLE);
                } else {
                    commentChildCommentsListView.setVisibility(View.GONE);
                }
                // 绑定点击事件
                commentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyMode = true;
                        // A top-level row is its own root, so rootId takes its id rather than a
                        // rootId.
                        rootId = item.getId();
                        receiveId = item.getSendId();
                        receiveName = item.getSendName();
                        showCommentInput("回复:" + receiveName);
                    }
                });
                commentUserImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt("KEY_BUNDLE_USER_ID", item.getSendId());
                        b.putString("KEY_BUNDLE_USER_NAME", item.getSendName());
                        b.putString("KEY_BUNDLE_USER_AVATAR", item.getPhotoUrl());
                        openActivity(FriendsProfileActivity.class, b);
                    }
                });
            }
        };
        // The adapter starts empty; loadComments later fills it through setData or addAll.
        mCommentsListView.setAdapter(commentsAdapter);

    }

    /**
     * One listener serves four views and dispatches by id. A new clickable view needs both a
     * setOnClickListener call and a case in the switch.
     */
    private void bindClickListeners() {
        NoneFastClickListener listener = new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // Share fetches fresh share data on every tap. Retry reloads with isLoadMore false
                // from page 1.
                switch (v.getId()) {
                    case R.id.project_detail_bottom_input_view:
                        // A null hint makes showCommentInput clear replyMode, so the bottom bar
                        // and the empty-state text both start a top-level comment.
                        showCommentInput(null);
                        break;
                    case R.id.project_detail_share:
                        requestShare();
                        break;
                    case R.id.tv_no_remarks:
                        showCommentInput(null);
                        break;
                    case R.id.tv_error_fetch:
                        changePage(false);
                        break;
                }
            }
        };
        mProjectDetailBottomInputView.setOnClickListener(listener);
        mProjectDetailShare.setOnClickListener(listener);

        mErrorFetchTextView.setOnClickListener(listener);
        mNoRemarksTextView.setOnClickListener(listener);
    }

    /**
     * Turns on JavaScript, automatic windows, file access, plugins and UTF-8 as the default
     * encoding. With overview mode and wide viewport, the page is scaled to the screen width.
     */
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // This is the activity's inner WebChromeClient, not the platform class, so load progress
        // reaches the loading container and title.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * type -1 cancels a praise and 1 adds one; any other value sends nothing. The null callback
     * means no server reply is handled.
     */
    private void updateCommentPraise(int feedbackId, int type) {
        if (type == -1) {
            getApiAction().postAppCommentPraiseInfoCancel(className, feedbackId, null);
        } else if (type == 1) {
            getApiAction().postAppCommentPraiseInfo(className, feedbackId, null);
        }
    }

    /**
     * 准备显示输入评论的窗口
     */
    final void showCommentInput(String hint) {
        // Signed-out users are sent to login and no editor opens.
        if (UserDataHelper.getInstance().getUser() == null) {
            openActivity(LoginActivity.class);
        } else {
            // An empty hint means a new top-level comment, so replyMode is cleared. receiveId,
            // receiveName and rootId still hold the last tapped row's values and go into the
            // bundle anyway, together with the replyMode flag.
            if (CommonUtils.isEmpty(hint)) {
                replyMode = false;
            }
            Bundle b = new Bundle();
            b.putBoolean("KEY_BUNDLE_IS_FEEDBACK", replyMode);
            b.putInt("KEY_BUNDLE_RECEIVE_ID", receiveId);
            b.putString("KEY_BUNDLE_RECEIVE_NAME", receiveName);
            b.putInt("KEY_BUNDLE_RECEIVE_ROOT_ID", rootId);
            b.putString("KEY_BUNDLE_HINT", hint);
            b.putInt("KEY_BUNDLE_INFO_ID", infoId);
            openActivity(PublishCommentTransActivity.class, b);
        }
    }

    @Override
    protected void loadData() {
        // Resets the saved scroll so a fresh page opens at the top. Comments load as a first load,
        // but page keeps its current value, which starts at 1.
        scrollY = 0;
        mWebView.loadUrl(url);

        loadComments(false);
    }

    private void loadComments(final boolean isLoadMore) {
        // Requests comments for infoId at the current page. onRequestEnd stops the pull animation
        // after either outcome.
        getApiAction().queryAppCommentInfoPage(className, infoId, 1, -1, page, 20, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
            @Override
            public void onSuccess(ApiResponse<ResProjectComments> response) {
                handleCommentsResponse(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Undoing the increment lets the next load-more retry the same page. The error
                // text replaces the list even when earlier pages are already loaded.
                if (isLoadMore) page--;
                mCommentsListView.setVisibility(View.GONE);
                mNoRemarksTextView.setVisibility(View.GONE);
                mErrorFetchTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
                mSpringView.onFinishFreshAndLoad();
            }

            public void handleCommentsResponse(ApiResponse<ResProjectComments> response) {
                expires = response.getExpires();
                // A null anywhere in the chain throws inside the try, which leaves hasNextPage
                // false and stops further load-more requests.
                try {
                    hasNextPage = response.getData().getPage().isHasNext();
                } catch (Exception e) {
                    hasNextPage = false;
                    e.printStackTrace();
                }
                // A null or empty page hides the list and shows the no-comments text. An empty
                // load-more page does this too, hiding rows that were already loaded.
                if (response.getData() == null
                        || response.getData().getPage() == null
                        || response.getData().getPage().getResults() == null
                        || response.getData().getPage().getResults().isEmpty()) {
                    mCommentsListView.setVisibility(View.GONE);
                    mNoRemarksTextView.setVisibility(View.VISIBLE);
                    mErrorFetchTextView.setVisibility(View.GONE);
                } else {
                    mCommentsListView.setVisibility(View.VISIBLE);
                    mNoRemarksTextView.setVisibility(View.GONE);
                    mErrorFetchTextView.setVisibility(View.GONE);
                    expires = response.getExpires();
                    // A first load or retry replaces all rows; load-more appends the new page
                    // after the existing ones.
                    if (!isLoadMore) {
                        commentsAdapter.setData(response.getData().getPage().getResults());
                    } else {
                        commentsAdapter.addAll(response.getData().getPage().getResults());
                    }
                }
            }
        });
    }

    protected void initListeners() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true lets this screen receive the reload event handled in onEventReceived.
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Event 100035 reloads comments, only once the adapter exists. Reloading resets page
        // to 1.
        if (eventCenter.getEventCode() == 100035) {
            if (commentsAdapter != null)
                changePage(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes here to match the pause in onPause, and the scroll returns to the
        // offset onPause saved.
        mWebView.onResume();
        if (mScrollView != null) {
            mScrollView.smoothScrollTo(0, scrollY);
        }
    }

    @Override
    public void finish() {
        // The home screen opens before this one closes only when source equals "Advertisement".
        if (!TextUtils.isEmpty(source) && TextUtils.equals(source, "Advertisement")) {
            openActivity(HomeActivity.class);
        }
        super.finish();
    }

    /**
     * 通过反射暂停 WebView
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // WebView.onPause is called through reflection. Any reflection failure is only
            // printed, and the rest of onPause still runs.
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Playback is stopped and the shared state cleared only when the list has rows, since only
        // rows can start audio.
        if (commentsAdapter != null && commentsAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            audioPlaying = false;
            playingCommentId = -1;
            commentsAdapter.notifyDataSetChanged();
        }
        // Saved so onResume can scroll back to the same spot.
        if (mScrollView != null)
            scrollY = mScrollView.getScrollY();
    }

    /**
     * Sends page progress to the loading container. At 100 it finishes loading, then after 500 ms
     * restores the saved scroll and sets the title at alpha 0, so the scroll listener fades it in.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // When the container is null, as after unbind, nothing runs, not even the super call.
            if (mCommonLoadingContainer != null) {
                if (newProgress == 100) {
                    mCommonLoadingContainer.finishLoading();
                    mCommonLoadingContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mScrollView != null)
                                mScrollView.smoothScrollTo(0, scrollY);
                            // The title is set only when both titleView and title are present;
                            // otherwise the bar text stays empty.
                            if (titleView != null && !CommonUtils.isEmpty(title)) {
                                titleView.setText(title);
                                ViewHelper.setAlpha(titleView, 0);
                            }
                        }
                    }, 500);
                } else {
                    // Values below 100 only update the progress display.
                    mCommonLoadingContainer.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        }
    }
}
