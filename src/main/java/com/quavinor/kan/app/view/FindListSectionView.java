/*
 * Lays out a horizontal, vertically centred section header that inflates its own layout into
 * itself, binds the category button through ButterKnife and lets callers attach a click listener
 * to that button. Both constructors run initView, so the button field is filled before
 * setOnCategoryClickListener can be used.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.DrawableText;

public class FindListSectionView extends LinearLayout {
    @Bind(R.id.view_find_list_section_category)
    DrawableText mFindListSectionCategoryBtn;

    public FindListSectionView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public FindListSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as the root adds the layout's children directly to this LinearLayout,
     * which ButterKnife.bind then searches for the button.
     */
    public void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.section_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.base_app_padding);
        setPadding(padding, padding, padding, padding);
        inflate(getContext(), R.layout.view_find_list_section, this);
        ButterKnife.bind(this, this);
    }

    public void setOnCategoryClickListener(NoneFastClickListener onClickListener) {
        mFindListSectionCategoryBtn.setOnClickListener(onClickListener);
    }
}
