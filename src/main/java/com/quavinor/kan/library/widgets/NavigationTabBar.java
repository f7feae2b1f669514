/*
 * Keeps the selected tab in index and the pill's drawn place in pillPosition, and onDraw reads
 * both on every frame. All selection changes go through setModelIndex: taps reach it from
 * onTouchEvent, and it either sets pillPosition at once or runs a ValueAnimator that moves
 * pillPosition and invalidates on each frame. index changes when a slide starts, so the pill takes
 * the new tab's colour and that tab's icon turns white before the pill arrives. A new selection
 * cancels the running slide, whose end callback is then skipped.
 */
package com.quavinor.kan.library.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A row of icon tabs of equal width. The selected tab sits on a rounded pill of its model's
 * colour with a white icon; the others show a grey icon. Tapping another tab slides the pill
 * over to it: the listener hears onStartTabSelected when the slide starts and onEndTabSelected
 * when it ends. Choosing the tab already selected does nothing.
 */
public class NavigationTabBar extends View {

    private static final int INACTIVE_ICON_COLOR = 0xFF9E9E9E;
    private static final int ACTIVE_ICON_COLOR = 0xFFFFFFFF;
    private static final long ANIMATION_DURATION = 250;

    /** One tab: its icon and the colour of its pill. */
    public static class Model {
        private final Drawable icon;
        private final int color;

        public Model(Drawable icon, int color) {
            // mutate gives this icon its own drawing state, so the colour filter set in onDraw
            // does not tint other drawables loaded from the same resource.
            this.icon = icon.mutate();
            this.color = color;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    private final ArrayList<Model> models = new ArrayList<>();
    private final Paint pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pill = new RectF();
    private OnTabBarSelectedIndexListener listener;
    /**
     * -1 means no tab is selected, and no pill is drawn.
     */
    private int index = -1;
    /** where the pill is drawn, in tabs from the left (fractional while sliding) */
    private float pillPosition;
    private ValueAnimator animator;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setModels(ArrayList<Model> models) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        if (index >= this.models.size()) {
            // A selection past the end of the new list is dropped; no pill shows until a tab is
            // chosen again.
            index = -1;
        }
        invalidate();
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the tab at index. With force the pill jumps there at once; otherwise it slides.
     */
    public void setModelIndex(int index, boolean force) {
        // Out-of-range and repeated indices return before any callback.
        if (index < 0 || index >= models.size() || index == this.index) {
            return;
        }
        if (animator != null) {
            // Cancelling fires the old slide's onAnimationCancel, so its onEndTabSelected is never
            // sent.
            animator.cancel();
        }
        final int previous = this.index;
        this.index = index;
        final Model model = models.get(index);
        if (listener != null) {
            listener.onStartTabSelected(model, index);
        }
        // With no earlier selection there is no pill on screen to slide from, so it appears in
        // place; both callbacks still run, one after the other.
        if (force || previous < 0) {
            pillPosition = index;
            invalidate();
            if (listener != null) {
                listener.onEndTabSelected(model, index);
            }
            return;
        }
        final int target = index;
        // Starting from pillPosition rather than the previous tab keeps an interrupted slide
        // smooth: a slide from 0 to 2 cut at 1.4 by a tap on 3 goes on from 1.4.
        animator = ValueAnimator.ofFloat(pillPosition, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pillPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per slide: cancel() makes the animator call onAnimationCancel and then
            // onAnimationEnd, and this flag turns that end into a no-op.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                pillPosition = target;
                invalidate();
                if (!cancelled && listener != null) {
                    listener.onEndTabSelected(model, target);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (models.isEmpty() || !isEnabled()) {
            return false;
        }
        // Only lifting the finger selects a tab; returning true on the down keeps the rest of the
        // gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: width 400 with 4 tabs gives tabs 100 wide; x 250 selects tab 2, and a
            // release at x 420, past the right edge, gives 4, which is clamped to 3.
            int tab = (int) (event.getX() / (getWidth() / (float) models.size()));
            setModelIndex(Math.max(0, Math.min(models.size() - 1, tab)), false);
            // Lets accessibility services and any click listener see the tap.
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (models.isEmpty()) {
            return;
        }
        float tabWidth = getWidth() / (float) models.size();
        float height = getHeight();
        // Example: tabs 100 wide and a height of 60 give an inset of 6, a pill 88 by 48 and a
        // radius of 24, so its ends are half circles.
        float inset = Math.min(tabWidth, height) * 0.1f;
        if (index >= 0) {
            pillPaint.setColor(models.get(index).getColor());
            // A fractional pillPosition puts the pill between two tabs while it slides.
            pill.set(pillPosition * tabWidth + inset, inset, (pillPosition + 1) * tabWidth - inset, height - inset);
            float radius = (height - 2 * inset) / 2;
            canvas.drawRoundRect(pill, radius, radius, pillPaint);
        }
        // Icons are half the smaller of tab width and height, centred in their tab.
        float iconSize = Math.min(tabWidth, height) * 0.5f;
        for (int i = 0; i < models.size(); i++) {
            Drawable icon = models.get(i).getIcon();
            float cx = (i + 0.5f) * tabWidth;
            float cy = height / 2;
            icon.setBounds((int) (cx - iconSize / 2), (int) (cy - iconSize / 2),
                    (int) (cx + iconSize / 2), (int) (cy + iconSize / 2));
            // SRC_IN keeps the icon's shape and fills it with one colour: white on the selected
            // tab, grey on the others.
            icon.setColorFilter(new PorterDuffColorFilter(i == index ? ACTIVE_ICON_COLOR : INACTIVE_ICON_COLOR,
                    PorterDuff.Mode.SRC_IN));
            icon.draw(canvas);
        }
    }
}
