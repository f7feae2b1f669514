/*
 * Shows a list of comments that is fetched one page at a time through getMyComments.
 * Pull-to-refresh restarts at page 1, and the load-more footer asks for the next page. Each row
 * shows one comment with either its text or an audio clip, the rating, the project or info item it
 * belongs to, and a nested list of replies that uses its own adapter. Playback state lives in two
 * shared fields, mPlayingAudioUrl and mIsAudioPlaying. Both the row handlers and the reply
 * handlers write these fields, and both bindView methods read them to choose the play or stop
 * icon, so every change is followed by notifyDataSetChanged. mAdapter is built in initData and
 * must exist before any response arrives, because handleResponse writes into it.
 */
package com.quavinor.kan.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResMyComments;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.library.widgets.NoneScrollListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.MyCommentsChild;
import com.quavinor.kan.model.MyCommentsEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.RatingScoreUtils;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.List;

/**
 * description: 我的评论
 */

public class MineCommentsActivity extends BaseSwipeBackActivity {

    // 我的评论列表根容器
    @Bind(R.id.mine_comments_root_container)
    LinearLayout mRootContainer;
    // Dummy页面容器
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    // 可下拉刷新布局
    @Bind(R.id.mine_comments_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    // 加载更多列表
    @Bind(R.id.mine_comments_list_view)
    LoadMoreListView mListView;

    // "我的评论"ListView适配器
    AbsListViewAdapterBase<MyCommentsEntity> mAdapter = null;
    // 语音
    String mPlayingAudioUrl = "null";                // 正在播放音频的URL
    /**
     * A row shows its animated stop icon only while this is true and mPlayingAudioUrl equals the
     * row's audio URL, ignoring case. The reset value is the four-letter string "null", not a Java
     * null, so the isEmpty check on the URL still passes and equalsIgnoreCase can be called on it.
     */
    boolean mIsAudioPlaying = false;                 // 音频是否处于播放状态
    // 当前页码
    private int mPageIndex = 1;
    // 接口返回的expires值，用于显示发送时间
    long mExpires = 0;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_comments;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    protected void onCreateContent(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_mine_comments);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only on API 21 and later, the root gets bottom padding equal to the navigation bar
        // height reported by DeviceUtils. Its left, top and right padding are set to 0 at the same
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        // The outer adapter binds one MyCommentsEntity per row and uses the entity's category
        // directly as the view type, so a recycled view is reused only for a row of the same
        // category.
        mAdapter = new AbsListViewAdapterBase<MyCommentsEntity>(this) {
            @Override
            public int getItemViewType(int position) {
                return getItem(position).getCategory();
            }

            @Override
            public int getViewTypeCount() {
                // Categories run from 1 to 3, and a view type must stay below this count.
                return 4;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_mine_comments;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, final int position) {
                // Every view is looked up through the holder before the null check below, so a
                // null item leaves the recycled view exactly as it was last bound.
                final MyCommentsEntity item = getItem(position);
                LinearLayout container = holder.findView(view, R.id.item_mine_comments_container);
                ImageView userAvatar = holder.findView(view, R.id.item_mine_comments_user_avatar);
                ImageView essenceLogo = holder.findView(view, R.id.item_mine_comments_essence_logo);
                TextView userName = holder.findView(view, R.id.item_mine_comments_user_name);
                FlexibleRatingBar ratingBar = holder.findView(view, R.id.item_mine_comments_rating_bar);
                TextView score = holder.findView(view, R.id.item_mine_comments_score);
                TextView praise = holder.findView(view, R.id.item_mine_comments_praise);
                ImageView praisePlus = holder.findView(view, R.id.item_mine_comments_praise_plus);
                TextView contentText = holder.findView(view, R.id.item_mine_comments_content_text);
                LinearLayout audioContainer = holder.findView(view, R.id.item_mine_comments_content_audio_container);
                ImageView audioPlayBtn = holder.findView(view, R.id.item_mine_comments_content_audio_play_btn);
                final ImageView audioPlayStatus = holder.findView(view, R.id.item_mine_comments_content_audio_play_status);
                TextView audioTime = holder.findView(view, R.id.item_mine_comments_content_audio_time);
                TextView timeAgo = holder.findView(view, R.id.item_mine_comments_time_ago);
                NoneScrollListView noneScrollListView = holder.findView(view, R.id.item_mine_comments_child_list);
                RelativeLayout infoContainer = holder.findView(view, R.id.item_mine_comments_project_info_container);
                ImageView projectImg = holder.findView(view, R.id.item_mine_comments_project_image);
                TextView projectTitle = holder.findView(view, R.id.item_mine_comments_project_title);
                TextView projectSubTitle = holder.findView(view, R.id.item_mine_comments_project_sub_title);

                if (item != null) {
                    // 精华标识
                    if (item.getIsEssence() == 1) {
                        essenceLogo.setVisibility(View.VISIBLE);
                    } else {
                        essenceLogo.setVisibility(View.GONE);
                    }
                    // 评论者头像
                    if (!CommonUtils.isEmpty(item.getPhoto())) {
                        // A non-empty photo URL is loaded through ImageLoaderProxy as an avatar;
                        // an empty one falls back to the bundled default avatar drawable.
                        ImageLoaderProxy.getInstance().loadAvatar(MineCommentsActivity.this, userAvatar, item.getPhoto());
                    } else {
                        userAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    }
                    // 评论者名字
                    DisplayUtils.setTextOrEmpty(userName, item.getSendName());
                    // 评分与打分
                    if (getItemViewType(position) == 1) {
                        float ratingScore = (float) item.getProjectScore();
                        ratingBar.setVisibility(View.VISIBLE);
                        score.setVisibility(View.VISIBLE);
                        // The bar gets the score after conversion by
                        // RatingScoreUtils.toFiveStarScore, while the text shows the raw float; a
                        // projectScore of 8 is displayed as 8.0.
                        ratingBar.setRating(RatingScoreUtils.toFiveStarScore(ratingScore));
                        DisplayUtils.setTextOrEmpty(score, String.valueOf(ratingScore));
                    } else {
                        ratingBar.setVisibility(View.INVISIBLE);
                        score.setVisibility(View.INVISIBLE);
                    }
                    // 评论进行点赞处理
                    if (item.getIsPraise() == 1) {
                        // An isPraise of exactly 1 selects the pressed icon and the primary color;
                        // any other value gets the normal icon and the gray color.
                        praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                        praise.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                    } else {
                        praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                        praise.setTextColor(getResources().getColor(R.color.app_gray_primary));
                    }
                    // The praise count is shown as plain decimal text, so 0 is shown as 0 and not
                    // hidden.
                    DisplayUtils.setTextOrEmpty(praise, String.valueOf(item.getPraiseNum()));
                    // 评论内容类型
                    int type = item.getType();
                    // Only types 1 (text) and 2 (audio) touch the content views. Any other type
                    // leaves the text and audio views in whatever state the recycled view had.
                    switch (type) {
                        case 1:
                            // 文本
                            audioContainer.setVisibility(View.GONE);
                            contentText.setVisibility(View.VISIBLE);
                            DisplayUtils.setTextOrEmpty(contentText, item.getContent());
                            break;
                        case 2:
                            // 音频
                            audioContainer.setVisibility(View.VISIBLE);
                            contentText.setVisibility(View.GONE);
                            // 设置音频时长
                            DisplayUtils.setClockTextWithMarks(audioTime, item.getAudioTime());
                            // 根据当前播放状态显示
                            if (!CommonUtils.isEmpty(mPlayingAudioUrl) && mPlayingAudioUrl.equalsIgnoreCase(item.getAudioUrl()) && mIsAudioPlaying) {
                                audioPlayStatus.setVisibility(View.VISIBLE);
                                audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                                audioPlayStatus.setImageResource(R.drawable.chat_voice);
                                // The cast works only while chat_voice is an animation drawable,
                                // and start() restarts the frames on every bind of the playing
                                // row.
                                AnimationDrawable voiceDrawable = (AnimationDrawable) audioPlayStatus.getDrawable();
                                voiceDrawable.start();
                            } else {
                                audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                                audioPlayStatus.setImageResource(R.drawable.ic_voice_003);
                                audioPlayStatus.setVisibility(View.GONE);
                            }
                            // 播放事件处理
                            audioPlayBtn.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    // 1.更新播放状态
                                    mIsAudioPlaying = true;
                                    mPlayingAudioUrl = item.getAudioUrl();
                                    mAdapter.notifyDataSetChanged();
                                    // 2.处理播放事件
                                    String audioUrl = item.getAudioUrl();
                                    // With an empty audio URL the player is not touched at all,
                                    // and the fields stay as they were just set.
                                    if (!CommonUtils.isEmpty(audioUrl)) {
                                        if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                            AudioHelper.getInstance().playAudioWithCallback(audioUrl, new AudioHelper.onMediaPlayCallBack() {
                                                @Override
                                                public void startPlay() {

                                                }

                                                @Override
                                                public void preparedPlay() {
                                                }
                                            }, new MediaPlayer.OnCompletionListener() {
                                                // Completion puts both shared fields back to their
                                                // idle values, so the next redraw shows the play
                                                // icon on every row again.
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    // 播放完成后还原状态
                                                    mIsAudioPlaying = false;
                                                    mPlayingAudioUrl = "null";
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        } else {
                                            // 停止当前
                                            AudioHelper.getInstance().stopAudio();
                                            // 还原播放状态
                                            mIsAudioPlaying = false;
                                            mPlayingAudioUrl = "null";
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                            break;
                    }
                    // 发送时间距离现在
                    timeAgo.setText(DateUtils.getInstance(null).formatTimeRange(item.getCreateTime(), mExpires));

                    // Project and long-comment rows show the cover image, the word text as
                    // subtitle and a title built from subTitle. Info rows show the info image and
                    // title and hide the subtitle. Any other category leaves these views
                    // unchanged.
                    if (item.getCategory() == MyCommentsEntity.CATEGORY_PROJECT || item.getCategory() == MyCommentsEntity.CATEGORY_LONG) {
                        // 评论或者长评
                        ImageLoaderProxy.getInstance().loadImage(MineCommentsActivity.this, projectImg, item.getCoverPath());
                        projectSubTitle.setVisibility(View.VISIBLE);
                        DisplayUtils.setTextOrEmpty(projectSubTitle, item.getWord());
                        StringBuilder author = new StringBuilder();
                        String tempAuthor = item.getSubTitle();
                        if (!CommonUtils.isEmpty(tempAuthor)) {
                            // split with limit -1 keeps trailing empty parts, so when the string
                            // contains a bar, index 1 always exists. The first two parts are
                            // joined with the bar dropped, and anything after a second bar is
                            // lost. For example, "AB|CD|EF" gives "ABCD" and "AB|" gives "AB".
                            if (tempAuthor.contains("|")) {
                                String[] authors = tempAuthor.split("\\|", -1);
                                author.append(authors[0]);
                                author.append(authors[1]);
                            } else {
                                author.append(tempAuthor);
                            }
                        }
                        // Trimming removes spaces left at either end of the joined parts, or of a
                        // subTitle that had no bar.
                        DisplayUtils.setTextOrEmpty(projectTitle, author.toString().trim());
                    } else if (item.getCategory() == MyCommentsEntity.CATEGORY_INFO) {
                        // 资讯频道
                        ImageLoaderProxy.getInstance().loadImage(MineCommentsActivity.this, projectImg, item.getInfoImage());
                        DisplayUtils.setTextOrEmpty(projectTitle, item.getInfoTitle());
                        projectSubTitle.setVisibility(View.GONE);
                    }
                    // 对此评论进行回复的列表
                    final List<MyCommentsChild> childComments = getItem(position).getChildComments();
                    if (childComments != null && !childComments.isEmpty()) {
                        // 填充回复评论列表数据
                        final AbsListViewAdapterBase<MyCommentsChild> adapter = new AbsListViewAdapterBase<MyCommentsChild>(MineCommentsActivity.this) {
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_common_comments_child;
                            }

                            @Override
                            public void bindView(View view, AbsListViewAdapterViewHolder holder, final int position) {
                                // adapter refers to this reply adapter so that the listeners below
                                // can redraw it and read its items; inside this method, position
                                // and item hide the outer row's values.
                                final AbsListViewAdapterBase<MyCommentsChild> adapter = this;
                                final MyCommentsChild item = getItem(position);
                                RelativeLayout container = holder.findView(view, R.id.item_common_comments_child_container);
                                ImageView userAvatar = holder.findView(view, R.id.item_common_comments_child_user_avatar);
                                ImageView essenceLogo = holder.findView(view, R.id.item_common_comments_child_essence_logo);
                                TextView userName = holder.findView(view, R.id.item_common_comments_child_user_name);
                                FlexibleRatingBar ratingBar = holder.findView(view, R.id.item_common_comments_child_rating_bar);
                                TextView score = holder.findView(view, R.id.item_common_comments_child_score);
                                TextView praise = holder.findView(view, R.id.item_common_comments_child_praise);
                                TextView contentText = holder.findView(view, R.id.item_common_comments_child_content_text);
                                LinearLayout audioContainer = holder.findView(view, R.id.item_common_comments_child_content_audio_container);
                                ImageView audioPlayBtn = holder.findView(view, R.id.item_common_comments_child_content_audio_play_btn);
                                final ImageView audioPlayStatus = holder.findView(view, R.id.item_common_comments_child_content_audio_play_status);
                                TextView audioTime = holder.findView(view, R.id.item_common_comments_child_content_audio_time);
                                TextView timeAgo = holder.findView(view, R.id.item_common_comments_child_time_ago);
                                ImageView divider = holder.findView(view, R.id.item_common_comments_child_divider);

                                // 设置下一级评论分割线
                                RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                                if (position != 0) {
                                    dividerLp.leftMargin = DensityUtils.dip2px(MineCommentsActivity.this, 45);
                                    divider.setLayoutParams(dividerLp);
                                } else {
                                    dividerLp.leftMargin = 0;
                                    divider.setLayoutParams(dividerLp);
                                }
                                // 设置评论数据内容
                                if (item != null) {
                                    // 精华标识
                                    if (item.getIsEssence() == 1) {
                                        essenceLogo.setVisibility(View.VISIBLE);
                                    } else {
                                        essenceLogo.setVisibility(View.GONE);
                                    }
                                    // 评论者头像
                                    if (!CommonUtils.isEmpty(item.getPhoto())) {
                                        ImageLoaderProxy.getInstance().loadAvatar(MineCommentsActivity.this, userAvatar, item.getPhoto());
                                    } else {
                                        userAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                                    }
                                    // 发送时间距离现在
                                    timeAgo.setText(DateUtils.getInstance(null).formatTimeRange(item.getCreateTime(), mExpires));
                                    // 评论者名字
                                    String sendName = item.getSendName() == null ? "" : item.getSendName();
                                    String receiveName = item.getReceiveName();
                                    StringBuffer buffer = new StringBuffer();
                                    buffer.append(sendName);
                                    buffer.append(" 回复 ");
                                    buffer.append(receiveName);
                                    String title = buffer.toString();
                                    // The three spans split the title into the sender, the
                                    // separator and the receiver, each with its own color.
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(title);
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));
                                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary));
                                    ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));
                                    ssb.setSpan(foregroundColorSpan, 0, sendName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The separator " 回复 " is four characters: a space, two
                                    // characters and a space, hence the +4 offsets. With a
                                    // sendName of length 3, the sender is colored over 0 to 3, the
                                    // separator over 3 to 7, and the receiver from 7 to the end of
                                    // the title.
                                    ssb.setSpan(foregroundColorSpan2, sendName.length(), sendName.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ssb.setSpan(foregroundColorSpan3, sendName.length() + 4, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    userName.setText(ssb);
                                    // 评分与打分
                                    if (item.getCategory() == 1) {
                                        float ratingScore = (float) item.getProjectScore();
                                        ratingBar.setRating(RatingScoreUtils.toFiveStarScore(ratingScore));
                                        DisplayUtils.setTextOrEmpty(score, String.valueOf(ratingScore));
                                    } else {
                                        // 长评没有评分进行隐藏
                                        ratingBar.setVisibility(View.INVISIBLE);
                                        score.setVisibility(View.INVISIBLE);
                                    }
                                    // 评论进行点赞处理
                                    if (item.getIsPraise() == 1) {
                                        praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_pressed), null, null, null);
                                        praise.setTextColor(getResources().getColor(R.color.colorOldPrimary));
                                    } else {
                                        praise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_praise_normal), null, null, null);
                                        praise.setTextColor(getResources().getColor(R.color.app_gray_primary));
                                    }
                                    // The reply's praise icon, color and count follow the same
                                    // rule as the outer rows: an isPraise of exactly 1 means
                                    // pressed.
                                    DisplayUtils.setTextOrEmpty(praise, String.valueOf(item.getPraiseNum()));
                                    // 评论内容类型
                                    int type = item.getType();
                                    switch (type) {
                                        case 1:
                                            // 文本
                                            audioContainer.setVisibility(View.GONE);
                                            contentText.setVisibility(View.VISIBLE);
                                            DisplayUtils.setTextOrEmpty(contentText, item.getContent());
                                            break;
                                        case 2:
                                            // 音频
                                            audioContainer.setVisibility(View.VISIBLE);
                                            contentText.setVisibility(View.GONE);
                                            // 设置音频时长
                                            DisplayUtils.setClockTextWithMarks(audioTime, item.getAudioTime());
                                            // 根据当前播放状态显示
                                            if (!CommonUtils.isEmpty(mPlayingAudioUrl) && mPlayingAudioUrl.equalsIgnoreCase(item.getAudioUrl()) && mIsAudioPlaying) {
                                                audioPlayStatus.setVisibility(View.VISIBLE);
                                                audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_stop);
                                                audioPlayStatus.setImageResource(R.drawable.chat_voice);
                                                AnimationDrawable voiceDrawable = (AnimationDrawable) audioPlayStatus.getDrawable();
                                                voiceDrawable.start();
                                            } else {
                                                audioPlayBtn.setImageResource(R.drawable.ic_voice_comment_play);
                                                audioPlayStatus.setImageResource(R.drawable.ic_voice_003);
                                                audioPlayStatus.setVisibility(View.GONE);
                                            }
                                            // 播放事件处理
                                            audioPlayBtn.setOnClickListener(new NoneFastClickListener() {
                                                @Override
                                                public void OnNoneFastClick(View v) {
                                                    // 1.更新播放状态
                                                    mIsAudioPlaying = true;
                                                    mPlayingAudioUrl = item.getAudioUrl();
                                                    mAdapter.notifyDataSetChanged();
                                                    adapter.notifyDataSetChanged();
                                                    // 2.处理播放事件
                                                    String audioUrl = item.getAudioUrl();
                                                    if (!CommonUtils.isEmpty(audioUrl)) {
                                                        // The check is on the shared player, so a clip
                                                        // started from an outer row also makes a tap here
                                                        // stop it rather than play this reply.
                                                        if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                                            AudioHelper.getInstance().playAudioWithCallback(audioUrl, new AudioHelper.onMediaPlayCallBack() {
                                                                @Override
                                                                public void startPlay() {

                                                                }

                                                                @Override
                                                                public void preparedPlay() {
                                                                }
                                                            }, new MediaPlayer.OnCompletionListener() {
                                                                // On completion both lists are redrawn, so the icons
                                                                // reset whether the clip belonged to an outer row or
                                                                // to a reply.
                                                                @Override
                                                                public void onCompletion(MediaPlayer mp) {
                                                                    // 播放完成后还原状态
                                                                    mIsAudioPlaying = false;
                                                                    mPlayingAudioUrl = "null";
                                                                    mAdapter.notifyDataSetChanged();
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                        } else {
                                                            // 停止当前
                                                            AudioHelper.getInstance().stopAudio();
                                                            // 还原播放状态
                                                            mIsAudioPlaying = false;
                                                            mPlayingAudioUrl = "null";
                                                            mAdapter.notifyDataSetChanged();
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            });
                                            break;
                                    }
                                    // 长评时对每条评论设置点击事件
                                    if (item.getCategory() == 2) {
                                        container.setOnClickListener(new NoneFastClickListener() {
                                            @Override
                                            public void OnNoneFastClick(View v) {
                                                Bundle bundle = new Bundle();
                                                // These bundle keys are string literals that the
                                                // opened page must read with the same spelling; the
                                                // outer row uses the same set of keys.
                                                bundle.putInt("KEY_BUNDLE_LONG_ID", adapter.getItem(position).getId());
                                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_ESSENCE", item.getIsEssence());
                                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_PRAISE", item.getIsPraise());
                                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_PRAISE_NUM", item.getPraiseNum());
                                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_SEND_ID", item.getSendId());
                                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_CREATE_TIME", item.getCreateTime());
                                                bundle.putString("KEY_BUNDLE_LONG_COMMENT_CONTENT", item.getContent());
                                                bundle.putString("KEY_BUNDLE_LONG_COMMENT_PHOTO_URL", item.getPhoto());
                                                bundle.putString("KEY_BUNDLE_LONG_COMMENT_SEND_NAME", item.getSendName());
                                                openActivity(ProjectDetailLongCommentsActivity.class, bundle);
                                            }
                                        });
                                    }
                                    // 非自己点击评论论者头像跳转到用户主页
                                    if (UserDataHelper.getInstance().getUser() != null) {
                                        if (UserDataHelper.getInstance().getUser().getId() == item.getSendId()) {
                                            // 自己的头像不能点击查看
                                        } else {
                                            userAvatar.setOnClickListener(new NoneFastClickListener() {
                                                @Override
                                                public void OnNoneFastClick(View v) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("KEY_BUNDLE_USER_ID", item.getSendId());
                                                    bundle.putString("KEY_BUNDLE_USER_NAME", item.getSendName());
                                                    bundle.putString("KEY_BUNDLE_USER_AVATAR", item.getPhotoUrl());
                                                    openActivity(FriendsProfileActivity.class, bundle);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        };
                        // setData receives item.getChildComments(), which is the same list that
                        // was checked above through getItem(position).
                        noneScrollListView.setAdapter(adapter);
                        adapter.setData(item.getChildComments());
                        noneScrollListView.setVisibility(View.VISIBLE);
                    } else {
                        noneScrollListView.setVisibility(View.GONE);
                    }
                    // 点击跳转到对应的电影详情或者资讯详情页
                    infoContainer.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            if (item.getCategory() == MyCommentsEntity.CATEGORY_PROJECT || item.getCategory() == MyCommentsEntity.CATEGORY_LONG) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_BUNDLE_PROJECT_ID", item.getObjectId());
                                bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", item.getCoverPath());
                                openActivity(ProjectDetailActivity.class, bundle);
                            } else if (item.getCategory() == MyCommentsEntity.CATEGORY_INFO) {
                                // 点击资讯频道的评论进入对应的资讯详情页
                                switch (item.getInfoType()) {
                                    // All three info pages get the objectId, the H5 URL and the
                                    // info title. The remark and piece pages also get the
                                    // projectId.
                                    case MyCommentsEntity.INFO_TYPE_TOPIC:
                                        // 热点
                                        InfoHotTopicDetailActivity.launch(MineCommentsActivity.this, item.getObjectId(), item.getH5Url(), item.getInfoTitle());
                                        break;
                                    case MyCommentsEntity.INFO_TYPE_REMARK:
                                        // 影评
                                        InfoRemarkDetailActivity.start(MineCommentsActivity.this, item.getObjectId(), item.getProjectId(), item.getH5Url(), item.getInfoTitle());
                                        break;
                                    case MyCommentsEntity.INFO_TYPE_PIECE:
                                        // 影片片段
                                        InfoPieceDetailActivity.launch(MineCommentsActivity.this, item.getObjectId(), item.getProjectId(), item.getH5Url(), item.getInfoTitle());
                                        break;
                                }
                            }
                        }
                    });
                    // 点击评论内容区域进入对应的评论详情
                    container.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            // The long-comment extras are the same as those passed for category 2
                            // replies, but they are taken from the outer row's entity.
                            if (item.getCategory() == MyCommentsEntity.CATEGORY_LONG) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_BUNDLE_LONG_ID", getItem(position).getId());
                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_ESSENCE", item.getIsEssence());
                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_PRAISE", item.getIsPraise());
                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_PRAISE_NUM", item.getPraiseNum());
                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_SEND_ID", item.getSendId());
                                bundle.putInt("KEY_BUNDLE_LONG_COMMENT_CREATE_TIME", item.getCreateTime());
                                bundle.putString("KEY_BUNDLE_LONG_COMMENT_CONTENT", item.getContent());
                                bundle.putString("KEY_BUNDLE_LONG_COMMENT_PHOTO_URL", item.getPhoto());
                                bundle.putString("KEY_BUNDLE_LONG_COMMENT_SEND_NAME", item.getSendName());
                                openActivity(ProjectDetailLongCommentsActivity.class, bundle);
                            }
                        }
                    });
                    // 非自己点击评论论者头像跳转到用户主页
                    if (UserDataHelper.getInstance().getUser() != null) {
                        // The same rule as for replies: no user, or the user's own comment, means
                        // no avatar listener is set here.
                        if (UserDataHelper.getInstance().getUser().getId() == item.getSendId()) {
                            // 自己的头像不能点击查看
                        } else {
                            userAvatar.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_BUNDLE_USER_ID", item.getSendId());
                                    bundle.putString("KEY_BUNDLE_USER_NAME", item.getSendName());
                                    bundle.putString("KEY_BUNDLE_USER_AVATAR", item.getPhoto());
                                    openActivity(FriendsProfileActivity.class, bundle);
                                }
                            });
                        }
                    }
                }
            }
        };
        // The list gets the adapter before any data has arrived. Reaching the footer calls
        // loadComments(true) for the next page.
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(true);
            }
        });
        // Image requests are paused while the list flings or follows a finger, and they resume
        // only when scrolling returns to idle.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ImageLoaderProxy.getInstance().pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always reloads from page 1 and replaces the list contents.
                loadComments(false);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load is a refresh, so mPageIndex starts at 1 and the response replaces the
        // adapter's data.
        loadComments(false);
    }

    protected void onViewReady() {

    }

    @Override
    protected void onPause() {
        // Playback is stopped and the state reset only when the list has rows. Audio can only be
        // started from a row, so with an empty adapter there is nothing to stop.
        super.onPause();
        // 退出页面或者切换到后台
        if (mAdapter != null && mAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            // 还原播放状态
            mIsAudioPlaying = false;
            mPlayingAudioUrl = "null";
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // This page closes when event 100002 arrives. It receives events only because
        // isEventBusEnabled returns true.
        if (eventCenter.getEventCode() == 100002) {
            finish();
        }
    }

    /**
     * 加载用户所有评论
     */
    private void loadComments(final boolean isLoadMore) {
        // 请求数据加载下一页
        if (isLoadMore) {
            // mPageIndex changes before the request is sent: load-more adds 1 and refresh resets
            // it to 1. For example, with pages 1 and 2 loaded, load-more asks for page 3; if that
            // fails, onFailure puts the index back to 2.
            mPageIndex += 1;
        } else {
            mPageIndex = 1;
        }
        // The request passes className and the current mPageIndex. Results come back through this
        // listener, whose start and end hooks do nothing.
        getApiAction().getMyComments(className, -1, mPageIndex, 20, 0, new ApiCallBackListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            @Override
            public void onSuccess(Object response) {
                // The Object response is cast to ApiResponse<ResMyComments> without its type
                // parameter being checked.
                handleResponse((ApiResponse<ResMyComments>) response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure leaves the list as it is, ends the loading indicators, steps a
                // load-more page back and arms the retry control, which reloads from page 1.
                if (isLoadMore) {
                    mPageIndex -= 1;
                }
                // These null checks skip views that the binder's unbind has already cleared.
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
                if (mListView != null)
                    mListView.onLoadMoreComplete();
                if (mCommonLoadingContainer != null) {
                    // 请求数据失败点击重新加载
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry control always reloads from page 1, even when the load
                            // that failed was a load-more.
                            loadComments(false);
                        }
                    });
                }
            }

            public void handleResponse(ApiResponse<ResMyComments> response) {
                // Both views are null after the binder's unbind, so a response that arrives later
                // is dropped entirely.
                if (mSwipeRefreshLayout != null && mListView != null) {
                    // 保存expires值
                    mExpires = response.getExpires();

                    // All the loading indicators are ended before the results are examined,
                    // whether or not the page has rows.
                    if (mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setRefreshing(false);
                    if (mListView != null)
                        mListView.onLoadMoreComplete();
                    if (mCommonLoadingContainer != null)
                        mCommonLoadingContainer.finishLoading();

                    // A page counts as having rows only when every level from the response down to
                    // its results is non-null and the results are non-empty.
                    if (response != null && response.getData() != null && response.getData().getPage() != null &&
                            response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                        if (isLoadMore) {
                            // Load-more appends the new page's rows after the existing ones;
                            // refresh replaces the whole list with page 1.
                            mAdapter.addAll(response.getData().getPage().getResults());
                        } else {
                            mAdapter.setData(response.getData().getPage().getResults());
                        }
                        // 更新可加载更多状态
                        if (response.getData().getPage().isHasNext()) {
                            // hasNext alone decides whether the footer may ask for another page.
                            mListView.setCanLoadMore(true);
                        } else {
                            mListView.setCanLoadMore(false);
                        }
                        // 该用户没有评论过电影
                        if (response.getData().getPage().getTotalCount() == 0) {
                            // The empty icon is also shown when results came back non-empty but
                            // totalCount is 0.
                            if (mCommonLoadingContainer != null) {
                                // 显示emptyView
                                mCommonLoadingContainer.showIcon(R.drawable.ic_none_comments);
                            }
                        }
                    } else {
                        // 没有数据
                        if (!isLoadMore) {
                            // An empty first page shows the empty icon and turns load-more off. An
                            // empty load-more page changes nothing, so canLoadMore keeps its
                            // earlier value.
                            if (mCommonLoadingContainer != null)
                                mCommonLoadingContainer.showIcon(R.drawable.ic_none_comments);
                            if (mListView != null)
                                mListView.setCanLoadMore(false);
                        }
                    }
                }
            }
        });
    }
}
