package com.quavinor.kan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.quavinor.kan.library.loadmore.LoadMoreFooter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;

/**
 * An ObservableListView (its scroll callbacks report the scroll offset) that asks for the next
 * page when the user scrolls to its last row: while it can load more and is not loading already,
 * it shows a "loading" footer and calls the OnLoadMoreListener; the caller appends the page and
 * calls onLoadMoreComplete(), and setCanLoadMore(false) once there is no further page. A scroll
 * listener set on it is still told of every scroll.
 */
public class ObsevrableLoadMoreListView extends ObservableListView {

    public interface OnLoadMoreListener extends LoadMoreListView.OnLoadMoreListener {
    }

    private LoadMoreFooter loadMoreFooter;

    public ObsevrableLoadMoreListView(Context context) {
        super(context);
        init();
    }

    public ObsevrableLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObsevrableLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        loadMoreFooter = new LoadMoreFooter(this);
        // ObservableListView keeps the listener given here and tells it of every scroll after
        // working out the scroll offset for its callbacks.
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
