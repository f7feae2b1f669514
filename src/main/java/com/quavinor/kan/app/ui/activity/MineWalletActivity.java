/*
 * Shows the wallet balance in a list header, lists cash-audit records page by page, and sends
 * withdrawal requests. loadData fetches page 1 with a page size of 20. It replaces the records,
 * rebuilds the withdrawal dialog and saves the expiry time that the rows use. Load-more fetches
 * the next page and appends it. The withdraw button opens the dialog, and confirming posts a cash
 * audit either straight away or after WeChat authorization. A successful post calls loadData
 * again, so the balance and the list show the new state.
 */
package com.quavinor.kan.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.MinePointsTopView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CashAudit;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.widgets.PopupDialogWallet;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Binds its views through the ButterKnife binder, so every async callback checks those fields for
 * null before it uses them.
 */
public class MineWalletActivity extends BaseSwipeBackActivity {

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.mine_points_root_container)
    LinearLayout mRootContainer;
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.record_list_view)
    LoadMoreListView recordListView;

    /**
     * Header row of the record list. It shows the formatted balance and holds the withdraw button.
     */
    MinePointsTopView topView;
    RecordListAdapter recordAdapter;

    /**
     * 1-based page number. loadData resets it to 1, and each load-more adds one before
     * requesting.
     */
    int pageIndex = 1;

    /**
     * Stays null until the first refresh succeeds, so until then the withdraw button does nothing.
     * Each successful refresh builds a new one.
     */
    PopupDialogWallet walletDialog = null;

    /**
     * One progress dialog shared by WeChat authorization and postCashAudit. It is shown and
     * dismissed only when its showing state allows it, so overlapping flows do not stack dialogs.
     */
    Dialog loadingDialog = null;

    /**
     * Mirrors the last balance a response reported. A value of exactly 0 blocks the withdraw
     * button.
     */
    double balance = 0;

    /**
     * Taken from the latest refresh response and passed to formatTimeRange for every record row.
     */
    long expireTime = 0;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_wallet);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected void initViewState(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_points;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Adds bottom padding equal to the navigation bar height, so the layout ends above the
            // bar on Lollipop and later.
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        recordListView.setDivider(null);
        recordListView.setDividerHeight(0);

        loadingDialog = HaokanDlgUtil.createProgressDialog(this, getString(R.string.dialog_operate_waiting), null);

        topView = new MinePointsTopView(this);

        // The click goes through NoneFastClickListener, so rapid repeat taps do not reach this
        // handler.
        topView.setOnWolletBtnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // Shows a toast instead of the dialog when the balance is zero.
                if (balance == 0) {
                    MineWalletActivity.this.showToast(getString(R.string.tips_wallet_cash_audit_must_not_null));
                    return;
                }


                if (null != walletDialog) {
                    walletDialog.showPopup(topView);
                }

            }
        });

        recordAdapter = new RecordListAdapter(this);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        recordListView.addHeaderView(topView);
        recordListView.setAdapter(recordAdapter);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down calls the same loadData as the first load, so a pull restarts from
                // page 1.
                loadData();
            }
        });

        recordListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before the request. For example, after a refresh
                // pageIndex is 1, so the first load-more asks for page 2.
                pageIndex++;
                getApiAction().getCashAuditLog(className, pageIndex, 20, new ApiCallBackListener() {

                    @Override
                    public void onSuccess(Object apiResponse) {
                        handleResponse((ApiResponse<CashAudit>) apiResponse);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Undoes the increment so the next attempt asks for the same page again.
                        // For example, a failed page 3 sets pageIndex back to 2, and the next
                        // scroll requests 3 once more.
                        pageIndex--;
                        if (recordListView != null) {
                            recordListView.onLoadMoreComplete();
                        }
                        showToast(message);
                    }

                    // Unlike the refresh handler, it leaves expireTime unchanged and updates the
                    // existing wallet dialog instead of building a new one.
                    void handleResponse(ApiResponse<CashAudit> response) {

                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.finishLoading();
                        }

                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        if (recordListView != null) {
                            recordListView.onLoadMoreComplete();
                        }

                        // Keeps the open dialog's limits in line with the newest balance and
                        // minimum amount.
                        if (null != walletDialog) {
                            walletDialog.setBalance(response.getData().getBalance());
                            walletDialog.setMinMoney(response.getData().getMinMoney());
                        }
                        balance = response.getData().getBalance();

                        //总金额
                        if (topView != null) {
                            // The balance is shown with two decimals, so 12.5 is shown as 12.50.
                            topView.setPointsInfo(String.format("%.2f", response.getData().getBalance()), 1, response.getData().isComplete(), response.getData().getMinMoney());
                        }

                        //记录列表
                        if (response != null && response.getData() != null
                                && response.getData().getPage() != null) {

                            // When a page comes back null or empty, the rows and the load-more
                            // flag stay as they were.
                            if (response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()){
                                // Appends this page after the rows already loaded. The refresh
                                // path calls setData instead.
                                recordAdapter.addAll(response.getData().getPage().getResults());
                                // The server's hasNext decides whether scrolling to the bottom can
                                // start another load-more.
                                if (response.getData().getPage().isHasNext()) {
                                    recordListView.setCanLoadMore(true);
                                } else {
                                    recordListView.setCanLoadMore(false);
                                }
                            }
                        }

                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {


        // A refresh always starts from the first page, so a later load-more goes on from page 2.
        pageIndex = 1;
        getApiAction().getCashAuditLog(className, pageIndex, 20, new ApiCallBackListener() {

            @Override
            public void onSuccess(Object apiResponse) {
                handleResponse((ApiResponse<CashAudit>) apiResponse);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure only the refresh spinner is stopped. The list, balance and dialog
                // keep their old state.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mCommonLoadingContainer != null) {
                    // Failure also arms the retry action of the loading container. Tapping retry
                    // starts a full refresh again.
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            void handleResponse(ApiResponse<CashAudit> response) {
                // Saved before the null check on the views, so it is updated even if the views are
                // already unbound.
                expireTime = response.getExpires();

                // Once the views have been unbound, none of the updates below run.
                if (recordListView != null) {

                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (recordListView != null) {
                        recordListView.onLoadMoreComplete();
                    }

                    //提现弹框
                    balance = response.getData().getBalance();

                    // A new dialog is built from this response's balance and minimum amount. It
                    // replaces any earlier instance, so its confirm callback uses the latest
                    // values.
                    walletDialog = new PopupDialogWallet(MineWalletActivity.this, response.getData().getBalance(), response.getData().getMinMoney(), new PopupDialogWallet.onWalletDialogClickListener() {

                        @Override
                        public void onConfirm(String note,final String strAmount, int methodId) {
                            // If strAmount does not parse, the stack trace is printed and the
                            // amount stays 0, and that value is still posted.
                            double parsedAmount = 0;
                            try {
                                parsedAmount = Double.parseDouble(strAmount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A final copy is kept so the WeChat callbacks below can capture it.
                            final double amount = parsedAmount;
                            // For Alipay, the note text is sent as the account with account type
                            // 11. No authorization step is needed, and postCashAudit's own request
                            // start shows the progress dialog.
                            if (methodId == PopupDialogWallet.METHOD_ALIPAY) {
                                postCashAudit(amount, note, 11);
                            } else if (methodId == PopupDialogWallet.METHOD_WECHAT) {//微信
                                // The progress dialog is shown before authorization starts. On
                                // success it stays up until postCashAudit's request ends and
                                // dismisses it.
                                if (null != loadingDialog) {
                                    if (!loadingDialog.isShowing()) {
                                        loadingDialog.show();
                                    }
                                }



                                // Each authorization callback moves to the UI thread through
                                // runOnUiThread before it touches dialogs, toasts or requests.
                                ShareHelper.authorize(ShareHelper.ShareTo.WECHAT, new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        // The authorized WeChat user id becomes the account, with
                                        // account type 1.
                                        runOnUiThread(() -> postCashAudit(amount, platform.getDb().getUserId(), 1));

                                    }

                                    @Override
                                    public void onError(Platform platform, int action, Throwable throwable) {
                                        // On an error the progress dialog is closed and the error
                                        // is reported through ShareHelper.
                                        runOnUiThread(() -> {
                                            if (null != loadingDialog) {
                                                if (loadingDialog.isShowing()) {
                                                    loadingDialog.dismiss();
                                                }
                                            }
                                            ShareHelper.showShareError(MineWalletActivity.this, throwable, action);
                                        });
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        // Cancelling also closes the progress dialog and shows a
                                        // toast, so the screen is not left blocked.
                                        runOnUiThread(() -> {
                                            MineWalletActivity.this.showToast(getString(R.string.tips_authrized_cancel));
                                            if (null != loadingDialog) {
                                                if (loadingDialog.isShowing()) {
                                                    loadingDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                });


                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    //总金额
                    if (topView != null) {
                        topView.setPointsInfo(String.format("%.2f", response.getData().getBalance()), 1, response.getData().isComplete(), response.getData().getMinMoney());
                    }

                    //记录列表
                    if (response != null && response.getData() != null && response.getData().getPage() != null) {

                        if (response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()){
                            // Replaces all rows with page 1, which drops rows that earlier
                            // load-mores had appended.
                            recordAdapter.setData(response.getData().getPage().getResults());
                            if (response.getData().getPage().isHasNext()) {
                                recordListView.setCanLoadMore(true);
                            } else {
                                recordListView.setCanLoadMore(false);
                            }
                        }
                    }

                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }
        });

    }

    protected void initEvents() {

    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // Any other event code is ignored.
        if (event.getEventCode() == 100002) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns each CashAuditLog into a row with the note, a time text and a signed amount in yuan.
     */
    class RecordListAdapter extends AbsListViewAdapterBase<CashAudit.CashAuditLog> {

        public RecordListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mine_points_record;
        }

        @Override
        public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {

            TextView reasonView = (TextView) holder.findView(convertView, R.id.item_reason);
            TextView timeView = (TextView) holder.findView(convertView, R.id.item_time);
            TextView pointsView = (TextView) holder.findView(convertView, R.id.item_points);
            TextView unitView = (TextView) holder.findView(convertView, R.id.item_points_unit);
            // Every row shows the same unit label, so it is set before the null check on the
            // record.
            unitView.setText("元");

            // A null record keeps whatever text the recycled row showed before.
            CashAudit.CashAuditLog record = data.get(position);
            if (null != record) {
                reasonView.setText("" + record.getNote());
                // The time text comes from the record's creation time, read as Unix time, together
                // with expireTime from the latest refresh.
                timeView.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(record.getCreateTime(), expireTime));
                // Only type 0x4 gets a plus sign, and every other type gets a minus. For example,
                // a balance of 5 is shown as +5.00 or -5.00.
                pointsView.setText((record.getType() == 0x4 ? "+" : "-")
                        + String.format("%.2f", record.getBalance()));
            }

        }

    }


    /**
     * Sends one withdrawal request. The progress dialog is tied to the request's start and end. A
     * failure shows a generic toast and does not reload the screen.
     */
    private void postCashAudit(double amount, String account, int accountType) {
        getApiAction().postCashAudit(className, amount, account, accountType, new ApiCallBackListener() {

            @Override
            public void onSuccess(Object apiResponse) {
                handleResponse((ApiResponse<Object>) apiResponse);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showToast(getString(R.string.tips_post_cash_audit_failed));
            }

            public void handleResponse(ApiResponse<Object> response) {
                // The reply body is not read. A full reload fetches the new balance and records
                // instead.
                loadData();
            }

            @Override
            public void onRequestStart() {
                // Showing here covers the Alipay path. On the WeChat path the dialog is already
                // showing, so the check prevents a second show.
                if (null != loadingDialog) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            }

            @Override
            public void onRequestEnd() {
                // Closes the dialog on success and on failure alike, which also ends the WeChat
                // path's dialog.
                if (null != loadingDialog) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }


}
