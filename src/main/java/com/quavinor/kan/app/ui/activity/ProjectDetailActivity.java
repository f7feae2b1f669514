/*
 * Shows the detail page of one project. The page has a header with the cover, the rating and the
 * chosen session, and a blurred toolbar that fades in as the page scrolls. Below that come an HTML
 * introduction, short and long comments, and related projects. readArguments supplies projectId
 * and an optional cover path, and initData wires views, adapters and click handlers. loadData then
 * starts four independent requests whose callbacks fill the adapters and the shared fields
 * projectTitle, coverPath, shareUrl, myScore and hotlinePhone. The session adapter's regions list
 * is read directly by the activity: the entry whose isSelect is 1 decides what showLiveShowInfo
 * renders and which session the sell buttons act on, while event-bus codes in onEventReceived
 * refresh sessions, comments and the rating.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.api.response.ResProjectComments;
import com.quavinor.kan.api.response.ResProjectDetail;
import com.quavinor.kan.api.response.ResRelationProject;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.app.base.BaseNoneStatucBarCompatActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.widgets.AllowXScrollView;
import com.quavinor.kan.library.widgets.BlurringView;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.library.widgets.NoneScrollListView;
import com.quavinor.kan.library.widgets.ResizeLayout;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.RelationProjectEntity;
import com.quavinor.kan.model.ShareData;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.RatingScoreUtils;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields mix views bound by ButterKnife with page state that request callbacks write and click
 * handlers read later, so a handler can run before that state is filled.
 */
public class ProjectDetailActivity extends BaseNoneStatucBarCompatActivity {

    /**
     * Root layout whose size changes, such as the soft keyboard showing or hiding, set loadingFlag
     * through the listener registered at the end of loadData.
     */
    @Bind(R.id.project_detail_root_container)
    ResizeLayout mProjectDetailRootContainer;

    /**
     * Vertical scroll container. Its listener in initData turns the scroll offset into the blur
     * image alpha and the toolbar title, and the raw offset is kept in scrollY so onResume can
     * scroll back to it.
     */
    @Bind(R.id.project_detail_allow_x_scroll_view)
    AllowXScrollView mAllowXScrollView;


    // 顶部控件 : 背景渐变导航条
    /* 导航条 */
    @Bind(R.id.project_detail_toolbar)
    RelativeLayout mProjectDetailToolbar;  // 导航条
    /**
     * Stays empty until the page has scrolled far enough for the scroll ratio to reach 1, then
     * shows projectTitle.
     */
    @Bind(R.id.project_detail_title)
    TextView mProjectDetailTitle;
    @Bind(R.id.project_detail_back_btn)
    ImageButton mProjectDetailBackBtn;
    @Bind(R.id.project_detail_share)
    ImageButton mProjectDetailShare;
    /**
     * Blurs whatever mProjectDetailBlurImage draws. It is invalidated after the cover bitmap or
     * the placeholder is set so that the blur is redrawn from the new image.
     */
    @Bind(R.id.project_detail_blur_view)
    BlurringView mProjectDetailBlurView;
    /**
     * Holds the full-size cover bitmap behind the toolbar. Its alpha goes from 0 at the top of the
     * page to 1 once the header has scrolled up under the toolbar.
     */
    @Bind(R.id.project_detail_blur_image)
    ImageView mProjectDetailBlurImage;


    // 顶部控件 : 场次信息
    @Bind(R.id.project_detail_top_view)
    RelativeLayout mViewProjectDetailTopContainer; // 顶部视图容器
    /**
     * Shows a cover thumbnail requested for a 100 dp width, not the full bitmap that feeds the
     * blur.
     */
    @Bind(R.id.view_project_detail_top_image)
    ImageView mViewProjectDetailTopImage;
    @Bind(R.id.view_project_detail_top_rating_bar)
    FlexibleRatingBar mViewProjectDetailTopRatingBar;
    @Bind(R.id.view_project_detail_top_rating_score)
    TextView mViewProjectDetailTopRatingScore;
    @Bind(R.id.view_project_detail_top_title)
    TextView mViewProjectDetailTopTitle;
    @Bind(R.id.view_project_detail_top_stadium_name)
    TextView mViewProjectDetailTopStadiumName;
    @Bind(R.id.view_project_detail_top_time)
    TextView mViewProjectDetailTopTime;
    /**
     * Status and price are visible only for sessions that sell tickets; showLiveShowInfo hides
     * both otherwise.
     */
    @Bind(R.id.view_project_detail_top_ticket_status)
    TextView mViewProjectDetailTopTicketStatus;
    @Bind(R.id.view_project_detail_top_ticket_price)
    TextView mViewProjectDetailTopTicketPrice;


    // 底部按钮区 : 售票, 不售票
    @Bind(R.id.project_detail_sell_section_button_container)
    LinearLayout mSellButtonContainer;
    /**
     * After showLiveShowInfo runs, exactly one of this container and mSellButtonContainer is
     * visible, chosen by the selected session's isSellTicket flag.
     */
    @Bind(R.id.project_detail_un_sell_section_button_container)
    LinearLayout mUnSellButtonContainer;

    /**
     * Filled with a two-line spanned text: a small prompt, then the hotline number in larger
     * highlighted type.
     */
    @Bind(R.id.project_detail_un_sell_contact_tips)
    TextView mProjectDetailUnSellContactTips;
    /**
     * Opens the dialer with hotlinePhone, or shows a toast when no number is known.
     */
    @Bind(R.id.project_detail_un_sell_contact_dail_btn)
    DrawableText mProjectDetailUnSellDailBtn;

    /**
     * Opens the ticket submission screen with the selected session's id, and does nothing when no
     * session is selected.
     */
    @Bind(R.id.project_detail_sell_contact_btn)
    DrawableText mProjectDetailSellContactBtn;
    /**
     * Disabled and greyed for sessions that are not yet on sale, sold out or stopped. Otherwise it
     * opens the ticket list for the whole project.
     */
    @Bind(R.id.project_detail_sell_buy_ticket_btn)
    DrawableText mProjectDetailSellBuyTicketBtn;


