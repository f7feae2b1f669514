/*
 * Shows a paged list of followed users fetched with getFollowUserList, 20 entries per request.
 * loadData fetches page 1 and replaces the adapter contents. Pull-to-refresh, a successful request
 * from a row's delete text, and an event with code 100022 each call loadData again. Reaching the
 * end of the list triggers load-more, which raises page and appends results, stepping page back if
 * the request fails. Each response's hasNext flag decides whether more pages may be requested, and
 * tapping a row opens FriendsProfileActivity for that user.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListFollowUser;
import com.quavinor.kan.api.response.ResUserFollow;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的关注
 */
public class MineFollowsUsersFragment extends BasePageFragment {

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.mine_follows_users_list_view)
    LoadMoreListView mMineFollowsUsersListView;
    @Bind(R.id.mine_follows_users_swipe_refresh_layout)
    XSwipeRefreshLayout mMineFollowsUsersSwipeRefreshLayout;

    /**
     * Stays null until initViews builds it, so item clicks and refresh results check it
     * before use.
     */
    AbsListViewAdapterBase<UserEntity> adapter = null;

    /**
     * Last page requested. loadData resets it to 1, and each load-more raises it before asking,
     * so the first load-more after a refresh asks for page 2.
     */
    int page = 1;

    /**
     * The fragment takes no arguments and reads nothing from its extras.
     */
    @Override
    protected void readArguments(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_follows_users;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Rows read their entry through getData, the same accessor onItemClick uses, so a position
        // maps to the same entry in both places.
        adapter = new AbsListViewAdapterBase<UserEntity>(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_mine_follow_user_list;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder viewHolder, int position) {
                ImageView avatarImageView = (ImageView) viewHolder.findView(view, R.id.item_mine_follow_user_avatar);
                TextView nameTextView = (TextView) viewHolder.findView(view, R.id.item_mine_follow_user_name);
                TextView deleteTextView = (TextView) viewHolder.findView(view, R.id.item_mine_follow_user_delete);

                final UserEntity user = getData().get(position);
                if (user != null) {
                    // An empty or missing image path sets the default avatar explicitly, so a
                    // reused row view does not keep an earlier user's picture.
                    if (!CommonUtils.isEmpty(user.getImgPath())) {
                        ImageLoaderProxy.getInstance().loadAvatar(getActivity(), avatarImageView, user.getImgPath());
                    } else {
                        avatarImageView.setImageResource(R.drawable.ic_mine_top_avatar);
                    }

                    DisplayUtils.setTextOrEmpty(nameTextView, user.getNickName());
                    // The listener is set again on every bind and captures this position's user,
                    // so a reused row acts on the user it now shows.
                    deleteTextView.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View view) {
                            // Sends followUser for this user with the flag 1. Only success changes
                            // anything here; on failure the server message is shown as a toast.
                            getApiAction().followUser(className, user.getId(), 1, new ApiCallBackListener() {

                                @Override
                                public void onSuccess(Object response) {
                                    onFollowed((ApiResponse<ResUserFollow>) response);
                                }

                                @Override
                                public void onRequestStart() {

                                }

                                @Override
                                public void onRequestEnd() {

                                }

                                @Override
                                public void onFailure(int errorCode, String message) {
                                    showToast(message);
                                }

                                // After the event is posted, the list reloads from page 1 so that
                                // the change appears.
                                public void onFollowed(ApiResponse<ResUserFollow> response) {
                                    // 100022: the follow list has changed
                                    EventBus.getDefault().post(new EventCenter(100022));
                                    MineFollowsUsersFragment.this.loadData();
                                }

                            });

                        }
                    });
                }
            }
        };
        mMineFollowsUsersListView.setAdapter(adapter);

        mMineFollowsUsersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The guard ignores taps while no data is loaded. Otherwise the entry at position
                // supplies the id, nickname and avatar path placed in the bundle.
                if (null != adapter && null != adapter.getData() && !adapter.getData().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_USER_ID", adapter.getData().get(position).getId());
                    bundle.putString("KEY_BUNDLE_USER_NAME", adapter.getData().get(position).getNickName());
                    bundle.putString("KEY_BUNDLE_USER_AVATAR", adapter.getData().get(position).getImgPath());
                    openActivity(FriendsProfileActivity.class, bundle);
                }
            }
        });

        // Pull-to-refresh goes through loadData, which resets page to 1 and replaces the list.
        mMineFollowsUsersSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mMineFollowsUsersListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raising page before the request means a success keeps the new value. For
                // example, after page 2 has loaded, the next load-more asks for page 3.
                page++;
                // Page size 20 must match the one in loadData. With 20 per page, page 3 is
                // meant to follow the 40 entries already loaded.
                getApiAction().getFollowUserList(className, page, 20, new ApiCallBackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        onLoadMoreResponse((ApiResponse<ResListFollowUser>) response);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Stepping page back makes the next load-more retry the same page. For
                        // example, if page 2 fails, page returns to 1, and the next attempt asks
                        // for 2 again. The list is still told that the load has completed.
                        page--;
                        if (null != mMineFollowsUsersListView) {
                            mMineFollowsUsersListView.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestEnd() {
                    }

                    public void onLoadMoreResponse(ApiResponse<ResListFollowUser> response) {
                        // Every indicator is stopped whatever the result. Each view is checked
                        // first because unbind may have nulled it before the response arrived.
                        if (null != mMineFollowsUsersSwipeRefreshLayout) {
                            mMineFollowsUsersSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (null != mCommonLoadingContainer) {
                            mCommonLoadingContainer.finishLoading();
                        }
                        if (null != mMineFollowsUsersListView) {
                            mMineFollowsUsersListView.onLoadMoreComplete();
                        }
                        // Results are appended to the entries already shown. An empty or missing
                        // page leaves the entries and the load-more flag unchanged, and page keeps
                        // its raised value.
                        if (null != response && null != response.getData() && null != response.getData().getPage()
                                && null != response.getData().getPage().getResults()
                                && !response.getData().getPage().getResults().isEmpty()) {
                            adapter.addAll(response.getData().getPage().getResults());
                            if (null != mMineFollowsUsersListView) {
                                // hasNext decides whether scrolling further may request another
                                // page.
                                if (response.getData().getPage().isHasNext()) {
                                    mMineFollowsUsersListView.setCanLoadMore(true);
                                } else {
                                    mMineFollowsUsersListView.setCanLoadMore(false);
                                }
                            }
                        }
                    }

                });

            }
        });
    }

    @Override
    protected void loadData() {
        // page is reset first so that a later load-more counts up from 1 again.
        page = 1;
        getApiAction().getFollowUserList(className, page, 20, new ApiCallBackListener() {

            @Override
            public void onSuccess(Object response) {
                onRefreshResponse((ApiResponse<ResListFollowUser>) response);
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }

            // A failed refresh stops the indicators and shows the message, but it leaves the
            // current entries in place.
            @Override
            public void onFailure(int errorCode, String message) {
                if (null != mMineFollowsUsersSwipeRefreshLayout) {
                    mMineFollowsUsersSwipeRefreshLayout.setRefreshing(false);
                }
                if (null != mCommonLoadingContainer) {
                    mCommonLoadingContainer.finishLoading();
                }
                showToast(message);
            }

            public void onRefreshResponse(ApiResponse<ResListFollowUser> response) {
                // Nothing is touched once the list view field is null, as it is after unbind. The
                // inner check on the same field repeats this outer one.
                if (null != mMineFollowsUsersListView) {
                    if (null != mMineFollowsUsersSwipeRefreshLayout) {
                        mMineFollowsUsersSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (null != mCommonLoadingContainer) {
                        mCommonLoadingContainer.finishLoading();
                    }
                    if (null != mMineFollowsUsersListView) {
                        mMineFollowsUsersListView.onLoadMoreComplete();
                    }
                    if (null != response && null != response.getData() && null != response.getData().getPage()
                            && null != response.getData().getPage().getResults()
                            && !response.getData().getPage().getResults().isEmpty()) {
                        // setData replaces the old entries, so a refresh does not duplicate rows
                        // that load-more had appended.
                        adapter.setData(response.getData().getPage().getResults());
                        if (response.getData().getPage().isHasNext()) {
                            mMineFollowsUsersListView.setCanLoadMore(true);
                        } else {
                            mMineFollowsUsersListView.setCanLoadMore(false);
                        }
                    } else {
                        // An empty or missing result clears the list and shows the no-follows icon
                        // in the loading container. The load-more flag is left as it was.
                        if (null != adapter) {
                            adapter.clear();
                        }
                        if (null != mCommonLoadingContainer) {
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_follow);
                        }
                    }

                }
            }

        });

    }

    @Override
    protected boolean isEventBusEnabled() {
        // Needed so onEventReceived receives the follow-change code.
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Only code 100022 triggers a reload; any other event is ignored.
        if (eventCenter.getEventCode() == 100022) {
            loadData();
        }
    }
}
