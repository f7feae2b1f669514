/*
 * Shows one info item: a web page from the given URL, a header card loaded for projectId, and a
 * paged list of comments for infoId with nested replies. start packs the extras, readArguments
 * unpacks them, initData wires the views and adapters, and loadData loads the page and header data
 * and then requests the first comment page. Pull-up load-more fetches further pages while the
 * server reports one. playingCommentId and audioPlaying are shared by both comment adapters to
 * mark the audio row that is playing, and replyMode and the receive* fields carry a tapped reply
 * target into openPublishComment. Bus events reload the comments or adjust the follow count, and
 * scrollY keeps the scroll position across pause, resume and page loads.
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

import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;
import com.quavinor.kan.api.response.ResShareDiscoveryInfo;
import com.quavinor.kan.api.response.ResTitleNum;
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
import com.quavinor.kan.model.TitleNumEntity;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class InfoRemarkDetailActivity extends BaseActivity {

    /**
     * Created on the first successful share response and reused after that. Its selection listener
     * keeps the share data from the response that created it.
     */
    PopupDialogShare sharePopup;

    /**
     * Page address loaded into mWebView by loadData. It is null if the activity was opened without
     * the extra.
     */
    private String url;

    /**
     * Id sent with the comment query, the share request and the publish-comment bundle. It stays 0
     * when the extra is missing.
     */
    private int infoId;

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

    @Bind(R.id.tv_no_remarks)
    TextView mNoRemarksTextView;

    @Bind(R.id.tv_error_fetch)
    TextView mErrorFetchTextView;

    @Bind(R.id.project_detail_bottom_input_view)
    ImageView mProjectDetailBottomInputView;

    @Bind(R.id.project_detail_share)
    ImageButton mProjectDetailShare;

    /**
     * Stays null until the header request succeeds. The live-show click and the follow-count
     * events do nothing while it is null.
     */
    TitleNumEntity titleNumEntity = null;

    /**
     * Adapter for the top-level comments. It must exist before a comments response arrives,
     * because handleComments uses it without a null check.
     */
    AbsListViewAdapterBase<CommentsEntity> commentsAdapter = null;

    /**
     * Id of the comment whose audio is playing, or -1 for none. A row draws its playing state only
     * when this matches its id and audioPlaying is true.
     */
    int playingCommentId = -1;

    boolean audioPlaying = false;

    /**
     * Set to true by a tap on a comment row and set to false by openPublishComment when no hint is
     * given. It is sent as KEY_BUNDLE_IS_FEEDBACK.
     */
    boolean replyMode = false;

    /**
     * Taken from each comments response and passed to formatTimeRange with each comment's create
     * time. It is 0 until the first response arrives.
     */
    long expires = 0;

    private float scrollAlpha = 0;

    /**
     * Last vertical scroll offset. The scroll listener updates it, onPause saves it, onResume and
     * the end of the page load scroll back to it, and loadData resets it to 0.
     */
    int scrollY = 0;

    /**
     * Project id for the header card request. It is also forwarded to the project detail and
     * publish screens.
     */
    int projectId;

    /**
     * Text placed in titleView once the web page has finished loading. An empty or null title
     * leaves titleView unchanged.
     */
    String title;

    /**
     * 1-based index of the next comment page to request. loadComments sets it, and a failed
     * load-more undoes the increment.
     */
    private int page = 1;

    /**
     * Taken from the last comments response. It is false when that response has no readable page
     * data, and while false, load-more only ends the footer animation.
     */
    boolean hasNextPage = false;

    /**
     * Root id of the thread being replied to. A top-level row stores its own id here; a child row
     * stores its rootId.
     */
    int receiveRootId;

    /**
     * Sender id of the tapped comment. A reply goes to this user.
     */
    int receiveId;

    String receiveName;

    private String source = null;

    /**
     * These extra keys must match the ones read in readArguments. id becomes infoId, which
     * drives the comment and share requests; projectId drives the header card.
     */
    public static void start(Context context, int id, int projectId, String url, String title) {
        Intent intent = new Intent(context, InfoRemarkDetailActivity.class);
        intent.putExtra("KEY_BUNDLE_URL", url);
        intent.putExtra("KEY_BUNDLE_PROJECT_ID", projectId);
        intent.putExtra("KEY_BUNDLE_INFO_ID", id);
        intent.putExtra("KEY_BUNDLE_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * A null bundle leaves every field at its default: url and title null, both ids 0.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        if(bundle!=null){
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

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    /**
     * The bar title starts empty; WebChromeClient fills in title after the page reaches 100%
     * progress.
     */
    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * This runs on every tap of the share button. It fetches share data for
     * infoId and then shows the share popup. On failure the error is shown as a toast and no popup
     * opens.
     */
    final void requestShare() {
        UserEntity userEntity = UserDataHelper.getInstance().getUser();
        if (userEntity != null) {
            userEntity.getNickName();
        }
        getApiAction().getShareDataForDiscoveryInfo(className, infoId, new ApiCallBackListener<ApiResponse<ResShareDiscoveryInfo>>() {
            @Override
            public void onSuccess(ApiResponse<ResShareDiscoveryInfo> response) {
                showSharePopup(response);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            // Reads the share payload from response.getData().getMshare(). The popup then offers
            // that payload to each share target.
            public void showSharePopup(ApiResponse<ResShareDiscoveryInfo> response) {
                final ShareDiscoveryInfo shareInfo = response.getData().getMshare();
                // The popup is built only once. Later taps reuse it, along with the shareInfo
                // captured by its listener.
                if (sharePopup == null) {
                    sharePopup = new PopupDialogShare(InfoRemarkDetailActivity.this,
                            new PopupDialogShare.onShareModelSelectedListener() {
                                @Override
                                public void onSelected(ShareHelper.ShareTo shareTo) {
                                    // WEIBO, WECHAT and WECHAT_CIRCLE pass a listener whose
                                    // onError posts the error display to the UI thread through
                                    // runOnUiThread. QQ and QZONE use the overload without a
                                    // listener, so their errors are not shown here. Completion and
                                    // cancel are ignored for every target.
                                    switch (shareTo) {
                                        case WEIBO:
                                            ShareHelper.share(ShareHelper.ShareTo.WEIBO, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl(),
                                                    new PlatformActionListener() {
                                                        @Override
                                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                        }

                                                        @Override
                                                        public void onError(final Platform platform, final int action, final Throwable throwable) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ShareHelper.showShareError(InfoRemarkDetailActivity.this, throwable, action);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onCancel(Platform platform, int i) {

                                                        }
                                                    }
                                            );
                                            break;
                                        case QQ:
                                            ShareHelper.share(ShareHelper.ShareTo.QQ, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl());
                                            break;
                                        case QZONE:
                                            ShareHelper.share(ShareHelper.ShareTo.QZONE, shareInfo.getTitle(), shareInfo.getIntroduction(), shareInfo.getImageUrl(), shareInfo.getUrl());
                                            break;
                                        case WECHAT:
                                            ShareHelper.share(ShareHelper.ShareTo.WECHAT, shareInfo.getTitle(), shareInfo.getIntroduction(),
                                                    shareInfo.getImageUrl(), shareInfo.getUrl(),
                                                    new PlatformActionListener() {
                                                        @Override
                                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                        }

                                                        @Override
                                                        public void onError(final Platform platform, final int action, final Throwable throwable) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ShareHelper.showShareError(InfoRemarkDetailActivity.this, throwable, action);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onCancel(Platform platform, int i) {

                                                        }
                                                    }
                                            );
                                            break;
                                        case WECHAT_CIRCLE:
                                            ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, shareInfo.getTitle(), shareInfo.getIntroduction(),
                                                    shareInfo.getImageUrl(), shareInfo.getUrl(),
                                                    new PlatformActionListener() {
                                                        @Override
                                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                        }

                                                        @Override
                                                        public void onError(final Platform platform, final int action, final Throwable throwable) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ShareHelper.showShareError(InfoRemarkDetailActivity.this, throwable, action);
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

                // The popup is anchored to the share button each time it opens.
                sharePopup.showPopup(mProjectDetailShare);
            }
        });

    }


    /**
     * Sets up refresh, the web view, click handlers, the comment adapter and the title fade, in
     * that order. The adapter is ready here before loadData's comment request can answer.
     */
    @Override
    protected void initData(Bundle bundle) {

        // On Lollipop and newer the root gets bottom padding equal to the navigation bar height.
        // Older versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        // Both the header and the footer of the spring view can be pulled. The listener below
        // decides what each pull does.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setGive(SpringView.Give.BOTH);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            // Pulling down reloads nothing; it only ends the animation. The null check covers a
            // call made after the views have been unbound.
            @Override
            public void onRefresh() {
                logDebug("=====onrefresh====");
                if (mSpringView != null) {
                    mSpringView.onFinishFreshAndLoad();
                }
            }

            // Pulling up requests the next page only when the last response reported one.
            // Otherwise the footer is released at once.
            @Override
            public void onLoadmore() {
                logDebug("=====onloadmore====");
                if (hasNextPage) {
                    loadComments(true);
                } else {
                    mSpringView.onFinishFreshAndLoad();
                }
            }
        });

        setupWebView();
        bindClickListeners();

        setupCommentsAdapter();

        // Fade distance of 50dp converted to pixels. At density 2.0 this is 100 px.
        final int threshold = DensityUtil.dip2px(getApplicationContext(), 50f);
        mScrollView.setOnScrollListener(new AllowXScrollView.OnScrollViewScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // The title alpha is recomputed only when the offset actually changed, as min(1, y
                // / threshold). With a threshold of 100 px, y = 50 gives 0.5 and any y of 100 or
                // more gives a fully opaque title.
                int dy = Math.abs(y - scrollY);
                if (dy > 0) {
                    float alpha = Math.min(1.0f, (float) y / threshold);
                    ViewHelper.setAlpha(titleView, alpha);
                }
                scrollY = y;
            }
        });
    }

    /**
     * Binds each top-level comment row. A row with replies gets a fresh child adapter on every
     * bind, and both levels share the audio flags and reply fields of the activity.
     */
    private void setupCommentsAdapter() {
        commentsAdapter = new AbsListViewAdapterBase<CommentsEntity>(this) {

            @Override
            public int getLayoutId() {
                return R.layout.item_discovery_piece_comments;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder absListViewAdapterViewHolder, final int position) {
                // A null item skips all binding, so a recycled row keeps whatever it showed
                // before.
                final CommentsEntity commentsEntity = getItem(position);
                RelativeLayout container = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_container);
                ImageView avatarImageView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_user_avatar);
                ImageView essenceImageView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_essence_logo);
                TextView userNameTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_user_name);
                TextView praiseNumTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_praise);
                final ImageView praisePlusImageView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_praise_plus);
                TextView contentTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_content_text);
                LinearLayout audioContainer = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_content_audio_container);
                ImageView audioPlayBtn = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_content_audio_play_btn);
                ImageView audioDrawableAnimImg = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_content_audio_play_status);

                TextView audioTimeTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_content_audio_time);
                TextView timeTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_time_ago);

                NoneScrollListView childCommentsListView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_list);
                if (commentsEntity != null) {
                    if (!CommonUtils.isEmpty(commentsEntity.getPhotoUrl())) {
                        ImageLoaderProxy.getInstance().loadAvatar(InfoRemarkDetailActivity.this, avatarImageView, commentsEntity.getPhotoUrl());
                    } else {
                        avatarImageView.setImageResource(R.drawable.ic_mine_top_avatar);
                    }
                    // Time text is computed from the comment's create time and the expires value
                    // of the latest response.
                    timeTextView.setText(DateUtils.getInstance(null).formatTimeRange(commentsEntity.getCreateTime(), expires));
                    DisplayUtils.setTextOrEmpty(userNameTextView, commentsEntity.getSendName());
                    // Only isPraise == 1 gives the pressed icon and primary colour. Every other
                    // value gets the normal look.
                    if (commentsEntity.getIsPraise() == 1) {
                        praiseNumTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                        praiseNumTextView.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                    } else {
                        praiseNumTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                        praiseNumTextView.setTextColor(getResources().getColor(R.color.app_gray_primary));
                    }
                    DisplayUtils.setTextOrEmpty(praiseNumTextView, String.valueOf(commentsEntity.getPraiseNum()));
                    // Updates the comment locally and redraws before telling the server, so the
                    // count changes without waiting. A user who is not logged in is sent to login
                    // instead.
                    praiseNumTextView.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            if (UserDataHelper.getInstance().getUser() == null) {
                                openActivity(LoginActivity.class);
                            } else {
                                if (commentsEntity.getIsPraise() == 1) {
                                    //取消点赞
                                    getItem(position).setIsPraise(0);
                                    // The count never drops below zero. An item with isPraise 1
                                    // and praiseNum 0 is saved with 0, not -1.
                                    int num = getItem(position).getPraiseNum() - 1;
                                    if (num <= 0) {
                                        num = 0;
                                    }
                                    getItem(position).setPraiseNum(num);
                                    notifyDataSetChanged();
                                    postPraise(commentsEntity.getId(), -1);
                                } else if (commentsEntity.getIsPraise() == 0) {
                                    //点赞
                                    getItem(position).setIsPraise(1);
                                    getItem(position).setPraiseNum(getItem(position).getPraiseNum() + 1);
                                    notifyDataSetChanged();
                                    // A value of isPraise other than 0 or 1 matches neither
                                    // branch, so a tap changes nothing.
                                    postPraise(commentsEntity.getId(), 1);
                                    // Shows the plus image for one run of praise_animation and
                                    // hides it again when the animation ends.
                                    praisePlusImageView.setVisibility(View.VISIBLE);
                                    final Animation am = AnimationUtils.loadAnimation(InfoRemarkDetailActivity.this, R.anim.praise_animation);
                                    am.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            praisePlusImageView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    praisePlusImageView.startAnimation(am);
                                }
                            }
                        }
                    });

                    // INVISIBLE rather than GONE keeps the badge's space, so the layout of the row
                    // does not shift.
                    if (commentsEntity.getIsEssence() == 1) {
                        essenceImageView.setVisibility(View.VISIBLE);
                    } else {
                        essenceImageView.setVisibility(View.INVISIBLE);
                    }
                    // Types other than 1 and 2 change neither the text nor the audio visibility,
                    // so a recycled row keeps its previous state.
                    int commentType = commentsEntity.getCommentType();
                    // 判断是文字评论还是音频评论
                    if (commentType == 1) {
                        audioContainer.setVisibility(View.GONE);
                        contentTextView.setVisibility(View.VISIBLE);
                        DisplayUtils.setTextOrEmpty(contentTextView, commentsEntity.getContent());
                    } else if (commentType == 2) {
                        audioContainer.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.GONE);
                        DisplayUtils.setClockTextWithMarks(audioTimeTextView, commentsEntity.getAudioTime());
                        // A row shows the stop icon and the running animation only when it is the
                        // playing comment and playback is on. The cast requires chat_voice to be
                        // an animation-list drawable.
                        if (playingCommentId == commentsEntity.getId() && audioPlaying) {
                            audioDrawableAnimImg.setVisibility(View.VISIBLE);
                            audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                            audioDrawableAnimImg.setImageResource(R.drawable.chat_voice);
                            AnimationDrawable drawable = (AnimationDrawable) audioDrawableAnimImg.getDrawable();
                            drawable.start();
                        } else {
                            audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                            audioDrawableAnimImg.setImageResource(R.drawable.ic_voice_003);
                            audioDrawableAnimImg.setVisibility(View.GONE);
                        }
                        audioPlayBtn.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View v) {
                                // A row without a URL does nothing; otherwise the flags are set
                                // and the list redrawn before the player is checked.
                                if (CommonUtils.isEmpty(commentsEntity.getAudioUrl())) return;
                                audioPlaying = true;
                                playingCommentId = commentsEntity.getId();
                                notifyDataSetChanged();
                                String audioUrl = commentsEntity.getAudioUrl();
                                //判断不为空
                                if (!CommonUtils.isEmpty(audioUrl)) {
                                    // When nothing is playing, this URL starts, and on completion
                                    // the flags are reset and the rows redrawn. When anything is
                                    // already playing, even another row, playback stops and the
                                    // flags clear. For example, tapping row B while row A plays
                                    // first marks B, then stops A and leaves no row playing.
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
                                                //播放完成以后
                                                audioPlaying = false;
                                                playingCommentId = -1;
                                                notifyDataSetChanged();
                                            }
                                        });
                                    } else {
                                        //正在播放声音，可以停止播放。
                                        AudioHelper.getInstance().stopAudio();
                                        audioPlaying = false;
                                        playingCommentId = -1;
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                    // Replies are shown in a nested list whose adapter is rebuilt on each bind of
                    // the parent row. The list is hidden when the reply list is null or empty.
                    List<CommentsEntity> childCommentsEntityList = getItem(position).getChildCommentList();
                    if (childCommentsEntityList != null && !childCommentsEntityList.isEmpty()) {
                        AbsListViewAdapterBase<CommentsEntity> childAdapter = new AbsListViewAdapterBase<CommentsEntity>(InfoRemarkDetailActivity.this) {
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_discovery_piece_comment_child;
                            }

                            @Override
                            public void bindView(View view, AbsListViewAdapterViewHolder absListViewAdapterViewHolder, final int position) {
                                final CommentsEntity commentsEntity = getItem(position);

                                RelativeLayout container = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_container);
                                ImageView avatarImageView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_user_avatar);
                                ImageView essenceImageView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_essence_logo);
                                TextView userNameTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_user_name);
                                TextView praiseNumTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_praise);
                                final ImageView praisePlusImageView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_praise_plus);
                                TextView contentTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_content_text);
                                LinearLayout audioContainer = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_content_audio_container);
                                ImageView audioPlayBtn = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_content_audio_play_btn);
                                ImageView audioDrawableAnimImg = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_content_audio_play_status);
                                TextView audioTimeTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_content_audio_time);
                                TextView timeTextView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_time_ago);
                                ImageView dividerImageView = absListViewAdapterViewHolder.findView(view, R.id.item_common_comments_child_divider);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerImageView.getLayoutParams();
                                // The first reply's divider spans the full width; every later one
                                // is inset by 45dp, for example 90 px at density 2.0.
                                if (position != 0) {
                                    layoutParams.leftMargin = DensityUtils.dip2px(InfoRemarkDetailActivity.this, 45);
                                } else {
                                    layoutParams.leftMargin = 0;
                                }
                                dividerImageView.setLayoutParams(layoutParams);
                                if (commentsEntity != null) {
                                    if (!CommonUtils.isEmpty(commentsEntity.getPhotoUrl())) {
                                        ImageLoaderProxy.getInstance().loadAvatar(InfoRemarkDetailActivity.this, avatarImageView, commentsEntity.getPhotoUrl());
                                    } else {
                                        avatarImageView.setImageResource(R.drawable.ic_mine_top_avatar);
                                    }
                                    timeTextView.setText(DateUtils.getInstance(null).formatTimeRange(commentsEntity.getCreateTime(), expires));
                                    // The header reads sender, separator, receiver. For sender
                                    // "abc", the gray span covers 0–3, the four-character
                                    // separator " 回复 " gets the red span over 3–7, and gray runs
                                    // from 7 to the end.
                                    String senderName = commentsEntity.getSendName() == null ? "" : commentsEntity.getSendName();
                                    String receiverName = commentsEntity.getReceiveName();
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(senderName);
                                    sb.append(" 回复 ");
                                    sb.append(receiverName);
                                    String text = sb.toString();
                                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                                    ForegroundColorSpan gray = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));
                                    // The span bounds come from senderName's length; a null name
                                    // is taken as empty above.
                                    builder.setSpan(gray, 0, senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ForegroundColorSpan red = new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary));
                                    builder.setSpan(red, senderName.length(), senderName.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary)), senderName.length() + 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    userNameTextView.setText(builder);

                                    if (commentsEntity.getIsPraise() == 1) {
                                        praiseNumTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                                        praiseNumTextView.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                                    } else {
                                        praiseNumTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                                        praiseNumTextView.setTextColor(getResources().getColor(R.color.app_gray_primary));
                                    }
                                    DisplayUtils.setTextOrEmpty(praiseNumTextView, String.valueOf(commentsEntity.getPraiseNum()));
                                    praiseNumTextView.setOnClickListener(new NoneFastClickListener() {
                                        @Override
                                        public void OnNoneFastClick(View v) {
                                            if (UserDataHelper.getInstance().getUser() == null) {
                                                openActivity(LoginActivity.class);
                                            } else {
                                                if (commentsEntity.getIsPraise() == 1) {
                                                    //取消点赞
                                                    getItem(position).setIsPraise(0);
                                                    int num = getItem(position).getPraiseNum() - 1;
                                                    if (num <= 0) {
                                                        num = 0;
                                                    }
                                                    getItem(position).setPraiseNum(num);
                                                    notifyDataSetChanged();
                                                    postPraise(commentsEntity.getId(), -1);
                                                } else if (commentsEntity.getIsPraise() == 0) {
                                                    //点赞
                                                    getItem(position).setIsPraise(1);
                                                    getItem(position).setPraiseNum(getItem(position).getPraiseNum() + 1);
                                                    notifyDataSetChanged();
                                                    postPraise(commentsEntity.getId(), 1);
                                                    praisePlusImageView.setVisibility(View.VISIBLE);
                                                    final Animation am = AnimationUtils.loadAnimation(InfoRemarkDetailActivity.this, R.anim.praise_animation);
                                                    am.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            praisePlusImageView.setVisibility(View.GONE);

                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });
                                                    praisePlusImageView.startAnimation(am);
                                                }
                                            }
                                        }
                                    });

                                    if (commentsEntity.getIsEssence() == 1) {
                                        essenceImageView.setVisibility(View.VISIBLE);
                                    } else {
                                        essenceImageView.setVisibility(View.INVISIBLE);
                                    }
                                    int commentType = commentsEntity.getCommentType();
                                    // 判断是文字评论还是音频评论
                                    if (commentType == 1) {
                                        audioContainer.setVisibility(View.GONE);
                                        contentTextView.setVisibility(View.VISIBLE);
                                        DisplayUtils.setTextOrEmpty(contentTextView, commentsEntity.getContent());
                                    } else if (commentType == 2) {
                                        audioContainer.setVisibility(View.VISIBLE);
                                        contentTextView.setVisibility(View.GONE);
                                        DisplayUtils.setClockTextWithMarks(audioTimeTextView, commentsEntity.getAudioTime());
                                        if (playingCommentId == commentsEntity.getId() && audioPlaying) {
                                            audioDrawableAnimImg.setVisibility(View.VISIBLE);
                                            audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                                            audioDrawableAnimImg.setImageResource(R.drawable.chat_voice);
                                            AnimationDrawable drawable = (AnimationDrawable) audioDrawableAnimImg.getDrawable();
                                            drawable.start();
                                        } else {
                                            audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                                            audioDrawableAnimImg.setImageResource(R.drawable.ic_voice_003);
                                            audioDrawableAnimImg.setVisibility(View.GONE);
                                        }
                                        audioPlayBtn.setOnClickListener(new NoneFastClickListener() {
                                            @Override
                                            public void OnNoneFastClick(View v) {
                                                if (CommonUtils.isEmpty(commentsEntity.getAudioUrl())) return;
                                                audioPlaying = true;
                                                playingCommentId = commentsEntity.getId();
                                                // Notifies both adapters because the parent list and
                                                // this reply list both draw from the shared playing
                                                // flags.
                                                commentsAdapter.notifyDataSetChanged();
                                                notifyDataSetChanged();
                                                String audioUrl = commentsEntity.getAudioUrl();
                                                //判断不为空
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
                                                                //播放完成以后
                                                                audioPlaying = false;
                                                                playingCommentId = -1;
                                                                commentsAdapter.notifyDataSetChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                                    } else {
                                                        //正在播放声音，可以停止播放。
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

                                    // A reply tap sets the thread root to the reply's rootId, so
                                    // the answer stays in the top-level thread, while the receiver
                                    // is the reply's sender.
                                    container.setOnClickListener(new NoneFastClickListener() {
                                        @Override
                                        public void OnNoneFastClick(View v) {
                                            replyMode = true;
                                            receiveRootId = commentsEntity.getRootId();
                                            receiveId = commentsEntity.getSendId();
                                            receiveName = commentsEntity.getSendName();
                                            openPublishComment("回复:" + receiveName);
                                        }
                                    });

                                    // Opens the sender's profile with id, name and avatar URL.
                                    // This listener does not check whether the user is logged in.
                                    avatarImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("KEY_BUNDLE_USER_ID", commentsEntity.getSendId());
                                            bundle.putString("KEY_BUNDLE_USER_NAME", commentsEntity.getSendName());
                                            bundle.putString("KEY_BUNDLE_USER_AVATAR", commentsEntity.getPhotoUrl());
                                            openActivity(FriendsProfileActivity.class, bundle);
                                        }
                                    });
                                }
                            }
                        };
                        // The adapter is attached before its data is set, then the list is made
                        // visible.
                        childCommentsListView.setAdapter(childAdapter);
                        childAdapter.setData(getItem(position).getChildCommentList());
                        childCommentsListView.setVisibility(View.VISIBLE);
                    } else {
                        childCommentsListView.setVisibility(View.GONE);
                    }


                    // Tapping a top-level row makes that comment the thread root and its sender
                    // the receiver, then opens the publish screen with a reply hint.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyMode = true;
                            receiveRootId = commentsEntity.getId();
                            receiveId = commentsEntity.getSendId();
                            receiveName = commentsEntity.getSendName();
                            openPublishComment("回复:" + receiveName);
                        }
                    });

                    avatarImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_USER_ID", commentsEntity.getSendId());
                            bundle.putString("KEY_BUNDLE_USER_NAME", commentsEntity.getSendName());
                            bundle.putString("KEY_BUNDLE_USER_AVATAR", commentsEntity.getPhotoUrl());
                            openActivity(FriendsProfileActivity.class, bundle);
                        }
                    });
                }
            }
        };
        mCommentsListView.setAdapter(commentsAdapter);
    }

    /**
     * One throttled listener is shared by five views and dispatches on the view id. Both comment
     * entry points open a new comment with no hint, which clears replyMode.
     */
    private void bindClickListeners() {
        View.OnClickListener clickListener = new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_no_remarks: {
                        openPublishComment(null);
                        break;
                    }
                    case R.id.tv_error_fetch: {
                        // Retry starts again at page 1 and replaces the list.
                        loadComments(false);
                        break;
                    }
                    case R.id.project_detail_bottom_input_view: {
                        openPublishComment(null);
                        break;
                    }
                    case R.id.project_detail_share: {
                        requestShare();
                        break;
                    }
                    // Opens the project page and raises the browse count on screen by one, with no
                    // request made here: 41 becomes 42. Before the header data arrives the tap
                    // does nothing.
                    case R.id.ll_live_show_info: {
                        if (titleNumEntity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_PROJECT_ID", projectId);
                            bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", titleNumEntity.getCoverPath());
                            openActivity(ProjectDetailActivity.class, bundle);
                            titleNumEntity.setBrowseNum(titleNumEntity.getBrowseNum() + 1);
                            mBarrageTextView.setText(getString(R.string.browse) + " " + titleNumEntity.getBrowseNum());
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };

        mLiveShowInfoLinearLayout.setOnClickListener(clickListener);
        mProjectDetailBottomInputView.setOnClickListener(clickListener);
        mProjectDetailShare.setOnClickListener(clickListener);
        mErrorFetchTextView.setOnClickListener(clickListener);
        mNoRemarksTextView.setOnClickListener(clickListener);
    }

    /**
     * Enables JavaScript, plugins, file access and wide-viewport fitting for the page.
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

        mWebView.setWebChromeClient(new InfoRemarkDetailActivity.WebChromeClient());
        // Every link is loaded in this same WebView, and returning true keeps the system from
        // handling it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Feeds page load progress into the loading container. At 100 it waits 500 ms, restores
     * scrollY and sets the title at alpha 0 so that the scroll listener can fade it in. The null
     * checks guard against calls made after the views have been unbound.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
                                ViewHelper.setAlpha(titleView, 0f);
                            }
                        }
                    }, 500);
                } else {
                    mCommonLoadingContainer.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        }
    }

    /**
     * flag -1 cancels a praise, 1 adds one, and any other value sends nothing. The callback is
     * null, so the result is ignored and the local count is never rolled back.
     */
    private void postPraise(int commentId, int flag) {
        if (flag == -1) {
            //取消点赞
            getApiAction().postAppCommentPraiseInfoCancel(className, commentId, null);
        } else if (flag == 1) {
            //点赞
            getApiAction().postAppCommentPraiseInfo(className, commentId, null);
        }
    }

    /**
     * Users who are not logged in go to login. An empty hint means a new comment, so replyMode is
     * cleared, but the receive* fields from the last reply tap are still put in the bundle.
     */
    final void openPublishComment(String hint) {
        if (UserDataHelper.getInstance().getUser() == null) {
            //用户未登录
            openActivity(LoginActivity.class);
        } else {
            if (CommonUtils.isEmpty(hint)) {
                replyMode = false;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_BUNDLE_IS_FEEDBACK", replyMode);
            bundle.putInt("KEY_BUNDLE_PROJECT_ID", projectId);
            bundle.putInt("KEY_BUNDLE_RECEIVE_ID", receiveId);
            bundle.putString("KEY_BUNDLE_RECEIVE_NAME", receiveName);
            bundle.putInt("KEY_BUNDLE_RECEIVE_ROOT_ID", receiveRootId);
            bundle.putString("KEY_BUNDLE_HINT", hint);
            bundle.putInt("KEY_BUNDLE_INFO_ID", infoId);
            openActivity(PublishCommentTransActivity.class, bundle);
        }
    }

    /**
     * Comments are requested only from the header's success path. A failed header request shows a
     * hint and leaves the comment list unloaded. requestComments uses the current page, which is 1
     * at first.
     */
    @Override
    protected void loadData() {
        scrollY = 0;
        mWebView.loadUrl(url);
        // get title num data and comments
        getApiAction().getTitleAndNum(className, projectId, new ApiCallBackListener<ApiResponse<ResTitleNum>>() {
            @Override
            public void onSuccess(ApiResponse<ResTitleNum> response) {

                showTitle(response);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                HintUtil.showHint(InfoRemarkDetailActivity.this, "获取直播信息失败");
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            public void showTitle(ApiResponse<ResTitleNum> response) {
                // Assumes response.getData() is non-null. A null header entity skips the card but
                // still requests comments.
                titleNumEntity = response.getData().getTitleAndNum();
                if (titleNumEntity != null) {
                    ImageLoaderProxy.getInstance().loadImage(InfoRemarkDetailActivity.this, mCoverImageView, titleNumEntity.getCoverPath());
                    mTitelTextView.setText(titleNumEntity.getSubtitle());
                    mContentTextView.setText(titleNumEntity.getRecWord());
                    mLovesTextView.setText("关注 " + titleNumEntity.getFollowNum());
                    mBarrageTextView.setText(getString(R.string.browse) + " " + titleNumEntity.getBrowseNum());
                }
                requestComments(false);
            }
        });
    }

    /**
     * Load-more advances the page and a fresh load resets it, for example 2 → 3 on load-more, and
     * any value → 1 on retry or reload.
     */
    private void loadComments(boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        requestComments(loadMore);
    }

    /**
     * Asks for the current page of comments for infoId. Failure shows the error view, and the
     * spring view is released when the request ends, whatever the outcome.
     */
    private void requestComments(final boolean loadMore) {
        getApiAction().queryAppCommentInfoPage(className, infoId, 1, -1, page, 20, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
            @Override
            public void onSuccess(ApiResponse<ResProjectComments> response) {

                handleComments(response);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Undoes the load-more increment so the next pull retries the same page. For
                // example, 3 fails and page returns to 2.
                if (loadMore) page--;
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

            // Any exception while reading the paging flag, such as missing data or page, sets
            // hasNextPage to false. An empty or missing result list hides the list and shows the
            // no-remarks text, on a load-more as well.
            public void handleComments(ApiResponse<ResProjectComments> response) {
                expires = response.getExpires();
                try {
                    hasNextPage = response.getData().getPage().isHasNext();
                } catch (Exception e) {
                    hasNextPage = false;
                    e.printStackTrace();
                }

                if (response.getData() == null ||
                        response.getData().getPage() == null ||
                        response.getData().getPage().getResults() == null ||
                        response.getData().getPage().getResults().isEmpty()) {
                    mCommentsListView.setVisibility(View.GONE);
                    mNoRemarksTextView.setVisibility(View.VISIBLE);
                    mErrorFetchTextView.setVisibility(View.GONE);
                } else {
                    mCommentsListView.setVisibility(View.VISIBLE);
                    mNoRemarksTextView.setVisibility(View.GONE);
                    mErrorFetchTextView.setVisibility(View.GONE);

                    expires = response.getExpires();
                    // The first page replaces the adapter's contents, and later pages are
                    // appended.
                    if (!loadMore) {
                        commentsAdapter.setData(response.getData().getPage().getResults());
                    } else {
                        commentsAdapter.addAll(response.getData().getPage().getResults());
                    }
                }
            }
        });
    }

    protected void onPreLoad() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Code 100035 reloads from page 1 once the adapter exists. 100039 adds one to the follow count
     * and 100040 subtracts one, and the header text is updated each time.
     */
    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 100035) {
            if (commentsAdapter != null) {
                loadComments(false);
            }
        } else if (eventCenter.getEventCode() == 100039) {
            // These events are ignored until the header data has loaded.
            if (titleNumEntity != null) {
                titleNumEntity.setFollowNum(titleNumEntity.getFollowNum() + 1);
                mLovesTextView.setText("关注 "+titleNumEntity.getFollowNum());
            }
        } else if (eventCenter.getEventCode() == 100040) {
            if (titleNumEntity != null) {
                titleNumEntity.setFollowNum(titleNumEntity.getFollowNum() - 1);
                mLovesTextView.setText("关注 "+titleNumEntity.getFollowNum());
            }
        }
    }

    /**
     * Resumes the WebView through reflection on its public onResume. Any lookup or invocation
     * error is printed and ignored, and the saved scroll offset is then restored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (mScrollView != null) {
            mScrollView.smoothScrollTo(0, scrollY);
        }
    }

    /**
     * When source equals "Advertisement", the home screen is opened before this activity closes.
     */
    @Override
    public void finish() {
        if(!TextUtils.isEmpty(source)){
            if(TextUtils.equals(source,"Advertisement")){
                openActivity(HomeActivity.class);
            }
        }
        super.finish();
    }

    /**
     * Pauses the WebView in the same reflective way. Audio is stopped and the flags are cleared
     * only when the list has rows, and the scroll offset is saved for onResume.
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
        if (commentsAdapter != null && commentsAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            audioPlaying = false;
            playingCommentId = -1;

            commentsAdapter.notifyDataSetChanged();
        }
        if (mScrollView != null) {
            scrollY = mScrollView.getScrollY();
        }
    }
}