    /**
     * Its selected state is the follow status. It is set from the detail response and after a
     * successful follow call, and it is read to pick follow or unfollow and to pass the status on
     * to the comments screen.
     */
    @Bind(R.id.project_detail_follow)
    ImageButton mProjectDetailFollow;


    // 城市场次列表
    @Bind(R.id.view_project_detail_top_city_recycler_view)
    RecyclerView mViewProjectDetailTopCityRecyclerView;

    /**
     * Placeholder text, hidden only when introduceHtml turns out non-empty.
     */
    @Bind(R.id.project_detail_introduce_tips)
    TextView mProjectDetailIntroduceTips;

    /**
     * Renders introduceHtml inline with JavaScript enabled. It is paused and resumed with the
     * activity through reflection.
     */
    @Bind(R.id.project_detail_introduce_web_view)
    WebView mProjectDetailIntroduceWebView;


    /**
     * Opens IntroduceDetailActivity with the same introduceHtml string.
     */
    @Bind(R.id.project_detail_introduce_expand)
    TextView mProjectDetailIntroduceExpand;


    // 短评
    @Bind(R.id.project_detail_comments)
    NoneScrollListView mProjectDetailComments;
    // 点击查看更多短评, 可跳转页面(附带剧名和projectId)
    @Bind(R.id.project_detail_more_comments)
    TextView mProjectDetailMoreComments;
    // 底部评论控件
    @Bind(R.id.project_detail_bottom_input_view)
    ImageView mProjectDetailBottomInputView;
    // 长评空容器
    @Bind(R.id.project_detail_none_long_comments_container)
    LinearLayout mProjectDetailNoneLongCommentsContainer;
    /**
     * Write button shown only when long comments exist. Its click listener is reassigned on every
     * showLongComments call.
     */
    @Bind(R.id.project_detail_write_long_comment)
    TextView mProjectDetailWriteLongComment;
    /**
     * Button inside the empty-state container that starts the first long comment. It refuses while
     * projectTitle is still empty.
     */
    @Bind(R.id.project_detail_write_first_long_comment)
    TextView mProjectDetailWriteFirstLongComment;
    /**
     * Long comment list, visible only when the long-comment query reports a total above zero.
     */
    @Bind(R.id.project_detail_long_comments)
    NoneScrollListView mProjectDetailLongComments;

    // 相关项目
    @Bind(R.id.project_detail_relation_recycler_view)
    RecyclerView mProjectDetailRelationRecyclerView;



    // Adapter区域
    AbsListViewAdapterBase<CommentsEntity> commentsAdapter = null;
    /**
     * Long comments adapter. It is filled with addAll on first load and replaced with setData when
     * the long-comment event arrives.
     */
    AbsListViewAdapterBase<CommentsEntity> longCommentsAdapter = null;
    /**
     * Horizontal list of related projects. Rows are only ever appended, never cleared.
     */
    RelationRecyclerAdapter relationAdapter = null;
    /**
     * Horizontal list of sessions per city. The activity also reads and clears its regions list
     * directly.
     */
    TopRegionRecyclerAdapter topRegionAdapter = null;


    // 剧详情
    int pageIndex;
    /**
     * Project id taken from the launching Bundle. Every request and every screen opened from here
     * passes it on.
     */
    int projectId;
    /* 项目封面路径 */
    String coverPath;
    /* 分享页面的链接 */
    String shareUrl;
    /* 项目标题 */
    String projectTitle;
    /* 项目简介(html) */
    String introduceHtml;

    // 选中场次信息
    List<LiveShowEntity> liveShowList = null;
    /**
     * The user's own score, sent to the comment and long-comment screens. loadData stores the
     * server value as is, while the score event stores its five-star conversion.
     */
    float myScore = 0;
    /**
     * Average score from the detail response, shown as stars and as a number with one decimal.
     */
    float averageScore = 0;
    /**
     * Reply target fields. openPublishComment sends whatever values they hold when it is called.
     */
    int receiveUserId;
    String receiveUserName;
    int receiveRootId;
    /* 热线电话 */
    String hotlinePhone = null;
    /**
     * Set true on every root layout resize and reset to false once, 500 ms after loadData starts.
     */
    boolean loadingFlag = false;

    /* 是否打开直接反馈短评框 */
    boolean isFeedback = false;
    /* 最后点击时间 */
    long serverTime = 0L;
    /* 从搜索页进入的进入的位置 */
    int searchPosition = -1;

