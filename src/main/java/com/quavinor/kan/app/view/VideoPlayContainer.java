/*
 * A horizontally paged viewer for groups of materials. initData appends the groups and renders
 * one. renderView fills the inner LinearLayout with one full-width ImageView per image material,
 * or hides it for video. Horizontal drags become material or group changes. The group and material
 * indices are shared state: the group methods wrap around the list and reset the material index,
 * while the material methods clamp within the current group. On release a Scroller animates
 * scrollX to the current material's page, advanced frame by frame in computeScroll; init must run
 * first because it binds the inner layout and sizes the page.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放容器
 */
public class VideoPlayContainer extends HorizontalScrollView {

    private static final String TAG = VideoPlayContainer.class.getSimpleName();
    /**
     * 越过此屏幕宽度的偏移量，则认为是去向前一个或者后一个素材
     */
    private static final float OVER_SCROLL_MAT_FACTOR = 0.2f;
    /**
     * Filled by the generated ViewBinder during init; it holds one page per material side by side,
     * so its width is page width times material count.
     */
    @Bind(R.id.view_video_play_container)
    LinearLayout mViewVideoPlayContainer;
    /**
     * Groups appended by initData and never cleared, so a second call appends after the earlier
     * groups and positions index into the combined list.
     */
    private List<ServerMcgEntity> mListData = new ArrayList<>();
    /**
     * Index of the current group in mListData; wraps around in showPrevGroup and showNextGroup.
     */
    private int mCurGroupDataPos = 0;
    /**
     * Index of the current material page within the group; it picks the scroll target on release.
     */
    private int mCurMatDataPos = 0;
    /**
     * X of the last ACTION_DOWN; offsets on move and release are measured from it.
     */
    private float mPrevX;
    private int mTouchSlop;
    private int containerWidth = 0;
    private int containerHeight = 0;
    /**
     * A release must travel farther than this to change page: 0.2 × width, computed once in init,
     * e.g. 216 px for a 1080 px page; updateContainerLayoutParams does not recompute it.
     */
    private float mOverScrollMatOffset = 0;
    /**
     * Mime type of the first material in the current group, set only by renderView when the group
     * has materials; it stays null until then.
     */
    private String mCurrentMimeType;
    /**
     * Material count of the current group, set by renderView; it bounds the material index and
     * sets the content width.
     */
    private int mMaterialDataSize = 0;

    private onMediaContainerClickListener mMediaContainerListener;
    private Scroller mScroller = null;
    private int mScrollerOffset = 0;
    /**
     * When false, touch events are neither intercepted nor handled.
     */
    private boolean isEnableScroll = true;

    public VideoPlayContainer(Context context) {
        super(context);
        init(context);
        // A view built from code is not inflated from XML, so onFinishInflate is called here
        // directly.
        onFinishInflate();
    }

    public VideoPlayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    /**
     * Inflates and binds the inner layout, then sizes the page to screen width with a 16:9 height.
     * mMaterialDataSize is still 0, so the inner layout gets width 0 until renderView sets it.
     */
    public void init(Context context) {
        setBackgroundResource(R.drawable.white);
        setHorizontalScrollBarEnabled(false);
        inflate(getContext(), R.layout.view_video_play_contianer, this);
        ButterKnife.bind(this, this);
        setContainerWidth(DensityUtils.getScreenWidth(getContext()));
        // Integer division, e.g. 1080 * 9 / 16 = 607 px.
        setContainerHeight(DensityUtils.getScreenWidth(getContext()) * 9 / 16);
        updateContainerLayoutParams(getContainerWidth(), getContainerHeight());
        mOverScrollMatOffset = getContainerWidth() * OVER_SCROLL_MAT_FACTOR;
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Hidden until an image group is rendered.
        mViewVideoPlayContainer.setVisibility(GONE);
    }

