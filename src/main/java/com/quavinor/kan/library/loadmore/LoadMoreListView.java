package com.quavinor.kan.library.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that asks for the next page when the user scrolls to its last row: while it can load
 * more and is not loading already, it shows a "loading" footer and calls the OnLoadMoreListener;
 * the caller appends the page and calls onLoadMoreComplete(), and setCanLoadMore(false) once there
 * is no further page. A scroll listener set on it is still told of every scroll.
 */
public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreFooter loadMoreFooter;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        loadMoreFooter = new LoadMoreFooter(this);
        super.setOnScrollListener(loadMoreFooter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        loadMoreFooter.setOnScrollListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreFooter.setOnLoadMoreListener(listener);
    }

    /**
     * @param canLoadMore false when the last page has been loaded: scrolling to the end then asks
     *                    for nothing
     */
    public void setCanLoadMore(boolean canLoadMore) {
        loadMoreFooter.setCanLoadMore(canLoadMore);
    }

    /**
     * Ends the load under way: hides the footer and lets the next scroll to the end load again.
     */
    public void onLoadMoreComplete() {
        loadMoreFooter.onLoadMoreComplete();
    }
}
