/*
 * Shows one user's browse history as a paged list of live shows fetched through getBrowseList,
 * twenty per page. readArguments takes the user id. initViews builds the row adapter and wires
 * load-more, pull-to-refresh, row clicks and scroll-driven image loading. loadData then requests
 * the first page. Every load goes through loadPage, which moves mPage and, in its callback, stops
 * the refresh and load-more indicators before replacing or appending adapter data. Bound view
 * fields are null-checked before each use, but mAdapter is used unchecked, so the callback relies
 * on initViews having created it.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListShow;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.DanmuListActivity;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class FriendsProfileHistoryFragment extends BasePageFragment {

	@Bind(R.id.friends_profile_history_swipe_refresh_layout)
	XSwipeRefreshLayout mSwipeRefreshLayout;
	@Bind(R.id.friends_profile_history_pla_list_view)
	LoadMoreListView mListView;
	@Bind(R.id.common_loading_container)
	CommonLoadingContainer mCommonLoadingContainer;

	/**
	 * Created in initViews; handleResponse calls addAll and setData on it without a null check.
	 */
	AbsListViewAdapterBase<LiveShowEntity> mAdapter = null;

	/**
	 * Stays 0 when no arguments bundle arrives, and Bundle.getInt also yields 0 for a missing key;
	 * it is sent with every page request and passed on to DanmuListActivity.
	 */
	int mUserId = 0;
    /**
     * 1-based page number: load-more adds one, refresh resets to 1, and a failed load-more
     * subtracts one again, e.g. pages 1 and 2 shown, load-more asks for 3, it fails, mPage returns
     * to 2 and the next load-more asks for 3 again.
     */
    private int mPage = 1;

	@Override
	protected void readArguments(Bundle bundle) {
		if (bundle != null) {
			mUserId = bundle.getInt("KEY_BUNDLE_USER_ID");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_friends_profile_history;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return false;
	}

	@Override
	protected void onEventReceived(EventCenter eventCenter) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mAdapter = new AbsListViewAdapterBase<LiveShowEntity>(
				getActivity()) {
			@Override
			public int getLayoutId() {
				return R.layout.item_mine_history_list;
			}

			@Override
			public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
				ImageView mImageView = (ImageView) holder.findView(view,R.id.item_mine_history_list_image);
				TextView mTextViewTitle = (TextView) holder.findView(view,R.id.item_mine_history_list_title);
				TextView mTextViewType = (TextView) holder.findView(view,R.id.item_mine_history_list_type);
				TextView mTextViewDesc = (TextView) holder.findView(view,R.id.item_mine_history_list_desc);
				TextView mTextViewRightBtn = (TextView) holder.findView(view,R.id.item_mine_history_list_right_btn);

                mTextViewRightBtn.setText("TA的弹幕");

				mTextViewType.setVisibility(View.VISIBLE);

				// A null entry skips every setter below, so the row's views keep whatever they
				// already held.
				final LiveShowEntity liveShowEntity = data.get(position);
				if (liveShowEntity != null) {
					ImageLoaderProxy.getInstance().loadImage(getActivity(),mImageView,liveShowEntity.getCoverPath());
					DisplayUtils.setTextOrEmpty(mTextViewTitle, liveShowEntity.getSubtitle());
					DisplayUtils.setTextOrEmpty(mTextViewType,liveShowEntity.getProjectTypeName());
					DisplayUtils.setTextOrEmpty(mTextViewDesc,liveShowEntity.getRecWord());
					// Only a flag of exactly 1 shows the button; both branches set visibility so
					// the button's state follows the entity bound to this row.
					if (liveShowEntity.getIsPubBarrage() == 1){
						mTextViewRightBtn.setVisibility(View.VISIBLE);
						// The listener captures this row's entity and is replaced each time the
						// row is bound with the flag set.
						mTextViewRightBtn.setOnClickListener(new NoneFastClickListener() {
							@Override
							public void OnNoneFastClick(View view) {
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_BUNDLE_USER_ID", mUserId);
								bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShowEntity);
								openActivity(DanmuListActivity.class, bundle);
							}
						});
					}else {
						mTextViewRightBtn.setVisibility(View.GONE);
					}
				}
			}
		};

		mListView.setAdapter(mAdapter);
		// Reaching the end of the list requests the next page, which is appended to the adapter.
		mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPage(true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				if (null != mAdapter) {
					LiveShowEntity liveShowEntity = mAdapter.getItem(pos);
					if (liveShowEntity != null) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShowEntity);
						openActivity(LiveReviewActivity.class,bundle);
					}
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Image memory is released while the list is dragged or flung and requests resume
				// once it settles; any other state is ignored.
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						ImageLoaderProxy.getInstance().releaseMemory(getActivity());
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						ImageLoaderProxy.getInstance().resumeRequests();
						break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
		// Pull-to-refresh reloads from page 1 and replaces the adapter data.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPage(false);
			}
		});
	}

	@Override
	protected void loadData() {
		loadPage(false);
	}

	private void loadPage(final boolean isLoadMore) {
		// With either view missing no request is made and mPage is left unchanged.
		if (mSwipeRefreshLayout == null || mListView == null) {
			return;
		}
		if (isLoadMore) {
			mPage++;
		} else {
			mPage = 1;
		}

		getApiAction().getBrowseList(className, mPage, 20, mUserId,
				new ApiCallBackListener() {
					@Override
					public void onRequestStart() {

					}

					@Override
					public void onRequestEnd() {

					}

                    @Override
                    public void onSuccess(Object t) {
                        // The cast to ApiResponse is unchecked, so a mismatched element type would
                        // surface only when the results are read.
                        handleResponse((ApiResponse<ResListShow>) t);
                    }

                    @Override
					public void onFailure(int errorCode, String message) {
						// A failure stops the indicators, steps a load-more page back and installs
						// a retry handler; a retry always restarts at page 1.
						if (isLoadMore) {
							mPage--;
						}
						if (mSwipeRefreshLayout != null) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
						if (mListView != null) {
							mListView.onLoadMoreComplete();
						}
						if (mCommonLoadingContainer != null) {
							// Unlike the success path, finishLoading is not called here, so the
							// container stays in its current state with the retry handler
							// attached.
							mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loadPage(false);
								}
							});
						}
					}

					public void handleResponse(ApiResponse<ResListShow> response) {
						// The indicators are stopped before the response is examined, so they end
						// whether or not results came back.
						if (mSwipeRefreshLayout != null) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
						if (mListView != null) {
							mListView.onLoadMoreComplete();
						}
						if (mCommonLoadingContainer != null){
							mCommonLoadingContainer.finishLoading();
						}
						// Results are used only when every level from response to the results list
						// is present and the list has at least one entry.
						if (response != null && response.getData() != null && response.getData().getPage() != null && response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
							// Load-more appends to the rows already shown, while a first-page load
							// replaces them.
							if (isLoadMore) {
								mAdapter.addAll(response.getData().getPage().getResults());
							} else {
								mAdapter.setData(response.getData().getPage().getResults());
							}
							if (mListView != null) {
								// hasNext alone decides whether scrolling to the end may trigger
								// another page.
								if (response.getData().getPage().isHasNext()) {
									mListView.setCanLoadMore(true);
								} else {
									mListView.setCanLoadMore(false);
								}
							}

							if (response.getData().getPage().getTotalCount() == 0) {
								if (mCommonLoadingContainer != null) {
									mCommonLoadingContainer.showIcon(R.drawable.ic_none_history);
								}
							}
						} else {
							// Only an empty first page shows the empty-history icon and disables
							// load-more; an empty load-more page keeps the advanced mPage and
							// leaves canLoadMore as it was.
							if (!isLoadMore){
								if (mCommonLoadingContainer != null) {
									mCommonLoadingContainer.showIcon(R.drawable.ic_none_history);
								}
								if (mListView != null) {
									mListView.setCanLoadMore(false);
								}
							}
						}
					}
				});
	}
}
