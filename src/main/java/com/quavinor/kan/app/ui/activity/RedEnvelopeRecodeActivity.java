/*
 * Lists the user's red packet records twenty per page, with pull-to-refresh, load-more, and a tap
 * that opens the detail screen for a record. initData wires the list, adapter and listeners;
 * loadData fetches the page in pageNumber and replaces the rows, while load-more raises pageNumber
 * and appends. pageNumber, expires and adapter are shared by both request paths, and onRefresh
 * resets pageNumber to 1 before calling loadData. Every response callback tests its views for null
 * before touching them.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRedPackets;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.model.RedPacket;
import com.quavinor.kan.utils.DateUtils;

public class RedEnvelopeRecodeActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

	@Bind(R.id.root_red_envelope_recode)
	LinearLayout mRootContainer;
	@Bind(R.id.refresh_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@Bind(R.id.lv_red_envelope_recode)
	LoadMoreListView mRecordsListView;
	@Bind(R.id.common_loading_container)
	CommonLoadingContainer mCommonLoadingContainer;

	/**
	 * Created in initData; the click and response code tests it for null rather than assuming
	 * initData ran first.
	 */
	AbsListViewAdapterBase<RedPacket> adapter = null;
	/**
	 * Page last requested, counting from 1. Load-more raises it before asking and lowers it again
	 * on failure, so the next scroll retries the same page.
	 */
	int pageNumber = 1;
	/** Expiry value from the last response, used when formatting record times. */
	long expires = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initData4(Bundle savedInstanceState) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_red_envelope_recode;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// On API 21 and up the root gets bottom padding equal to the navigation bar height, so the
		// last rows are not drawn under it.
		if (Build.VERSION.SDK_INT >= 21) {
			mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
		}
		mRecordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips the tap while there are no records; otherwise the row's record id travels
				// to RedPacketDetailActivity as the packet_id extra.
				if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
					int packetId = adapter.getData().get(position).getId();
					Intent intent = new Intent(RedEnvelopeRecodeActivity.this, RedPacketDetailActivity.class);
					intent.putExtra("packet_id", packetId);
					startActivity(intent);
				}
			}
		});
		adapter = new AbsListViewAdapterBase<RedPacket>(this) {
			@Override
			public int getLayoutId() {
				return R.layout.item_red_envelope_recodes;
			}

			@Override
			public void bindView(View rootView, AbsListViewAdapterViewHolder viewHolder, int position) {
				TextView tvTitle = (TextView) viewHolder.findView(rootView, R.id.title);
				TextView tvTime = (TextView) viewHolder.findView(rootView, R.id.time);

				RedPacket redPacket = getData().get(position);
				if (redPacket != null) {
					if (!CommonUtils.isEmpty(redPacket.getProjectName())) {
						tvTitle.setText(redPacket.getProjectName());
					} else {
						tvTitle.setText("获取失败!");
					}
					// Every row formats its time against the single shared expires, so rows drawn
					// after a newer response use that response's value.
					tvTime.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(redPacket.getCreateTime(), expires));
				}
			}
		};
		mRecordsListView.setAdapter(adapter);

		mRecordsListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Example: with pages 1 and 2 shown, pageNumber goes from 2 to 3 and page 3 is
				// requested; if that fails, it drops back to 2.
				pageNumber++;
				getApiAction().getRedPackets(className, pageNumber, 20, new ApiCallBackListener() {
					@Override
					public void onSuccess(Object object) {
						handleResponse((ApiResponse<ResRedPackets>) object);
					}
					@Override
					public void onFailure(int errorCode, String errorMessage) {
						pageNumber--;
						if (mRecordsListView != null) {
							mRecordsListView.onLoadMoreComplete();
						}
					}

					public void handleResponse(ApiResponse<ResRedPackets> response) {
						expires = response.getExpires();
						if (adapter != null) {
							// Appends the new page, unlike loadData, which replaces the whole list
							// with setData.
							adapter.addAll(response.getData().getPage().getResults());
						}
						// hasNext decides whether reaching the end may trigger another page; false
						// on the last page stops further requests.
						if (mRecordsListView != null && response.getData().getPage().isHasNext()) {
							mRecordsListView.setCanLoadMore(true);
						} else if (mRecordsListView != null) {
							mRecordsListView.setCanLoadMore(false);
						}

						if (mRecordsListView != null) {
							mRecordsListView.onLoadMoreComplete();
						}
						// A total of zero shows the shared empty message over the list.
						if (response.getData().getPage().getTotalCount() == 0) {
							if (mCommonLoadingContainer != null) {
								mCommonLoadingContainer.showEmptyMessage(getString(R.string.common_empty_msg));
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
		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void loadData() {
		// Requests whatever page pageNumber holds; onRefresh sets it to 1 first, so a refresh
		// always starts over.
		getApiAction().getRedPackets(className, pageNumber, 20, new ApiCallBackListener() {
			@Override
			public void onSuccess(Object object) {
				handleResponse((ApiResponse<ResRedPackets>) object);
			}
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				// On failure only the refresh spinner and the loading view are stopped; the rows
				// already shown stay.
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (mCommonLoadingContainer != null) {
					mCommonLoadingContainer.finishLoading();
				}
			}

			public void handleResponse(ApiResponse<ResRedPackets> response) {
				expires = response.getExpires();
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (mCommonLoadingContainer != null) {
					mCommonLoadingContainer.finishLoading();
				}
				if (mRecordsListView != null) {
					mRecordsListView.onLoadMoreComplete();
				}
				if (adapter != null) {
					adapter.setData(response.getData().getPage().getResults());
				}
				if (mRecordsListView != null && response.getData().getPage().isHasNext()) {
					mRecordsListView.setCanLoadMore(true);
				} else if (mRecordsListView != null) {
					mRecordsListView.setCanLoadMore(false);
				}
				if (response.getData().getPage().getTotalCount() == 0) {
					if (mCommonLoadingContainer != null) {
						mCommonLoadingContainer.showEmptyMessage(getString(R.string.common_empty_msg));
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

	@Override
	protected void onEventReceived(EventCenter eventCenter) {
	}

	protected void setupTitleBar() {
	}

	@Override
	protected boolean hasCustomLayout() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.record_red_envelope);
	}

	protected boolean isTitleBarVisible() {
		return false;
	}

	@Override
	protected boolean isBackHidden() {
		return false;
	}

	@Override
	public void onRefresh() {
		// Resetting before loadData matters: without it, a refresh would fetch the last loaded
		// page and setData would drop the earlier rows.
		pageNumber = 1;
		loadData();
	}
}
