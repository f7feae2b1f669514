/*
 * Shows the signed-in user's browsing history of shows as a paged list with pull-to-refresh,
 * load-more, and a share button in the toolbar. initData wires the views filled by the generated
 * binder: the toolbar share action, the row adapter, and the scroll, item-click and refresh
 * listeners. loadData then asks for page 1. loadHistory is the single path for every load: it sets
 * pageNumber, requests 20 items, and its callback either replaces or appends the adapter's data,
 * then updates the load-more state and the empty view. Tapping a row opens LiveReviewActivity; a
 * row's action text opens DanmuListActivity.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListShow;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.util.HashMap;

/**
 * @Description: 视频播放记录
 */
public class MineHistoryActivity extends BaseSwipeBackActivity{

	/**
	 * The generated binder assigns these fields directly from another class in the same package,
	 * so they cannot be private.
	 */
	@Bind(R.id.mine_history_root_container)LinearLayout mRootContainer;
	@Bind(R.id.mine_history_swipe_refresh_layout)XSwipeRefreshLayout mSwipeRefreshLayout;
	@Bind(R.id.mine_history_list_view)LoadMoreListView mListView;
	@Bind(R.id.common_loading_container)CommonLoadingContainer mCommonLoadingContainer;
	
	/**
	 * Created in initData; the load callback and the item-click listener both read it, so they
	 * rely on initData having run first.
	 */
	AbsListViewAdapterBase<LiveShowEntity> historyAdapter = null;
	/**
	 * Reassigned by showShareDialog on each successful share request and anchored to the toolbar.
	 */
	PopupDialogShare shareDialog; //分享弹层
	
