/*
 * Floats bubble views up through a RelativeLayout along random Bezier curves. Each addBubble call
 * creates a BubbleView anchored at the bottom-right, adds it and starts a set for it. The set
 * scales and fades the bubble in for 500 ms, then moves it for 3000 ms toward a random x on the
 * top edge while fading it out. The listener on each set chains the next bubble 300 ms after the
 * current one starts and removes the view when its set ends, with mAddCount and mAddTotalCount
 * shared by all bubbles. Sizes come from onMeasure, so bubbles must be added only after a measure
 * pass gives width and height above 100.
 */
package com.quavinor.kan.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;

import java.util.Random;

public class BubbleLayout extends RelativeLayout {
	/**
	 * One LayoutParams instance, sized to the default drawable and pinned bottom-right, is shared
	 * by every bubble; its size stays the same when another resId is used.
	 */
	private RelativeLayout.LayoutParams lp;

	private Interpolator line = new LinearInterpolator();
	private Interpolator acc = new AccelerateInterpolator();
	private Interpolator dce = new DecelerateInterpolator();
	private Interpolator accdec = new AccelerateDecelerateInterpolator();
	private Interpolator[] interpolators;

	private int mWidth;
	private int mHeight;
	/**
	 * Counts the bubbles started in the current chain; it is reset to 0 when the chain reaches
	 * mAddTotalCount.
	 */
	private int mAddCount = 0;
	private int mAddTotalCount = 15;

	/**
	 * Intrinsic size of the default drawable, used for the params and to place the start point so
	 * the bubble sits inside the bottom-right corner.
	 */
	private int dWidth;
	private int dHeight;
	private Random random = new Random();
	private int mResId;//The picture you want to show
	
	/** 完全自定义属性时候调用 */
	public BubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BubbleLayout(Context context) {
		this(context, null);
	}

