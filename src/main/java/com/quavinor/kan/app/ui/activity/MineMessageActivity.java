/*
 * Shows a paged list of system messages with pull-to-refresh, loading of further pages on scroll,
 * and a button that deletes every loaded message. initData sets up the views, builds the list
 * adapter and registers the listeners. loadData then fetches the page held in mPageNum and
 * replaces the adapter's data, while the load-more listener fetches the next page and appends it.
 * Each successful load stores the server time from the response, and each row shows its creation
 * time relative to that time. onRefresh resets the page to 1 before calling loadData, and an event
 * with code 100002 closes the screen.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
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

/**
 *
 * @description 我的消息
 */
public class MineMessageActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener
{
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
	 * Built the first time a clear is requested and reused on later clicks.
	 */
	private MaterialDialog mClearMsgDlg;
	private AbsListViewAdapterBase<SystemMessage> mListAdapter = null;
	/**
	 * Taken from getExpires of each successful response and used as the reference time for
	 * relative dates. It stays zero until the first load succeeds.
	 */
	private long mServerTimeSeconds = 0;
	/**
	 * A 1-based page number. Load-more raises it before each request and lowers it again if that
	 * request fails, and onRefresh resets it to 1.
	 */
	private int mPageNum = 1;

	@Override
	protected boolean hasCustomLayout()
	{
		return false;
	}

	@Override
	protected String getTitleText()
	{
		return "系统消息";
	}

	@Override
	protected boolean isBackHidden()
	{
		return false;
	}

	@Override
	protected void readArguments(Bundle extras)
	{

	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_mine_message;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// On Lollipop and later this adds bottom padding as tall as the navigation bar height
			// that DeviceUtils reports.
			mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
		}

		mClearBtn.setText(getString(R.string.btn_clear));
		mClearBtn.setVisibility(View.VISIBLE);
		mClearBtn.setOnClickListener(new NoneFastClickListener()
		{
			@Override
			public void OnNoneFastClick(View v)
			{
				// The dialog opens only when the adapter holds at least one message; otherwise the
				// user only gets a toast.
				if (mListAdapter != null && mListAdapter.getData() != null && !mListAdapter.getData().isEmpty())
				{
					if (mClearMsgDlg == null)
					{
						mClearMsgDlg = new MaterialDialog.Builder(MineMessageActivity.this).title(R.string.title_clear_msg)
								.content(R.string.tips_confirm_clear_msg)
								.titleGravity(GravityEnum.CENTER)
								.negativeText(R.string.btn_cancel)
								.onNegative(new MaterialDialog.SingleButtonCallback()
								{
									@Override
									public void onClick(MaterialDialog dialog, DialogAction which)
									{
										dialog.dismiss();
									}
								})
								.positiveText(R.string.btn_confirm)
								.onPositive(new MaterialDialog.SingleButtonCallback()
								{
									@Override
									public void onClick(MaterialDialog dialog, DialogAction which)
									{
										// Builds a comma-separated list from every item in the
										// adapter at the moment of confirmation. For example, ids
										// 4, 7 and 9 give "4,7,9"; the separator is skipped after
										// the last index, so there is no trailing comma.
										StringBuilder msgIds = new StringBuilder();
										for (int i = 0; i < mListAdapter.getCount(); i++)
										{
											msgIds.append(mListAdapter.getItem(i).getId());
											if (i != mListAdapter.getCount() - 1)
											{
												msgIds.append(",");
											}
										}
										// One request deletes all the collected ids. If it fails,
										// the list is left as it was and the server's message is
										// shown.
										getApiAction().delMultiSystemMessage(className, msgIds.toString().trim(), new ApiCallBackListener<ApiResponse<Object>>()
										{
											@Override
											public void onSuccess(ApiResponse<Object> data)
											{
												// Clears the list locally and shows the
												// empty-message icon, with no new request to the
												// server.
												mListAdapter.clear();

												if (mCommonLoadingContainer != null)
												{
													mCommonLoadingContainer.showIcon(R.drawable.ic_none_msg);
												}
											}

											@Override
											public void onFailure(int errorEvent, String message)
											{
												showToast(message);
											}

											@Override
											public void onRequestStart()
											{

											}

											@Override
											public void onRequestEnd()
											{

											}
										});
									}
								}).show();
					}
					else
					{
						// Reuses the dialog built on the first click, whose confirm action reads
						// the adapter's current items each time it runs.
						mClearMsgDlg.show();
					}
				}
				else
				{
					showToast(getString(R.string.tips_no_msg));
				}
			}
		});

		mMineMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mListAdapter != null && mListAdapter.getData() != null && !mListAdapter.getData().isEmpty())
				{

				}
			}
		});

		// The adapter inflates item_system_message for each row and fills it in bindView from
		// getData at that position.
		mListAdapter = new AbsListViewAdapterBase<SystemMessage>(this)
		{
			@Override
			public int getLayoutId()
			{
				return R.layout.item_system_message;
			}

			@Override
			public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position)
			{
				TextView titleView = (TextView) holder.findView(convertView, R.id.item_system_message_title);
				TextView contentView = (TextView) holder.findView(convertView, R.id.item_system_message_content);
				TextView dateView = (TextView) holder.findView(convertView, R.id.item_system_message_date);
				ImageView newMsgView = (ImageView) holder.findView(convertView, R.id.item_system_message_new);

				SystemMessage systemMessage = getData().get(position);
				if (systemMessage != null)
				{
					// An empty title or content is set to "" explicitly, so a recycled row does
					// not keep text from an earlier message.
					if (!CommonUtils.isEmpty(systemMessage.getTitle()))
					{
						titleView.setText(systemMessage.getTitle());
					}
					else
					{
						titleView.setText("");
					}

					if (!CommonUtils.isEmpty(systemMessage.getContent()))
					{
						contentView.setText(systemMessage.getContent());
					}
					else
					{
						contentView.setText("");
					}

					// The creation time is formatted relative to mServerTimeSeconds from the
					// latest response, not relative to the device clock.
					dateView.setText(RelativeDateFormat.format(mServerTimeSeconds, systemMessage.getCreateTime()));
				}
			}
		};

		mMineMessageListView.setAdapter(mListAdapter);

		mMineMessageListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				// The page number is raised before the request so that the next page is fetched,
				// with the same first argument and page size of 20 as loadData.
				mPageNum++;
				getApiAction().getSystemMessage(className, 0, mPageNum, 20, new ApiCallBackListener<ApiResponse<ResSystemMessage>>()
				{

					@Override
					public void onSuccess(ApiResponse<ResSystemMessage> data)
					{
						mServerTimeSeconds = data.getExpires();
						if (mListAdapter != null)
						{
							// addAll appends the new page after the rows already shown, whereas
							// loadData replaces them.
							mListAdapter.addAll(data.getData().getMessagePage().getResults());
						}
						// Ends this load, so the next scroll to the end can ask for the page after.
						mMineMessageListView.onLoadMoreComplete();

						// hasNext from the response decides whether a further scroll to the end
						// may trigger another load.
						if (data.getData().getMessagePage().isHasNext())
						{
							mMineMessageListView.setCanLoadMore(true);
						}
						else
						{
							mMineMessageListView.setCanLoadMore(false);
						}

						if (data.getData().getMessagePage().getTotalCount() == 0)
						{
							if (mCommonLoadingContainer != null)
							{
								mCommonLoadingContainer.showIcon(R.drawable.ic_none_msg);
							}
						}
					}

					@Override
					public void onFailure(int errorEvent, String message)
					{
						// Undoes the increment so the next scroll asks for the same page again.
						// For example, if page 2 fails, the number goes back to 1, and the retry
						// increments it to 2.
						mPageNum--;
						if (mMineMessageListView != null)
						{
							mMineMessageListView.onLoadMoreComplete();
						}
					}

					@Override
					public void onRequestStart()
					{

					}

					@Override
					public void onRequestEnd()
					{

					}
				});
			}
		});

		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void loadData()
	{
		// Requests whatever page mPageNum holds, which is 1 on the first load and after onRefresh.
		getApiAction().getSystemMessage(className, 0, mPageNum, 20, new ApiCallBackListener<ApiResponse<ResSystemMessage>>()
		{
			@Override
			public void onSuccess(ApiResponse<ResSystemMessage> data)
			{
				mServerTimeSeconds = data.getExpires();
				// Stops the refresh spinner and the loading state before the data is set, so
				// either the list or the empty icon becomes visible.
				if (mSwipeRefreshLayout != null)
				{
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (mCommonLoadingContainer != null)
				{
					mCommonLoadingContainer.finishLoading();
				}
				if (mListAdapter != null)
				{
					// setData replaces the whole list, dropping any pages that were appended by
					// load-more.
					mListAdapter.setData(data.getData().getMessagePage().getResults());
				}

				if (data.getData().getMessagePage().isHasNext())
				{
					mMineMessageListView.setCanLoadMore(true);
				}
				else
				{
					mMineMessageListView.setCanLoadMore(false);
				}

				// This is checked after finishLoading, so the empty-message icon replaces the
				// loaded state when there are no messages.
				if (data.getData().getMessagePage().getTotalCount() == 0)
				{
					if (mCommonLoadingContainer != null)
					{
						mCommonLoadingContainer.showIcon(R.drawable.ic_none_msg);
					}
				}
			}

			@Override
			public void onFailure(int errorEvent, String message)
			{
				// On failure the indicators are stopped as on success, but the existing list is
				// kept and the error message is shown as a toast.
				if (mSwipeRefreshLayout != null)
				{
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (mCommonLoadingContainer != null)
				{
					mCommonLoadingContainer.finishLoading();
				}
				showToast(message);
			}

			@Override
			public void onRequestStart()
			{

			}

			@Override
			public void onRequestEnd()
			{

			}
		});
	}

	protected void onBackEvent()
	{

	}

	/**
	 * {@link Activity}是否注册事件<br/>
	 * 子类覆盖此方法，如果要使用eventbus，就返回true
	 *
	 * @return 是否使用EventBus
	 */
	@Override
	protected boolean isEventBusEnabled()
	{
		return true;
	}

	/**
	 * 接收到分发到事件
	 *
	 * @param eventCenter 事件
	 */
	@Override
	protected void onEventReceived(EventCenter eventCenter)
	{
		// Closes this screen when an event with code 100002 is delivered.
		if (eventCenter.getEventCode() == 100002)
		{
			finish();
		}
	}

	@Override
	public void onRefresh()
	{
		// Resetting the page first makes loadData fetch page 1, and its setData then replaces all
		// pages shown so far.
		mPageNum = 1;
		loadData();
	}
}