	@Override
	protected boolean hasCustomLayout() {
		return false;
	}
	@Override
	protected String getTitleText() {
		return getString(R.string.title_mine_history);
	}
	@Override
	protected boolean isBackHidden() {
		return false;
	}
	@Override
	protected void readArguments(Bundle extras) { }
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_history;
	}
	
	/**
	 * Only wires views and listeners here; the first request is made later in loadData.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		//沉浸式全屏
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ 
			// Pads the root container's bottom by the navigation bar height, so the list ends
			// above that bar.
			mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
       }
		
		// A null divider together with zero height removes the separator between rows entirely.
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		
		//分享按钮
		rightImageButton.setImageResource(R.drawable.ic_video_play_share_pressed);
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A signed-out user is sent to LoginActivity instead of requesting share data.
				if (UserDataHelper.getInstance().getUser() != null) {
					// Share data is fetched from the server on every tap; the dialog opens only on
					// success, and a failure just shows the server's message as a toast.
					getApiAction().shareHistoryShow(className, new ApiCallBackListener() {
    					@Override
						public void onRequestStart() {}
    					@Override
						public void onRequestEnd() {}
						@Override
						public void onSuccess(final Object result) {
							// The result is cast without a check; a payload of another type would
							// throw ClassCastException here.
							showShareDialog((ApiResponse<ResShare>) result);
						}
						@Override
						public void onFailure(int failedCode, String failedMessage) {
							showToast(failedMessage);
						}
						public void showShareDialog(final ApiResponse<ResShare> response) {
	        		        // The dialog is built again on each successful share request, so it
	        		        // always uses the latest share data.
	        		        shareDialog = null;
	        		        if (shareDialog == null) {
	        		        	// The listener captures this response, so each target shares the
	        		        	// title, introduction, image URL and link from the request that
	        		        	// opened the dialog.
	        		        	shareDialog = new PopupDialogShare(MineHistoryActivity.this, new PopupDialogShare.onShareModelSelectedListener() {
									@Override
									public void onSelected(ShareHelper.ShareTo model) {
										switch (model) {
											// QZONE and QQ use the overload without a
											// PlatformActionListener; WECHAT, WEIBO and
											// WECHAT_CIRCLE pass one that reports errors.
											case QZONE:
												ShareHelper.share(ShareHelper.ShareTo.QZONE,
														response.getData().getMshare().getTitle(),
														response.getData().getMshare().getIntroduction(),
														response.getData().getMshare().getImageUrl(),
														response.getData().getMshare().getUrl());
												break;
											case QQ:
												ShareHelper.share(ShareHelper.ShareTo.QQ,
														response.getData().getMshare().getTitle(),
														response.getData().getMshare().getIntroduction(),
														response.getData().getMshare().getImageUrl(),
														response.getData().getMshare().getUrl());
												break;
											case WECHAT:
												ShareHelper.share(ShareHelper.ShareTo.WECHAT,
														response.getData().getMshare().getTitle(),
														response.getData().getMshare().getIntroduction(),
														response.getData().getMshare().getImageUrl(),
														response.getData().getMshare().getUrl(), new PlatformActionListener() {
															@Override
															public void onComplete(Platform platform, int action, HashMap<String, Object> data) {}
															@Override
															public void onError(Platform platform, final int action, final Throwable t) {
																// The error is posted through runOnUiThread, so
																// showShareError touches the UI on the main thread
																// whichever thread the share SDK calls back on.
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		ShareHelper.showShareError(MineHistoryActivity.this, t, action);
																	}
																});
															}
															@Override
															public void onCancel(Platform platform, int action) {}
														});
												break;
											case WEIBO:
												ShareHelper.share(ShareHelper.ShareTo.WEIBO,
														response.getData().getMshare().getTitle(),
														response.getData().getMshare().getIntroduction(),
														response.getData().getMshare().getImageUrl(),
														response.getData().getMshare().getUrl(), new PlatformActionListener() {
															@Override
															public void onComplete(Platform platform, int action, HashMap<String, Object> data) {}
															@Override
															public void onError(Platform platform, final int action, final Throwable t) {
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		ShareHelper.showShareError(MineHistoryActivity.this, t, action);
																	}
																});
															}
															@Override
															public void onCancel(Platform platform, int action) {}
														});
												break;
											case WECHAT_CIRCLE:
												ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE,
														response.getData().getMshare().getTitle(),
														response.getData().getMshare().getIntroduction(),
														response.getData().getMshare().getImageUrl(),
														response.getData().getMshare().getUrl(), new PlatformActionListener() {
															@Override
															public void onComplete(Platform platform, int action, HashMap<String, Object> data) {}
															@Override
															public void onError(Platform platform, final int action, final Throwable t) {
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		ShareHelper.showShareError(MineHistoryActivity.this, t, action);
																	}
																});
															}
															@Override
															public void onCancel(Platform platform, int action) {}
														});
												break;
											default:
												break;
										}
									}
								});
	        		        }
	        		        shareDialog.showPopup(toolbar);
	        		    }
					});
				} else {
					openActivity(LoginActivity.class);
				}
			}
		});
		
		// The adapter's data list is filled by setData or addAll in handleHistoryList and backs
		// both bindView and getItem.
		historyAdapter = new AbsListViewAdapterBase<LiveShowEntity>(MineHistoryActivity.this) {
			@Override
			public int getLayoutId() {
				return R.layout.item_mine_history_list;
			}

			@Override
			public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
				ImageView coverImage = holder.findView(convertView, R.id.item_mine_history_list_image);
				TextView titleText = holder.findView(convertView, R.id.item_mine_history_list_title);
				TextView typeText =holder.findView(convertView, R.id.item_mine_history_list_type);
				TextView descText = holder.findView(convertView, R.id.item_mine_history_list_desc);
				final TextView actionText = holder.findView(convertView, R.id.item_mine_history_list_right_btn);
 				actionText.setText("\u6211\u7684\u5f39\u5e55");
				
				final LiveShowEntity entity = data.get(position);
				if (entity != null) {
					ImageLoaderProxy.getInstance().loadImage(MineHistoryActivity.this, coverImage, entity.getCoverPath());
					DisplayUtils.setTextOrEmpty(titleText, entity.getSubtitle());
					DisplayUtils.setTextOrEmpty(typeText, entity.getProjectTypeName());
					DisplayUtils.setTextOrEmpty(descText, entity.getRecWord());
					
					// An isPubBarrage of 1 shows the action text; any other value hides it with
					// GONE, which also removes the space it takes.
					if (entity.getIsPubBarrage() == 1) {
						actionText.setVisibility(View.VISIBLE);
						actionText.setOnClickListener(new NoneFastClickListener() {
							@Override
							public void OnNoneFastClick(View v) {
								// Opens DanmuListActivity with the signed-in user's id and this
								// row's entity; nothing happens when no user is signed in.
								if (UserDataHelper.getInstance().getUser() != null) {
									int userId = UserDataHelper.getInstance().getUser().getId();
									Bundle bundle = new Bundle();
									bundle.putInt("KEY_BUNDLE_USER_ID", userId);
									bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", entity);
									openActivity(DanmuListActivity.class, bundle);
								}
							}
						});
					} else {
						actionText.setVisibility(View.GONE);
					}
				}
			}
		};
		
		mListView.setAdapter(historyAdapter);
		// Reaching the end of the list requests the next page through loadHistory(true).
		mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadHistory(true);
			}
		});
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Which image-loader call runs depends on the scroll state: idle runs
					// resumeRequests, touch-scroll and fling run releaseMemory.
					ImageLoaderProxy.getInstance().resumeRequests();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// releaseMemory receives the activity as its context.
					ImageLoaderProxy.getInstance().releaseMemory(MineHistoryActivity.this);
					break;
				default:
					break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or beyond the adapter's count are ignored; for example, position 20
				// with 20 items loaded opens nothing.
				if (historyAdapter != null && position < historyAdapter.getCount()) {
					LiveShowEntity liveShowEntity = historyAdapter.getItem(position);
					if (liveShowEntity != null) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShowEntity);
						openActivity(LiveReviewActivity.class, bundle);
					}
				}
			}
		});
		
		// Pull-to-refresh reloads from page 1 and replaces the list.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadHistory(false);
			}
		});
	}
	
	@Override
	protected void loadData() {
		// The first load asks for page 1, which replaces any existing rows.
		loadHistory(false);
	}
	
	/**页号*/
	private int pageNumber = 1;
	/**
	 * 加载浏览记录列表
	 */
	private void loadHistory(final boolean isLoadMore) {
		// Returns early once the bound views are cleared, for example after unbind, so no request
		// is sent for a screen that is gone.
		if (mSwipeRefreshLayout == null || mListView == null) {
			return;
		}
		
		// Example: after pages 1 and 2 have loaded, pageNumber is 2; a load-more makes it 3, while
		// a refresh resets it to 1. The page size is fixed at 20.
		if (isLoadMore) {
			pageNumber++;
		} else {
			pageNumber = 1;
		}

		// The user id is read from UserDataHelper at the moment of each request.
		getApiAction().getBrowseList(className, pageNumber, 20, UserDataHelper.getInstance().getUser().getId(), new ApiCallBackListener() {
			@Override
			public void onRequestStart() { }
			@Override
			public void onRequestEnd() { }
			@Override
			public void onSuccess(final Object result) {
				handleHistoryList((ApiResponse<ResListShow>) result);
			}
			@Override
			public void onFailure(int failedCode, String failedMessage) {
				// A failure stops the refresh spinner and load-more footer, gives a failed
				// load-more page back and arms the retry action. Retry reloads from page 1.
				if (isLoadMore) {
					// Undoing the increment lets the next load-more ask for the same page again; a
					// failure on page 3 leaves pageNumber at 2.
					pageNumber--;
				}
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (mListView != null) {
					mListView.onLoadMoreComplete();
				}
				if (mCommonLoadingContainer != null) {
					mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadHistory(false);
						}
					});
				}
			}
			// Called only from onSuccess. It stops the refresh spinner, the load-more footer and
			// the loading container before applying the data.
			public void handleHistoryList(final ApiResponse<ResListShow> response) {
				if (mSwipeRefreshLayout != null) { //停止上拉/下拉刷新
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (mListView != null) {
					mListView.onLoadMoreComplete();
				}
	    		if (mCommonLoadingContainer != null) {
    				mCommonLoadingContainer.finishLoading();
    			}

				// hasNext decides whether the list may ask for another page; when the page is
				// null, the previous setting stays.
				if (mListView != null && response.getData().getPage() != null) {
					if (response.getData().getPage().isHasNext()) {
						mListView.setCanLoadMore(true);
					} else {
						mListView.setCanLoadMore(false);
					}
				}
				
				if (response.getData().getPage() != null
						&& response.getData().getPage().getResults() != null 
						&& !response.getData().getPage().getResults().isEmpty()) {
					// A load-more appends to the adapter, while a refresh replaces the whole list,
					// so earlier rows disappear.
					if (isLoadMore) {
				    	historyAdapter.addAll(response.getData().getPage().getResults());
					} else {
						historyAdapter.setData(response.getData().getPage().getResults());
					}
					// The empty-history icon is also shown when the server reports a total count
					// of 0.
					if (response.getData().getPage().getTotalCount() == 0) {
						if (mCommonLoadingContainer != null) { //不存在数据时显示友情提示图标
				    		mCommonLoadingContainer.showIcon(R.drawable.ic_none_history);
				    	}
					}
				} else {
					// An empty first page means there is no history: the icon is shown, load-more
					// stops and the share button is hidden. An empty load-more page changes
					// nothing beyond the hasNext setting made above.
					if (!isLoadMore) {
						if (mCommonLoadingContainer != null) { //不存在数据时显示友情提示图标
				    		mCommonLoadingContainer.showIcon(R.drawable.ic_none_history);
				    	}
						if (mListView != null) {
							mListView.setCanLoadMore(false);
						}
						rightImageButton.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	protected void onPageResumed() {}
	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}
	@Override
	protected void onEventReceived(EventCenter eventCenter) {
		// An event with code 100002 closes this activity; every other code is ignored.
		if (eventCenter.getEventCode() == 100002) {
			finish();
		}
	}
}
