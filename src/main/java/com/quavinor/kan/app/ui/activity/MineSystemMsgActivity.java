/*
 * Shows the user's system messages in a paged list, with pull-to-refresh, a clear-all button in
 * the toolbar and an empty-state icon. initData wires the toolbar button, the list, its adapter
 * and the load-more and refresh listeners. loadData fetches the page held in page and replaces the
 * adapter's contents, while the load-more listener raises page and appends what comes back. The
 * expires value from the latest response is shared state read by the adapter, so each row's date
 * is formatted against it. onRefresh resets page to 1 before reloading, and onPause reports the
 * ids of all loaded messages through updateMultiSystemMessage.
 */
package com.quavinor.kan.app.ui.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResSystemMessage;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.utils.RelativeDateFormat;
import com.quavinor.kan.model.SystemMessage;
import com.quavinor.kan.utils.HaokanDlgUtil;

public class MineSystemMsgActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.mine_message_root_container)
    LinearLayout mRootContainer;
    @Bind(R.id.toolbar_primary_right_btn)
    TextView mClearBtn;
    @Bind(R.id.mine_message_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mine_message_list_view)
    LoadMoreListView mMineMessageListView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    /**
     * Built on the first clear click that finds messages and reused on later clicks. Its confirm
     * handler reads the adapter when confirm is pressed, so it always works on whatever is listed
     * at that moment.
     */
    Dialog clearDialog;
    /**
     * Assigned in initData. The click and response handlers test it for null because they may run
     * before or after it exists.
     */
    AbsListViewAdapterBase<SystemMessage> messageAdapter = null;
    /**
     * Taken from the latest page response and passed, with each message's create time, to
     * RelativeDateFormat. It stays 0 until a response arrives.
     */
    long expires = 0;
    /**
     * Page number of the latest request, starting at 1, with 20 messages asked for each time. Load
     * more raises it and lowers it again on failure, and refresh sets it back to 1.
     */
    int page = 1;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "通知";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // From API 21 on, the root gets bottom padding equal to the navigation bar height, so the
        // last rows are not drawn under that bar.
        if (Build.VERSION.SDK_INT >= 21) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        mClearBtn.setText(getString(R.string.btn_clear));
        mClearBtn.setVisibility(View.VISIBLE);
        mClearBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // With no adapter or an empty list there is nothing to clear, so a toast is shown
                // instead of the dialog.
                if (messageAdapter != null && messageAdapter.getData() != null && !messageAdapter.getData().isEmpty()) {
                    if(clearDialog == null){
                        clearDialog = HaokanDlgUtil.createConfirmDialog(MineSystemMsgActivity.this, getString(R.string.title_clear_msg), getString(R.string.tips_confirm_clear_msg), getString(R.string.btn_confirm), getString(R.string.btn_cancel), true, new HaokanDlgUtil.onDialogButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                // Joins every listed id with commas and no trailing comma: ids 7,
                                // 8 and 9 give "7,8,9", and a single id 7 gives "7".
                                StringBuilder messageIds = new StringBuilder();
                                for (int i = 0; i < messageAdapter.getCount(); i++) {
                                    messageIds.append(messageAdapter.getItem(i).getId());
                                    if (i != messageAdapter.getCount() - 1) {
                                        messageIds.append(",");
                                    }
                                }
                                // Only the messages now loaded in the adapter are named in the
                                // delete, so pages never fetched are not part of it.
                                getApiAction().delMultiSystemMessage(className, messageIds.toString().trim(), new ApiCallBackListener() {
                                    @Override
                                    public void onSuccess(Object content) {
                                        ApiResponse<Object> clearResponse = (ApiResponse<Object>) content;
                                        // On success the local list is emptied and the empty-state
                                        // icon shown, without asking the server for the list
                                        // again.
                                        messageAdapter.clear();
                                        if (mCommonLoadingContainer != null) {
                                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_msg);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // On failure only the server's message is shown, and the
                                        // list keeps its rows.
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onRequestStart() {

                                    }

                                    @Override
                                    public void onRequestEnd() {

                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        clearDialog.show();
                    } else {
                        clearDialog.show();
                    }
                } else {
                    showToast(getString(R.string.tips_no_msg));
                }
            }
        });

        mMineMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (messageAdapter != null && messageAdapter.getData() != null && !messageAdapter.getData().isEmpty()) {
                }
            }
        });

        // Rows come from item_system_message. bindView fills title, content and date from the
        // message at pos in the adapter's data.
        messageAdapter = new AbsListViewAdapterBase<SystemMessage>(MineSystemMsgActivity.this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_system_message;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, int pos) {
                TextView title = (TextView) holder.findView(view, R.id.item_system_message_title);
                TextView content = (TextView) holder.findView(view, R.id.item_system_message_content);
                TextView date = (TextView) holder.findView(view, R.id.item_system_message_date);
                ImageView newMsg = (ImageView) holder.findView(view, R.id.item_system_message_new);

                SystemMessage systemMessage = getData().get(pos);
                if (systemMessage != null) {
                    // Empty title or content is set to an empty string, so a reused row view does
                    // not keep text from the message it showed before.
                    if (!CommonUtils.isEmpty(systemMessage.getTitle())) {
                        title.setText(systemMessage.getTitle());
                    } else {
                        title.setText("");
                    }
                    if (!CommonUtils.isEmpty(systemMessage.getContent())) {
                        content.setText(systemMessage.getContent());
                    } else {
                        content.setText("");
                    }
                    // The date is relative to expires from the latest response, so rows bound
                    // after a newer response use that newer value.
                    date.setText(RelativeDateFormat.format(expires, systemMessage.getCreateTime()));
                }
            }
        };

        // The adapter is attached before any data arrives. loadData and load more later fill it
        // through setData and addAll.
        mMineMessageListView.setAdapter(messageAdapter);

        mMineMessageListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page goes up before the request, so after page 1 is shown the next request asks
                // for page 2 with 20 items.
                page ++;
                getApiAction().getSystemMessage(className, 0, page, 20, new ApiCallBackListener() {


                    @Override
                    public void onSuccess(Object content) {
                        onLoadMoreResponse((ApiResponse<ResSystemMessage>) content);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Undoing the raise lets the next load-more attempt ask for the same page
                        // again instead of skipping it.
                        page --;
                        if (mMineMessageListView != null) {
                            mMineMessageListView.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    public void onLoadMoreResponse(ApiResponse<ResSystemMessage> loadMoreResponse) {
                        // expires is replaced here too, so dates of rows bound from now on use the
                        // latest response's value.
                        expires = loadMoreResponse.getExpires();
                        if (messageAdapter != null) {
                            // addAll appends, so earlier pages stay in the list above the new
                            // results.
                            messageAdapter.addAll(loadMoreResponse.getData().getMessagePage().getResults());
                        }
                        // hasNext decides whether the list offers another load; false after the
                        // last page stops further onLoadMore calls from this path.
                        if (loadMoreResponse.getData().getMessagePage().isHasNext()) {
                            mMineMessageListView.setCanLoadMore(true);
                        } else {
                            mMineMessageListView.setCanLoadMore(false);
                        }
                        if (mMineMessageListView != null) {
                            mMineMessageListView.onLoadMoreComplete();
                        }
                        // A total count of 0 shows the empty-state icon in place of the list.
                        if (loadMoreResponse.getData().getMessagePage().getTotalCount() == 0) {
                            if (mCommonLoadingContainer != null) {
                                mCommonLoadingContainer.showIcon(R.drawable.ic_none_msg);
                            }
                        } ;
                    }
                });
            }
        });

        // Pulling the list down calls onRefresh in this class.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        // Requests whatever page holds: 1 on the first load and after onRefresh. The result
        // replaces the list rather than appending to it.
        getApiAction().getSystemMessage(className, 0, page, 20, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object content) {
                onRefreshResponse((ApiResponse<ResSystemMessage>) content);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure stops both the swipe spinner and the loading container, then shows the
                // server's message. Rows loaded earlier stay in place.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                showToast(msg);
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            // A successful refresh ends all three indicators first, then replaces the data and
            // sets load-more from hasNext.
            public void onRefreshResponse(ApiResponse<ResSystemMessage> systemMessageApiResponse) {
                expires = systemMessageApiResponse.getExpires();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                if (mMineMessageListView != null) {
                    mMineMessageListView.onLoadMoreComplete();
                }
                if (messageAdapter != null) {
                    // setData swaps the whole list for this page's results, which drops any pages
                    // added earlier by load more.
                    messageAdapter.setData(systemMessageApiResponse.getData().getMessagePage().getResults());
                }
                if (systemMessageApiResponse.getData().getMessagePage().isHasNext()) {
                    mMineMessageListView.setCanLoadMore(true);
                } else {
                    mMineMessageListView.setCanLoadMore(false);
                }
                // As in load more, a total count of 0 shows the empty-state icon.
                if (systemMessageApiResponse.getData().getMessagePage().getTotalCount() == 0) {
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.showIcon(R.drawable.ic_none_msg);
                    }
                } ;
            }
        });
    }

    protected void onRetry() {

    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Event code 100002 closes this screen, and every other code is ignored.
        switch (eventCenter.getEventCode()) {
            case 100002:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page before loadData makes the refresh fetch the first page, and the result
        // replaces the list. The next load more then asks for page 2.
        page = 1;
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on each pause while the adapter has rows. The ids of every loaded message are
        // joined with commas, as for clearing, and sent to updateMultiSystemMessage with no
        // callback, so the result is not observed here.
        if (messageAdapter != null && !messageAdapter.isEmpty()) {
            StringBuffer messageIds = new StringBuffer();
            for (int i = 0; i < messageAdapter.getCount(); i++) {
                messageIds.append(messageAdapter.getItem(i).getId());
                if (i != messageAdapter.getCount() - 1) {
                    messageIds.append(",");
                }
            }
            getApiAction().updateMultiSystemMessage(className, messageIds.toString().trim(), null);
        }
    }
}
