/*
 * A full-screen popup lists DialogListEntity rows in a RecyclerView and lets the user pick one.
 * The picked row becomes the only checked row, and the choice is reported to a listener. The
 * constructor copies the given entries into mCityListEntity, which the adapter reads on every bind
 * and click. After construction, showPopup shows the window, dims the root after 400 ms and
 * rebinds all rows. Tapping the backdrop or a row clears the dim at once and posts dismiss 100 ms
 * later.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.DialogListEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class PopupHomeFindSelectCity extends PopupWindow {
	/**
	 * The type passed to the constructor decides how the mark image behaves. With KEY_TYPE_CITY
	 * the mark shows only on the checked row. With any other value, including KEY_TYPE_CAT, the
	 * mark is always shown and loaded from the entry's icon URL.
	 */
	public static final int KEY_TYPE_CITY = 0;
	public static final int KEY_TYPE_CAT = 1;
	public interface onCitySelectedListener {
		void onSelected(int position, DialogListEntity value);
	}
	private Context context;
	private View mContentView;
	onCitySelectedListener mOnCitySelectedListener;
	/**
	 * Positions in this list are the adapter positions, and it is the only data source for binding
	 * and clicks.
	 */
	List<DialogListEntity> mCityListEntity = new ArrayList<DialogListEntity>();
	FrameLayout mRootContainer;
	CitySelectRecyclerViewAdapter mCitySelectAdapter = null;
	private int type;
	public PopupHomeFindSelectCity(int type, Activity activity, List<DialogListEntity> citiesListEntity, onCitySelectedListener listener) {
		init(type, activity, citiesListEntity, listener);
	}

	private void init(int type, Activity activity, List<DialogListEntity> citiesListEntity, onCitySelectedListener listener) {
		this.type = type;
		context = activity;
		this.mOnCitySelectedListener = listener;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.dialog_home_find, null);
		RecyclerView recyclerView = ButterKnife.findById(mContentView, R.id.dialog_home_find_recycler_view);
		mRootContainer = ButterKnife.findById(mContentView, R.id.dialog_home_find_root_container);
		// addAll copies references only. The setChecked calls in the click handler therefore
		// change the caller's entity objects too.
		mCityListEntity.addAll(citiesListEntity);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mCitySelectAdapter = new CitySelectRecyclerViewAdapter(activity);
		recyclerView.setAdapter(mCitySelectAdapter);
		this.setContentView(mContentView); //设置View
		// Sizing the window to the whole screen lets the root container act as a backdrop that
		// catches taps outside the rows.
		this.setWidth(DensityUtils.getScreenWidth(activity)); //设置弹出窗口的宽
		this.setHeight(DensityUtils.getScreenHeight(activity)); //设置弹出窗口的高
		this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent))); //设置窗口背景色
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		update();
		this.setAnimationStyle(R.style.PopupWindowBottomStyle);//设置窗口弹出效果

		// Clicks on the root arrive here when they miss a row. The dim is removed immediately, and
		// dismiss runs 100 ms later on the root's message queue.
		mRootContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRootContainer != null) {
					mRootContainer.setBackgroundResource(R.drawable.transparent);
					mRootContainer.postDelayed(new Runnable() {
						@Override
						public void run() {
							PopupHomeFindSelectCity.this.dismiss();
						}
					}, 100);
				}
			}
		});
	}

	/**
	 * Shows the window centered over parentView's window. 400 ms later the root gets
	 * drawable_alpha_20_black, and notifyDataSetChanged rebinds every row.
	 */
	public void showPopup(View parentView) {
		showAtLocation(parentView, Gravity.CENTER, 0, 0); //设置窗口显示位置
		parentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mRootContainer != null) {
					mRootContainer.setBackgroundResource(R.drawable.drawable_alpha_20_black);
				}
				if (mCitySelectAdapter != null)
					mCitySelectAdapter.notifyDataSetChanged();
			}
		}, 400);
	}

	class CitySelectRecyclerViewAdapter extends RecyclerView.Adapter {
		LayoutInflater inflater;
		Context context;
		public CitySelectRecyclerViewAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new CityDataViewHolder(inflater.inflate(R.layout.item_home_find_select_city, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
			// For a null entry only the tag is set. The recycled holder keeps whatever views and
			// click listener it last had.
			DialogListEntity data = mCityListEntity.get(position);
			CityDataViewHolder holder = (CityDataViewHolder) viewHolder;
			holder.container.setTag(position);
			if (data != null) {
				DisplayUtils.setTextOrEmpty(holder.content, data.getContent());
				boolean checked = data.isChecked();
				// Example: for a city popup, an unchecked row hides the mark and a checked row
				// shows it. For any other type the mark stays visible for both and gets the
				// entry's icon.
				if (type == KEY_TYPE_CITY) {
					if (checked) {
						holder.mark.setVisibility(View.VISIBLE);
					} else {
						holder.mark.setVisibility(View.GONE);
					}
				} else {
					holder.mark.setVisibility(View.VISIBLE);
					ImageLoaderProxy.getInstance().loadImage(context, holder.mark, data.getIconUrl());
				}
				// A checked row shows the check image on a light gray background. An unchecked row
				// hides it and uses the menu item selector background.
				if (checked) {
					holder.check.setVisibility(View.VISIBLE);
					holder.container.setBackgroundResource(R.color.app_gray_light);
				} else {
					holder.check.setVisibility(View.GONE);
					holder.container.setBackgroundResource(R.drawable.home_mine_item_menu_bg_selector);
				}
				// position is captured when the row is bound. The handler starts the dismiss,
				// rewrites every checked flag, and then notifies the listener.
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mRootContainer != null) {
							mRootContainer.setBackgroundResource(R.drawable.transparent);
							mRootContainer.postDelayed(new Runnable() {
								@Override
								public void run() {
									PopupHomeFindSelectCity.this.dismiss();
								}
							}, 100);
						}

						// This loop leaves only the tapped index checked and refreshes each row.
						// Example: tapping position 2 of 4 sets the flags to false, false, true,
						// false and calls notifyItemChanged for indices 0 through 3.
						for (int i = 0; i < mCitySelectAdapter.getItemCount(); i++) {
							DialogListEntity entity = mCityListEntity.get(i);
							if (entity == null) {
								// null entries have no checked flag to update
							} else if (i == position) {
								entity.setChecked(true);
							} else {
								entity.setChecked(false);
							}
							mCitySelectAdapter.notifyItemChanged(i);
						}

						// The listener runs after the flags are rewritten, so the entity it
						// receives already reports checked as true.
						if (mOnCitySelectedListener != null) {
							mOnCitySelectedListener.onSelected(position, mCityListEntity.get(position));
						}
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return mCityListEntity.size();
		}
	}

	/**
	 * ButterKnife.bind fills the four annotated fields from the item view by id. Each one must
	 * exist in item_home_find_select_city.
	 */
	class CityDataViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.item_home_find_select_city_container)
		RelativeLayout container;
		@Bind(R.id.item_home_find_select_city_content)
		TextView content;
		@Bind(R.id.item_home_find_select_city_mark)
		ImageView mark;
		@Bind(R.id.item_home_find_select_city_checked)
		ImageView check;

		public CityDataViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
