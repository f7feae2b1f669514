/*
 * Shows a centred popup that lists categories in a three-column grid of square cells, sized to
 * four fifths of the screen width. The constructor copies the given list into mCategoryListEntity,
 * derives the cell side from the width and installs the inner adapter, which reads that list and
 * size on every bind. Tapping a cell marks only that entry checked, refreshes every cell, passes
 * the position and entry to the listener and dismisses the window. Checked entries are drawn
 * black; the rest use their own background resource.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonDialogHeaderView;
import com.quavinor.kan.model.DialogListEntity;
import com.quavinor.kan.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupHomeFindSelectCategory extends PopupWindow {


    private View mContentView;

    /**
     * Holds the same entity objects as the caller's list, so setChecked in the click handler
     * changes the caller's entries too. Items added to or removed from the caller's list
     * afterwards do not reach this one.
     */
    List<DialogListEntity> mCategoryListEntity                = new ArrayList<>();
    CategorySelectRecyclerViewAdapter mCategorySelectAdapter = null;
    /**
     * Side length in pixels applied to both the width and the height of every cell on bind.
     */
    private int mCategoryItemSize = 0;

    onCategorySelectedListener mOnCategorySelectedListener;

    public PopupHomeFindSelectCategory(Activity context, List<DialogListEntity> categoryList, onCategorySelectedListener onCategorySelectedListener) {
        init(context, categoryList, onCategorySelectedListener);
    }

    private void init(final Activity activity, List<DialogListEntity> categoryList, onCategorySelectedListener onCategorySelectedListener) {
        mOnCategorySelectedListener = onCategorySelectedListener;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.dialog_home_find, null);
        CommonDialogHeaderView headerView = ButterKnife.findById(mContentView, R.id.dialog_home_find_header);
        RecyclerView recyclerView = ButterKnife.findById(mContentView, R.id.dialog_home_find_recycler_view);

        // categoryList must be non-null; its size is read again below.
        mCategoryListEntity.addAll(categoryList);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int rowCount;
        if (categoryList.size() % 3 == 0) {
            rowCount = categoryList.size() / 3;
        } else {
            rowCount = categoryList.size() / 3 + 1;
        }
        // Example on a 1080-pixel-wide screen at density 3: dp15 is 45 and dp3 is 9, so the width
        // 864, minus 90 padding, gives 774, minus 18 for two gaps gives 756, and each cell side is
        // 252.
        int dp15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, activity.getResources().getDisplayMetrics());
        int dp3  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, activity.getResources().getDisplayMetrics());
        // side of one square item: popup width minus padding and gaps, split into three
        mCategoryItemSize = ((width * 4 / 5 - 2 * dp15) - (3 - 1) * dp3) / 3;

        headerView.setInterestCategoryTitle(1);
        // Three columns, matching the divisor used for mCategoryItemSize.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mCategorySelectAdapter = new CategorySelectRecyclerViewAdapter(activity);
        recyclerView.setAdapter(mCategorySelectAdapter);

        setContentView(mContentView);
        setWidth(width * 4 / 5);
        // Fits three rows of cells plus dp15 whatever the list size; with the example numbers this
        // is 252 * 3 + 45 = 801 pixels.
        setHeight(mCategoryItemSize * 3 + dp15);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.PopupWindowBottomStyle);
    }


    public void showPopup(final View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    class CategorySelectRecyclerViewAdapter extends RecyclerView.Adapter {
        LayoutInflater inflater;

        public CategorySelectRecyclerViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryDataViewHolder(inflater.inflate(R.layout.item_home_find_select_categroy, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Entries may be null; the else branch below clears the text, background and click
            // listener, so a recycled holder does not keep an earlier entry's state.
            DialogListEntity data = mCategoryListEntity.get(position);

            ((CategoryDataViewHolder) holder).container.setTag(position);
            ViewGroup.LayoutParams layoutParams = ((CategoryDataViewHolder) holder).container.getLayoutParams();
            // Setting both sides to mCategoryItemSize keeps the cells square whatever the item
            // layout declares.
            layoutParams.width = layoutParams.height = mCategoryItemSize;
            ((CategoryDataViewHolder) holder).container.setLayoutParams(layoutParams);

            if (data != null) {
                DisplayUtils.setTextOrEmpty(((CategoryDataViewHolder) holder).name, data.getContent());
                if (!data.isChecked()) {
                    ((CategoryDataViewHolder) holder).container.setBackgroundResource(data.getBgResId());
                } else {
                    ((CategoryDataViewHolder) holder).container.setBackgroundResource(R.color.black);
                }
                ((CategoryDataViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time and stays valid because the list never
                        // changes after init. The clicked entry needs no null check, since this
                        // listener is attached only for non-null entries; other null entries are
                        // skipped. Each index is notified so the previous selection redraws with
                        // its normal background.
                        for (int i = 0; i < mCategorySelectAdapter.getItemCount(); i++) {
                            if (i == position) {
                                mCategoryListEntity.get(i).setChecked(true);
                            } else if (mCategoryListEntity.get(i) != null) {
                                mCategoryListEntity.get(i).setChecked(false);
                            }
                            mCategorySelectAdapter.notifyItemChanged(i);
                        }
                        if (mOnCategorySelectedListener != null) {
                            // The listener receives the entry after it has been marked checked,
                            // and runs before dismiss.
                            mOnCategorySelectedListener.onSelected(position, mCategoryListEntity.get(position));
                        }
                        dismiss();
                    }
                });
            } else {
                ((CategoryDataViewHolder) holder).name.setText("");
                ((CategoryDataViewHolder) holder).container.setBackgroundResource(0);
                ((CategoryDataViewHolder) holder).container.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return mCategoryListEntity.size();
        }
    }

    /**
     * Holder for one grid cell; ButterKnife.bind in the constructor fills container and name from
     * the item view.
     */
    class CategoryDataViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_home_find_select_category_container)
        RelativeLayout container;
        @Bind(R.id.item_home_find_select_category_name)
        TextView       name;

        public CategoryDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called once per tap with the adapter position and the entry that has just been marked
     * checked.
     */
    public interface onCategorySelectedListener {
        void onSelected(int position, DialogListEntity data);
    }
}