	private void init() {
		/** 默认使用的气泡图片 */
		mResId = R.drawable.ic_project_praise_checked;
		Drawable d = getResources().getDrawable(R.drawable.ic_project_praise_checked);
		dWidth = d.getIntrinsicWidth();
		dHeight = d.getIntrinsicHeight();
		lp = new RelativeLayout.LayoutParams(dWidth, dHeight);
		// -1 is RelativeLayout.TRUE, so the rule is enabled.
		lp.addRule(ALIGN_PARENT_RIGHT, -1);
		lp.addRule(ALIGN_PARENT_BOTTOM, -1);
		

		interpolators = new Interpolator[]{ line, acc, dce, accdec };
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	/**
	 * Sets the chain length and, for a positive resId, the drawable used by later bubbles, then
	 * starts the first bubble.
	 */
	public void addBubble(int count, int resId) {
		this.mAddTotalCount = count;
		if(resId > 0) {
			mResId = resId;
		}
		addBubble();
	}	
	
	/**
	 * Starts a chain like addBubble(int, int), but this first bubble is drawn with setColor, so it
	 * shows BubbleView's own default drawable rather than mResId; bubbles chained after it go
	 * through addBubble() and use mResId.
	 */
	public void addBubble(int count) {
		this.mAddTotalCount = count;	
		//新建一个气泡
		BubbleView bubbleView = new BubbleView(getContext());
		bubbleView.setColor(Color.rgb(210, 96, 111));
		bubbleView.setLayoutParams(lp);
		//添加到布局中
		addView(bubbleView);
		//获取动画
		Animator set = getAnimator(bubbleView);		
		
		set.addListener(new AnimEndListener(bubbleView));
		set.start();
	}
	
	/**
	 * Sets how many bubbles the running chain still adds; 0 stops it after the bubble in flight.
	 */
	public void setBubbleCount(int count) {
		this.mAddTotalCount = count;
		this.mAddCount = 0;
	}

	final void addBubble() {
		//新建一个气泡
		BubbleView bubbleView = new BubbleView(getContext());
		bubbleView.setColorAndDrawables(Color.rgb(210, 96, 111), mResId);
		bubbleView.setLayoutParams(lp);
		//添加到布局中
		addView(bubbleView);
		//获取动画
		Animator set = getAnimator(bubbleView);		
		
		set.addListener(new AnimEndListener(bubbleView));
		set.start();
	}
	
	private Animator getAnimator(View target) {
		AnimatorSet enter = getEnterAnimtor(target);
		ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
		AnimatorSet finalSet = new AnimatorSet();
		finalSet.playSequentially(enter);
		finalSet.playSequentially(enter, bezierValueAnimator);
		// One of the four interpolators is picked at random for each bubble, so bubbles vary in
		// pace.
		finalSet.setInterpolator(interpolators[random.nextInt(4)]);
		finalSet.setTarget(target);
		return finalSet;
	}

	private AnimatorSet getEnterAnimtor(final View target) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.2f,
				1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0f,
				1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0f,
				1f);
		AnimatorSet enter = new AnimatorSet();
		enter.setDuration(500);
		enter.setInterpolator(new LinearInterpolator());
		enter.playTogether(alpha, scaleX, scaleY);
		enter.setTarget(target);
		return enter;
	}
	
	/**
	 * The curve starts where the bottom-right-aligned bubble sits, at (mWidth - dWidth, mHeight -
	 * dHeight), and ends at a random x with y 0. The first control point comes from the upper part
	 * of the height range (scale 2) and the second from the full range. The end x uses getWidth(),
	 * which must be positive.
	 */
	private ValueAnimator getBezierValueAnimator(View target) {
		
		/**
		 * 使用valueAnimator生成运动轨迹
		 */
		
		//Set the Bezier Evaluator to generate the Points we generated previously
		BubbleBezierEvaluator bezierEvaluator = new BubbleBezierEvaluator(getPointF(2), getPointF(1));
		
		//The start point and the end point of the animator
		ValueAnimator valueAnimator = ValueAnimator.ofObject(bezierEvaluator, new PointF(mWidth - dWidth, mHeight - dHeight), new PointF(random.nextInt(getWidth()), 0));
		
		//Add the ValueAnimator to do the update when animation updates each time
		valueAnimator.addUpdateListener(new BezierListenr(target));
		valueAnimator.setTarget(target);
		valueAnimator.setDuration(3000);
		return valueAnimator;
	}
	
	/**
	 * random.nextInt throws for a bound of 0 or less, so mWidth and mHeight must exceed 100.
	 * Example: mHeight 1100 and scale 2 give nextInt(1000), a value from 0 to 999, which is
	 * divided down to a y of 0 to 499, the upper half of the view.
	 */
	private PointF getPointF(int scale){
		PointF pointF = new PointF();
		pointF.x = random.nextInt(mWidth - 100);//减去100，避免超过右边界  
        pointF.y = random.nextInt((mHeight - 100))/scale;//高度限制-生成的Y值养活在(mHeight - 100)/scale范围内
        return pointF;
	}

	/**
	 * Attached to each bubble's whole set: the start callback drives the chain and the end
	 * callback removes the finished view.
	 */
	class AnimEndListener extends AnimatorListenerAdapter {

		private View target;

		public AnimEndListener(View target) {
			super();
			this.target = target;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			super.onAnimationStart(animation);
			// 不断添加气泡
			mAddCount++;
			// Example with mAddTotalCount 3: the first two starts raise mAddCount to 1 and 2, and
			// each posts another bubble. The third start reaches 3, posts nothing and resets the
			// count to 0, so three bubbles rise.
			if (mAddCount < mAddTotalCount) {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						addBubble();
					}
				}, 300);
			} else {
				mAddCount = 0;
			}
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			// Removal happens once both the enter and the move animations finish, about 3.5 s
			// after start.
			BubbleLayout.this.removeView(target);
		}
	}
	
	/**
	 * Moves the view to each evaluated curve point and fades alpha from 1 to 0 over the move,
	 * replacing the alpha the enter animation left.
	 */
	private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

		private View target;

		public BezierListenr(View target) {
			this.target = target;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// 这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心随着曲线走啦
			PointF pointF = (PointF) animation.getAnimatedValue();
			ViewHelper.setX(target, pointF.x);
			ViewHelper.setY(target, pointF.y);
			// 这里顺便做一个alpha动画
			ViewHelper.setAlpha(target, 1 - animation.getAnimatedFraction());
		}
	}
}
