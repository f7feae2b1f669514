/*
 * A bare HorizontalScrollView with no behaviour of its own; the code-only constructor calls
 * onFinishInflate itself because no XML inflation happens there.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 播放图片，视频结束之后
 */
public class VideoPlayContainerOver extends HorizontalScrollView {

    public VideoPlayContainerOver(Context context) {
        super(context);
        onFinishInflate();
    }

    public VideoPlayContainerOver(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
