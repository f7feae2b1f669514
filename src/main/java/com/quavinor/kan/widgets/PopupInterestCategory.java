/*
 * A full-screen popup lists TopicTypeEntity titles in a RecyclerView with alternating row shades
 * and highlights the checked entry. When a row is tapped, that entry becomes the only checked one,
 * the window dismisses, and the listener receives it. init builds the views and adapter from a
 * copy of the given list. showPopup then displays the window centered and dims the root after 400
 * ms. A backdrop tap and a row tap both clear the dim at once and dismiss 100 ms later.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonDialogHeaderView;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.TopicTypeEntity;
import com.quavinor.kan.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupInterestCategory extends PopupWindow {
	public interface onInterestCategorySelectedListener {
		void onSelected(int position, TopicTypeEntity typeEntity);
	}
	private View mContentView;
	onInterestCategorySelectedListener mOnInterestCategorySelectedListener;
	/**
	 * The adapter binds and handles clicks from this copy. Its indices match adapter positions.
	 */
	List<TopicTypeEntity> mInterestCategoryListEntity = new ArrayList<TopicTypeEntity>();
	FrameLayout mRootContainer;
	InterestCategorySelectRecyclerViewAdapter mInterestCategorySelectAdapter = null;

	public PopupInterestCategory(Activity activity, List<TopicTypeEntity> topicTypeEntities, onInterestCategorySelectedListener listener) {
		init(activity, topicTypeEntities, listener);
	}

	private void init(Activity activity, List<TopicTypeEntity> topicTypeEntities, onInterestCategorySelectedListener listener) {
		this.mOnInterestCategorySelectedListener = listener;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.dialog_interest_category, null);
		// This converts 20 dp to pixels using the screen density; for example, a density of 2.0
		// gives 40 px.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
		CommonDialogHeaderView header = ButterKnife.findById(mContentView, R.id.dialog_home_find_header);
		RecyclerView recyclerView = ButterKnife.findById(mContentView, R.id.dialog_home_find_recycler_view);
		mRootContainer = ButterKnife.findById(mContentView, R.id.dialog_home_find_root_container);
		// Only references are copied, so setIsChecked later changes the caller's entities as well.
		mInterestCategoryListEntity.addAll(topicTypeEntities);
		// The header gets side and bottom padding but no top padding.
		header.setPadding(padding, 0, padding, padding);
		header.setInterestCategoryTitle(Integer.valueOf(2));
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mInterestCategorySelectAdapter = new InterestCategorySelectRecyclerViewAdapter(activity);
		recyclerView.setAdapter(mInterestCategorySelectAdapter);
		this.setContentView(mContentView); //设置View
		// A screen-sized window lets the root container cover everything and serve as the
		// tap-to-close backdrop.
		this.setWidth(DensityUtils.getScreenWidth(activity)); //设置弹出窗口的宽
		this.setHeight(DensityUtils.getScreenHeight(activity)); //设置弹出窗口的高
		this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent))); //设置窗口背景色
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		update();
		this.setAnimationStyle(R.style.PopupWindowBottomStyle);//设置窗口弹出效果

		// Taps that miss a row reach the root. The dim is removed first, and dismiss is posted 100
		// ms later.
		mRootContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRootContainer != null) {
					mRootContainer.setBackgroundResource(R.drawable.transparent);
					mRootContainer.postDelayed(new Runnable() {
						@Override
						public void run() {
							PopupInterestCategory.this.dismiss();
						}
					}, 100);
				}
			}
		});
	}

	/**
	 * Shows the window centered over parentView's window. 400 ms later the root gets
	 * drawable_alpha_20_black. Unlike the city popup, this one does not refresh the rows here.
	 */
	public void showPopup(View parentView) {
		showAtLocation(parentView, Gravity.CENTER, 0, 0); //设置窗口显示位置
		parentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mRootContainer != null) {
					mRootContainer.setBackgroundResource(R.drawable.drawable_alpha_20_black);
				}
			}
		}, 400);
	}

	class InterestCategorySelectRecyclerViewAdapter extends RecyclerView.Adapter {
		LayoutInflater inflater;
		Context context;

		public InterestCategorySelectRecyclerViewAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new InterestCategoryDataViewHolder(inflater.inflate(R.layout.item_interest_category, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
			TopicTypeEntity typeEntity = mInterestCategoryListEntity.get(position);
			InterestCategoryDataViewHolder holder = (InterestCategoryDataViewHolder) viewHolder;
			holder.container.setTag(position);
			// Even positions get #FAFAFA and odd ones #F5F5F5; for example, position 3 is #F5F5F5.
			// This happens before the null check, so null rows are shaded too.
			if (position % 2 == 0) {
				holder.content.setBackgroundColor(Color.parseColor("#FAFAFA"));
			} else {
				holder.content.setBackgroundColor(Color.parseColor("#F5F5F5"));
			}
			if (typeEntity != null) {
				DisplayUtils.setTextOrEmpty(holder.content, typeEntity.getTitle());
				boolean checked = typeEntity.isChecked();
				// A checked row gets the primary color with white text. An unchecked row has its
				// stripe shade and black text reapplied, because a recycled holder may still carry
				// checked styling.
				if (checked) {
					holder.content.setBackgroundResource(R.color.colorPrimary);
					holder.content.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					if (position % 2 == 0) {
						holder.content.setBackgroundColor(Color.parseColor("#FAFAFA"));
					} else {
						holder.content.setBackgroundColor(Color.parseColor("#F5F5F5"));
					}
					holder.content.setTextColor(context.getResources().getColor(R.color.black));
				}
				// position is fixed at bind time. The handler dismisses, rewrites every flag, and
				// then calls the listener.
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mRootContainer != null) {
							mRootContainer.setBackgroundResource(R.drawable.transparent);
							mRootContainer.postDelayed(new Runnable() {
								@Override
								public void run() {
									PopupInterestCategory.this.dismiss();
								}
							}, 100);
						}

						// Only the tapped index stays checked, and every index is refreshed.
						// Example: tapping 1 of 3 sets the flags to false, true, false and rebinds
						// rows 0, 1 and 2.
						for (int i = 0; i < mInterestCategorySelectAdapter.getItemCount(); i++) {
							if (mInterestCategoryListEntity.get(i) == null) {
								// Null entries have no checked flag to rewrite.
							} else if (i == position) {
								mInterestCategoryListEntity.get(i).setIsChecked(true);
							} else {
								mInterestCategoryListEntity.get(i).setIsChecked(false);
							}
							mInterestCategorySelectAdapter.notifyItemChanged(i);
						}

						// By the time the listener is called, the entity it receives already has
						// its checked flag set to true.
						if (mOnInterestCategorySelectedListener != null) {
							mOnInterestCategorySelectedListener.onSelected(position, mInterestCategoryListEntity.get(position));
						}
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return mInterestCategoryListEntity.size();
		}
	}

	/**
	 * ButterKnife.bind fills container and content from item_interest_category by id, and both
	 * views are required.
	 */
	class InterestCategoryDataViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.item_interest_category_container)
		LinearLayout container;
		@Bind(R.id.item_interest_category_content)
		TextView content;

		public InterestCategoryDataViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
