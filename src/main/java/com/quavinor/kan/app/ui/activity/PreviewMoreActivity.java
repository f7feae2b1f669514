/*
 * Shows a grid of video thumbnails for one show session and opens a video player when one is
 * tapped. readArguments takes the session ID from the extras. initData sets the bottom padding,
 * builds the grid adapter and attaches the item-click and pull-to-refresh listeners. loadData
 * requests the session detail and gives its video list to the adapter. A refresh gesture reruns
 * loadData, and onRequestEnd stops both the loading container and the refresh spinner.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResShowDetail;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * 演出预览更多界面（按extras中的场次ID来获取SessionDetail）
 */
public class PreviewMoreActivity extends BaseSwipeBackActivity {

    /**
     * Callers store the session ID as an int under this key.
     */
    public static final String KEY_BUNDLE_SESSION_ID = "KEY_BUNDLE_SESSION_ID";

    @Bind(R.id.preview_more_root_container)
    LinearLayout mRootContainer;
    @Bind(R.id.preview_more_grid_view)
    GridView mPreviewMoreGridView;
    @Bind(R.id.preview_more_swipe_refresh_layout)
    XSwipeRefreshLayout mPreviewMoreSwipeRefreshLayout;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    /**
     * Stays 0 when the extras are null or lack the key, because Bundle.getInt returns 0 for a
     * missing key. In that case the request is sent with session 0.
     */
    private int mSessionId = 0;

    /**
     * Created in initData; the success callback in loadData calls setData on it, so it must exist
     * before a response arrives.
     */
    private AbsListViewAdapterBase<ResShowDetail.VideoItem> mImageGridViewAdapter = null;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_preview);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            this.mSessionId = extras.getInt(KEY_BUNDLE_SESSION_ID);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On API 21 and up the root gets bottom padding equal to the navigation bar height. Older
        // versions keep the layout's own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(PreviewMoreActivity.this));
        }
        mImageGridViewAdapter = new AbsListViewAdapterBase<ResShowDetail.VideoItem>(PreviewMoreActivity.this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_common_media_picker_detail;
            }

            @Override
            public void bindView(View convertView, final AbsListViewAdapterViewHolder holder, int position) {
                ImageView image = holder.findView(convertView, R.id.item_common_media_picker_detail_image);
                ImageView checkView = holder.findView(convertView, R.id.item_common_media_picker_detail_image_check);
                // The shared picker item layout has a check mark, which is hidden on every bind
                // because this grid has no selection.
                checkView.setVisibility(View.GONE);
                ResShowDetail.VideoItem itemData = getData().get(position);
                // Each thumbnail is requested as a square half the screen wide. For example, a
                // 1080-pixel-wide screen gives a 540×540 request.
                int imageSize = DensityUtils.getScreenWidth(getApplicationContext()) / 2;
                // Null items and items with an empty picture URL start no image load.
                if (itemData != null) {
                    String thumbnail = itemData.getPicUrl();
                    if (!CommonUtils.isEmpty(thumbnail)) {
                        ImageLoaderProxy.getInstance().loadImageSized(PreviewMoreActivity.this, image, thumbnail, imageSize, imageSize);
                    }
                }
            }
        };
        mPreviewMoreGridView.setAdapter(mImageGridViewAdapter);
        mPreviewMoreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the count and the list is checked to be
                // non-empty before get(position). For example, with 3 items a click at position 3
                // does nothing.
                if (PreviewMoreActivity.this.mImageGridViewAdapter != null
                        && position < PreviewMoreActivity.this.mImageGridViewAdapter.getCount()
                        && PreviewMoreActivity.this.mImageGridViewAdapter.getData() != null
                        && !PreviewMoreActivity.this.mImageGridViewAdapter.getData().isEmpty()) {
                    Bundle extras = new Bundle();
                    // The URL goes under the literal key "KEY_BUNDLE_URL", which PlayVideoActivity
                    // has to read with the same string. A null video URL is passed on as null.
                    extras.putString("KEY_BUNDLE_URL", mImageGridViewAdapter.getData().get(position).getVideoUrl());
                    openActivity(PlayVideoActivity.class, extras);
                }
            }
        });
        mPreviewMoreSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the whole request with the same mSessionId, and onRequestEnd
                // turns the spinner off afterwards.
                PreviewMoreActivity.this.loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        getApiAction().getSessionDetail(className, mSessionId, new ApiCallBackListener<ApiResponse<ResShowDetail>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {
                // Both views are null-checked because the response can arrive after unbind has
                // cleared these fields.
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                if (mPreviewMoreSwipeRefreshLayout != null) {
                    mPreviewMoreSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(ApiResponse<ResShowDetail> data) {
                // Only a non-empty list replaces the adapter data. A null or empty list leaves the
                // previous thumbnails on screen, so a refresh that returns no videos does not
                // clear the grid.
                if (data.getData().getVideoList() != null && !data.getData().getVideoList().isEmpty()) {
                    mImageGridViewAdapter.setData(data.getData().getVideoList());
                }
            }

            // Failures change nothing beyond the cleanup in onRequestEnd.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    protected void onBackEvent() {

    }
}
