/*
 * A vertical dialog header with a title and a subtitle; init inflates its layout into the view
 * itself and then binds both text views.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class CommonDialogHeaderView extends LinearLayout {

    @Bind(R.id.common_dialog_title)
    TextView mTitle;

    @Bind(R.id.common_dialog_sub_title)
    TextView mSubTitle;

    public CommonDialogHeaderView(Context context) {
        super(context);
        init(context);
        // Called here because creating the view in code involves no XML inflation that would call
        // it.
        onFinishInflate();
    }

    public CommonDialogHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setOrientation(VERTICAL);
        // FOCUS_BLOCK_DESCENDANTS keeps the title and subtitle from ever taking focus.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setGravity(Gravity.LEFT);
        inflate(getContext(), R.layout.view_common_dialog_header, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Fills both texts from string resources and colours the title with colorPrimary.
     */
    public void setInterestCategoryTitle(Integer interestCategoryId) {
        mTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTitle.setText(getResources().getString(R.string.title_interest_category));
        mSubTitle.setText(getResources().getString(R.string.tips_interest_category));
    }
}
