/*
 * Shows the media items of one folder in a grid and returns the user's pick to the calling
 * activity. readArguments takes the folder name, media type, limit, select mode and item list from
 * the launch bundle, and initData then builds either a video grid or an image grid from that type.
 * A video is picked with one tap that returns its path, size and duration. Images are picked
 * singly, returning one path, or several at a time; in that mode the choice is kept in the
 * application-wide selected-image list, and confirming returns an intent with no extras.
 */
package com.quavinor.kan.app.ui.picker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.picker.MediaDataImage;
import com.quavinor.kan.library.picker.MediaDataVideo;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.VideoThumbnailLoader;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class CommonMediaPickerDetailActivity extends BaseSwipeBackActivity {

    // Binding
    @Bind(R.id.common_media_picker_detail_root_container)
    LinearLayout mRootContainer;
    @Bind(R.id.common_media_picker_detail_grid_view)
    GridView mGridView;
    @Bind(R.id.common_media_picker_detail_bottom_bar)
    RelativeLayout mMultiSelectBottomBar;
    @Bind(R.id.common_media_picker_detail_select_info)
    TextView mMultiSelectInfo;
    @Bind(R.id.common_media_picker_detail_confirm)
    Button mMultiSelectConfirmBtn;

    /**
     * initData creates at most one of these adapters, chosen by mediaDataType; the other stays
     * null.
     */
    AbsListViewAdapterBase<MediaDataImage> imageAdapter = null;
    AbsListViewAdapterBase<MediaDataVideo> videoAdapter = null;


    /**
     * Used as the screen title; when it is null or empty the fixed folder label is shown instead.
     */
    private String pathName = null;

    private List<MediaDataImage> imageList = new ArrayList<MediaDataImage>();//图片列表
    private List<MediaDataVideo> videoList = new ArrayList<MediaDataVideo>();//视频列表

    // 最多可选数量
    int maxSelectCount = 9;
    //选图模式 单选(65537)或多选(65538)
    int selectMode = 65537;
    //查看类型 视频(131073)或图片(131074)
    private int mediaDataType = 131074;
    /**
     * Created in initData before setupVideoGrid runs, because the video adapter's bindView calls
     * it for every visible cell.
     */
    VideoThumbnailLoader thumbnailLoader = null;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // A bundle without the folder name leaves pathName null, which also takes the
        // default-title branch.
        if (CommonUtils.isEmpty(pathName)) {
            return "文件夹";
        } else {
            return pathName;
        }
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }


    @Override
    protected void readArguments(Bundle args) {
        if (args != null) {
            this.pathName = args.getString("BUNDLE_KEY_PATH_NAME");
            // Each int is read without a fallback, so a key missing from the bundle sets the field
            // to 0 instead of keeping its initial value. A type of 0 matches neither case below,
            // and no list is loaded.
            this.mediaDataType = args.getInt("BUNDLE_KEY_MEDIA_DATA_TYPE");
            this.maxSelectCount = args.getInt("BUNDLE_KEY_LIMIT");
            this.selectMode = args.getInt("BUNDLE_KEY_SELECT_MODE");

            switch (mediaDataType) {
                case 131073: // 视频
                    // A missing list key makes the list null here, replacing the empty list the
                    // field started with.
                    this.videoList = args.getParcelableArrayList("BUNDLE_KEY_PATH_LIST_DATA");
                    break;
                case 131074: // 图片
                    this.imageList = args.getParcelableArrayList("BUNDLE_KEY_PATH_LIST_DATA");
                    // 将已选过的图片在列表中做标记
                    if (NiceLookApplication.getInstance().getSelectedImages() != null && !NiceLookApplication.getInstance().getSelectedImages().isEmpty() &&
                            imageList != null && !imageList.isEmpty()) {
                        // Marks items in this folder that are already in the application's
                        // selected list, so selections made earlier or in other folders show as
                        // checked. Each selected entry is compared against every item in this
                        // folder and stops at its first match. For example, a selected path
                        // "/dcim/a.JPG" marks the item whose path is "/dcim/a.jpg", because the
                        // comparison ignores case.
                        final int selectedSize = NiceLookApplication.getInstance().getSelectedImages().size();

                        for (int i = 0; i < selectedSize; i++) {
                            final MediaDataImage selectedImage = NiceLookApplication.getInstance().getSelectedImages().get(i);

                            // Only entries whose own selected flag is set are matched; other
                            // entries in the shared list are skipped.
                            if (selectedImage.isSelected()) {
                                for (int j = 0; j < imageList.size(); j++) {

                                    if (selectedImage.getData().equalsIgnoreCase(imageList.get(j).getData())) {
                                        imageList.get(j).setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_media_picker_detail;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Android 5.0 及以上为底部导航栏留出高度
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Bottom padding equal to the navigation bar height keeps the grid and the confirm bar
            // from sitting under that bar.
            mRootContainer.setPadding(0
                    , 0
                    , 0
                    , DeviceUtils.getNavigationBarHeight(this));
        }

        thumbnailLoader = new VideoThumbnailLoader(this);

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state, touch scrolling or a fling, asks the image loader to free
                // memory, so this happens at the start of every scroll.
                if (scrollState != SCROLL_STATE_IDLE) {
                    ImageLoaderProxy.getInstance().releaseMemory(CommonMediaPickerDetailActivity.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        // Both branches run only after thumbnailLoader and the scroll listener are set up; any
        // other type leaves the grid without an adapter.
        switch (mediaDataType) {
            case 131073:
                // 视频
                setupVideoGrid();
                break;
            case 131074:
                // 图片
                setupImageGrid();
                break;
        }
    }


    private void setupVideoGrid() {
        // Video picking is single-tap only, so there is no count or confirm button to show.
        mMultiSelectBottomBar.setVisibility(View.GONE);//隐藏完成按钮

        videoAdapter = new AbsListViewAdapterBase<MediaDataVideo>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_common_media_picker_detail;
            }

            @Override
            public void bindView(View itemView, AbsListViewAdapterViewHolder viewHolder, final int position) {
                final ImageView imageView = (ImageView) viewHolder.findView(itemView, R.id.item_common_media_picker_detail_image);
                ImageView checkView = (ImageView) viewHolder.findView(itemView, R.id.item_common_media_picker_detail_image_check);
                ImageView videoTag = (ImageView) viewHolder.findView(itemView, R.id.item_common_media_picker_detail_video_tag);

                videoTag.setVisibility(View.VISIBLE);
                // The check mark is hidden because a tap returns the video at once instead of
                // toggling a selection.
                checkView.setVisibility(View.GONE);

                MediaDataVideo video = data.get(position);
                // The thumbnail is 60 dp square converted to pixels; on a density of 3.0 that is
                // 180 by 180.
                final int thumbSize = DensityUtils.dip2px(CommonMediaPickerDetailActivity.this.getApplicationContext(), 60);

                if (video != null) {
                    final String path = video.getData();

                    if (!CommonUtils.isEmpty(path)) {
                        // 加载视频缩略图
                        thumbnailLoader.loadThumbnail(path, thumbSize, thumbSize, new VideoThumbnailLoader.onVideoThumbnailLoadedListener() {

                            @Override
                            public void onThumbnailLoaded(String uri, Bitmap thumbnail) {
                                // When no thumbnail is produced, the cell keeps whatever image it
                                // already shows.
                                if (thumbnail != null)
                                    imageView.setImageBitmap(thumbnail);
                            }
                        });
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();

                            // The extras are read from the adapter's current list at the position
                            // captured when the cell was bound, not from the local video variable.
                            intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_PATH", videoAdapter.getData().get(position).getData());
                            intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_WIDTH", videoAdapter.getData().get(position).getWidth());
                            intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_HEIGHT", videoAdapter.getData().get(position).getHeight());
                            intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_DURATION", videoAdapter.getData().get(position).getDuration());
                            // The result is set before finish so it is delivered to the caller
                            // when this activity closes.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        };

        mGridView.setAdapter(videoAdapter);
        videoAdapter.setData(videoList);
    }

    private void setupImageGrid() {

        // 设置选图模式
        switch (selectMode) {
            case 65537: {
                // In single mode a tap returns straight away, so the count and confirm bar are
                // hidden.
                mMultiSelectBottomBar.setVisibility(View.GONE);
            }
            break;
            case 65538: {
                mMultiSelectBottomBar.setVisibility(View.VISIBLE);
                // The count comes from the shared selected list, so it includes images picked in
                // other folders. For example, 2 earlier picks with a limit of 9 show "已选(2/9)".
                mMultiSelectInfo.setText("已选(" + NiceLookApplication.getInstance().getSelectedImages().size() + "/" + maxSelectCount + ")");
            }
            break;
        }

        imageAdapter = new AbsListViewAdapterBase<MediaDataImage>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_common_media_picker_detail;
            }

            @Override
            public void bindView(View itemView, AbsListViewAdapterViewHolder viewHolder, final int clickedPosition) {
                ImageView imageView = (ImageView) viewHolder.findView(itemView, R.id.item_common_media_picker_detail_image);
                ImageView videoTag = (ImageView) viewHolder.findView(itemView, R.id.item_common_media_picker_detail_video_tag);
                final ImageView checkView = (ImageView) viewHolder.findView(itemView, R.id.item_common_media_picker_detail_image_check);

                // 8 is the value of View.GONE, so the video tag is hidden on image cells.
                videoTag.setVisibility(8);
                if (selectMode == 65538) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
                final MediaDataImage image = data.get(clickedPosition);
                // Thumbnails are decoded at a third of the screen width; on a 1080 px wide screen
                // that is 360 by 360.
                final int thumbSize = DensityUtils.getScreenWidth(CommonMediaPickerDetailActivity.this.getApplicationContext()) / 3;

                if (image != null) {
                    String path = image.getData();

                    if (!CommonUtils.isEmpty(path))
                        ImageLoaderProxy.getInstance().loadImageSized(CommonMediaPickerDetailActivity.this,
                                imageView,
                                "file://" + path,
                                thumbSize,
                                thumbSize);

                    // The check view's background shows the state: dark translucent when selected,
                    // gray when not. The click handler below redraws it the same way.
                    if (image.isSelected()) {
                        checkView.setBackgroundResource(R.color.color_alpha_85_black);
                    } else {
                        checkView.setBackgroundResource(R.color.app_gray_primary);
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = null;

                            switch (selectMode) {
                                case 65537: {
                                    intent = new Intent();
                                    // Single mode returns only the path, read from the adapter's
                                    // list at the bound position.
                                    intent.putExtra("BUNDLE_KEY_RESULT_IMAGE_PATH", imageAdapter.getData().get(clickedPosition).getData());
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                                break;
                                case 65538: {
                                    if (!image.isSelected()) {
                                        // The limit applies only when adding. With a limit of 9
                                        // and 9 images already chosen, a tenth tap shows the toast
                                        // and changes nothing, while deselecting is always
                                        // allowed.
                                        if (NiceLookApplication.getInstance().getSelectedImages().size() >= maxSelectCount) {
                                            showToast("最多只能选择" + maxSelectCount + "张");
                                            return;
                                        }
                                        NiceLookApplication.getInstance().addSelectedImage(image);
                                    } else {
                                        NiceLookApplication.getInstance().removeSelectedImage(image);
                                    }
                                    // The item's flag is flipped only after the shared list has
                                    // been updated, so the flag and the list change together on
                                    // each tap.
                                    image.setSelected(image.isSelected() ? false : true);

                                    if (image.isSelected()) {
                                        checkView.setBackgroundResource(R.color.color_alpha_85_black);
                                    } else {
                                        checkView.setBackgroundResource(R.color.app_gray_primary);
                                    }
                                    // The count is refreshed from the shared list after every add
                                    // or remove, so it stays in step with what confirm will leave
                                    // behind.
                                    mMultiSelectInfo.setText("已选(" + NiceLookApplication.getInstance().getSelectedImages().size() + "/" + maxSelectCount + ")");
                                }
                                break;
                            }
                        }
                    });
                }
            }
        };

        mGridView.setAdapter(imageAdapter);
        imageAdapter.setData(imageList);
        // Confirming returns an intent with no extras; the chosen images are held only in the
        // application's selected-image list.
        mMultiSelectConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });
    }

    /**
     * Left empty because each grid's click listeners are set in setupVideoGrid and setupImageGrid.
     */
    protected void initListeners() {
    }

    protected void setCancelResult() {
        // Reports cancellation with no result data.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The event bus is off for this screen, and onEventReceived below does nothing.
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
    }
}