    /**
     * position must be a valid index into mListData after the append, or get throws; null or empty
     * input appends nothing. The rendered group needs at least one material so that
     * mCurrentMimeType is set before it is read below.
     */
    public void initData(List<ServerMcgEntity> mcgEntities, int position) {
        if (mcgEntities != null && !mcgEntities.isEmpty()) {
            mListData.addAll(mcgEntities);
        }
        mCurGroupDataPos = position;
        renderView(mListData.get(mCurGroupDataPos));

        if (mCurrentMimeType.toUpperCase().contains("VIDEO")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled, no gesture is taken from child views.
        return !isEnableScroll ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture unconsumed.
        if (!isEnableScroll) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveOffset = mPrevX - moveX;
                if (Math.abs(moveOffset) > mTouchSlop) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (mCurrentMimeType.toUpperCase().contains("VIDEO")) {



                            }
                        }
                    }).start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float upX = ev.getX();
                // A positive offsetX means the finger ended left of where it went down; that
                // direction moves forward.
                float offsetX = mPrevX - upX;
                //判断当前的超出的距离是否大于系统默认的Slop才执行切换，反之，则执行点击事件
                if (Math.abs(offsetX) > mTouchSlop) {
                    //素材只有一条
                    if (mMaterialDataSize == 1) {
                        if (offsetX > 0) {//右滑动到下一组
                            // E.g. with a 1080 px page, a 300 px drag exceeds 216 and changes
                            // page; a 100 px drag passes the slop but not 216, so the page springs
                            // back.
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showNextGroup();
                            }
                        } else {//左滑动到前一组
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showPrevGroup();
                            }
                        }
                    }
                    //最后一条素材
                    else if (mCurMatDataPos == mMaterialDataSize - 1) {
                        if (offsetX > 0) {//右滑动到下一组
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showNextGroup();
                            }
                        } else {//左滑动到前一条素材
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showPrevMaterial();
                            }
                        }
                    }
                    //第一条素材
                    else if (mCurMatDataPos == 0) {
                        if (offsetX > 0) {//右滑动到下一条素材
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showNextMaterial();
                            }
                        } else {//左滑动到前一组
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showPrevGroup();
                            }
                        }
                    }
                    //中间的素材在收尾中间滑动
                    else {
                        if (offsetX > 0) {//从当前素材页到下一素材页
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showNextMaterial();
                            }
                        } else {//从当前素材页到前一素材页
                            if (Math.abs(offsetX) > mOverScrollMatOffset) {
                                showPrevMaterial();
                            }
                        }
                    }
                } else {
                    // A release within the slop counts as a tap; the listener fires only when
                    // isFastDoubleClick(1000L) returns false.
                    if (!CommonUtils.isFastDoubleClick(1000L)) {
                        if (mMediaContainerListener != null) {
                            mMediaContainerListener.onClicked();
                        }
                    }
                }
                //-当前的滚动X坐标，将会在Scroller中回到位置
                mScrollerOffset = getContainerWidth() * mCurMatDataPos - getScrollX();
                // Animates over 300 ms to page mCurMatDataPos. E.g. width 1080, page 2 and scrollX
                // 2000 give an offset of 160, settling at 2160. After a group change the index is
                // 0, so it returns to the start.
                mScroller.startScroll(getScrollX(), 0, mScrollerOffset, 0, 300);
                // Invalidating schedules a draw, which calls computeScroll to advance the
                // animation.
                invalidate();
                // Consuming up and cancel here keeps HorizontalScrollView from running its own
                // fling over the animation.
                return true;
            }
            default:
                break;
        }
        // Down and move go on to HorizontalScrollView, so the content follows the finger.
        return super.onTouchEvent(ev);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void updateFullScreenResouce(@DrawableRes int fullScreenButtonResouceId) {

    }

    public void toggleControlBar() {

    }

    public void setOnFullScreenButtoClickListener(View.OnClickListener fullScreenButtonClickListener) {

    }

    /**
     * Goes to the previous group, wrapping from the first to the last (with 3 groups, 0 becomes
     * 2), and restarts at its first material; mListData must not be empty.
     */
    public void showPrevGroup() {
        mCurMatDataPos = 0;
        mCurGroupDataPos--;
        if (mCurGroupDataPos < 0) {
            mCurGroupDataPos = mListData.size() - 1;
        }
        renderView(mListData.get(mCurGroupDataPos));
        if (mCurrentMimeType.toUpperCase().contains("VIDEO")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);
        }
    }

    /**
     * Goes to the next group, wrapping from the last back to 0, and restarts at its first
     * material.
     */
    public void showNextGroup() {
        mCurMatDataPos = 0;
        mCurGroupDataPos++;
        if (mCurGroupDataPos > mListData.size() - 1) {
            mCurGroupDataPos = 0;
        }
        renderView(mListData.get(mCurGroupDataPos));
        if (mCurrentMimeType.toUpperCase().contains("VIDEO")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);
        }
    }

    /**
     * Changes only the index, clamped at 0; the page itself moves when the release in onTouchEvent
     * starts the Scroller toward it.
     */
    public void showPrevMaterial() {
        mCurMatDataPos--;
        if (mCurMatDataPos < 0) {
            mCurMatDataPos = 0;
        }
    }

    /**
     * Clamped at mMaterialDataSize - 1, so the last page stays put.
     */
    public void showNextMaterial() {
        mCurMatDataPos++;
        if (mCurMatDataPos > mMaterialDataSize - 1) {
            mCurMatDataPos = mMaterialDataSize - 1;
        }
    }

    /**
     * Takes the first material's mime type as the type of the whole group. Image groups rebuild
     * the inner layout with one page-sized ImageView per material, in a layout as wide as all
     * pages together; video groups hide and empty it.
     */
    private void renderView(ServerMcgEntity mcgEntity) {
        mcgEntity.getMatGroupId();
        List<ServerMcgEntity.MatIdListEntity> materialEntities = mcgEntity.getMatIdList();

        mMaterialDataSize = materialEntities.size();

        if (materialEntities != null && !materialEntities.isEmpty()) {

            mCurrentMimeType = materialEntities.get(0).getMimeType();

            if (mCurrentMimeType.toUpperCase().contains("IMAGE")) {
                mViewVideoPlayContainer.setVisibility(VISIBLE);
                mViewVideoPlayContainer.removeAllViews();
                mViewVideoPlayContainer.setLayoutParams(new LinearLayout.LayoutParams(getContainerWidth() * mMaterialDataSize, getContainerHeight()));
                for (int i = 0; i < mMaterialDataSize; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The background cycles through four colours by index and shows behind each
                    // image, e.g. index 5 uses the second colour.
                    if (i % 4 == 0) {
                        imageView.setBackgroundColor(getResources().getColor(R.color.home_find_category_color_1));
                    } else if (i % 4 == 1) {
                        imageView.setBackgroundColor(getResources().getColor(R.color.home_find_category_color_2));
                    } else if (i % 4 == 2) {
                        imageView.setBackgroundColor(getResources().getColor(R.color.home_find_category_color_3));
                    } else if (i % 4 == 3) {
                        imageView.setBackgroundColor(getResources().getColor(R.color.home_find_category_color_4));
                    }
                    // Requests the image at page size, so each one fills exactly one page.
                    ImageLoaderProxy.getInstance().loadImageSized(getContext(), imageView, materialEntities.get(i).getUrl(), getContainerWidth(), getContainerHeight());
                    LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(getContainerWidth(), getContainerHeight());
                    mViewVideoPlayContainer.addView(imageView, childLayoutParams);
                }
            } else if (mCurrentMimeType.toUpperCase().contains("VIDEO")) {
                mViewVideoPlayContainer.setVisibility(GONE);
                mViewVideoPlayContainer.removeAllViews();
            }
        }
    }

    /**
     * 设置中间区域点击事件
     *
     * @param listener
     */
    public void setOnMediaContainerClickListener(onMediaContainerClickListener listener) {
        mMediaContainerListener = listener;
    }

    /**
     * Called during drawing; while the Scroller is running it moves to the Scroller's x and
     * invalidates again, repeating each frame until the animation ends.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * Resizes the page and applies it to the inner layout (all pages together) and to each
     * existing page without rebuilding them; mOverScrollMatOffset keeps its value from init.
     */
    public void updateContainerLayoutParams(int width, int height) {
        setContainerWidth(width);
        setContainerHeight(height);
        mViewVideoPlayContainer.setLayoutParams(new LinearLayout.LayoutParams(getContainerWidth() * mMaterialDataSize, getContainerHeight()));
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(getContainerWidth(), getContainerHeight());
        int childCount = mViewVideoPlayContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                mViewVideoPlayContainer.getChildAt(i).setLayoutParams(childParams);
            }
        }
    }


    public void setIsEnableScroll(boolean isEnableScroll) {
        this.isEnableScroll = isEnableScroll;
    }


    /**
     * Fired on a release within touch slop that is not a fast repeat.
     */
    public interface onMediaContainerClickListener {
        void onClicked();
    }
}
