/*
 * Lists media folders for a picker and hands the chosen folder to a detail picker. The incoming
 * bundle sets the limit, the selection mode and the media type, and the type decides the scan mime
 * type, the MediaStoreHelper query and how each row's thumbnail loads. Folders arrive
 * asynchronously into mediaDataList, which backs the adapter. Tapping a row starts
 * CommonMediaPickerDetailActivity with that folder's media and the same three settings, and an OK
 * result from it is passed on to this activity's caller before it finishes.
 */
package com.quavinor.kan.app.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.picker.MediaData;
import com.quavinor.kan.library.picker.MediaScanner;
import com.quavinor.kan.library.picker.MediaStoreHelper;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.VideoThumbnailLoader;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class CommonMediaPickerListActivity extends BaseSwipeBackActivity{

    @Bind(R.id.common_media_picker_list_view)
    ListView mPickerListView;

    private MediaScanner mediaScanner = null;

    // 适配器
    PickerListAdapter pickerListAdapter = null;

    // 媒体数据列表
    List<MediaData> mediaDataList = new ArrayList<MediaData>();

    // 可选数据的最大上限
    int S_LIMIT = 9;

    // 选择模式 单选 or 多选
    int S_SELECT_MODE = 65537;

    // 选择的数据类型 图片 or 视频
    int S_MEDIA_DATA_TYPE = 131074;

    private VideoThumbnailLoader videoThumbnailLoader = null;

    /**
     * Only records a cancelled result and does not finish the activity, so the caller receives it
     * whenever the activity is later closed.
     */
    protected void cancelPick() {
        setResult(Activity.RESULT_CANCELED);
    }

    protected boolean isDarkStatusBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "相册";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    /**
     * All three settings are read whenever a bundle is present, and Bundle.getInt returns 0 for a
     * missing key. A bundle without the type key therefore leaves S_MEDIA_DATA_TYPE at 0, which
     * matches no case: nothing is scanned, loadData falls back to images and rows get no
     * thumbnail. The field defaults apply only when no bundle is given.
     */
    @Override
    protected void readArguments(Bundle args) {
        if (args != null) {
            S_LIMIT = args.getInt("BUNDLE_KEY_LIMIT");
            S_SELECT_MODE = args.getInt("BUNDLE_KEY_SELECT_MODE");
            S_MEDIA_DATA_TYPE = args.getInt("BUNDLE_KEY_MEDIA_DATA_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_media_picker_list;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On API 21 and later the list gets bottom padding equal to the navigation bar height; on
        // older versions the layout's own padding is kept.
        if (Build.VERSION.SDK_INT >= 21) {
            mPickerListView.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        videoThumbnailLoader = new VideoThumbnailLoader(this);

        // listView滚动监听
        mPickerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any non-idle state, whether a touch scroll or a fling, asks the image loader to
                // release memory for this activity; returning to idle does nothing here.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ImageLoaderProxy.getInstance().releaseMemory(CommonMediaPickerListActivity.this);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        mediaScanner = new MediaScanner(this);
        switch (S_MEDIA_DATA_TYPE) {
            case 131073:
                mediaScanner.scan(Constants.StorageDirConfig.externalStorageRoot, "video/*");
                break;
            case 131074:
                mediaScanner.scan(Constants.StorageDirConfig.externalStorageRoot, "image/*");
                break;
            default:
                break;
        }

        pickerListAdapter = new PickerListAdapter(getApplicationContext());
        mPickerListView.setAdapter(pickerListAdapter);

        // 点击列表事件
        mPickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before any data arrives, or on a position past the list, are ignored.
                // position indexes mediaDataList directly, which matches the rows because
                // onSuccess hands the adapter that same list.
                if(mediaDataList != null && !mediaDataList.isEmpty() && position < mediaDataList.size()) {
                    Bundle args = new Bundle();
                    args.putString("BUNDLE_KEY_PATH_NAME", mediaDataList.get(position).mediaName);
                    args.putParcelableArrayList("BUNDLE_KEY_PATH_LIST_DATA", mediaDataList.get(position).mediaList);
                    args.putInt("BUNDLE_KEY_LIMIT", S_LIMIT);
                    args.putInt("BUNDLE_KEY_SELECT_MODE", S_SELECT_MODE);
                    args.putInt("BUNDLE_KEY_MEDIA_DATA_TYPE", S_MEDIA_DATA_TYPE);
                    // Request code 10240 has to match the case in onActivityResult, or the detail
                    // picker's result is never forwarded.
                    openActivityForResult(CommonMediaPickerDetailActivity.class, 10240, args);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // IMAGE is preset so that an unrecognised type still queries images; only 131073 switches
        // to VIDEO.
        MediaStoreHelper.MediaMimeType mediaMimeType = MediaStoreHelper.MediaMimeType.IMAGE;
        switch (S_MEDIA_DATA_TYPE) {
            case 131074:
                mediaMimeType = MediaStoreHelper.MediaMimeType.IMAGE;
                break;
            case 131073:
                mediaMimeType = MediaStoreHelper.MediaMimeType.VIDEO;
                break;
            default:
                break;
        }
        MediaStoreHelper.getInstance().loadMediaData(this, mediaMimeType, new MediaStoreHelper.onMediaDataCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List mediaData) {
                // Appends without clearing, so a second successful load would add its folders
                // after the first ones; setData receives the same list instance that the click
                // handler reads.
                mediaDataList.addAll(mediaData);
                pickerListAdapter.setData(mediaDataList);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 10240 is forwarded with its intent and closes this
        // screen; a cancelled detail pick leaves the folder list open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10240:
                    setResult(Activity.RESULT_OK, data);
                    finish();
            }
        }
    }

    /**
     * An inner class, so bindView can read S_MEDIA_DATA_TYPE and videoThumbnailLoader from the
     * activity.
     */
    class PickerListAdapter extends AbsListViewAdapterBase<MediaData> {

        public PickerListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_common_media_picker_list;
        }

        @Override
        public void bindView(View itemView, AbsListViewAdapterViewHolder holder, int position) {
            final TextView title = (TextView) holder.findView(itemView, R.id.item_common_media_picker_list_title);
            final ImageView thumbnail = (ImageView) holder.findView(itemView, R.id.item_common_media_picker_list_thumbnail);
            final ImageView videoTag = (ImageView) holder.findView(itemView, R.id.item_common_media_picker_list_video_tag);
            MediaData mediaData = getData().get(position);

            // Both thumbnail paths request a square of this many pixels, converted from 60 dp for
            // the current screen.
            int thumbnailSize = DensityUtils.dip2px(getApplicationContext(), 60);

            if (mediaData != null) {
                // With no cover path neither loader runs and the video tag keeps its previous
                // visibility, but the title below is still set.
                if (!CommonUtils.isEmpty(mediaData.mediaCover)) {
                    switch (S_MEDIA_DATA_TYPE) {
                        case 131073:
                            videoTag.setVisibility(View.VISIBLE);
                            // Loading is asynchronous: the callback captures this row's ImageView
                            // and sets the bitmap only when one was produced, and otherwise leaves
                            // the old image in place.
                            videoThumbnailLoader.loadThumbnail(mediaData.mediaCover, thumbnailSize, thumbnailSize, new VideoThumbnailLoader.onVideoThumbnailLoadedListener() {
                                @Override
                                public void onThumbnailLoaded(String uri, Bitmap thumbnailBitmap) {
                                    if (thumbnailBitmap != null) {
                                        thumbnail.setImageBitmap(thumbnailBitmap);
                                    }
                                }
                            });
                            break;
                        case 131074:
                            videoTag.setVisibility(View.GONE);
                            ImageLoaderProxy.getInstance().loadImageSized(CommonMediaPickerListActivity.this, thumbnail, "file://" + mediaData.mediaCover, thumbnailSize, thumbnailSize);
                            break;
                        default:
                            break;
                    }
                }
                // For example, a folder named Camera that holds 12 items shows as "Camera (12) ",
                // with the trailing space included.
                DisplayUtils.setTextOrEmpty(title, mediaData.mediaName + " (" + mediaData.count + ") ");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mediaScanner is null if initData never ran, so it is closed only when it was created.
        if (mediaScanner != null) {
            mediaScanner.close();
        }
    }
}
