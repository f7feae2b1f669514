/*
 * Shows a full-screen popup that slides a sort menu in from the left and reports through a
 * listener whether the user chose sorting by time or by hot. The constructor inflates the layout,
 * binds the views, offsets the menu below the status bar and wires the click handlers. showPopup
 * then displays the window and, after a delay, dims the background and animates the menu in.
 * Tapping either option or the dimmed area clears the dim and dismisses the window 100 ms later.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

public class PopupReviewSort extends PopupWindow {

	/**
	 * These mode values are passed to onSelected.
	 */
	public static final int SORT_BY_TIME = 0;
	public static final int SORT_BY_HOT = 1;

	@Bind(R.id.popup_review_sort_root_container)
	FrameLayout mRootContainer;
	@Bind(R.id.popup_review_sort_container)
	LinearLayout mContainer;
	@Bind(R.id.popup_review_sort_by_time)
	TextView mSortByTime;
	@Bind(R.id.popup_review_sort_by_hot)
	TextView mSortByHot;

	private Context mContext;
	private View mContentView;
	private onSortModeSelectedListener mOnSortModeSelectedListener;

	public PopupReviewSort(Activity context, onSortModeSelectedListener sortModeSelectedListener) {
		init(context, sortModeSelectedListener);
	}

	private void init(Activity context, onSortModeSelectedListener sortModeSelectedListener) {
		this.mContext = context;
		this.mOnSortModeSelectedListener = sortModeSelectedListener;
		mContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_review_sort, null);
		ButterKnife.bind(this, mContentView);

		// The params are cast to FrameLayout's, so mContainer must stay a direct child of a
		// FrameLayout in popup_review_sort. The top margin adds the status bar height because the
		// window starts at the very top of the screen.
		FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
		lps.topMargin = DeviceUtils.getStatusBarHeight(context) + DensityUtils.dip2px(context, 10);
		lps.leftMargin = DensityUtils.dip2px(context, 10);
		mContainer.requestLayout();

		setContentView(mContentView);
		// The window is screen-sized, focusable and outside-touchable, so it covers the whole
		// screen and receives touches itself.
		setWidth(DensityUtils.getScreenWidth(context));
		setHeight(DensityUtils.getScreenHeight(context));
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setAnimationStyle(R.style.PopupWindowLeftStyle);

		mRootContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRootContainer != null) {
					// Clearing the dim first and dismissing 100 ms later lets the background
					// change show before the window closes.
					mRootContainer.setBackgroundResource(R.drawable.transparent);
					mRootContainer.postDelayed(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					}, 100);
				}
			}
		});

		mSortByTime.setOnClickListener(new NoneFastClickListener() {
			@Override
			public void OnNoneFastClick(View v) {
				if (mRootContainer != null) {
					mRootContainer.setBackgroundResource(R.drawable.transparent);
					mRootContainer.postDelayed(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					}, 100);
				}
				// The listener is called right away, before the delayed dismiss runs.
				if (mOnSortModeSelectedListener != null) {
					mOnSortModeSelectedListener.onSelected(SORT_BY_TIME);
				}
			}
		});
		mSortByHot.setOnClickListener(new NoneFastClickListener() {
			@Override
			public void OnNoneFastClick(View v) {
				if (mRootContainer != null) {
					mRootContainer.setBackgroundResource(R.drawable.transparent);
					mRootContainer.postDelayed(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					}, 100);
				}
				if (mOnSortModeSelectedListener != null) {
					mOnSortModeSelectedListener.onSelected(SORT_BY_HOT);
				}
			}
		});
	}

	public void showPopup(View view) {
		// The window is placed at the top-left with no offset, which matches its screen-sized
		// width and height.
		showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
		// getWidth() is read when this runs, 400 ms after the window is shown, and it sets the
		// slide distance. For a 300 px menu, translationX animates from -300 to 0 over 500 ms.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mRootContainer != null) {
					mRootContainer.setBackgroundResource(R.drawable.drawable_alpha_20_black);
				}
				if (mContainer != null) {
					ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mContainer, "translationX", -mContainer.getWidth(), 0);
					objectAnimator.setDuration(500);
					objectAnimator.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							// Visibility is set when the slide begins, so the menu first appears
							// at its off-screen start position.
							mContainer.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animator animation) {

						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					objectAnimator.start();
				}
			}
		}, 400);
	}

	/**
	 * Receives SORT_BY_TIME or SORT_BY_HOT when the matching option is tapped.
	 */
	public interface onSortModeSelectedListener {
		void onSelected(int mode);
	}

}
