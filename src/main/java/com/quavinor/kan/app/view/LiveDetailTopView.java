/*
 * Shows the top band of a live-show detail screen as a horizontally scrolling strip of three
 * panels, each half the screen wide: a looping poster pager, a text block with city, venue,
 * recommendation and start time, and an optional trailer panel. init inflates the layout, binds
 * the child views and sizes the panels. display fills them from a ResShowDetail and installs tap
 * callbacks that start image, video or more-trailers activities. On release, touch handling snaps
 * the strip to scroll 0 or to half the screen width. A release within the touch slop becomes a
 * tap, routed by position and by which panel is showing. A long extra leftward drag opens the
 * more-trailers screen.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.api.response.ResShowDetail;
import com.quavinor.kan.app.ui.activity.CommonImagePagerActivity;
import com.quavinor.kan.app.ui.activity.PlayVideoActivity;
import com.quavinor.kan.app.ui.activity.PreviewMoreActivity;
import com.quavinor.kan.library.pager.AutoScrollViewPager;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description:演出详情顶部VIEW
 */
public class LiveDetailTopView extends HorizontalScrollView {
    private static final String TAG = LiveDetailTopView.class.getSimpleName();

    /**
     * The bound fields stay package-visible because LiveDetailTopView$$ViewBinder assigns them
     * directly. init binds them before reading any of them, and they are null again after unbind.
     */
    @Bind(R.id.view_live_detail_top_above_poster_pager)
    AutoScrollViewPager mTopAbovePager;
    @Bind(R.id.view_live_detail_top_above_content_container)
    LinearLayout mTopAboveContentContainer;
    @Bind(R.id.view_live_detail_top_above_content_region_name)
    TextView mTopAboveCity;
    @Bind(R.id.view_live_detail_top_above_content_stadium_name)
    TextView mTopAboveStadiumName;
    @Bind(R.id.view_live_detail_top_above_content_recwords)
    TextView mTopAboveRecwords;
    @Bind(R.id.view_live_detail_top_above_content_date_time)
    TextView mTopAboveDate;
    @Bind(R.id.view_live_detail_top_above_content_more)
    LinearLayout mTopAbovePreviewMore;
    @Bind(R.id.view_live_detail_top_above_preview_container)
    LinearLayout mTopAbovePreviewContainer;
    @Bind(R.id.view_live_detail_top_above_top_preview_image)
    ImageView mPreviewImageTop;
    @Bind(R.id.view_live_detail_top_above_bottom_preview_image)
    ImageView mPreviewImageBottom;
    @Bind(R.id.view_live_detail_top_above_top_container)
    FrameLayout mPreviewTopContainer;
    @Bind(R.id.view_live_detail_top_above_bottom_container)
    FrameLayout mPreviewBottomContainer;
    @Bind(R.id.view_live_detail_top_above_continue_drag_tips)
    TextView mContinueDrag;
    @Bind(R.id.view_live_detail_top_above_top_preview_text)
    TextView mPreviewTextTop;
    @Bind(R.id.view_live_detail_top_above_bottom_preview_text)
    TextView mPreviewTextBottom;

    //海报集合
    private ArrayList<String> mPosterUrls = null;
    //当前海报偏移
    private int mCurrentImagePos;
    //屏幕一半的宽度
    private int mHalfScreenWidth = 0;
    // 记录触摸时的X坐标
    private float mPrevX;
    //最小滑动偏移单位
    private int mTouchSlop;
    //继续拖动查看更多的距离阈值
    private int mScrollOffset = 0;
    //有效VIDEO数目
    private int mPreviewCount = 0;
    //是否有预告片
    private boolean hasPreview;
    //是否继续滑动
    private boolean isContinueMore = false;
    //当前预告片是否显示
    private boolean isPreviewShow = false;
    /**
     * Session id stored by display. 0 means no session, and a long leftward drag opens
     * PreviewMoreActivity only when this is nonzero.
     */
    private int mSessionId = 0;

