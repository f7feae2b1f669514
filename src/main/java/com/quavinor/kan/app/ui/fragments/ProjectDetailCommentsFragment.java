/*
 * Shows a project's comments as a paged list in which each top-level comment carries its replies
 * in a nested list, and posts new comments or replies from a bottom input bar. getBundleArgs takes
 * the project id, initViewsAndEvents wires the input bar, the row adapter and load-more paging,
 * and loadDataThenDisplayView fetches page 1 and replaces the rows. Fields shared by these
 * callbacks hold the page number, the server time used for relative dates and the reply target.
 * Tapping a row sets reply mode with its root, receiver id and name, and the confirm handler sends
 * them. Touching the list or a successful post leaves reply mode again.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;
import com.quavinor.kan.app.base.fragment.BaseMagicHeaderFragment;
import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.app.view.BottomInputBarView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.magicheader.InnerLoadMoreListView;
import com.quavinor.kan.library.magicheader.InnerScroller;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.utils.RelativeDateFormat;
import com.quavinor.kan.library.widgets.NoneScrollListView;
import com.quavinor.kan.model.CommentsChildEntity;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.List;

/**
 * 项目评论列表
 */
public class ProjectDetailCommentsFragment extends BaseMagicHeaderFragment {
    /**
     * Bundle key under which callers pass the project id; getBundleArgs reads it with getInt, so a
     * missing key leaves the id at 0.
     */
    public static final String KEY_BUNDLE_PROJECT_ID = "KEY_BUNDLE_PROJECT_ID";
    /**
     * Package-private rather than private so the ViewBinder can assign it directly by ID.
     */
    @Bind(R.id.project_detail_comments_list)
    InnerLoadMoreListView mCommonFriendsProfileListView;
    @Bind(R.id.project_detail_comments_input_bar)
    BottomInputBarView mBottomInputBarView;
    /**
     * Adapter for top-level comments, created in initViewsAndEvents; a reload replaces its rows
     * with setDatas and load-more extends them with addMoreDatas.
     */
    private AbsListViewAdapterBase<CommentsEntity> mListAdapter = null;
    /**
     * Inflated without a parent and handed to the list as its custom empty view, with the
     * no-comments image set on it.
     */
    private View mEmptyView;
    private int mProjectId = 0;
    /**
     * 分页
     */
    private int mPageNum = 1;
    /**
     * Rows requested per page; the same size is sent with the first page and with every load-more
     * page.
     */
    private int mPageSize = 25;
    /**
     * 是否在回复别人
     */
    private boolean isFeedbackMode = false;
    /**
     * 要回复的根评论Id
     */
    private int mRootId;
    /**
     * 要回复的目标Id
     */
    private int mReceiveId;
    /**
     * 要回复的目标Name
     */
    private String mReceiveName;
    /**
     * 拉取数据后 服务器的当前时间毫秒
     */
    private long mServerTimeSeconds = 0;

