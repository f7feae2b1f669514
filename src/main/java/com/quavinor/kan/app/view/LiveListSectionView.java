/*
 * A horizontal section bar that centres its content vertically, uses the section background and
 * the same padding on all four sides, then inflates its layout into itself and binds the "more"
 * button. Callers hook that button through setOnMoreClickListener, and display ignores its data.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.NoneFastClickListener;

public class LiveListSectionView extends LinearLayout implements IBaseView {
    public LiveListSectionView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveListSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.section_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.base_app_padding);
        setPadding(padding, padding, padding, padding);
        inflate(getContext(), R.layout.view_live_list_section, this);
        // Must come after inflate, because the required button exists only once the layout's
        // children are added. Binding earlier would fail to find it, and setOnMoreClickListener
        // depends on this field being set.
        ButterKnife.bind(this, this);
    }

    @Override
    public void display(Object data) {

    }

    @Bind(R.id.view_live_list_section_more)
    Button mLiveSectionMoreBtn;

    public void setOnMoreClickListener(NoneFastClickListener onClickListener) {
        mLiveSectionMoreBtn.setOnClickListener(onClickListener);
    }
}
