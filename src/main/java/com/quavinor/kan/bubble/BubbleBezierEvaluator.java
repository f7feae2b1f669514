/*
 * Computes points on a cubic Bezier curve for an animator. The animated start and end values are
 * the ends of the curve, and the two points given at construction are its fixed control points, so
 * one instance yields one curve.
 */
package com.quavinor.kan.bubble;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

public class BubbleBezierEvaluator implements TypeEvaluator<PointF>{

	private PointF pointF1;
	private PointF pointF2;
	
	
	public BubbleBezierEvaluator(PointF pointF1, PointF pointF2) {
		super();
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}


	public PointF evaluate(float time, PointF startValue, PointF endValue) {
		// These are the cubic weights with u = 1 - t; at t = 0.5 each end weighs 0.125 and each
		// control point weighs 0.375.
		float timeLeft = 1.0f - time;
		PointF point = new PointF();
		point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
		            + 3 * timeLeft * timeLeft * time * pointF1.x
		            + 3 * timeLeft * time * time * pointF2.x
		            + time * time * time * (endValue.x);

		point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
		            + 3 * timeLeft * timeLeft * time * pointF1.y
		            + 3 * timeLeft * time * time * pointF2.y
		            + time * time * time * (endValue.y);
		return point;
	}

}
