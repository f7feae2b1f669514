package com.quavinor.kan.library.spring;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull to refresh and pull to load more around one content view (its only child in the layout: a
 * list, a recycler or a scroll view). When the content is at its top, a downward drag shows the
 * header; released past the header's height, the header stays and the listener's onRefresh() is
 * called. Likewise at the content's end an upward drag shows the footer and calls onLoadmore().
 * The host calls onFinishFreshAndLoad() when the data has come, which springs the content back.
 */
public class SpringView extends ViewGroup {

    /** How the header and footer move: FOLLOW slides them in with the content, OVERLAP leaves them in place under it. */
    public enum Type {OVERLAP, FOLLOW}

    /** Which pulls are offered: both, the top one (refresh), the bottom one (load more), or none. */
    public enum Give {BOTH, TOP, BOTTOM, NONE}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * What a header or footer shows in each step of a pull.
     */
    public interface DragHandler {
        /** @return the view to show, made once, as a child of parent */
        View getView(ViewGroup parent);

        /** @return how far (in pixels) the pull must go for a release to refresh or load; also the height kept while it runs */
        int getDragLimitHeight(View view);

        /** The pull went past the limit (beyond true) or back under it (beyond false). */
        void onLimitDes(boolean beyond);

        /** The refresh or load begins. */
        void onStartAnim();

        /** The refresh or load is over and the view has sprung back. */
        void onFinishAnim();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING_HEADER = 1;
    private static final int STATE_DRAGGING_FOOTER = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    // The content moves half as far as the finger.
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private final int touchSlop;
    private Type type = Type.FOLLOW;
    private Give give = Give.BOTH;
    private OnFreshListener listener;
    private View contentView;
    private DragHandler header;
    private DragHandler footer;
    private View headerView;
    private View footerView;

    private int state = STATE_IDLE;
    // Positive: the content is pulled down (header shows); negative: pulled up (footer shows).
    private int offset;
    private float downX;
    private float downY;
    private float lastY;
    private float dragDistance;
    private boolean beyondLimit;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHandler header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(this);
        addView(headerView);
        keepContentOnTop();
    }

    public void setFooter(DragHandler footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(this);
        addView(footerView);
        keepContentOnTop();
    }

    /**
     * Ends the refresh or load under way: the header or footer springs back out of sight.
     */
    public void onFinishFreshAndLoad() {
        if (state != STATE_REFRESHING && state != STATE_LOADING) {
            return;
        }
        final DragHandler finished = state == STATE_REFRESHING ? header : footer;
        animateOffsetTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = STATE_IDLE;
                beyondLimit = false;
                if (finished != null) {
                    finished.onFinishAnim();
                }
            }
        });
    }

    private void keepContentOnTop() {
        // In OVERLAP the header and footer lie under the content, so the content is drawn last.
        if (contentView != null) {
            contentView.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = contentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        int edgeWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int edgeHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(edgeWidthSpec, edgeHeightSpec);
        }
        if (footerView != null) {
            footerView.measure(edgeWidthSpec, edgeHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            int headerTop = type == Type.FOLLOW ? top - h : top;
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(), headerTop + h);
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            int footerTop = type == Type.FOLLOW ? bottom : bottom - h;
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + h);
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                // Keep the gesture even over empty content, so it can still pull.
                return give != Give.NONE;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_DRAGGING_HEADER && state != STATE_DRAGGING_FOOTER) {
                    startDragIfPulled(ev);
                    return true;
                }
                float y = ev.getY();
                dragDistance += y - lastY;
                lastY = y;
                int newOffset = (int) (dragDistance * DRAG_RATE);
                setOffset(state == STATE_DRAGGING_HEADER ? Math.max(0, newOffset) : Math.min(0, newOffset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING_HEADER || state == STATE_DRAGGING_FOOTER) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a pull when the finger has gone past the slop, more up or down than sideways, toward
     * an edge the content can't scroll past and that the give allows.
     *
     * @return true when a pull started
     */
    private boolean startDragIfPulled(MotionEvent ev) {
        if (state != STATE_IDLE || contentView == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        boolean top = give == Give.BOTH || give == Give.TOP;
        boolean bottom = give == Give.BOTH || give == Give.BOTTOM;
        if (dy > 0 && top && header != null && !contentView.canScrollVertically(-1)) {
            state = STATE_DRAGGING_HEADER;
        } else if (dy < 0 && bottom && footer != null && !contentView.canScrollVertically(1)) {
            state = STATE_DRAGGING_FOOTER;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragDistance = offset / DRAG_RATE;
        lastY = ev.getY();
        beyondLimit = false;
        return true;
    }

    private void release() {
        if (state == STATE_DRAGGING_HEADER) {
            int limit = header.getDragLimitHeight(headerView);
            if (offset >= limit && limit > 0) {
                state = STATE_REFRESHING;
                header.onStartAnim();
                animateOffsetTo(limit, null);
                if (listener != null) {
                    listener.onRefresh();
                }
                return;
            }
        } else {
            int limit = footer.getDragLimitHeight(footerView);
            if (-offset >= limit && limit > 0) {
                state = STATE_LOADING;
                footer.onStartAnim();
                animateOffsetTo(-limit, null);
                if (listener != null) {
                    listener.onLoadmore();
                }
                return;
            }
        }
        state = STATE_IDLE;
        beyondLimit = false;
        animateOffsetTo(0, null);
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        if (state == STATE_DRAGGING_HEADER || state == STATE_DRAGGING_FOOTER) {
            DragHandler handler = state == STATE_DRAGGING_HEADER ? header : footer;
            View view = state == STATE_DRAGGING_HEADER ? headerView : footerView;
            boolean beyond = Math.abs(offset) >= handler.getDragLimitHeight(view);
            if (beyond != beyondLimit) {
                beyondLimit = beyond;
                handler.onLimitDes(beyond);
            }
        }
        applyOffset();
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        float edgeShift = type == Type.FOLLOW ? offset : 0;
        if (headerView != null) {
            headerView.setTranslationY(edgeShift);
        }
        if (footerView != null) {
            footerView.setTranslationY(edgeShift);
        }
    }

    private void animateOffsetTo(int target, Animator.AnimatorListener endListener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                applyOffset();
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
