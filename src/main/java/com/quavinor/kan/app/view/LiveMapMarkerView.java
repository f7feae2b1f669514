/*
 * Shows a count on a map marker: init inflates the layout into this FrameLayout and binds mCount,
 * then display hides the label for zero or prints the number.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * 直播地图标记窗口
 */
public class LiveMapMarkerView extends FrameLayout implements IBaseView<Integer> {
    @Bind(R.id.view_live_map_marker_count)
    TextView mCount;

    public LiveMapMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveMapMarkerView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    @Override
    public void init(Context context) {
        inflate(context, R.layout.view_live_map_marker, this);
        // Must follow inflate, because binding searches the children that inflate just added.
        ButterKnife.bind(this, LiveMapMarkerView.this);
    }

    @Override
    public void display(Integer data) {
        // data is unboxed for this comparison, so null is not allowed; 0 hides the label, and 12
        // shows "12".
        if (data == 0) {
            mCount.setVisibility(View.GONE);
        } else {
            mCount.setVisibility(View.VISIBLE);
            mCount.setText(data.toString());
        }
    }
}