    /* 自定义导航条高度 */
    int lastPosition = 0, scrollY = 0;
    /* 正在播放声音的位置 */
    int playingCommentId = -1;
    /**
     * Comment audio play state. onPause resets it to false and playingCommentId to -1.
     */
    boolean isPlaying = false;
    /** 分享弹窗 */
    PopupDialogShare shareDialog;

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so when extras exist but lack that key,
     * searchPosition becomes 0 instead of keeping -1. With null extras all three fields keep their
     * defaults.
     */
    @Override
    protected void readArguments(Bundle extras) {
        if(extras != null) {
            projectId = extras.getInt("KEY_BUNDLE_PROJECT_ID");
            coverPath = extras.getString("KEY_BUNDLE_PROJECT_COVER_PATH");
            searchPosition = extras.getInt("KEY_BUNDLE_SEARCH_POS");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }

    /**
     * Sets up the window, the cover images, the WebView settings, all four adapters and every
     * click and scroll listener. No data is requested here; loadData does that.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // 小于4.4的不做任何效果
        if(android.os.Build.VERSION.SDK_INT >= 19) {
            // From API 19 the status bar is translucent and content draws under it. The toolbar is
            // therefore pushed down by the status bar height so that it stays below the status
            // icons.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorViewGroup = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) decorViewGroup.getChildAt(0);

            // Turns off system-window padding on the content root so that the header can extend
            // under the translucent status bar.
            rootView.setFitsSystemWindows(false);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mProjectDetailToolbar.getLayoutParams();
            params.topMargin = DeviceUtils.getStatusBarHeight(this);
            mProjectDetailToolbar.setLayoutParams(params);
        }

        //设置要被模糊的视图
        mProjectDetailBlurView.setBlurredView(mProjectDetailBlurImage);


        // With a cover path, the thumbnail and the full bitmap load separately. Without one,
        // placeholders are set and the blur view is invalidated right away.
        if(!CommonUtils.isEmpty(coverPath)) {
            ImageLoaderProxy.getInstance().loadImage(this, mViewProjectDetailTopImage, ImageLoaderProxy.getInstance().posterThumbUrl(coverPath, DensityUtils.dip2px(ProjectDetailActivity.this, 100)));
            ImageLoaderProxy.getInstance().loadBitmap(this, coverPath, new ImageLoaderProxy.ImageLoadedCallBack() {
                @Override
                public void onImageLoaded(Bitmap loadedImage) {
                    // The bitmap arrives in a callback, so the blur view is invalidated here to
                    // redraw from it.
                    mProjectDetailBlurImage.setImageBitmap(loadedImage);
                    mProjectDetailBlurView.invalidate();

                }
            });

        } else {
            mViewProjectDetailTopImage.setImageResource(R.drawable.drawableDivider);
            mProjectDetailBlurImage.setImageResource(R.drawable.drawableImagePlaceHolder);
            mProjectDetailBlurView.invalidate();
        }


        // 初始化数据集合
        liveShowList = new ArrayList<>();

        mProjectDetailIntroduceWebView.setBackgroundColor(Color.WHITE);
        // These settings let the introduction HTML run scripts and open windows, and they fit its
        // layout to the screen width through the wide viewport and overview mode.
        WebSettings webSettings = mProjectDetailIntroduceWebView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 支持通过Javascript打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置WebView的编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 内容自适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);


        // 导航条
        // 滚动高度
        ScrollUtils.addOnGlobalLayoutListener(mViewProjectDetailTopContainer, new Runnable() {
            @Override
            public void run() {
                // Scroll distance over which the toolbar fades in: the header height minus the
                // toolbar height, so 600 px minus 150 px gives 450 px. It is recomputed on each
                // global layout of the header.
                lastPosition = mViewProjectDetailTopContainer.getHeight() - mProjectDetailToolbar.getHeight();
            }
        });



        // 短评列表
        commentsAdapter = new ProjectDetailActivity$3(this, this);
        // The short comment adapter, ProjectDetailActivity$3, receives this activity as both
        // constructor arguments and is shown in a list that does not scroll on its own inside the
        // scroll view.
        mProjectDetailComments.setAdapter(commentsAdapter);


        // 长评列表
        longCommentsAdapter = new ProjectDetailActivity$4(this, this);
        // The long comment adapter, ProjectDetailActivity$4, is built the same way as the short
        // one.
        mProjectDetailLongComments.setAdapter(longCommentsAdapter);


        relationAdapter = new RelationRecyclerAdapter();
        mProjectDetailRelationRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mProjectDetailRelationRecyclerView.setAdapter(relationAdapter);


        topRegionAdapter = new TopRegionRecyclerAdapter();
        mViewProjectDetailTopCityRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewProjectDetailTopCityRecyclerView.setAdapter(topRegionAdapter);


        // 返回键
        mProjectDetailBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which isFastDoubleClick(1000L) is true are ignored, here and in the
                // other handlers that call it.
                if(!CommonUtils.isFastDoubleClick(1000L)) {
                    onBackPressed();
                }
            }
        });

        // 更多简介
        mProjectDetailIntroduceExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastDoubleClick(1000L)) {
                    return;
                }

                Bundle extras = new Bundle();
                // Passes the raw HTML string, which is still null if the detail response has not
                // arrived.
                extras.putString(IntroduceDetailActivity.KEY_BUNDLE_INTRODUCE, introduceHtml);
                openActivity(IntroduceDetailActivity.class, extras);
            }
        });


        // 分享
        mProjectDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CommonUtils.isFastDoubleClick(1000L)) {
                    shareProject();
                }
            }
        });

        // 拨打热线(不售票)
        mProjectDetailUnSellDailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before the double-click guard, so the toast appears on
                // every tap while no number is known.
                if(CommonUtils.isEmpty(hotlinePhone)) {
                    Toast.makeText(ProjectDetailActivity.this, "热线电话暂无", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!CommonUtils.isFastDoubleClick(1000L)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotlinePhone)));
                }

            }
        });

        // 我要卖票
        mProjectDetailSellContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first region whose isSelect is 1 and passes that region's id. With
                // no selected region, nothing opens.
                for(LiveShowEntity region : topRegionAdapter.regions) {
                    if(region.getIsSelect() == 1) {
                        Bundle extras = new Bundle();
                        extras.putInt(SubmitTicketInfoActivity.KEY_BUNDLE_LIVE_SHOW_ID, region.getId());
                        openActivity(SubmitTicketInfoActivity.class, extras);
                        break;
                    }
                }
            }
        });

        // 去购票
        mProjectDetailSellBuyTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick(1000L)) {
                    // The loop only checks that some session is selected. The extras carry the
                    // project id, title and cover, not the session id.
                    for(LiveShowEntity region : topRegionAdapter.regions) {
                        if(region.getIsSelect() == 1) {
                            Bundle extras = new Bundle();
                            extras.putInt("KEY_BUNDLE_PROJECT_ID", projectId);
                            extras.putString("KEY_BUNDLE_PROJECT_TITLE", projectTitle);
                            extras.putString("KEY_BUNDLE_PROJECT_COVER", coverPath);
                            openActivity(BuyTicketListActivity.class, extras);
                            break;
                        }
                    }
                }
            }
        });


        // 关注
        mProjectDetailFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserDataHelper.getInstance().getUser() != null) {
                    // A selected button means the project is already followed, so type 1
                    // (unfollow) is sent; otherwise type 0 (follow) is sent.
                    followProject(mProjectDetailFollow.isSelected() ? 1 : 0);

                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });


        //滚动高度
        mAllowXScrollView.setOnScrollListener(new AllowXScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(AllowXScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The raw offset is saved for onResume before it is clamped.
                scrollY = y;
                // Clamping to 0..lastPosition keeps the ratio between 0 and 1. With lastPosition
                // 450, y 225 gives alpha 0.5, and y 900 is clamped to 450, which gives 1.
                int adjustedScrollY = y;
                if (adjustedScrollY < 0) {
                    adjustedScrollY = 0;

                } else if(adjustedScrollY > lastPosition) {
                    adjustedScrollY = lastPosition;

                }

                float ratio = (float) adjustedScrollY / lastPosition;

                // 改变透明度
                mProjectDetailBlurImage.setAlpha(ratio);

                // 标题展示
                if(ratio == 1) {
                    // The title appears only at full opacity, which needs a scroll offset at or
                    // past lastPosition.
                    DisplayUtils.setTextOrEmpty(mProjectDetailTitle, projectTitle);
                } else {
                    DisplayUtils.setTextOrEmpty(mProjectDetailTitle, "");
                }
            }
        });

        // 全部短评
        mProjectDetailMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastDoubleClick(1000L)) {
                    return;
                }
                Bundle extras = new Bundle();
                extras.putInt("KEY_BUNDLE_PROJECT_ID", projectId);
                extras.putString("KEY_BUNDLE_PROJECT_TITLE", projectTitle);
                extras.putString("KEY_BUNDLE_COVER_PATH", coverPath);
                extras.putString("KEY_BUNDLE_SHARE_URL", shareUrl);
                // Passes the current follow state as 1 or 0 and the current myScore alongside the
                // project id, title, cover and share URL.
                extras.putInt("KEY_BUNDLE_PROJECT_IS_FOLLOWED", mProjectDetailFollow.isSelected() ? 1 : 0);
                extras.putFloat("KEY_BUNDLE_PROJECT_MY_SCORE", myScore);
                openActivity(ProjectDetailCommentsActivity.class, extras);
            }
        });


        // 底部填写评论
        mProjectDetailBottomInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserDataHelper.getInstance().getUser() == null) {
                    openActivity(LoginActivity.class);

                } else {
                    // isFeedback is cleared so that the publish screen receives false from this
                    // entry point. openPublishComment would also clear it, because the hint is
                    // null.
                    isFeedback = false;
                    openPublishComment(null);


                }
            }
        });



    }

    /**
     * Starts four independent requests: the detail, the first short-comment page, the related
     * projects and the long comments. No callback waits for another. The detail callback sets the
     * shared fields that the others and the click handlers read.
     */
    @Override
    protected void loadData() {
        // 查询详情
        getApiAction().getProjectDetail(className, projectId, new ApiCallBackListener<ApiResponse<ResProjectDetail>>() {
            @Override
            public void onSuccess(ApiResponse<ResProjectDetail> resultEntity) {
                // 正确执行
                {
                    // Values from the response replace those passed in the Bundle, so coverPath
                    // and projectTitle now come from the server.
                    ResProjectDetail projectDetail = resultEntity.getData();

                    // Stored before the sessions are shown, because showLiveShowInfo builds the
                    // hotline text from hotlinePhone.
                    hotlinePhone = projectDetail.getPhone();

                    if (projectDetail.getProject() != null) {
                        coverPath = projectDetail.getProject().getCoverPath();
                        shareUrl = projectDetail.getProject().getLinkUrl();
                        projectTitle = projectDetail.getProject().getProjectName();
                    }

                    // 标题, 评分, 关注状态
                    averageScore = projectDetail.getScore();
                    myScore = projectDetail.getMyScore();
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTitle, projectTitle);
                    // The stars use the five-star conversion, while the text shows the raw score
                    // to one decimal, so 7.46 is shown as 评分7.5.
                    mViewProjectDetailTopRatingBar.setRating(RatingScoreUtils.toFiveStarScore(averageScore));
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopRatingScore, "评分" + String.format("%.1f", averageScore));
                    mProjectDetailFollow.setSelected(projectDetail.getIsFollow() > 0);

                    // 项目展示项
                    topRegionAdapter.addRegions(projectDetail.getSession());

                    // The first session is marked selected and rendered. addRegions appends, so
                    // this first load relies on regions starting empty.
                    if(topRegionAdapter != null && topRegionAdapter.getItemCount() > 0) {
                        topRegionAdapter.regions.get(0).setIsSelect(1);
                        topRegionAdapter.notifyDataSetChanged();
                        showLiveShowInfo(topRegionAdapter.regions.get(0));
                    }


                    // 简介
                    introduceHtml = projectDetail.getShowIntroduce() != null ? projectDetail.getShowIntroduce().getShowIntroduce() : null;
                    // An empty introduction hides the WebView and keeps the tips text. Otherwise
                    // the tips are hidden and the HTML is loaded with no base URL.
                    if(CommonUtils.isEmpty(introduceHtml)) {
                        mProjectDetailIntroduceWebView.setVisibility(View.GONE);
                    } else {
                        mProjectDetailIntroduceTips.setVisibility(View.GONE);
                        mProjectDetailIntroduceWebView.loadDataWithBaseURL(null, introduceHtml, "text/html", "utf-8", null);
                    }


                }
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(ProjectDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // 查询简评
        getApiAction().getProjectCommentsPage(className, 1, 6, projectId, -1, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
            @Override
            public void onSuccess(ApiResponse<ResProjectComments> resultEntity) {
                if(resultEntity != null && resultEntity.getData() != null) {
                    // the server's time, which the rows' "time ago" is counted to
                    serverTime = resultEntity.getExpires();
                    // Asks for page 1 with 6 rows. The rows are appended; the full list is reached
                    // through mProjectDetailMoreComments.
                    ApiResponseList<CommentsEntity> pg = resultEntity.getData().getPage();
                    if(pg != null && pg.getResults() != null) {
                        commentsAdapter.addAll(pg.getResults());
                        commentsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

        // 查询同剧的城市项目
        getApiAction().queryRelationProjects(className, projectId, new ApiCallBackListener<ApiResponse<ResRelationProject>>() {
            @Override
            public void onSuccess(ApiResponse<ResRelationProject> resultEntity) {
                if(resultEntity != null && resultEntity.getData() != null) {
                    // Appends the related projects; a null or empty list changes nothing.
                    relationAdapter.addRelations(resultEntity.getData().getProjectList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

        // 查询长评论
        getApiAction().queryAppCommentLongPage(className, projectId, 1, Integer.MAX_VALUE, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
            @Override
            public void onSuccess(ApiResponse<ResProjectComments> resultEntity) {
                // A page size of Integer.MAX_VALUE asks for every long comment in one page, so no
                // paging happens on this screen.
                if(resultEntity != null && resultEntity.getData() != null && resultEntity.getData().getPage() != null) {
                    ApiResponseList<CommentsEntity> pg = resultEntity.getData().getPage();
                    if(pg.getResults() != null) {
                        // 暂无长评论时展示写首评论
                        showLongComments(pg.getTotalCount() > 0);
                        // Rows are added only when the total is above zero. With zero,
                        // showLongComments has already switched to the empty-state container.
                        if(pg.getTotalCount() > 0) {
                            longCommentsAdapter.addAll(pg.getResults());
                            longCommentsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });


        // 解决键盘与布局的处理
        mProjectDetailRootContainer.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // Every resize, such as the keyboard showing or hiding, sets the flag.
                loadingFlag = true;
            }
        });
        // Clears the flag once, 500 ms after loading starts. Resizes after that leave it true.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFlag = false;
            }
        }, 500);
    }


    /**
     * Left empty, so a reload does not run any query again.
     */
    protected void onReload() {

    }

    protected boolean needsLoadingView() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // These three codes fetch only the detail again and rebuild the session list. Title,
        // scores, follow state and introduction are not updated on this path.
        if(eventCenter.getEventCode() == 100001 ||
                eventCenter.getEventCode() == 100002 ||
                eventCenter.getEventCode() == 100023) {
            getApiAction().getProjectDetail(className, projectId, new ApiCallBackListener<ApiResponse<ResProjectDetail>>() {
                @Override
                public void onSuccess(ApiResponse<ResProjectDetail> resultEntity) {
                    // 正确执行
                    {
                        ResProjectDetail projectDetail = resultEntity.getData();
                        // Clearing first keeps addRegions from duplicating sessions. The new first
                        // session is then selected, so a session the user picked earlier is not
                        // kept.
                        topRegionAdapter.regions.clear();
                        topRegionAdapter.addRegions(projectDetail.getSession());


                        if(topRegionAdapter != null && topRegionAdapter.getItemCount() > 0) {
                            topRegionAdapter.regions.get(0).setIsSelect(1);
                            topRegionAdapter.notifyDataSetChanged();
                            showLiveShowInfo(topRegionAdapter.regions.get(0));
                        }
                    }

                }

                @Override
                public void onFailure(int code, String message) {
                    Toast.makeText(ProjectDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });


        } else if(eventCenter.getEventCode() == 100035) {
            if(commentsAdapter != null && mProjectDetailMoreComments != null) {


                // 新发表的短评
                CommentsEntity entity = (CommentsEntity)eventCenter.getData();
                if(entity != null) {
                    int rootId = entity.getRootId();
                    if(rootId > 0) {
                        // 二级评论
                        if(commentsAdapter != null && !commentsAdapter.isEmpty()) {
                            // Every loaded comment whose id equals rootId gets the reply appended
                            // to its child list, and the list is created when absent. A parent
                            // outside the loaded rows leaves the data unchanged, though the list
                            // is still redrawn.
                            for(int i = 0; i < commentsAdapter.getCount(); ++i) {
                                if(commentsAdapter.getItem(i).getId() == rootId) {
                                    // 找到父级评论
                                    if(commentsAdapter.getItem(i).getChildCommentList() != null) {
                                        commentsAdapter.getItem(i).getChildCommentList().add(entity);
                                    } else {
                                        List<CommentsEntity> childComments = new ArrayList<>();
                                        childComments.add(entity);
                                        commentsAdapter.getItem(i).setChildCommentList(childComments);
                                    }
                                }
                            }
                            // 刷新
                            commentsAdapter.notifyDataSetChanged();
                            }
                    } else {
                        // 一级评论
                        commentsAdapter.addItemFirst(entity);
                    }

                    // 重新获取最新一条短评
                    getApiAction().getProjectCommentsPage(className, 1, 1, projectId, -1, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
                        @Override
                        public void onSuccess(ApiResponse<ResProjectComments> resultEntity) {
                            if(resultEntity != null && resultEntity.getData() != null) {
                                // One row is fetched only to refresh serverTime, so the rows'
                                // times are counted from the new server time. That row is not
                                // added to the adapter.
                                serverTime = resultEntity.getExpires();
                                ApiResponseList<CommentsEntity> pg = resultEntity.getData().getPage();
                                if(pg != null && pg.getResults() != null) {
                                    commentsAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }
                    });


                }


            }
        } else if(eventCenter.getEventCode() == 100037) {
            // 刷新长评
            if(longCommentsAdapter != null && mProjectDetailLongComments != null) {
                // setData replaces the whole list, unlike the addAll of the first load, so rows
                // are not duplicated. With a total of zero, the old rows stay in the adapter but
                // the list is hidden.
                getApiAction().queryAppCommentLongPage(className, projectId, 1, Integer.MAX_VALUE, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResProjectComments> resultEntity) {
                        if(resultEntity != null && resultEntity.getData() != null && resultEntity.getData().getPage() != null) {
                            ApiResponseList<CommentsEntity> pg = resultEntity.getData().getPage();
                            if(pg.getResults() != null) {
                                // 暂无长评论时展示写首评论
                                showLongComments(pg.getTotalCount() > 0);
                                if(pg.getTotalCount() > 0) {
                                    longCommentsAdapter.setData(pg.getResults());
                                    longCommentsAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
            }

        } else if(eventCenter.getEventCode() == 100036) {
            // 我的评分更新
            if(mViewProjectDetailTopRatingBar != null && mViewProjectDetailTopRatingScore != null) {
                float score = (float)eventCenter.getData();
                // myScore takes the five-star value, and the top rating bar and text show this
                // score in place of averageScore.
                myScore = RatingScoreUtils.toFiveStarScore(score);
                mViewProjectDetailTopRatingBar.setRating(RatingScoreUtils.toFiveStarScore(score));
                DisplayUtils.setTextOrEmpty(mViewProjectDetailTopRatingScore, "评分" + String.format("%.1f", score));
            }
        }

    }



    // 关注项目/城市场次 (type 0: 关注, 1: 取消关注)
    private void followProject(final int type) {
        // Type 0 follows and type 1 unfollows. On success the button's selected state becomes type
        // == 0; a failure changes nothing and shows nothing.
        getApiAction().doFollowProject(className, type, projectId, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> resultEntity) {

                if(resultEntity != null) {
                    // 成功
                    mProjectDetailFollow.setSelected(type == 0);
                    Toast.makeText(ProjectDetailActivity.this, type == 0 ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 请求分享信息并弹出分享框
     */
    final void shareProject() {
        UserEntity user = UserDataHelper.getInstance().getUser();
        // A user who is not logged in sends an empty user name.
        String userName = "";
        if(user != null) {
            userName = user.getNickName();
        }

        getApiAction().shareProjcet(className, userName, projectId, new ApiCallBackListener<ApiResponse<ResShare>>() {
            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(ProjectDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ApiResponse<ResShare> resultEntity) {
                {
                    // The share text is the title inside 【】 with the share URL on the next line.
                    // The dialog receives both this text and the ShareData.
                    ShareData share = resultEntity.getData().getMshare();
                    StringBuffer shareText = new StringBuffer().append("【").append(projectTitle).append("】");
                    shareText.append("\n").append(share.getUrl());

                    shareDialog = new PopupDialogShare(ProjectDetailActivity.this, shareText.toString(), share);
                    shareDialog.showPopup(getWindow().getDecorView());
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // 恢复滚动位置
        if(mAllowXScrollView != null) {
            // Restores the offset recorded by the scroll listener.
            mAllowXScrollView.scrollTo(0, scrollY);
        }

        // 通过反射恢复WebView
        try {
            // Looking WebView.onResume up by name means a platform without the method only logs
            // NoSuchMethodException. Exceptions thrown by the call itself are logged too.
            mProjectDetailIntroduceWebView.getClass()
                    .getMethod("onResume")
                    .invoke(mProjectDetailIntroduceWebView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    /**
     * 暂停WebView并停止短评音频播放
     */
    @Override
    protected void onPause() {
        super.onPause();

        // 通过反射暂停WebView
        try {
            // Same reflective lookup as in onResume, for WebView.onPause.
            mProjectDetailIntroduceWebView.getClass()
                    .getMethod("onPause")
                    .invoke(mProjectDetailIntroduceWebView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // 关闭当前播放音乐
        if(commentsAdapter != null && commentsAdapter.getCount() > 0) {
            // Audio is stopped only when short comments are loaded. Both play fields are reset and
            // the list is redrawn, so no row still shows playback.
            AudioHelper.getInstance().stopAudio();
            isPlaying = false;
            playingCommentId = -1;
            commentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示当前场次信息
     * @param showEntity 当前选中的表演场次信息
     */
    private void showLiveShowInfo(LiveShowEntity showEntity) {
        // Fills the header lines from the given session. It runs after the first session is
        // selected on load, after the session event, and on each session tap.
        DisplayUtils.setTextOrEmpty(mViewProjectDetailTopStadiumName, "场馆: " + showEntity.getStadiumName());
        // The start time is read by DateUtils as UNIX-type time.
        DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTime, "时间: " + DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime(showEntity.getStartTime(), "yyyy.MM.dd HH:mm 起"));

        // 是否出售门票
        if(showEntity.getIsSellTicket() == 0) {
            // 不出售门票
            mViewProjectDetailTopTicketStatus.setVisibility(View.GONE);
            mViewProjectDetailTopTicketPrice.setVisibility(View.GONE);

            // Sessions that do not sell tickets swap to the hotline buttons.
            mUnSellButtonContainer.setVisibility(View.VISIBLE);
            mSellButtonContainer.setVisibility(View.GONE);

            // 电话热线内容
            StringBuffer msg = new StringBuffer().append("购票热线请拨打").append("\n").append(hotlinePhone);
            // trim drops the trailing newline when hotlinePhone is empty. The content is then only
            // the 7-character prompt, and both phone spans cover the empty range 7..7.
            String content = msg.toString().trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // The prompt is exactly 7 characters, so 0..7 covers it. The phone spans start at 7
            // and include the newline: a 10-digit number gives a content length of 7 + 1 + 10 = 18
            // and spans over 7..18.
            builder.setSpan(new TextAppearanceSpan(this, R.style.TextStyleSmall), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // "购票热线请拨打"
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)), "购票热线请拨打".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 电话高亮
            builder.setSpan(new TextAppearanceSpan(this, R.style.TextStyleLarge), "购票热线请拨打".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 电话大号字体
            mProjectDetailUnSellContactTips.setText(builder);


        } else {
            // 出售门票
            mViewProjectDetailTopTicketStatus.setVisibility(View.VISIBLE);
            mViewProjectDetailTopTicketPrice.setVisibility(View.VISIBLE);

            mUnSellButtonContainer.setVisibility(View.GONE);
            mSellButtonContainer.setVisibility(View.VISIBLE);
            DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketPrice, "票价: " + showEntity.getMinPrice() + "元起");

            // 出售状态不可用(未开票, 已售罄, 已停售)
            int status = showEntity.getStatus();
            // Not started, sold out and stopped disable buying. Every other status, including
            // finished, leaves the button enabled.
            if(status == LiveShowEntity.STATUS_NOT_STARTED || status == LiveShowEntity.STATUS_SELL_FINISHED || status == LiveShowEntity.STATUS_STOP_SELL) {
                mProjectDetailSellBuyTicketBtn.setBackgroundColor(0xff8d8d8d);
                mProjectDetailSellBuyTicketBtn.setEnabled(false);

            } else {
                mProjectDetailSellBuyTicketBtn.setBackgroundResource(R.drawable.shape_round_light_red_btn_bg);
                mProjectDetailSellBuyTicketBtn.setEnabled(true);
            }

            // A status outside these seven cases leaves the text from the session shown before.
            switch (status) {
                case LiveShowEntity.STATUS_NOT_STARTED:
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketStatus, "未开票");
                    break;
                case LiveShowEntity.STATUS_SELLING:
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketStatus, "售票中");
                    break;
                case LiveShowEntity.STATUS_SELL_FINISHED:
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketStatus, "已售罄");
                    break;
                case LiveShowEntity.STATUS_STOP_SELL:
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketStatus, "已停售");
                    break;
                case LiveShowEntity.STATUS_FINISHED:
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketStatus, "已结束");
                    break;
                case LiveShowEntity.STATUS_STARTING:
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketStatus, "开票中");
                    break;
                case LiveShowEntity.STATUS_SELL_BE_FINISHED:
                    DisplayUtils.setTextOrEmpty(mViewProjectDetailTopTicketStatus, "即将售罄");
                    break;
            }
        }

    }

    /**
     * 短评点赞状态更新
     * @param commentId 评论id
     * @param status 状态(-1:取消点赞, 1: 点赞)
     */
    void updateCommentPraise(int commentId, int status) {
        // Only -1 and 1 send a request. The callback is null, so the result is not reported; any
        // other status does nothing.
        if(status == -1) {
            // 取消点赞
            getApiAction().postCancelCommentPraise(className, commentId, null);

        } else if(status == 1) {
            // 点赞
            getApiAction().postCommentPraise(className, commentId, null);
        }
    }

    /**
     * 长评点赞状态更新
     * @param commentId 评论id
     * @param status 状态(-1:取消点赞, 1: 点赞)
     */
    final void updateLongCommentPraise(int commentId, int status) {
        // Same rule as updateCommentPraise, sent to the long-comment endpoints.
        if(status == -1) {
            // 取消点赞
            getApiAction().postAppCommentPraiseLongCancel(className, commentId, null);

        } else if(status == 1) {
            // 点赞
            getApiAction().postAppCommentPraiseLong(className, commentId, null);
        }
    }



    /**
     * 发表评论
     */
    void openPublishComment(String hintText) {
        // Login is checked here as well, so callers can call this without checking first.
        if(UserDataHelper.getInstance().getUser() == null) {
            // 未登录
            openActivity(LoginActivity.class);

        } else {

            // 写首评
            if(CommonUtils.isEmpty(hintText)) {
                // An empty hint, as from the bottom input view, means a fresh comment, so
                // isFeedback is forced false. A non-empty hint keeps whatever isFeedback the
                // caller set.
                isFeedback = false;
            }

            Bundle extras = new Bundle();
            // These extras carry the rating and reply-target fields as they are at this moment.
            // The receive fields hold the comment row tapped last.
            extras.putFloat("KEY_BUNDLE_MY_SCORE", myScore);
            extras.putBoolean("KEY_BUNDLE_IS_FEEDBACK", isFeedback);
            extras.putInt("KEY_BUNDLE_PROJECT_ID", projectId);
            extras.putInt("KEY_BUNDLE_RECEIVE_ID", receiveUserId);
            extras.putString("KEY_BUNDLE_RECEIVE_NAME", receiveUserName);
            extras.putInt("KEY_BUNDLE_RECEIVE_ROOT_ID", receiveRootId);
            extras.putString("KEY_BUNDLE_HINT", hintText);
            openActivity(PublishCommentTransActivity.class, extras);
        }
    }

    /**
     * 显示长评Container及回复首评btn
     * @param showFlag true:显示, false:不显示
     */
    private void showLongComments(boolean showFlag) {
        // Switches between the list with its write button and the empty-state container.
        if(showFlag) {
            mProjectDetailNoneLongCommentsContainer.setVisibility(View.GONE);
            mProjectDetailLongComments.setVisibility(View.VISIBLE);
            mProjectDetailWriteLongComment.setVisibility(View.VISIBLE);

        } else {
            mProjectDetailNoneLongCommentsContainer.setVisibility(View.VISIBLE);
            mProjectDetailLongComments.setVisibility(View.GONE);
            mProjectDetailWriteLongComment.setVisibility(View.GONE);
        }

        // Both listeners are set on every call and replace the earlier ones. Each checks login,
        // then opens PublishLongCommentActivity with the project id, title and myScore.
        mProjectDetailWriteLongComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserDataHelper.getInstance().getUser() == null) {
                    openActivity(LoginActivity.class);

                } else {
                    Bundle extras = new Bundle();
                    extras.putInt(PublishLongCommentActivity.KEY_BUNDLE_PROJECT_ID, projectId);
                    extras.putString(PublishLongCommentActivity.KEY_BUNDLE_PROJECT_TITLE, projectTitle);
                    extras.putFloat(PublishLongCommentActivity.KEY_BUNDLE_MY_SCORE, myScore);

                    openActivity(PublishLongCommentActivity.class, extras);
                }
            }
        });

        mProjectDetailWriteFirstLongComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserDataHelper.getInstance().getUser() == null) {
                    openActivity(LoginActivity.class);

                } else {
                    // Only this first-comment path refuses an empty projectTitle.
                    if(CommonUtils.isEmpty(projectTitle)) {
                        Toast.makeText(ProjectDetailActivity.this, "未包含项目名称!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bundle extras = new Bundle();
                    extras.putInt(PublishLongCommentActivity.KEY_BUNDLE_PROJECT_ID, projectId);
                    extras.putString(PublishLongCommentActivity.KEY_BUNDLE_PROJECT_TITLE, projectTitle);
                    extras.putFloat(PublishLongCommentActivity.KEY_BUNDLE_MY_SCORE, myScore);

                    openActivity(PublishLongCommentActivity.class, extras);
                }
            }
        });
    }


    /**
     * 城市场次信息
     */
    class TopRegionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_project_detail_top_region_name)
        TextView mItemProjectDetailTopRegionName;

        public TopRegionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adapter over the sessions. The activity reads regions directly to find the selected one and
     * clears it when sessions are refreshed.
     */
    class TopRegionRecyclerAdapter extends RecyclerView.Adapter<TopRegionViewHolder> {

        private LayoutInflater inflater = null;
        List<LiveShowEntity> regions = null;

        public TopRegionRecyclerAdapter() {
            this.inflater = LayoutInflater.from(ProjectDetailActivity.this);
            this.regions = new ArrayList<>();
        }

        /**
         * Null or empty input is ignored; otherwise the sessions are appended and the list is
         * redrawn.
         */
        public void addRegions(List<LiveShowEntity> regionList) {
            if(regionList != null && !regionList.isEmpty()) {
                regions.addAll(regionList);
                notifyDataSetChanged();
            }
        }

        @Override
        public TopRegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TopRegionViewHolder(inflater.inflate(R.layout.item_project_detail_top_region, parent, false));
        }

        @Override
        public void onBindViewHolder(TopRegionViewHolder holder, final int position) {

            final LiveShowEntity entity = regions.get(position);
            if(null != entity) {
                // 判断选中状态, 并做标记
                if(entity.getIsSelect() == 1) {
                    // The background is set on every bind, so a recycled view shows the state of
                    // its current session.
                    holder.mItemProjectDetailTopRegionName.setBackgroundResource(R.drawable.shape_round_project_detail_top_region_bg_checked);
                } else {
                    holder.mItemProjectDetailTopRegionName.setBackgroundResource(R.drawable.shape_round_project_detail_top_region_bg_normal);
                }

                // Region name, a newline, then the start date. trim drops surrounding whitespace,
                // such as a trailing newline when the date text is empty.
                StringBuffer sb = new StringBuffer().append(entity.getRegionName()).append("\n").append(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatDate(entity.getStartTime()));
                DisplayUtils.setTextOrEmpty(holder.mItemProjectDetailTopRegionName, sb.toString().trim());

                holder.mItemProjectDetailTopRegionName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查找所有选中, 取消之
                        for(LiveShowEntity region : regions) {
                            // Every selection is cleared before the tapped session is marked, so
                            // after a tap exactly one session is selected.
                            region.setIsSelect(0);
                        }
                        // Uses the position captured at bind time. notifyDataSetChanged then
                        // rebinds every row, which refreshes those captured positions.
                        regions.get(position).setIsSelect(1);
                        notifyDataSetChanged();
                        // 展示最新状态
                        showLiveShowInfo(entity);
                    }
                });


            }


        }

        @Override
        public int getItemCount() {
            return regions != null && !regions.isEmpty() ? regions.size() : 0;
        }
    }



    /**
     * 相关项目
     */
    class RelationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_project_detail_relation_image)
        ImageView mItemProjectDetailRelationImage;
        @Bind(R.id.item_project_detail_relation_name)
        TextView mItemProjectDetailRelationName;
        @Bind(R.id.item_project_detail_relation_rating_bar)
        FlexibleRatingBar mItemProjectDetailRelationRatingBar;
        @Bind(R.id.item_project_detail_relation_score)
        TextView mItemProjectDetailRelationScore;

        public RelationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adapter for related projects, which only appends rows.
     */
    class RelationRecyclerAdapter extends RecyclerView.Adapter<RelationViewHolder> {

        private LayoutInflater inflater = null;
        private List<RelationProjectEntity> relations = null;

        public RelationRecyclerAdapter() {
            this.inflater = LayoutInflater.from(ProjectDetailActivity.this);
            this.relations = new ArrayList<>();
        }

        public void addRelations(List<RelationProjectEntity> relationList) {
            if(relationList != null && !relationList.isEmpty()) {
                relations.addAll(relationList);
                notifyDataSetChanged();
            }
        }

        @Override
        public RelationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RelationViewHolder(inflater.inflate(R.layout.item_project_detail_relation, parent, false));
        }

        @Override
        public void onBindViewHolder(RelationViewHolder holder, int position) {
            final RelationProjectEntity entity = relations.get(position);
            if(null != entity) {
                // Loads the cover path as given, without the thumbnail sizing used for the header.
                ImageLoaderProxy.getInstance().loadImage(ProjectDetailActivity.this, holder.mItemProjectDetailRelationImage, entity.getCoverPath());
                DisplayUtils.setTextOrEmpty(holder.mItemProjectDetailRelationName, entity.getSubtitle());
                float score = entity.getScore();
                holder.mItemProjectDetailRelationRatingBar.setRating(RatingScoreUtils.toFiveStarScore(score));
                // The score is shown raw with one decimal, so 8 is shown as 8.0, while the stars
                // use its five-star conversion.
                DisplayUtils.setTextOrEmpty(holder.mItemProjectDetailRelationScore, String.format("%.1f", score));

                holder.mItemProjectDetailRelationImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看详情
                        if(!CommonUtils.isFastDoubleClick(1000L)) {
                            Bundle extras = new Bundle();
                            // Opens a new detail screen for the related project. Its rootId is
                            // used as the project id, and its cover is passed so the header can
                            // load before the detail arrives.
                            extras.putInt("KEY_BUNDLE_PROJECT_ID", entity.getRootId());
                            extras.putString("KEY_BUNDLE_PROJECT_COVER_PATH", entity.getCoverPath());
                            openActivity(ProjectDetailActivity.class, extras);
                        }
                    }
                });

            }


        }


        @Override
        public int getItemCount() {
            return relations != null && !relations.isEmpty() ? relations.size() : 0;
        }
    }


}