    /**
     * Returns false; onEventComming below has an empty body, so events never reach this fragment's
     * logic either way.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void getBundleArgs(Bundle bundle) {
        // A null bundle is skipped, which leaves mProjectId at 0 for every request.
        if (bundle != null) {
            mProjectId = bundle.getInt(KEY_BUNDLE_PROJECT_ID);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_project_detail_comments;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null, false);
        ((ImageView) ButterKnife.findById(mEmptyView, R.id.common_empty_view_image)).setImageResource(R.drawable.ic_none_comments);
        mCommonFriendsProfileListView.register2Outer(mOuterScroller, mIndex); // 和外层滚动视图交互
        // Any touch on the list hides the keyboard, empties the input and leaves reply mode.
        // Returning false leaves the touch unconsumed, so the list still scrolls and rows still
        // receive clicks.
        mCommonFriendsProfileListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.getInstance(getActivity()).hide();
                mBottomInputBarView.clearEditText();
                isFeedbackMode = false;
                return false;
            }
        });

        // 设置底部输入bar
        mBottomInputBarView.setMaxLength(Integer.MAX_VALUE);
        // The add, emoji and voice buttons are turned off, leaving only text input and confirm;
        // the line above lifts the length limit to Integer.MAX_VALUE.
        mBottomInputBarView.toggleAddBtn(false);
        mBottomInputBarView.toggleEmojiBtn(false);
        mBottomInputBarView.toggleVoiceBtn(false);
        mBottomInputBarView.setOnConfirmBtnClickListener(new BottomInputBarView.onConfirmBtnClickListener() {
            @Override
            public void onClicked(String content) { // 发表评论或回复
                // Empty input only shows a toast, and no request is sent.
                if (CommonUtils.isEmpty(content)) {
                    showToast("请填写评论");
                } else {
                    // 1 marks a reply and 0 a top-level comment. mRootId, mReceiveId and
                    // mReceiveName are passed in both cases, holding whatever values the last row
                    // tap left in them.
                    int replyType = isFeedbackMode ? 1 : 0;
                    getApiAction().postComment(TAG_LOG, replyType, mProjectId, mRootId, mReceiveId, mReceiveName, content,
                            new ApiCallBackListener<ApiResponse<Object>>() {
                                @Override
                                public void onRequestStart() {
                                }

                                @Override
                                public void onRequestEnd() {

                                }

                                @Override
                                public void onSuccess(ApiResponse<Object> result) {
                                    // The response's getExpires value becomes the reference time
                                    // for every relative date drawn after this point.
                                    mServerTimeSeconds = result.getExpires();
                                    InputMethodUtils.getInstance(getActivity()).hide();
                                    mBottomInputBarView.clearEditText();
                                    // Input and reply mode are reset before the reload, so the
                                    // next confirm posts a top-level comment unless a row is
                                    // tapped again first.
                                    isFeedbackMode = false;

                                    // 重新加载评论
                                    loadDataThenDisplayView();
                                }

                                // A failed post leaves the typed text, the keyboard and reply mode
                                // as they were, so the user can press confirm again.
                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                }
                            });
                }

            }
        });

        // Binds each top-level comment row: avatar, name, relative time, text, a nested list of
        // replies, and tap handlers for replying and for opening the sender's profile.
        mListAdapter = new AbsListViewAdapterBase<CommentsEntity>(getActivity()) {
            @Override
            public int getConvertViewResId() {
                return R.layout.item_common_comments;
            }

            @Override
            public void bindConvertView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
                final CommentsEntity itemData = getItem(position);

                RelativeLayout container = holder.obtainView(convertView, R.id.item_common_comments_container);
                ImageView userAvatar = holder.obtainView(convertView, R.id.item_common_comments_user_avatar);
                TextView userName = holder.obtainView(convertView, R.id.item_common_comments_user_name);
                TextView timeAgo = holder.obtainView(convertView, R.id.item_common_comments_time_ago);
                TextView content = holder.obtainView(convertView, R.id.item_common_comments_content);
                NoneScrollListView childList = holder.obtainView(convertView, R.id.item_common_comments_child_list);

                // A null item skips every step below, so the recycled row keeps the views and
                // listeners from its previous bind.
                if (itemData != null) {
                    // An empty photo URL falls back to the default avatar. The image is set in
                    // both branches because the row view may be reused from another comment.
                    if (!CommonUtils.isEmpty(itemData.getPhotoUrl())) {
                        ImageLoaderProxy.getInstance().displayAvatarImage(getActivity(), userAvatar,
                                itemData.getPhotoUrl());
                    } else {
                        userAvatar.setImageResource(R.drawable.ic_default_avatar);
                    }

                    // Relative times are computed from the server time of the latest response and
                    // the comment's create time, so they follow the server clock rather than the
                    // device's.
                    DisplayUtils.displayText(timeAgo, RelativeDateFormat.format(mServerTimeSeconds, itemData.getCreateTime()));

                    DisplayUtils.displayText(userName, itemData.getSendName());
                    DisplayUtils.displayText(content, itemData.getContent());

                    // The replies come from the same item, and the nested list is built only when
                    // there is at least one.
                    List<CommentsChildEntity> listData = ((CommentsEntity) getItem(position)).getChildCommentList();
                    if (listData != null && !listData.isEmpty()) {
                        // A new child adapter is created on every bind of the parent row, then
                        // attached to the nested list and filled below.
                        AbsListViewAdapterBase<CommentsChildEntity> childAdapter =
                                new AbsListViewAdapterBase<CommentsChildEntity>(getActivity()) {
                                    @Override
                                    public int getConvertViewResId() {
                                        return R.layout.item_common_comments_child_list;
                                    }

                                    @Override
                                    public void bindConvertView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
                                        final CommentsChildEntity itemData = getItem(position);

                                        RelativeLayout container = holder.obtainView(convertView,
                                                R.id.item_common_comments_child_list_container);
                                        ImageView userAvatar = holder.obtainView(convertView,
                                                R.id.item_common_comments_child_list_user_avatar);
                                        TextView userName = holder.obtainView(convertView,
                                                R.id.item_common_comments_child_list_user_name);
                                        TextView timeAgo = holder.obtainView(convertView,
                                                R.id.item_common_comments_child_list_time_ago);
                                        TextView content = holder.obtainView(convertView,
                                                R.id.item_common_comments_child_list_content);
                                        ImageView childListDivider = holder.obtainView(convertView,
                                                R.id.item_common_comments_child_list_divider);

                                        //最后一个不显示分割线
                                        if (position != getCount() - 1) {
                                            // With three replies, positions 0 and 1 show the
                                            // divider and position 2 (getCount() - 1) hides it.
                                            // Visibility is set both ways because child rows are
                                            // reused.
                                            childListDivider.setVisibility(View.VISIBLE);
                                        } else {
                                            childListDivider.setVisibility(View.GONE);
                                        }

                                        if (itemData != null) {
                                            if (!CommonUtils.isEmpty(itemData.getPhotoUrl())) {
                                                ImageLoaderProxy.getInstance().displayAvatarImage(getActivity(), userAvatar, itemData.getPhotoUrl());
                                            } else {
                                                userAvatar.setImageResource(R.drawable.ic_default_avatar);
                                            }

                                            DisplayUtils.displayText(content, itemData.getContent());
                                            DisplayUtils.displayText(timeAgo, RelativeDateFormat.format(mServerTimeSeconds, itemData.getCreateTime()));

                                            //显示不同颜色的名称
                                            String sendName = itemData.getSendName();
                                            String receiveName = itemData.getReceiveName();

                                            // Builds sendName + " 回复 " + receiveName. The middle
                                            // part is four characters (space, two characters,
                                            // space), which is where the +4 in the span bounds
                                            // below comes from.
                                            StringBuffer showStr = new StringBuffer();
                                            showStr.append(sendName).append(" 回复 ").append(receiveName);//A 回复 B
                                            // trim can drop the trailing space. For example, an
                                            // empty receiveName gives a string only 3 characters
                                            // longer than sendName, so the span ends below are
                                            // clamped with Math.min.
                                            String resultStr = showStr.toString().trim();
                                            // Example: sendName "Ann" and receiveName "Bo" give
                                            // length 9, with [0,3) and [7,9) in
                                            // mine_top_collect_color and [3,7) in black. With an
                                            // empty receiveName the trimmed length is 6, so the
                                            // middle span is [3,6) and the last span is the empty
                                            // range [6,6).
                                            SpannableStringBuilder style = new SpannableStringBuilder(resultStr);
                                            //设置第一个部分内容的颜色
                                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mine_top_collect_color)),
                                                    0, sendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            //设置第二个部分内容的颜色
                                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
                                                    sendName.length(), Math.min(sendName.length() + 4, resultStr.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            //设置第三个部分内容的颜色
                                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mine_top_collect_color)),
                                                    Math.min(sendName.length() + 4, resultStr.length()), resultStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            // On reply rows the styled "sender 回复 receiver" string
                                            // takes the place of the plain sender name that parent
                                            // rows show.
                                            userName.setText(style);

                                            // A tap on a reply enters reply mode addressed to that
                                            // reply's sender. It uses the reply's getRootId, while
                                            // a parent-row tap uses the comment's own getId. This
                                            // handler is a NoneFastClickListener, whereas the
                                            // parent row uses a plain OnClickListener.
                                            container.setOnClickListener(new NoneFastClickListener() {
                                                @Override
                                                public void OnNoneFastClick(View v) {
                                                    isFeedbackMode = true;
                                                    mRootId = itemData.getRootId();
                                                    mReceiveId = itemData.getSendId();
                                                    mReceiveName = itemData.getSendName();
                                                    mBottomInputBarView.setEditTextHint("回复:" + mReceiveName);
                                                    InputMethodUtils.getInstance(getActivity()).show();
                                                    mBottomInputBarView.editTextRequestFocus();
                                                }
                                            });
                                            // Opens FriendsProfileActivity for the reply's sender,
                                            // passing id, name and avatar URL under literal string
                                            // keys.
                                            userAvatar.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("KEY_BUNDLE_USER_ID", itemData.getSendId());
                                                    bundle.putString("KEY_BUNDLE_USER_NAME", itemData.getSendName());
                                                    bundle.putString("KEY_BUNDLE_USER_AVATAR", itemData.getPhotoUrl());
                                                    readyGo(FriendsProfileActivity.class, bundle);
                                                }
                                            });
                                        }
                                    }
                                };
                        // The adapter is attached before setDatas hands it the reply list taken
                        // again from the parent item.
                        childList.setAdapter(childAdapter);
                        childAdapter.setDatas(((CommentsEntity) getItem(position)).getChildCommentList());
                        childList.setVisibility(View.VISIBLE);
                    } else {
                        // Hidden when there are no replies, so a reused row does not keep showing
                        // an earlier comment's replies.
                        childList.setVisibility(View.GONE);
                    }

                    // A tap on a top-level comment makes it the reply target, with its id as the
                    // root and its sender as the receiver. The hint then shows the receiver's
                    // name, and the keyboard opens with focus on the input.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isFeedbackMode = true;
                            mRootId = itemData.getId();
                            mReceiveId = itemData.getSendId();
                            mReceiveName = itemData.getSendName();
                            mBottomInputBarView.setEditTextHint("回复:" + mReceiveName);
                            InputMethodUtils.getInstance(getActivity()).show();
                            mBottomInputBarView.editTextRequestFocus();
                        }
                    });
                    // Same profile launch as on reply rows, this time for the top-level comment's
                    // sender.
                    userAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_USER_ID", itemData.getSendId());
                            bundle.putString("KEY_BUNDLE_USER_NAME", itemData.getSendName());
                            bundle.putString("KEY_BUNDLE_USER_AVATAR", itemData.getPhotoUrl());
                            readyGo(FriendsProfileActivity.class, bundle);
                        }
                    });
                }
            }
        };

        mCommonFriendsProfileListView.setAdapter(mListAdapter); // 设置adapter
        mCommonFriendsProfileListView.setCustomEmptyView(mEmptyView); // 设置空视图
        mCommonFriendsProfileListView.setCustomEmptyViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // 设置分页加载更多数据监听
        mCommonFriendsProfileListView.setOnLoadMoreListener(new InnerLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request and lowered again in onFailure, so
                // a failed load-more retries the same page. Example: after page 1, load-more asks
                // for page 2; on failure mPageNum returns to 1, and the next attempt asks for page
                // 2 again.
                mPageNum++;
                getApiAction().getProjectCommentsPage(TAG_LOG, mPageNum,
                        mPageSize, mProjectId, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
                            @Override
                            public void onRequestStart() {

                            }

                            @Override
                            public void onRequestEnd() {

                            }

                            @Override
                            public void onSuccess(ApiResponse<ResProjectComments> result) {
                                mServerTimeSeconds = result.getExpires();
                                // The null check covers a list that unbind has already cleared
                                // when the response arrives. onLoadMoreComplete runs before any
                                // data check, so the loading state also ends for an empty page.
                                if (mCommonFriendsProfileListView != null) {
                                    mCommonFriendsProfileListView.onLoadMoreComplete();
                                }
                                if (result != null) {
                                    if (result.getData() != null) {
                                        if (result.getData().getPage() != null) {
                                            // Only a non-empty page is appended. An empty or
                                            // missing page adds nothing and leaves the previous
                                            // setCanLoadMore value unchanged.
                                            if (result.getData().getPage().getResults() != null && !result.getData().getPage().getResults().isEmpty()) {
                                                mListAdapter.addMoreDatas(result.getData().getPage().getResults());
                                                // The page's hasNext flag decides whether the list
                                                // may fire further load-more requests.
                                                if (result.getData().getPage().isHasNext()) {
                                                    mCommonFriendsProfileListView.setCanLoadMore(true);
                                                } else {
                                                    mCommonFriendsProfileListView.setCanLoadMore(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                mPageNum--;
                                // The loading state ends on failure too, so load-more can be
                                // triggered again for the restored page number.
                                if (mCommonFriendsProfileListView != null) {
                                    mCommonFriendsProfileListView.onLoadMoreComplete();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void loadDataThenDisplayView() {
        // Full reload, which is also called after a successful post. It restarts paging at page 1
        // and, on success, replaces all rows with setDatas instead of appending them.
        mPageNum = 1; //每次重新加载，分页的pageNum都为1
        getApiAction().getProjectCommentsPage(TAG_LOG, mPageNum,
                mPageSize, mProjectId, new ApiCallBackListener<ApiResponse<ResProjectComments>>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    @Override
                    public void onSuccess(ApiResponse<ResProjectComments> result) {
                        mServerTimeSeconds = result.getExpires();
                        if (mCommonFriendsProfileListView != null) {
                            mCommonFriendsProfileListView.onLoadMoreComplete();
                        }
                        if (result != null) {
                            if (result.getData() != null) {
                                if (result.getData().getPage() != null) {
                                    // An empty or missing first page leaves the rows already in
                                    // the adapter in place rather than clearing them.
                                    if (result.getData().getPage().getResults() != null && !result.getData().getPage().getResults().isEmpty()) {
                                        //加载完成
                                        mListAdapter.setDatas(result.getData().getPage().getResults());
                                        if (result.getData().getPage().isHasNext()) {
                                            mCommonFriendsProfileListView.setCanLoadMore(true);
                                        } else {
                                            mCommonFriendsProfileListView.setCanLoadMore(false);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A failed reload changes nothing: the rows, the load-more flag and mPageNum
                    // (now 1) stay as they are.
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                    }
                });
    }

    /**
     * Returns the same list that initViewsAndEvents registers with the outer scroller through
     * register2Outer.
     */
    @Override
    public InnerScroller getInnerScroller() {
        return mCommonFriendsProfileListView;
    }
}
