/*
 * Draws a bubble image tinted with one color. The source bitmap is decoded from mBubbleResId once
 * and cached in mBubbleBmp. Each setColor call draws it into a new ARGB_8888 bitmap through the
 * shared canvas, using a paint whose SRC_ATOP color filter keeps the image's shape while
 * recoloring it, then shows the result. setColorAndDrawables drops the cache when the resource
 * changes, so the next draw decodes the new one.
 */
package com.quavinor.kan.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavinor.kan.R;

import java.util.Random;

public class BubbleView extends ImageView{
	
	private Paint mPaint;
    private Canvas mCanvas;
    private Random mRandomColor;
    private int mBubbleResId;
    private Bitmap mBubbleBmp;
    
    public BubbleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BubbleView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		mCanvas = new Canvas();
		mRandomColor = new Random();
		this.mBubbleResId  = R.drawable.ic_project_praise_checked;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * 返回固定的气泡颜色
	 */
	private int defaultColor() {
		return Color.rgb(210, 96, 111);
	}

	public void setColor() {
		setColor(-1);
	}
	
	public void setColor(int color) {
		// Only a positive int is used as the color; -1 and any other value at or below zero draw
		// the default color.
		if(color > 0) {
			setImageDrawable(new BitmapDrawable(getResources(), createBubble(color)));
		} else {
			setImageDrawable(new BitmapDrawable(getResources(), createBubble(defaultColor())));
		}
	}
	
	public void setColorAndDrawables(int resId) {
		setColorAndDrawables(-1, resId);
	}

	public void setColorAndDrawables(int color, int resId) {
		// Clearing the cache before switching ids forces createBubble to decode the new resource;
		// an unchanged id keeps the decoded bitmap.
		if(resId != mBubbleResId) {
			mBubbleBmp = null;
		}
		mBubbleResId = resId;
		setColor(color);
	}

	private Bitmap createBubble(int color) {
		/* bubble resource */
		if(mBubbleBmp == null) {
			mBubbleBmp = BitmapFactory.decodeResource(getResources(), mBubbleResId);
		}
		Bitmap bitmap = createBitmapSafely(mBubbleBmp.getWidth(), mBubbleBmp.getHeight());
		// If the target bitmap could not be allocated, null is returned without drawing.
		if (null == bitmap) {
			return null;
		}
		mCanvas.setBitmap(bitmap);//其实是一个画布的角色，作用就是绘制东西嘛
        
        // 用颜色滤镜给原图着色
        mPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        //draw bubble
        mCanvas.drawBitmap(mBubbleBmp, 0, 0, mPaint);
        return bitmap;
	}

	private static Bitmap createBitmapSafely(int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
