/*
 * Lists the bullet-comment messages of one session, with sessionId coming from the launch bundle.
 * Each row shows an avatar, name, message and a time formatted from the message's create time
 * against the server's expires value. Tapping a row opens FriendsProfileActivity for that user.
 * Initial loading and pull-to-refresh share loadBarrages. The refresh flag decides whether the
 * loading container or the swipe spinner reports the outcome.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBarrageAllList;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class AllOnlineUserActivity extends BaseSwipeBackActivity {
    @Bind(R.id.all_online_user_root_container)
    LinearLayout mRootContainer;
    @Bind(R.id.all_online_user_list_view)
    ObservableListView mAllOnlineUserListView;
    @Bind(R.id.all_online_user_swipe_refresh_layout)
    XSwipeRefreshLayout mAllOnlineUserSwipeRefreshLayout;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    /**
     * Stays 0 when the bundle is null or lacks KEY_BUNDLE_SESSION_ID, because getInt defaults to
     * 0.
     */
    private int sessionId;
    AbsListViewAdapterBase<NodeMsgEntity> userAdapter = null;
    List<NodeMsgEntity> barrages = null;
    /**
     * Copied from the last response that carried a non-empty list and passed with every row's
     * create time to formatTimeRange; it stays 0 until such a response arrives.
     */
    long expires = 0;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "弹幕";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            this.sessionId = bundle.getInt("KEY_BUNDLE_SESSION_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_online_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pads the root's bottom by the navigation bar height only on API 21 and above; older
        // devices keep the layout's own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        userAdapter = new AbsListViewAdapterBase<NodeMsgEntity>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_all_online_user_list;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
                ImageView mAvatar = holder.findView(view, R.id.item_all_online_user_avatar);
                TextView mName = holder.findView(view, R.id.item_all_online_user_name);
                TextView mBullet = holder.findView(view, R.id.item_all_online_user_bullet);
                TextView mBulletTime = holder.findView(view, R.id.item_all_online_user_bullet_time);
                // A null entry skips all binding, so a recycled row keeps whatever it showed
                // before.
                NodeMsgEntity entity = getData().get(position);
                if (entity != null) {
                    // A null or empty icon falls back to the default avatar drawable rather than
                    // leaving the recycled image.
                    if (!CommonUtils.isEmpty(entity.getUserIcon())) {
                        ImageLoaderProxy.getInstance().loadAvatar(AllOnlineUserActivity.this, mAvatar, entity.getUserIcon());
                    } else {
                        mAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    }
                    DisplayUtils.setTextOrEmpty(mName, entity.getUsername());
                    DisplayUtils.setTextOrEmpty(mBullet, entity.getMsg());
                    DisplayUtils.setTextOrEmpty(mBulletTime, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(entity.getCreateTime(), expires));
                }
            }
        };
        mAllOnlineUserListView.setAdapter(userAdapter);
        mAllOnlineUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the three extras from the same entry at position, which must be a valid
                // index into the adapter's data.
                if (userAdapter != null && userAdapter.getData() != null
                        && !userAdapter.getData().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_USER_ID", userAdapter.getData().get(position).getUserId());
                    bundle.putString("KEY_BUNDLE_USER_NAME", userAdapter.getData().get(position).getUsername());
                    bundle.putString("KEY_BUNDLE_USER_AVATAR", userAdapter.getData().get(position).getUserIcon());
                    openActivity(FriendsProfileActivity.class, bundle);
                }
            }
        });
        mAllOnlineUserSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh=true routes the result to the swipe spinner instead of the loading
                // container.
                loadBarrages(true);
            }
        });
    }

    @Override
    protected void loadData() {
        loadBarrages(false);
    }

    private void loadBarrages(final boolean refresh) {
        // A new list on every load, so the list handed to the adapter in an earlier load is not
        // appended to.
        barrages = new ArrayList<>();
        getApiAction().queryAllSessionBarrage(className, sessionId, new ApiCallBackListener() {

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: assumes the API delivers an ApiResponse of ResBarrageAllList and
                // would throw ClassCastException for anything else.
                handleResponse((ApiResponse<ResBarrageAllList>) data);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure stops the swipe spinner and installs a retry action. The retry reloads
                // with refresh=false, so the loading container handles its result.
                if (refresh && mAllOnlineUserSwipeRefreshLayout != null) {
                    mAllOnlineUserSwipeRefreshLayout.setRefreshing(false);
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadBarrages(false);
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

            public void handleResponse(ApiResponse<ResBarrageAllList> response) {
                // Non-empty list path. Here expires is refreshed and the rows are shown; a null or
                // empty list goes to the else branch instead.
                if (response.getData().getBarrageList() != null && !response.getData().getBarrageList().isEmpty()) {
                    expires = response.getExpires();
                    barrages.addAll(response.getData().getBarrageList());
                    if (barrages.isEmpty()) {
                        mCommonLoadingContainer.showEmptyMessage(getResources().getString(R.string.common_empty_msg));
                    } else if (userAdapter == null || mAllOnlineUserListView == null || mCommonLoadingContainer == null || mAllOnlineUserSwipeRefreshLayout == null) {
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.showEmptyMessage(getResources().getString(R.string.common_empty_msg));
                        }
                    } else {
                        // On refresh the spinner stops; on initial load the loading container is
                        // dismissed. Either way the adapter then receives the new list.
                        if (refresh) {
                            mAllOnlineUserSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mCommonLoadingContainer.finishLoading();
                        }
                        userAdapter.setData(barrages);
                    }
                } else {
                    // No rows returned. The spinner stops, the adapter gets the empty list, and
                    // the empty message is shown. For example, a refresh that returns zero
                    // barrages removes the rows shown before.
                    if (refresh && mAllOnlineUserSwipeRefreshLayout != null) {
                        mAllOnlineUserSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (userAdapter != null) {
                        userAdapter.setData(barrages);
                    }
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.showEmptyMessage(getResources().getString(R.string.common_empty_msg));
                    }
                }
            }
        });
    }

    protected void onPrepare() {

    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
