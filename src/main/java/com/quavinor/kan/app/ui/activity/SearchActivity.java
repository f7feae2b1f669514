/*
 * Search screen that grows open with a circular reveal from the top-right corner and closes by
 * playing that reveal in reverse. initData wires the result list, the load-more listener, the
 * cancel button and the keyboard's search action. A search action, or resuming with text already
 * in the field, calls loadResults, which keeps the page number in a shared field and requests 20
 * results per page. Its callbacks replace or extend the adapter's data and switch further paging
 * on or off. Event-bus events adjust the follow count of one listed item and redraw the list.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListShow;
import com.quavinor.kan.app.adapter.FindListAdapter;
import com.quavinor.kan.app.base.BaseRevealActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.reveal.animation.SupportAnimator;
import com.quavinor.kan.library.reveal.animation.ViewAnimationUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.AnimatorUtils;
import com.quavinor.kan.utils.SkinUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchActivity extends BaseRevealActivity implements View.OnClickListener,
        ViewTreeObserver.OnPreDrawListener {

    @Bind(R.id.root_search)
    LinearLayout             mRootContainer;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout       mSwipeRefreshLayout;
    @Bind(R.id.lv_search_result)
    LoadMoreListView         mSearchListView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer   mCommonLoadingContainer;
    @Bind(R.id.ll_titleBar)
    LinearLayout             mTitleBar;
    @Bind(R.id.tv_cancel)
    TextView                 mCancelTextView;
    @Bind(R.id.et_search)
    EditText                 mSearchEditText;

    /**
     * Created in initData and shared by the load-more path, the response handler and
     * onEventReceived.
     */
    AbsListViewAdapterBase<LiveShowEntity> adapter      = null;
    /**
     * Number of the most recently requested page, starting at 1; it moves before each request and
     * is rolled back when a load-more fails.
     */
    private int                            page         = 1;
    private int                            position;
    // 动画
    private SupportAnimator                revealAnimator = null;

    /**
     * Last submitted search term, reused by load-more so later pages query the same term even if
     * the field text has since been edited.
     */
    String                                 keyword;

    /**
     * The circle is centred at the container's right edge and top and grows from radius 0 to the
     * container's diagonal. For a 1080x1920 container that is hypot(1920, 1080), about 2203 px,
     * which is enough to cover it from that corner.
     */
    protected void startRevealAnimation() {
        revealAnimator = ViewAnimationUtils.createCircularReveal(
                mRootContainer, mRootContainer.getRight(), mRootContainer.getTop(), 0,
                AnimatorUtils.hypot(mRootContainer.getHeight(), mRootContainer.getWidth()),
                1);
        revealAnimator.setDuration(600L);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns a first-page search with whatever text the field holds, so returning to the
        // screen refreshes the results; it is skipped before binding or when the field is empty,
        // and unlike the editor action it does not show the loading state.
        if (mSearchEditText != null) {
            if (!CommonUtils.isEmpty(mSearchEditText.getText().toString())) {
                keyword = mSearchEditText.getText().toString();
                loadResults(keyword, false);
            }
        }
    }

    @Override
    protected void initParams(Bundle extras) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The reveal reads the container's size, so it waits for the pre-draw pass, when layout
        // has produced real dimensions.
        mRootContainer.getViewTreeObserver().addOnPreDrawListener(this);
        // On API 21 and above, reserves the navigation bar height as bottom padding of the root
        // container.
        if (Build.VERSION.SDK_INT >= 21) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        adapter = new FindListAdapter(this, null, null);
        mSearchListView.setAdapter(adapter);
        mSearchListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadResults(keyword, true);
            }
        });
        // Nothing is loading before the first search. Pull-to-refresh is disabled and its listener
        // is empty; onRequestEnd still resets its refreshing flag.
        mCommonLoadingContainer.finishLoading();
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        mCancelTextView.setOnClickListener(this);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a query; any other action returns false
                // so the default editor handling still runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    keyword = v.getText().toString();
                    mCommonLoadingContainer.showLoadingState();
                    loadResults(keyword, false);
                    handled = true;
                }
                return handled;
            }
        });

        SkinUtil.applyTopBackground(mTitleBar);
    }

    @Override
    protected void loadData() {
    }

    /**
     * A fresh search resets page to 1 and a load-more increments it first. For example, a search
     * requests page 1, and two load-mores request pages 2 and 3; if page 3 fails, onFailure sets
     * it back to 2, so the next load-more asks for 3 again.
     */
    private void loadResults(String keyword, final boolean isLoadMore) {
        if (mSwipeRefreshLayout == null || mSearchListView == null) {
            return;
        }

        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }

        String encodedKeyword;
        try {
            // The term is sent URL-encoded as UTF-8; if that encoding throws, the raw keyword is
            // sent instead.
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedKeyword = keyword;
        }

        getApiAction().searchLiveShow(className, null, encodedKeyword, page, 20,
                new ApiCallBackListener() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Undoes the increment from loadResults, so a failed page is requested
                        // again rather than skipped.
                        if (isLoadMore) {
                            page--;
                        }
                        showToast("搜索失败");
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.finishLoading();
                        }
                        InputMethodUtils.with(SearchActivity.this).hideSoftInput();
                    }

                    // For a fresh search the adapter is cleared before the results are checked, so
                    // a search that returns nothing leaves the list empty and not showing the
                    // previous results.
                    public void handleResponse(ApiResponse<ResListShow> response) {
                        if (mSearchListView == null) {
                            return;
                        }

                        InputMethodUtils.with(SearchActivity.this).hideSoftInput();

                        if (!isLoadMore && adapter != null) {
                            adapter.clear();
                        }

                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.finishLoading();
                        }

                        // A missing or empty result list at any level shows the no-result message
                        // for a fresh search; for load-more it only stops further paging.
                        if (response != null && response.getData() != null
                                && response.getData().getPage() != null
                                && response.getData().getPage().getResults() != null
                                && !response.getData().getPage().getResults().isEmpty()) {

                            // Load-more appends to the current rows, while a fresh search replaces
                            // them.
                            if (isLoadMore) {
                                adapter.addAll(response.getData().getPage().getResults());
                            } else {
                                adapter.setData(response.getData().getPage().getResults());
                            }

                            // The server's hasNext flag alone decides whether scrolling to the end
                            // can start another load-more.
                            if (response.getData().getPage().isHasNext()) {
                                mSearchListView.setCanLoadMore(true);
                            } else {
                                mSearchListView.setCanLoadMore(false);
                            }
                        } else if (isLoadMore) {
                            mSearchListView.setCanLoadMore(false);
                        } else {
                            if (mCommonLoadingContainer != null) {
                                mCommonLoadingContainer.showIconWithMessage(
                                        R.drawable.bg_search_no_result,
                                        getString(R.string.not_find_play));
                            }
                        }
                    }

                    @Override
                    public void onRequestEnd() {
                        // Clears the refresh spinner and tells the list its load-more request is
                        // done; both views are checked because they may be unbound when the
                        // request ends.
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mSearchListView != null) {
                            mSearchListView.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        // Casts the untyped result to ApiResponse for handleResponse, which reads
                        // a ResListShow payload from it.
                        handleResponse((ApiResponse) t);
                    }

                });

    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed before starting the reveal, so the animation runs once, on the
        // first frame; returning true lets that frame draw.
        mRootContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        startRevealAnimation();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBack() {
        // Does nothing until the opening reveal exists and has stopped running, so a back press
        // during the opening animation is ignored. reverse returns a new animator that replaces
        // the field, and finish is called only when that reverse ends.
        if (mRootContainer != null && revealAnimator != null && !revealAnimator.isRunning()) {
            // play the reveal backwards, then close the screen
            revealAnimator = revealAnimator.reverse();
            revealAnimator.setDuration(600L);
            revealAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    if (mRootContainer != null) {
                        // Hides the root once the circle has shrunk to nothing, then closes the
                        // activity.
                        mRootContainer.setVisibility(View.GONE);
                    }

                    finish();
                }

                @Override
                public void onAnimationCancel() {
                }

                @Override
                public void onAnimationRepeat() {
                }
            });
            revealAnimator.start();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // The event data must be an Integer index into the adapter's current rows. Code 100039
        // adds one to that row's follow count and 100040 subtracts one; for example, data 2 on a
        // row with a count of 10 gives 11 or 9. Any other code changes no data, but the list is
        // still redrawn.
        int eventCode = event.getEventCode();
        if (eventCode == 100039) {
            position = (Integer) event.getData();
            int followNum = adapter.getData().get(position).getFollowNum();
            adapter.getData().get(position).setFollowNum(followNum + 1);
        } else {
            if (eventCode == 100040) {
                position = (Integer) event.getData();
                int followNum = adapter.getData().get(position).getFollowNum();
                adapter.getData().get(position).setFollowNum(followNum - 1);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    /**
     * No title string is supplied; the top bar here is mTitleBar, whose background is set in
     * initData.
     */
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

}
