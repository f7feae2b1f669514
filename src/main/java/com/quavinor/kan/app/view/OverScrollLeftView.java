/*
 * A vertical, centred, white panel that inflates overscroll_left_view into itself and lets callers
 * change its drag hint through updateTips; the hint TextView is usable only once init has bound
 * it.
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

public class OverScrollLeftView extends LinearLayout {

    @Bind(R.id.over_scroll_left_drag_tips)
    TextView mOverScrollLeftDragTips;

    public OverScrollLeftView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public OverScrollLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.white);
        // Uses getContext(), which the super constructor has already set, so it is the same
        // context that was passed in.
        inflate(getContext(), R.layout.overscroll_left_view, this);
        ButterKnife.bind(this, this);
    }


    public void updateTips(String tips) {
        mOverScrollLeftDragTips.setText(tips);
    }

}
