/*
 * Mirror of the left panel for the other edge: a vertical, centred, white LinearLayout that
 * inflates overscroll_right_view into itself and shows a caller-supplied hint through updateTips.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class OverScrollRightView extends LinearLayout {
    @Bind(R.id.over_scroll_right_drag_tips)
    TextView mOverScrollRightDragTips;

    public OverScrollRightView(Context context) {
        super(context);
        init(context);
        // Only this constructor, used when the view is created in code, calls onFinishInflate,
        // after init has added and bound the children.
        onFinishInflate();
    }

    public OverScrollRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.white);
        inflate(getContext(), R.layout.overscroll_right_view, this);
        ButterKnife.bind(this, this);
    }

    public void updateTips(String tips) {
        mOverScrollRightDragTips.setText(tips);
    }
}
