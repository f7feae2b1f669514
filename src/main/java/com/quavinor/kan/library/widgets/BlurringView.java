package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that shows a blurred, dimmed copy of the part of another view (the blurred view) that lies
 * under it. The copy is drawn at 1/8 of the size, blurred with three box blur passes (close to a
 * gaussian blur) and drawn back scaled up. Call invalidate() on this view after the blurred view's
 * content changes.
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE_FACTOR = 8;
    private static final int BLUR_RADIUS = 4;
    private static final int OVERLAY_COLOR = Color.argb(0x55, 0xff, 0xff, 0xff);

    private View blurredView;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int[] pixels;
    private int[] scratch;
    private final int[] myLocation = new int[2];
    private final int[] blurredLocation = new int[2];
    // Smooths the small bitmap as it is scaled back up.
    private final Paint scalePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param blurredView the view whose content is shown blurred; it must not contain this view
     */
    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = Math.max(1, getWidth() / DOWNSAMPLE_FACTOR);
        int height = Math.max(1, getHeight() / DOWNSAMPLE_FACTOR);
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            pixels = new int[width * height];
            scratch = new int[width * height];
        }
        // Draw the blurred view into the small bitmap, shifted so that the part under this view
        // lands on it.
        getLocationInWindow(myLocation);
        blurredView.getLocationInWindow(blurredLocation);
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmapCanvas.save();
        bitmapCanvas.scale((float) width / getWidth(), (float) height / getHeight());
        bitmapCanvas.translate(blurredLocation[0] - myLocation[0], blurredLocation[1] - myLocation[1]);
        blurredView.draw(bitmapCanvas);
        bitmapCanvas.restore();

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, scratch, width, height, BLUR_RADIUS, true);
            boxBlur(scratch, pixels, width, height, BLUR_RADIUS, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        canvas.save();
        canvas.scale((float) getWidth() / width, (float) getHeight() / height);
        canvas.drawBitmap(bitmap, 0, 0, scalePaint);
        canvas.restore();
        canvas.drawColor(OVERLAY_COLOR);
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst: each channel of a
     * pixel becomes the mean of the pixels within radius of it, the edges repeated.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            bitmapCanvas = null;
        }
    }
}