    /**
     * Does the same setup as the inflation constructor and then calls onFinishInflate itself,
     * which here only forwards to the superclass.
     */
    public LiveDetailTopView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must run before display or any touch handling. It inflates the child layout into this scroll
     * view, binds the fields, and gives the pager, text block and trailer container the same
     * half-screen width. Because the widths match, one snap step of mHalfScreenWidth moves the
     * strip by exactly one panel.
     */
    public void init(Context context) {
        setBackgroundResource(R.drawable.white);
        setHorizontalScrollBarEnabled(false);
        inflate(getContext(), R.layout.view_live_detail_top_above, this);

        // Uses this view as both target and source, so the ids are looked up among the children
        // just inflated. Before this line every bound field is null.
        ButterKnife.bind(this, this);

        //计算屏幕宽度和阀值
        mHalfScreenWidth = DensityUtils.getScreenWidth(context) / 2;
        // Extra leftward drag distance, measured from the down point, that onTouchEvent needs
        // before a release opens the more-trailers screen. It is the pixel value
        // DensityUtils.dip2px gives for 50.
        mScrollOffset = DensityUtils.dip2px(getContext(), 50);

        // These casts assume the three panels sit directly inside a LinearLayout. The new widths
        // take effect through the requestLayout calls below.
        LinearLayout.LayoutParams lpPager = (LinearLayout.LayoutParams) mTopAbovePager.getLayoutParams();
        LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams) mTopAboveContentContainer.getLayoutParams();
        LinearLayout.LayoutParams lpVideo = (LinearLayout.LayoutParams) mTopAbovePreviewContainer.getLayoutParams();
        lpPager.width = mHalfScreenWidth;
        lpContent.width = mHalfScreenWidth;
        lpVideo.width = mHalfScreenWidth;

        mTopAbovePager.requestLayout();
        mTopAboveContentContainer.requestLayout();
        mTopAbovePreviewContainer.requestLayout();

        // The drag hint starts hidden and is shown by display only when the show has trailers.
        mContinueDrag.setVisibility(GONE);

