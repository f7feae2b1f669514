package com.quavinor.kan.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorUtils {

    /**
     * Length of the vector (x, y); e.g. (3, 4) gives 5.
     */
    public static float hypot(float x, float y) {
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * Moves the view sideways from one translationX to another (300 ms); listener may be null.
     */
    public static void loadXAnimator(View view, float from, float to, Animator.AnimatorListener listener) {
        translate(view, "translationX", from, to, listener);
    }

    /**
     * Moves the view up or down from one translationY to another (300 ms); listener may be null.
     */
    public static void loadYAnimator(View view, float from, float to, Animator.AnimatorListener listener) {
        translate(view, "translationY", from, to, listener);
    }

    private static void translate(View view, String property, float from, float to, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(300);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
