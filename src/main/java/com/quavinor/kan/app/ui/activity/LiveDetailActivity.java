/*
 * Shows one session's details above a paged list of its comments, with a toolbar that fades in on
 * scroll and buttons to comment, follow and share. initData builds the header views, adapter and
 * listeners. loadData resets to page 1 and fires the detail request and the first comment page
 * request side by side; pull-to-refresh calls it too. Comment pages fill the shared mListData,
 * which is re-sorted newest first and passed to the adapter, and bindView reads that same list.
 * mPageNum, isFollowed and showDetail are shared across callbacks, and header heights measured
 * after layout drive updateViews.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRecComment;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.api.response.ResShowDetail;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.view.LiveDetailTopDescView;
import com.quavinor.kan.app.view.LiveDetailTopView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.utils.RelativeDateFormat;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;
import com.quavinor.kan.widgets.PopupDialogShare;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LiveDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks {

	/**
	 * Constants
	 */
	public static final String KEY_BUNDLE_PROJECT_ID = "KEY_BUNDLE_PROJECT_ID";
	public static final String KEY_BUNDLE_SESSION_ID = "KEY_BUNDLE_SESSION_ID";

	@Bind(R.id.toolbar_primary_rib)
	ImageButton mToolbarShare;

	@Bind(R.id.live_detail_list_view)
	ObsevrableLoadMoreListView mListView;

	@Bind(R.id.live_detail_swipe_refresh_layout)
	XSwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Toolbar height in pixels from the dimension resource; it is one part of the fade distance in
	 * updateViews.
	 */
	private int mToolBarHeight;

	@Bind(R.id.live_detail_fab_container)
	LinearLayout mFabContainer;

	@Bind(R.id.live_detail_fab_edit)
	ImageButton mFabComment;

	@Bind(R.id.live_detail_fab_follow)
	ImageButton mFabFollow;


	/**
	 * Last scroll offset seen by onScrollChanged, so the toolbar is redrawn only when the offset
	 * changes.
	 */
	private float mLastScrollY;

	/**
	 * Measured header heights; both stay 0 until the global layout callbacks set up in initData
	 * have run.
	 */
	private int mTopViewHeight;


	private LiveDetailTopView mTopView;
	private LiveDetailTopDescView mTopDescView;

	private int mTopDescViewHeight;


	private CommentsListAdapter mAdapter;

	/**
	 * Comments behind the adapter, newest first; page 1 replaces the contents and later pages
	 * append to them.
	 */
	private List<CommentsEntity> mListData = new ArrayList<>();

	/**
	 * Server time taken from the expires value of the last comment response; it serves as "now"
	 * for relative comment times.
	 */
	private long mServerTimeSeconds = 0;
	/**
	 * Page to request next; reset to 1 for a fresh load and advanced before each load-more
	 * request.
	 */
	private int mPageNum = 1;

	private int mSessionId;
	private int mProjectId;

	private ResShowDetail showDetail;
	/**
	 * Follow flag, where a value above 0 means followed; it is set from the detail response and
	 * changed by doFollow's success callback.
	 */
	private int isFollowed = 0;

	/**
	 * Share popup, built on the first successful share request and reused afterwards.
	 */
	PopupDialogShare mPopupDialogShare;

	@Override
	protected boolean hasCustomLayout() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.tips_comment);
	}

	@Override
	protected boolean isBackHidden() {
		return false;
	}

	@Override
	protected void readArguments(Bundle extras) {
		// With no extras both IDs stay 0; with extras, a missing key also yields 0 from getInt.
		if (extras != null) {
			mSessionId = extras.getInt(KEY_BUNDLE_SESSION_ID);
			mProjectId = extras.getInt(KEY_BUNDLE_PROJECT_ID);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_live_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mToolBarHeight = (int) getResources().getDimension(R.dimen.toolbar_height);
		mToolbarShare.setVisibility(View.VISIBLE);
		mToolbarShare.setImageResource(R.drawable.ic_share_white);
		mToolbarShare.setOnClickListener(new NoneFastClickListener(800) {
			@Override
			public void OnNoneFastClick(View view) {
				onFabShareClick();
			}
		});

		mTopView = new LiveDetailTopView(this);
		mTopDescView = new LiveDetailTopDescView(this);

		mListView.setScrollViewCallbacks(this);

		// The header heights are only known after layout. This callback stores both of them and
		// reapplies the toolbar colour at the current scroll position, so the fade uses real
		// heights instead of zeros.
		ScrollUtils.addOnGlobalLayoutListener(mTopView, new Runnable() {
			@Override
			public void run() {
				mTopViewHeight = mTopView.getHeight();

				mTopDescViewHeight = mTopDescView.getHeight();


				updateViews(mListView.getCurrentScrollY());
			}
		});

		// Only refreshes the stored height; it does not redraw the toolbar.
		ScrollUtils.addOnGlobalLayoutListener(mTopDescView, new Runnable() {
			@Override
			public void run() {
				mTopDescViewHeight = mTopDescView.getHeight();
			}
		});

		mAdapter = new CommentsListAdapter(this);

		// Both headers scroll with the list, which is why updateViews adds their heights to the
		// fade distance.
		mListView.addHeaderView(mTopView);
		mListView.addHeaderView(mTopDescView);

		mListView.setAdapter(mAdapter);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}
		});

		mFabComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to log in instead of to the comment screen.
				if (UserDataHelper.getInstance().getUser() == null) {
					openActivity(LoginActivity.class);
				} else {
					Bundle extras = new Bundle();
					extras.putInt("KEY_BUNDLE_SESSION_ID", mSessionId);
					extras.putInt("KEY_BUNDLE_PROJECT_ID", mProjectId);
					openActivity(CommentActivity.class, extras);
				}
			}
		});

		mFabFollow.setOnClickListener(new NoneFastClickListener(800) {
			@Override
			public void OnNoneFastClick(View view) {
				if (UserDataHelper.getInstance().getUser() == null) {
					openActivity(LoginActivity.class);
				} else if(showDetail != null) {
					// The icon and showDetail flip at once, before the server answers, while
					// isFollowed changes only in doFollow's success callback. Example: with
					// isFollowed at 1, this sends action 1 and shows the normal icon.
					if(isFollowed > 0) {
						doFollow(1);
						mFabFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
						showDetail.setIsFollow(0);
					} else {
						doFollow(0);
						mFabFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
						showDetail.setIsFollow(1);
					}
				} else {
					// Reached when the details have not loaded yet; the toast replaces any follow
					// request.
					showToast("信息不全,无法关注");
				}
			}
		});

		mListView.setOnLoadMoreListener(new ObsevrableLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page number advances before the request, and onFailure steps it back so the
				// next load-more asks for the same page. Example: at page 2, a failed request for
				// page 3 leaves mPageNum at 2.
				mPageNum ++;
				getApiAction().getSessionCommentList(className, mPageNum, 20, String.valueOf(mSessionId), new ApiCallBackListener<ApiResponse<ResRecComment>>() {
					@Override
					public void onSuccess(ApiResponse<ResRecComment> data) {
						if(mSwipeRefreshLayout != null) {
							mSwipeRefreshLayout.setRefreshing(false);
						}

						if(mListView != null) {
							mListView.onLoadMoreComplete();
						}

						// A missing or empty page only ends the loading state; the list, the count
						// and the load-more flag stay as they were.
						if(data != null && data.getData() != null && data.getData().getPage() != null
								&& data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
							mServerTimeSeconds = data.getExpires();

							mListData.addAll(data.getData().getPage().getResults());

							// Sorts descending by create time. For lhs 100 and rhs 200, compare
							// returns 100, which puts the 200 entry first. The whole list is
							// re-sorted after each append, so a new page's entries fall into date
							// order.
							Collections.sort(mListData, new Comparator<CommentsEntity>() {
								@Override
								public int compare(CommentsEntity lhs, CommentsEntity rhs) {
									return rhs.getCreateTime() - lhs.getCreateTime();
								}
							});
							mAdapter.setData(mListData);

							if(mTopDescView != null) {
								mTopDescView.updateCommentTips(data.getData().getPage().getTotalCount());
							}

							if(mListView != null) {
								// hasNext decides whether scrolling to the end triggers another
								// page.
								if(data.getData().getPage().isHasNext()) {
									mListView.setCanLoadMore(true);
								} else {
									mListView.setCanLoadMore(false);
								}
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg) {
						mPageNum --;
						if(mListView != null) {
							mListView.onLoadMoreComplete();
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
		// Resets paging, then starts both requests without waiting on either. Both success
		// callbacks stop the refresh spinner, so whichever finishes first ends it.
		mPageNum = 1;
		getApiAction().getSessionDetail(className, mSessionId, new ApiCallBackListener<ApiResponse<ResShowDetail>>() {
			@Override
			public void onSuccess(ApiResponse<ResShowDetail> data) {
				// mFabFollow is null after the binder's unbind, so a reply that arrives after the
				// views are released is ignored.
				if (mFabFollow != null) {
					if(mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setRefreshing(false);
					}

					// Posts EventCenter code 4114 on every successful detail response, before the
					// body is checked for null.
					EventBus.getDefault().post(new EventCenter(4114));

					showDetail = data.getData();

					if(showDetail != null) {
						mTopView.display(showDetail, mProjectId);
						mTopDescView.display(showDetail);
						isFollowed = showDetail.getIsFollow();
						// The pressed icon needs both a positive follow flag and a logged-in user.
						// A logged-out user sees the normal icon, although isFollowed still holds
						// the server's value.
						if(isFollowed > 0 && UserDataHelper.getInstance().getUser() != null) {
							mFabFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
						} else {
							mFabFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if(mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				// A detail failure shows the server's message; the comment request runs on
				// regardless.
				showToast(errorMsg);
			}

			@Override
			public void onRequestStart() {

			}

			@Override
			public void onRequestEnd() {

			}
		});

		getApiAction().getSessionCommentList(className, mPageNum, 20, String.valueOf(mSessionId), new ApiCallBackListener<ApiResponse<ResRecComment>>() {
			@Override
			public void onSuccess(ApiResponse<ResRecComment> data) {
				if(mListView != null) {
					if(mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
					if(mListView != null) {
						mListView.onLoadMoreComplete();
					}

					if (data != null && data.getData() != null && data.getData().getPage() != null
							&& data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
						mServerTimeSeconds = data.getExpires();
						// Unlike load-more, page 1 clears the list before adding, so a refresh
						// replaces it. An empty first page leaves the old comments in place.
						mListData.clear();
						mListData.addAll(data.getData().getPage().getResults());

						Collections.sort(mListData, new Comparator<CommentsEntity>() {
							@Override
							public int compare(CommentsEntity lhs, CommentsEntity rhs) {
								return rhs.getCreateTime() - lhs.getCreateTime();
							}
						});

						mAdapter.setData(mListData);

						if(mTopDescView != null) {
							mTopDescView.updateCommentTips(data.getData().getPage().getTotalCount());
						}

						if(data.getData().getPage().isHasNext()) {
							mListView.setCanLoadMore(true);
						} else {
							mListView.setCanLoadMore(false);
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if(mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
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
	protected void onDestroy() {
		super.onDestroy();
		// super runs first, then the top header, which is built in code rather than bound, gets
		// its own teardown call.
		mTopView.onDestory();
	}

	protected void onBackEvent() {

	}

	@Override
	protected boolean isEventBusEnabled() {
		// Turns on delivery of the EventCenter events that onEventReceived handles.
		return true;
	}

	@Override
	protected void onEventReceived(EventCenter eventCenter) {
		// Event code 4111 reloads page 1 of the comments quietly. It replaces and re-sorts the
		// list and updates the count, but leaves the refresh spinner and the load-more state
		// untouched and ignores failures.
		if (eventCenter.getEventCode() == 4111) {
			// Resetting the page here means the next load-more asks for page 2.
			mPageNum = 1;
			getApiAction().getSessionCommentList(className, mPageNum, 20, String.valueOf(mSessionId), new ApiCallBackListener<ApiResponse<ResRecComment>>() {
				@Override
				public void onSuccess(ApiResponse<ResRecComment> data) {
					if (data != null && data.getData() != null && data.getData().getPage() != null
							&& data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
						mServerTimeSeconds = data.getExpires();
						mListData.clear();
						mListData.addAll(data.getData().getPage().getResults());

						Collections.sort(mListData, new Comparator<CommentsEntity>() {
							@Override
							public int compare(CommentsEntity lhs, CommentsEntity rhs) {
								return rhs.getCreateTime() - lhs.getCreateTime();
							}
						});

						mAdapter.setData(mListData);


						if(mTopDescView != null) {
							mTopDescView.updateCommentTips(data.getData().getPage().getTotalCount());
						}
					}
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {

				}

				@Override
				public void onRequestStart() {

				}

				@Override
				public void onRequestEnd() {

				}
			});
		}
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Redraws only when the offset has moved; the first call compares against the initial 0.
		if (Math.abs(scrollY - mLastScrollY) > 0) {
			updateViews(scrollY);
		}

		mLastScrollY = scrollY;
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (scrollState == ScrollState.UP) {
		} else if (scrollState == ScrollState.DOWN) {
		}
	}


	private void updateViews(int scrollY) {
		// The fade distance is the toolbar plus both header heights. Example: 56 + 300 + 100 =
		// 456, so at scrollY 228 the alpha is 0.5, and from 456 onward the toolbar is opaque.
		int offset = mToolBarHeight + mTopViewHeight + mTopDescViewHeight;

		int toolBarBgColor = getResources().getColor(R.color.colorPrimary);
		float toolBarBgAlpha = Math.min(1.0f,(float) scrollY / offset);

		toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(toolBarBgAlpha, toolBarBgColor));

		// The title appears only after scrolling past the full fade distance, when the toolbar is
		// already fully opaque.
		if (scrollY > offset) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

	}



	private class CommentsListAdapter extends AbsListViewAdapterBase<CommentsEntity> {

		public CommentsListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayoutId() {
			return R.layout.item_live_detail;
		}

		@Override
		public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
			// Reads the activity's mListData by position rather than going through the adapter.
			final CommentsEntity entity = mListData.get(position);

			TextView mName = holder.findView(convertView, R.id.item_live_detail_user_name);
			TextView mTime = holder.findView(convertView, R.id.item_live_detail_time_ago);
			TextView mContent = holder.findView(convertView, R.id.item_live_detail_content);
			TextView mPraiseCount = holder.findView(convertView, R.id.item_live_detail_praise_count);
			RoundedImageView mAvatar = holder.findView(convertView, R.id.item_live_detail_avatar);

			// The praise count stays hidden, even though setCountText still fills in its text
			// below.
			mPraiseCount.setVisibility(View.GONE);

			if (entity != null) {
				// An empty photo URL falls back to the default avatar drawable and skips the image
				// loader.
				if (!CommonUtils.isEmpty(entity.getPhotoUrl())) {
					ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(LiveDetailActivity.this, mAvatar, entity.getPhotoUrl(), R.drawable.ic_mine_avatar);
				} else {
					mAvatar.setImageResource(R.drawable.ic_mine_avatar);
				}
				DisplayUtils.setTextOrEmpty(mName, entity.getSendName());
				DisplayUtils.setTextOrEmpty(mContent, entity.getContent());

				// Relative time is measured against the server time from the last comment
				// response, not against the device clock.
				mTime.setText(RelativeDateFormat.format(mServerTimeSeconds, entity.getCreateTime()));
				DisplayUtils.setCountText(mPraiseCount, entity.getPraiseNum());

				// Opens the sender's profile with their ID, name and photo URL, taken from the
				// entity captured for this row.
				mAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle extras = new Bundle();
						extras.putInt("KEY_BUNDLE_USER_ID", entity.getSendId());
						extras.putString("KEY_BUNDLE_USER_NAME", entity.getSendName());
						extras.putString("KEY_BUNDLE_USER_AVATAR", entity.getPhotoUrl());
						openActivity(FriendsProfileActivity.class, extras);
					}
				});


			}

		}
	}

	private void onFabShareClick() {
		// A logged-out user shares with an empty name.
		UserEntity userEntity = UserDataHelper.getInstance().getUser();
		String userName = "";
		if(userEntity != null) {
			userName = userEntity.getNickName();
		}
		getApiAction().shareProjcet(className, userName, mProjectId, new ApiCallBackListener<ApiResponse<ResShare>>() {
			@Override
			public void onSuccess(final ApiResponse<ResShare> data) {
				// The popup is built only once; later successful requests reuse it and show it
				// again, anchored to the button container.
				if(mPopupDialogShare == null) {
					mPopupDialogShare = new PopupDialogShare(LiveDetailActivity.this, new PopupDialogShare.onShareModelSelectedListener() {
						@Override
						public void onSelected(ShareHelper.ShareTo shareTo) {
							switch (shareTo) {
								case QQ:
									ShareHelper.share(ShareHelper.ShareTo.QQ, data.getData().getMshare().getTitle(), data.getData().getMshare().getIntroduction(), data.getData().getMshare().getImageUrl(), data.getData().getMshare().getUrl());

									break;
								case QZONE:
									ShareHelper.share(ShareHelper.ShareTo.QZONE, data.getData().getMshare().getTitle(), data.getData().getMshare().getIntroduction(), data.getData().getMshare().getImageUrl(), data.getData().getMshare().getUrl());
									break;
								case WECHAT_CIRCLE:
									ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, data.getData().getMshare().getTitle(), data.getData().getMshare().getIntroduction(), data.getData().getMshare().getImageUrl(), data.getData().getMshare().getUrl(), new PlatformActionListener() {
										@Override
										public void onComplete(final Platform platform, final int action, final HashMap<String, Object> hashMap) {

										}

										@Override
										public void onError(final Platform platform, final int action, final Throwable throwable) {
											// The share error is shown through runOnUiThread,
											// since this SDK callback may not run on the UI
											// thread.
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													ShareHelper.showShareError(LiveDetailActivity.this, throwable, action);
												}
											});
										}

										@Override
										public void onCancel(final Platform platform, final int action) {

										}
									});
									break;
								case WECHAT:
									ShareHelper.share(ShareHelper.ShareTo.WECHAT, data.getData().getMshare().getTitle(), data.getData().getMshare().getIntroduction(), data.getData().getMshare().getImageUrl(), data.getData().getMshare().getUrl(), new PlatformActionListener() {
										@Override
										public void onComplete(final Platform platform, final int action, final HashMap<String, Object> hashMap) {

										}

										@Override
										public void onError(final Platform platform, final int action, final Throwable throwable) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													ShareHelper.showShareError(LiveDetailActivity.this, throwable, action);
												}
											});
										}

										@Override
										public void onCancel(final Platform platform, final int action) {

										}
									});
									break;
								// Any other share target does nothing.
								default:
									break;
							}
						}
					});
				}
				mPopupDialogShare.showPopup(mFabContainer);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				showToast(errorMsg);
			}

			@Override
			public void onRequestStart() {

			}

			@Override
			public void onRequestEnd() {

			}
		});

	}

	/**
	 * Sends action 0 to follow the project or 1 to unfollow it. On success it sets the icon and
	 * isFollowed to match the action. On failure it only shows the server's message, so the icon
	 * keeps what the click handler set.
	 */
	private void doFollow(final int action) {
		getApiAction().doFollowProject(className, action, mProjectId, new ApiCallBackListener<ApiResponse<Object>>() {
			@Override
			public void onSuccess(ApiResponse<Object> data) {
				if(action == 0) {
					showToast(getString(R.string.tips_follow_success));
					if(mFabFollow != null) {
						mFabFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
					}
					isFollowed = 1;
				} else {
					showToast(getString(R.string.tips_cancle_follow_success));
					if(mFabFollow != null) {
						mFabFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
					}
					isFollowed = 0;
				}

				// Posted after both follow and unfollow, with the same code 4116 for each.
				EventBus.getDefault().post(new EventCenter(4116));

			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				showToast(errorMsg);
			}

			@Override
			public void onRequestStart() {

			}

			@Override
			public void onRequestEnd() {

			}
		});
	}
}