        // Platform minimum movement in pixels. A release within it counts as a tap, and a move
        // within it leaves isContinueMore and the hint unchanged.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The date, posters and three text fields are used only when getSession() is non-null, and
     * posters also need getShowIntroduce(). The trailer part runs regardless and sets hasPreview,
     * which decides touch interception.
     */
    public void display(ResShowDetail mDetail, int mProjectId) {
        if (mDetail.getSession() != null) {

            mSessionId = mDetail.getSession().getId();

            int mStartTime = mDetail.getSession().getStartTime();
            // A start time of 0 hides the date line instead of formatting it. Any other value is
            // formatted as a Unix time through DateUtils.
            if (mStartTime == 0) {
                mTopAboveDate.setVisibility(GONE);
            } else {
                mTopAboveDate.setVisibility(VISIBLE);
                DisplayUtils.setTextOrEmpty(mTopAboveDate, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatDateTime(mStartTime));
            }

            // Creates a fresh list on each call, so posters from an earlier call do not carry
            // over. The adapter and the page listener both read this field when they run.
            mPosterUrls = new ArrayList<>();

            if (mDetail.getShowIntroduce() != null) {

                String mPosterUrl = mDetail.getShowIntroduce().getPosterUrl();
                if (!CommonUtils.isEmpty(mPosterUrl)) {
                    // Several posters arrive as one string separated by '|'. split takes a regex,
                    // hence the escaped bar. For example, "a.jpg|b.jpg" gives two entries, and a
                    // string without a bar is kept whole. Trailing empty pieces are dropped by
                    // split, but a leading bar yields an empty first entry.
                    if (mPosterUrl.contains("|")) {
                        mPosterUrls.addAll(Arrays.asList(mPosterUrl.split("\\|")));
                    } else {
                        mPosterUrls.add(mPosterUrl);
                    }
                }

                if (mPosterUrls != null && !mPosterUrls.isEmpty()) {
                    mTopAbovePager.setEnableScroll(false);
                    mTopAbovePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Maps the pager's virtual position back to a poster index with the
                            // same modulo the adapter uses, so a tap opens the poster being shown.
                            // With 3 posters, page 7 gives index 1.
                            mCurrentImagePos = position % mPosterUrls.size();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    mTopAbovePager.setAdapter(new LoopPagerAdapter());
                    // Only with two or more posters does the pager cycle, use the cube transition
                    // and auto-scroll. A single poster stays still.
                    if (mPosterUrls.size() > 1) {
                        mTopAbovePager.setPageTransformer(true, new CubeOutTransformer());
                        mTopAbovePager.setCycle(true);
                        mTopAbovePager.setStopScrollWhenTouch(false);
                        mTopAbovePager.setAutoScrollDurationFactor(10.0);
                        mTopAbovePager.setInterval(2500);
                        mTopAbovePager.startAutoScroll();
                    }

                    // The callback reads mCurrentImagePos when the tap happens, not when it is
                    // installed, so the image viewer opens at whichever poster was last selected.
                    setOnPageClickListener(new onPageClickListener() {
                        @Override
                        public void onPageClicked() {
                            final Bundle mBundles = new Bundle();
                            mBundles.putStringArrayList("KEY_BUNDLE_IMAGE_URLS", mPosterUrls);
                            mBundles.putInt("KEY_BUNDLE_IMAGE_POS", mCurrentImagePos);
                            getContext().startActivity(new Intent(getContext(), CommonImagePagerActivity.class).putExtras(mBundles));
                        }
                    });
                }
            }

            DisplayUtils.setTextOrEmpty(mTopAboveCity, mDetail.getSession().getRegionName());
            DisplayUtils.setTextOrEmpty(mTopAboveStadiumName, mDetail.getSession().getStadiumName());
            DisplayUtils.setTextOrEmpty(mTopAboveRecwords, mDetail.getSession().getRecWord());
        }

        // A null or empty video list clears both trailer callbacks and sets hasPreview to false.
        // onInterceptTouchEvent then keeps every touch in this view.
        if (mDetail.getVideoList() == null || mDetail.getVideoList().isEmpty()) {
            hasPreview = false;
            mTopAbovePreviewMore.setVisibility(INVISIBLE);
            mTopAbovePreviewContainer.setVisibility(GONE);
            mContinueDrag.setVisibility(GONE);

            setOnPreviewTopClickListener(null);
            setOnPreviewBottomClickListener(null);
        } else {
            hasPreview = true;
            mTopAbovePreviewMore.setVisibility(VISIBLE);
            mTopAbovePreviewContainer.setVisibility(VISIBLE);
            mPreviewCount = mDetail.getVideoList().size();
            if (mPreviewCount > 0) {
                mContinueDrag.setVisibility(VISIBLE);
            } else {
                mContinueDrag.setVisibility(GONE);
            }
            // Exactly one trailer fills only the top slot. Any larger count fills the top and
            // bottom slots from the first two entries of the list.
            if (mPreviewCount == 1) {
                mPreviewTopContainer.setVisibility(VISIBLE);
                mPreviewBottomContainer.setVisibility(GONE);

                ImageLoaderProxy.getInstance().loadImage(getContext(), mPreviewImageTop, mDetail.getVideoList().get(0).getPicUrl());

                DisplayUtils.setTextOrEmpty(mPreviewTextTop, "预告片");

                setOnPreviewTopClickListener(new onPreviewTopClickListener() {
                    @Override
                    public void onPreviewClicked() {
                        final Bundle mBundles = new Bundle();
                        // The video list is read again at tap time, so the URL comes from the
                        // detail object as it is then.
                        mBundles.putString("KEY_BUNDLE_URL", mDetail.getVideoList().get(0).getVideoUrl());
                        getContext().startActivity(new Intent(getContext(), PlayVideoActivity.class).putExtras(mBundles));
                    }
                });
            } else {
                mPreviewTopContainer.setVisibility(VISIBLE);
                mPreviewBottomContainer.setVisibility(VISIBLE);

                ImageLoaderProxy.getInstance().loadImage(getContext(), mPreviewImageTop, mDetail.getVideoList().get(0).getPicUrl());
                ImageLoaderProxy.getInstance().loadImage(getContext(), mPreviewImageBottom, mDetail.getVideoList().get(1).getPicUrl());

                DisplayUtils.setTextOrEmpty(mPreviewTextTop, "预告片");
                DisplayUtils.setTextOrEmpty(mPreviewTextBottom, "预告片");

                setOnPreviewTopClickListener(new onPreviewTopClickListener() {
                    @Override
                    public void onPreviewClicked() {
                        final Bundle mBundles = new Bundle();
                        mBundles.putString("KEY_BUNDLE_URL", mDetail.getVideoList().get(0).getVideoUrl());
                        getContext().startActivity(new Intent(getContext(), PlayVideoActivity.class).putExtras(mBundles));
                    }
                });

                setOnPreviewBottomClickListener(new onPreviewBottomClickListener() {
                    @Override
                    public void onPreviewClicked() {
                        final Bundle mBundles = new Bundle();
                        mBundles.putString("KEY_BUNDLE_URL", mDetail.getVideoList().get(1).getVideoUrl());
                        getContext().startActivity(new Intent(getContext(), PlayVideoActivity.class).putExtras(mBundles));
                    }
                });
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Stops the poster auto-scroll. The owner has to call this when the screen goes away, because
     * nothing in this view calls it.
     */
    public void onDestory() {
        if (mTopAbovePager != null) {
            mTopAbovePager.stopAutoScroll();
        }
    }

    /**
     * With no trailers, this view takes every touch from its children, so taps reach onTouchEvent
     * directly. With trailers it intercepts nothing, and touches arrive here only when the
     * children do not consume them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !hasPreview;
    }

    /**
     * Tracks a drag from the down position. Down and move events go on to the superclass, which
     * scrolls the strip. A release beyond the slop snaps to 0 if the finger went right, or to
     * mHalfScreenWidth if it went left. A release within the slop is handled as a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // down事件
                mPrevX = ev.getX();
                break;
            // Release and cancel return true without calling super. The scroll view's own release
            // handling, such as a fling, therefore does not run, and only the smoothScrollTo below
            // sets where the strip settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float curX = ev.getX();
                float curY = ev.getY();

                float diffX;
                diffX = mPrevX - curX;
                // Resets the hint on every release, so a release-to-see-more text set during a
                // move does not stay visible.
                mContinueDrag.setText(getResources().getString(R.string.tips_continue_drag_see_more));
                // Example: touch slop 24 px, down at x 900, release at 700. diffX is 200, a
                // leftward swipe, so the strip snaps to half the screen width and isPreviewShow
                // becomes true.
                if (Math.abs(diffX) > mTouchSlop) // 滑动距离大于滑动最小值
                {
                    if (diffX > 0) { // 向左滑动
                        // isContinueMore comes from the last move event. When it is set, the
                        // release opens the more-trailers screen, and the strip still snaps to the
                        // trailer position.
                        if (isContinueMore) {
                            if (mSessionId != 0) {
                                final Bundle mBundles = new Bundle();
                                mBundles.putInt("KEY_BUNDLE_SESSION_ID", mSessionId);
                                getContext().startActivity(new Intent(getContext(), PreviewMoreActivity.class).putExtras(mBundles));
                            }
                            smoothScrollTo(mHalfScreenWidth, 0);
                        } else {
                            smoothScrollTo(mHalfScreenWidth, 0); // 平滑滚动到预告片区域
                        }
                        isPreviewShow = true;
                    } else { // 向右滑动
                        smoothScrollTo(0, 0);
                        isPreviewShow = false;
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // Within the slop a release is a tap. Its target depends on which panel is showing
                    // and on where in this view it lands.
                    if (isPreviewShow) {
                        if (mPreviewCount == 1) {
                            // With one trailer, the whole right half of the view is its tap
                            // target, at any y within the height. Coordinates are relative to this
                            // view, not to the scrolled content.
                            if (curY < getHeight() && curX > getWidth() / 2) {
                                // A true result from CommonUtils.isFastDoubleClick(1500) drops the
                                // tap. The same gate guards every tap target below.
                                if (!CommonUtils.isFastDoubleClick(1500) && mPreviewTopListener != null) {
                                    mPreviewTopListener.onPreviewClicked();
                                }
                            }
                        } else {
                            // With two trailers, the right half is split at half the height: the
                            // upper part plays the first trailer and the lower part the second. A
                            // tap exactly on the midline hits neither; with height 400, y 200 does
                            // nothing.
                            if (curY < getHeight() / 2 && curX > getWidth() / 2) {
                                if (!CommonUtils.isFastDoubleClick(1500) && mPreviewTopListener != null) {
                                    mPreviewTopListener.onPreviewClicked();
                                }
                            } else if (curY > getHeight() / 2 && curX > getWidth() / 2) {
                                if (!CommonUtils.isFastDoubleClick(1500) && mPreviewBottomListener != null) {
                                    mPreviewBottomListener.onPreviewClicked();
                                }
                            }
                        }
                    } else {
                        // When the trailer panel is not showing, only a tap in the left half opens
                        // the poster viewer, and only if display installed that callback.
                        if (curX < getWidth() / 2) {
                            if (!CommonUtils.isFastDoubleClick(1500) && mOnPageClickListener != null) {
                                mOnPageClickListener.onPageClicked();
                            }
                        }
                    }
                }
                return true;
            // While the finger moves left and the strip is scrolled past half the screen, a drag
            // of at least mScrollOffset sets isContinueMore and switches to the release hint. Any
            // other move beyond the slop clears it. With an offset of 150 px, down at 900 and a
            // move to 720 gives 180, which sets it.
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float diffValue = mPrevX - currentX;

                if (Math.abs(diffValue) > mTouchSlop) // 滑动距离大于滑动最小值
                {
                    if (diffValue > 0 && getScrollX() > mHalfScreenWidth) {
                        if (diffValue >= mScrollOffset) {
                            isContinueMore = true;
                            mContinueDrag.setText(getResources().getString(R.string.tips_release_drag_see_more));
                        } else {
                            isContinueMore = false;
                            mContinueDrag.setText(getResources().getString(R.string.tips_continue_drag_see_more));
                        }
                    } else {
                        isContinueMore = false;
                        mContinueDrag.setText(getResources().getString(R.string.tips_continue_drag_see_more));
                    }
                }
                break;
            default:
                break;
        }
        // Down and move events reach the superclass here, which does the actual scrolling while
        // the finger moves.
        return super.onTouchEvent(ev);
    }

    /**
     * Callbacks installed by display. A null callback makes the matching tap do nothing.
     */
    private onPageClickListener mOnPageClickListener;
    private onPreviewTopClickListener mPreviewTopListener;
    private onPreviewBottomClickListener mPreviewBottomListener;

    /**
     * Invoked from onTouchEvent for a tap on the poster side, not from a click listener on the
     * pager.
     */
    public interface onPageClickListener {
        void onPageClicked();
    }

    /**
     * Invoked for a tap on the top trailer slot. This slot also holds the lone trailer when there
     * is only one.
     */
    public interface onPreviewTopClickListener {
        void onPreviewClicked();
    }

    /**
     * Invoked for a tap on the lower trailer slot, which display fills only when there are at
     * least two trailers.
     */
    public interface onPreviewBottomClickListener {
        void onPreviewClicked();
    }


    public void setOnPreviewTopClickListener(onPreviewTopClickListener mListener) {
        mPreviewTopListener = mListener;
    }

    public void setOnPreviewBottomClickListener(onPreviewBottomClickListener mListener) {
        mPreviewBottomListener = mListener;
    }

    public void setOnPageClickListener(onPageClickListener mListener) {
        mOnPageClickListener = mListener;
    }

    /**
     * Reports an effectively endless page count and maps each position back into mPosterUrls by
     * modulo, so the pager can keep moving forward through the posters. It reads the list live.
     * display installs it only when the list is non-empty, since position % 0 would throw.
     */
    private class LoopPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed page is not kept. When it comes back, instantiateItem builds a new
            // ImageView and loads the image again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Three posters and position 5 give index 2.
            int imagePos = position % mPosterUrls.size();

            ImageView posterView = new ImageView(getContext());
            posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String posterUrl = mPosterUrls.get(imagePos);

            ImageLoaderProxy.getInstance().loadImage(getContext(), posterView, posterUrl);

            if (posterView.getParent() == null) {
                container.addView(posterView);
            }
            return posterView;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the pager move forward without reaching an end. The
            // modulo in instantiateItem and onPageSelected keeps indices inside the poster list.
            return Integer.MAX_VALUE;
        }
    }
}
