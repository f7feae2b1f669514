/*
 * Shows the file uploads stored in the local database, lets the user cancel or retry each one, and
 * animates the screen in and out with a circular reveal. onCreate registers a receiver for four
 * upload broadcast actions. initData wires up the close button, the list adapter and a pre-draw
 * listener that starts the reveal once the layout has sizes. loadData queries rows on a worker
 * thread, posts the result to the main-thread handler and then starts UploadService. Each
 * broadcast is matched to a row by fileId and chipId, and row clicks write status changes back
 * through saveEntity before calling UploadService.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseRevealActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.reveal.animation.SupportAnimator;
import com.quavinor.kan.library.reveal.animation.ViewAnimationUtils;
import com.quavinor.kan.library.spring.utils.DensityUtil;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.upload.UploadService;
import com.quavinor.kan.utils.AnimatorUtils;
import com.quavinor.kan.utils.FileSizeUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class UploadProgressActivity extends BaseRevealActivity implements ViewTreeObserver.OnPreDrawListener {
	@Bind(R.id.common_loading_container)
	CommonLoadingContainer mCommonLoadingContainer;
	@Bind(R.id.upload_progress_root_container)
	LinearLayout mUploadProgressRootContainer;
	@Bind(R.id.upload_progress_list_view)
	ListView mListView;

	/**
	 * Set by startRevealAnimation and replaced by its reverse in onBack; while it is null, onBack
	 * does nothing.
	 */
	private SupportAnimator revealAnimator = null;
	/**
	 * Created on the main looper before super.onCreate; loadData's worker thread posts every UI
	 * update through it.
	 */
	Handler handler = null;
	UploadProgressListAdapter adapter = null;
	/**
	 * Replaced by the worker thread's query result and handed to the adapter, which then holds
	 * this same list instance.
	 */
	List<OssFileInfoEntity> uploadEntities = new ArrayList<>();
	private UploadBroadcastReceiver receiver = null;

	// Circular reveal from the top right corner of the root container
	protected void startRevealAnimation() {
		// The radius grows from 0 to the value AnimatorUtils.hypot computes from the container's
		// height and width; those sizes exist only after layout, which is why onPreDraw is the
		// caller.
		revealAnimator = ViewAnimationUtils.createCircularReveal(mUploadProgressRootContainer,
				mUploadProgressRootContainer.getRight(),
				mUploadProgressRootContainer.getTop(),
				0.0F, AnimatorUtils.hypot(mUploadProgressRootContainer.getHeight(),
						mUploadProgressRootContainer.getWidth()), 1);
		revealAnimator.setDuration(600);
		revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		revealAnimator.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler = new Handler(getMainLooper());
		super.onCreate(savedInstanceState);
		receiver = new UploadBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_action_failed");
		filter.addAction("broadcast_action_success");
		filter.addAction("broadcast_action_progress");
		filter.addAction("broadcast_action_canceled");
		// On Android 13 and later the receiver is registered as not exported, so other apps cannot
		// deliver these actions to it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
	}

	@Override
	protected boolean hasCustomLayout() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return "上传列表";
	}

	@Override
	protected boolean isBackHidden() {
		return true;
	}

	@Override
	protected void initParams(Bundle params) {

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_upload_progress;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The reveal needs the container's measured size, so it waits for the first pre-draw
		// instead of starting here.
		mUploadProgressRootContainer.getViewTreeObserver().addOnPreDrawListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("关闭");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing plays the reverse reveal rather than finishing immediately.
				onBack();
			}
		});
		adapter = new UploadProgressListAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		// The query runs off the main thread, and both outcomes are posted back through the
		// handler because views may only be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The always-true condition lets the group-by clause ride inside the where string,
				// so the query yields one row per fileId and ChipId pair, ordered newest
				// createTime first.
				uploadEntities = DataSupport.where("1 == 1 group by fileId,ChipId")
						.order("createTime desc")
						.find(OssFileInfoEntity.class);
				if (uploadEntities != null && !uploadEntities.isEmpty()) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.setEntities(uploadEntities);
							if (mCommonLoadingContainer != null) {
								mCommonLoadingContainer.finishLoading();
							}
							// The service is started only after the adapter has rows, because the
							// receiver drops every broadcast while the adapter is empty.
							UploadService.startUpload(UploadProgressActivity.this);
						}
					});
				} else {
					// With no rows, the loader shows an empty message and the upload service is
					// not started.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (mCommonLoadingContainer != null) {
								mCommonLoadingContainer.showEmptyMessage("未查询到上传数据");
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected boolean useEventBus() {
		return false;
	}

	@Override
	protected void onEventReceived(EventCenter eventCenter) {

	}

	@Override
	protected void onBack() {
		// Runs only once the reveal exists and is not running, so a back press during either
		// animation is ignored.
		if (mUploadProgressRootContainer != null && revealAnimator != null && !revealAnimator.isRunning()) {
			// reverse returns a new animator, which is stored so the next isRunning check sees
			// it.
			revealAnimator = revealAnimator.reverse();
			revealAnimator.setDuration(600);
			revealAnimator.addListener(new SupportAnimator.AnimatorListener() {
				@Override
				public void onAnimationStart() {

				}

				@Override
				public void onAnimationEnd() {
					if (mUploadProgressRootContainer != null) {
						mUploadProgressRootContainer.setVisibility(View.GONE);
					}
					// The activity finishes only when the reverse animation ends; if the guard
					// above fails, the activity stays open.
					UploadProgressActivity.this.finish();
				}

				@Override
				public void onAnimationCancel() {

				}

				@Override
				public void onAnimationRepeat() {

				}
			});
			revealAnimator.start();
		}
	}

	@Override
	public boolean onPreDraw() {
		// The listener is removed first so the reveal starts just once. Returning true lets that
		// first frame draw.
		mUploadProgressRootContainer.getViewTreeObserver().removeOnPreDrawListener(this);
		startRevealAnimation();
		return true;
	}

	/**
	 * Maps status to the action label, its color and icon, the size text and the progress bar. 100
	 * and 200 show the cancel action, 300 shows success at 100, and 400 and 500 show re-upload in
	 * the failed color. Any other status leaves the recycled row's previous state unchanged.
	 */
	private void bindStatus(UploadProgressListAdapter.ListViewHolder holder,
							OssFileInfoEntity entity) {
		switch (entity.getStatus()) {
			case 100:
				holder.resultText.setText("取消");
				holder.resultText.setTextColor(getResources().getColor(R.color.black));
				holder.resultText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload_progress_cancel), null);
				holder.currentSizeText.setText("等待中");
				holder.currentSizeText.setTextColor(getResources().getColor(R.color.app_gray_primary));
				holder.progressBar.setProgress(0);
				break;
			case 200:
				holder.resultText.setText("取消");
				holder.resultText.setTextColor(getResources().getColor(R.color.black));
				holder.resultText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload_progress_cancel), null);
				// Only status 200 shows a byte count, from currentSize, and uses the entity's own
				// progress for the bar.
				holder.currentSizeText.setText("已上传" + FileSizeUtil.formatFileSize(entity.getCurrentSize(), 3));
				holder.currentSizeText.setTextColor(getResources().getColor(R.color.black));
				holder.progressBar.setProgress(entity.getProgress());
				break;
			case 300:
				holder.resultText.setText("上传成功");
				holder.resultText.setTextColor(getResources().getColor(R.color.upload_progress_success));
				holder.resultText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload_progress_success), null);
				holder.currentSizeText.setText("已完成");
				holder.currentSizeText.setTextColor(getResources().getColor(R.color.upload_progress_success));
				holder.progressBar.setProgress(100);
				break;
			case 400:
				holder.resultText.setText("重新上传");
				holder.resultText.setTextColor(getResources().getColor(R.color.upload_progress_failed));
				holder.resultText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload_progress_reupload), null);
				holder.currentSizeText.setText("上传失败");
				holder.currentSizeText.setTextColor(getResources().getColor(R.color.upload_progress_failed));
				holder.progressBar.setProgress(0);
				break;
			case 500:
				holder.resultText.setText("重新上传");
				holder.resultText.setTextColor(getResources().getColor(R.color.upload_progress_failed));
				holder.resultText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload_progress_reupload), null);
				holder.currentSizeText.setText("已取消");
				holder.currentSizeText.setTextColor(getResources().getColor(R.color.upload_progress_failed));
				holder.progressBar.setProgress(0);
				break;
		}
	}

	private void updateProgress(UploadProgressListAdapter.ListViewHolder holder,
								OssFileInfoEntity entity) {
		// Label, color and icon are reset only when the label is not already the cancel text, so
		// repeated progress ticks change just the size text and the bar.
		if (!holder.resultText.getText().toString().trim().equalsIgnoreCase("取消")) {
			holder.resultText.setText("取消");
			holder.resultText.setTextColor(getResources().getColor(R.color.black));
			holder.resultText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload_progress_cancel), null);
		}
		holder.currentSizeText.setText("已上传" + FileSizeUtil.formatFileSize(entity.getCurrentSize(), 3));
		holder.currentSizeText.setTextColor(getResources().getColor(R.color.black));
		holder.progressBar.setProgress(entity.getProgress());
	}

	/**
	 * Converts an adapter position into a ListView child index, since the ListView holds only the
	 * visible rows. For example, position 12 with first visible position 10 is child 2. The
	 * position must be on screen.
	 */
	private UploadProgressListAdapter.ListViewHolder getViewHolderAt(int position) {
		int childIndex = position - mListView.getFirstVisiblePosition();
		return (UploadProgressListAdapter.ListViewHolder) mListView.getChildAt(childIndex).getTag();
	}

	/**
	 * Both ends are inclusive: with rows 10 to 15 visible, 15 counts as visible.
	 */
	private boolean isPositionVisible(int position) {
		int first = mListView.getFirstVisiblePosition();
		int last = mListView.getLastVisiblePosition();
		if (first <= position && position <= last) {
			return true;
		}
		return false;
	}

	private class UploadBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				Bundle bundle = intent.getExtras();
				// Broadcasts without an action or extras are dropped.
				if (CommonUtils.isEmpty(action) || bundle == null) return;
				if (action.equalsIgnoreCase("broadcast_action_failed")
						|| action.equalsIgnoreCase("broadcast_action_success")
						|| action.equalsIgnoreCase("broadcast_action_progress")
						|| action.equalsIgnoreCase("broadcast_action_canceled")) {
					// The extra carries the serialized entity with its new status; if no rows are
					// loaded, there is nothing to update.
					OssFileInfoEntity entity = (OssFileInfoEntity) bundle.getSerializable("extra_upload_data");
					if (entity == null
							|| adapter == null
							|| adapter.isEmpty()) return;
					int fileId = entity.getFileId();
					int chipId = entity.getChipId();
					int index = -1;
					// Linear search for the first row with the same fileId and chipId, the pair
					// the loading query grouped by.
					for (int i = 0; i < adapter.getCount(); i++) {
						OssFileInfoEntity rowEntity = adapter.getEntity(i);
						if (rowEntity != null
								&& fileId == rowEntity.getFileId()
								&& chipId == rowEntity.getChipId()) {
							index = i;
							break;
						}
					}
					if (index == -1) {
						return;
					} else if (adapter != null) {
						// Progress (status 200) skips notifyDataSetChanged. The entity is swapped
						// and the visible row's views are updated directly. An off-screen row
						// keeps its old entity.
						if (entity.getStatus() == 200) {
							if (isPositionVisible(index)) {
								adapter.getEntities().set(index, entity);
								UploadProgressListAdapter.ListViewHolder holder = getViewHolderAt(index);
								updateProgress(holder, entity);
							}
							return;
						} else {
							// Any other status swaps the entity and rebinds the whole list.
							adapter.replaceEntity(index, entity);
						}
					}

				}
			}
		}
	}


	/**
	 * Also acts as the SectionIndexer that getView uses. A section is a group id, and the first
	 * row of each group shows the title header.
	 */
	class UploadProgressListAdapter extends BaseAdapter implements SectionIndexer {

		protected LayoutInflater inflater = null;
		protected List<OssFileInfoEntity> entities = new ArrayList<>();

		public UploadProgressListAdapter() {
			inflater = LayoutInflater.from(UploadProgressActivity.this);
		}

		public List<OssFileInfoEntity> getEntities() {
			return entities;
		}

		/**
		 * A non-null list is adopted by reference, not copied; null clears the current list. In
		 * both cases the list is told to rebind.
		 */
		public void setEntities(List<OssFileInfoEntity> entities) {
			if (entities != null) {
				this.entities = entities;
			} else {
				this.entities.clear();
			}
			notifyDataSetChanged();
		}

		/**
		 * The index must be inside the list; the receiver passes one found by its own search.
		 */
		public void replaceEntity(int index, OssFileInfoEntity entity) {
			this.entities.set(index, entity);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return entities != null && !entities.isEmpty() ? entities.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getEntity(position);
		}

		/**
		 * Returns null instead of throwing when the position is at or past the end.
		 */
		public synchronized OssFileInfoEntity getEntity(int position) {
			return entities != null && !entities.isEmpty() && position < entities.size() ? entities.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListViewHolder holder = null;
			// New rows inflate the layout and store a holder as the view tag. Recycled rows reuse
			// that holder, which is also what getViewHolderAt reads.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_upload_progress, parent, false);
				holder = new ListViewHolder();
				holder.icon = (ImageView) ButterKnife.findById(convertView, R.id.item_upload_progress_data_icon);
				holder.resultText = (TextView) ButterKnife.findById(convertView, R.id.item_upload_progress_result);
				holder.progressBar = (ProgressBar) ButterKnife.findById(convertView, R.id.item_upload_progress_status_progress);
				holder.currentSizeText = (TextView) ButterKnife.findById(convertView, R.id.item_upload_progress_status_current_size);
				holder.totalSizeText = (TextView) ButterKnife.findById(convertView, R.id.item_upload_progress_status_total_size);
				holder.titleText = (TextView) ButterKnife.findById(convertView, R.id.item_upload_progress_header_title);
				convertView.setTag(holder);
			} else {
				holder = (ListViewHolder) convertView.getTag();
			}
			OssFileInfoEntity entity = getEntity(position);
			if (entity != null) {
				// The icon is chosen by substring of the uppercased MIME type. For example,
				// image/png contains IMAGE and loads the origin file as a 40 dp thumbnail. Other
				// types keep the recycled row's icon.
				String mimeType = entity.getMimeType();
				if (!CommonUtils.isEmpty(mimeType)) {
					if (mimeType.toUpperCase().contains("AUDIO")) {
						holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						holder.icon.setImageResource(R.drawable.ic_upload_progress_audio);
					} else if (mimeType.toUpperCase().contains("IMAGE")) {
						holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoaderProxy.getInstance().loadImageSized(UploadProgressActivity.this,
								holder.icon, "file://" + entity.getOrigin(),
								DensityUtil.dip2px(UploadProgressActivity.this, 40.0F),
								DensityUtil.dip2px(UploadProgressActivity.this, 40.0F));
					} else if (mimeType.toUpperCase().contains("VIDEO")) {
						holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						holder.icon.setImageResource(R.drawable.ic_upload_progress_video);
					}
				}
				holder.totalSizeText.setText(FileSizeUtil.formatFileSize(entity.getTotalSize(), 3));
				// A title shows only on the first row of its group. For example, group ids 3, 3, 5
				// give titles at rows 0 and 2: row 1's first position for group 3 is 0, not 1.
				int section = getSectionForPosition(position);
				if (position == getPositionForSection(section)) {
					holder.titleText.setVisibility(View.VISIBLE);
					holder.titleText.setText(entity.getTitle());
				} else {
					holder.titleText.setVisibility(View.GONE);
				}
				bindStatus(holder, entity);
				// Listeners are set again on each bind and capture this position, so a recycled
				// row acts on its current entity.
				holder.icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String mimeType = getEntity(position).getMimeType();
						if (!CommonUtils.isEmpty(mimeType)
								&& mimeType.toUpperCase().contains("IMAGE")) {
							ArrayList<String> imageUrls = new ArrayList<>();
							imageUrls.add(getEntity(position).getOrigin());
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("KEY_BUNDLE_IMAGE_URLS", imageUrls);
							// Only image rows open the pager, passing the single origin path as
							// its URL list.
							openActivity(CommonImagePagerActivity.class, bundle);
						}
					}
				});
				holder.resultText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int entityStatus = getEntity(position).getStatus();
						// Status 100 is saved, then set to 500 in memory and redrawn, then
						// canceled with false. Status 200 is saved and canceled with true, and its
						// row is not redrawn here.
						switch (entityStatus) {
							case 100://等待中
							case 200://上传中
								logMessage("status: " + entityStatus);
								saveEntity(getEntity(position));
								if (entityStatus == 100) {
									getEntity(position).setStatus(500);
									bindStatus(getViewHolderAt(position), getEntity(position));
									UploadService.startCancel(
											UploadProgressActivity.this,
											getEntity(position),
											false);
								} else if (entityStatus == 200) {
									UploadService.startCancel(
											UploadProgressActivity.this,
											getEntity(position),
											true);
								}
								break;
							case 400://上传失败
							case 500://已取消
								// The status is set before saving, so the stored row also reads
								// 100 when the re-upload is requested.
								getEntity(position).setStatus(100);
								bindStatus(getViewHolderAt(position), getEntity(position));
								saveEntity(getEntity(position));
								UploadService.startReupload(UploadProgressActivity.this, getEntity(position));
								break;
						}
					}
				});
			}
			return convertView;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		/**
		 * Returns the first row whose group id equals the section, or -1 if there is none.
		 */
		@Override
		public int getPositionForSection(int section) {
			int count = getCount();
			int pos = -1;
			for (int i = 0; i < count; i++) {
				if (getEntity(i).getGroupId() == section) {
					pos = i;
					break;
				}
			}
			return pos;
		}

		@Override
		public int getSectionForPosition(int position) {
			// The section is the row's group id, or -1 when the list is empty or the position is
			// past the end.
			return !isEmpty() && position < getCount() ? getEntity(position).getGroupId() : -1;
		}

		class ListViewHolder {
			ImageView icon;
			TextView resultText;
			ProgressBar progressBar;
			TextView currentSizeText;
			TextView totalSizeText;
			TextView titleText;
		}
	}

	/**
	 * Updates stored rows only when one already exists for this fileId and chipId, and never
	 * inserts. Database errors are printed and swallowed, so callers carry on with their in-memory
	 * state.
	 */
	private void saveEntity(OssFileInfoEntity entity) {
		try {
			List<OssFileInfoEntity> entities = DataSupport.where("fileId = ? and chipId = ?",
					String.valueOf(entity.getFileId()),
					String.valueOf(entity.getChipId())).find(OssFileInfoEntity.class);
			if (entities.size() > 0) {
				entity.updateAll("fileId = ? and chipId = ?",
						String.valueOf(entity.getFileId()),
						String.valueOf(entity.getChipId()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
