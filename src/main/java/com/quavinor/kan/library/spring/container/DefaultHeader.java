package com.quavinor.kan.library.spring.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavinor.kan.library.R;
import com.quavinor.kan.library.spring.SpringView;
import com.quavinor.kan.library.spring.utils.DensityUtil;

/**
 * The plain SpringView header: a line of text telling what letting go does ("下拉刷新", then
 * "松开刷新" past the limit), and a spinner with "正在刷新…" while the refresh runs.
 */
public class DefaultHeader implements SpringView.DragHandler {

    private final Context context;
    private final int pullText;
    private final int releaseText;
    private final int runningText;
    private TextView text;
    private ProgressBar progressBar;

    public DefaultHeader(Context context) {
        this(context, R.string.spring_header_pull, R.string.spring_header_release, R.string.spring_header_refreshing);
    }

    /**
     * @param pullText    shown while the pull is short of the limit
     * @param releaseText shown while it is past the limit
     * @param runningText shown while the refresh or load runs
     */
    protected DefaultHeader(Context context, int pullText, int releaseText, int runningText) {
        this.context = context;
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.runningText = runningText;
    }

    @Override
    public View getView(ViewGroup parent) {
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        view.addView(progressBar);
        text = new TextView(context);
        text.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
        text.setText(pullText);
        view.addView(text);
        return view;
    }

    @Override
    public int getDragLimitHeight(View view) {
        return view.getMeasuredHeight();
    }

    @Override
    public void onLimitDes(boolean beyond) {
        text.setText(beyond ? releaseText : pullText);
    }

    @Override
    public void onStartAnim() {
        progressBar.setVisibility(View.VISIBLE);
        text.setText(runningText);
    }

    @Override
    public void onFinishAnim() {
        progressBar.setVisibility(View.GONE);
        text.setText(pullText);
    }
}
