package com.quavinor.kan.library.loadmore;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavinor.kan.library.R;

/**
 * The load-more part of a list (LoadMoreListView, ObsevrableLoadMoreListView): it adds a
 * "loading" footer row to the list and, as the list's scroll listener, asks for the next page when
 * the user scrolls to the last row, while it can load more and is not loading already. The scroll
 * listener set on the list is passed on to it and still told of every scroll.
 */
public class LoadMoreFooter implements AbsListView.OnScrollListener {

    private final ListView list;
    private final LinearLayout footerContent;
    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener;
    private AbsListView.OnScrollListener userScrollListener;
    private boolean canLoadMore = true;
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;

    public LoadMoreFooter(ListView list) {
        this.list = list;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, list.getResources().getDisplayMetrics());
        LinearLayout footer = new LinearLayout(list.getContext());
        footerContent = new LinearLayout(list.getContext());
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(padding, padding, padding, padding);
        footerContent.addView(new ProgressBar(list.getContext(), null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(list.getContext());
        text.setText(R.string.common_loading_message);
        text.setPadding(padding, 0, 0, 0);
        footerContent.addView(text);
        footerContent.setVisibility(View.GONE);
        footer.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        list.addFooterView(footer, null, false);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListView.OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * @param canLoadMore false when the last page has been loaded: scrolling to the end then asks
     *                    for nothing
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (!canLoadMore) {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the load under way: hides the footer and lets the next scroll to the end load again.
     */
    public void onLoadMoreComplete() {
        loading = false;
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, state);
        }
        if (state == SCROLL_STATE_IDLE && isAtBottom()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only a scroll the user makes loads; a list laid out short does not ask by itself.
        if (scrollState != SCROLL_STATE_IDLE && isAtBottom()) {
            startLoadMore();
        }
    }

    private boolean isAtBottom() {
        int items = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        return items > 0 && list.getLastVisiblePosition() >= list.getCount() - 1 - list.getFooterViewsCount();
    }

    private void startLoadMore() {
        if (!canLoadMore || loading || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        footerContent.setVisibility(View.VISIBLE);
        onLoadMoreListener.onLoadMore();
    }
}
