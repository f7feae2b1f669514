// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served): a working
// crop view with a fixed-ratio frame, 90-degree turns and the crop itself; only the members the app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted inside the view, turned by the rotation set, under a crop frame of the
 * chosen ratio. Dragging inside the frame moves it; dragging a corner resizes it, keeping the ratio
 * and a minimum size. getCroppedBitmap returns the part of the (turned) bitmap inside the frame.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        /** the frame keeps the ratio given to setCustomRatio */
        RATIO_CUSTOM
    }

    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private Bitmap bitmap;
    private int rotation;
    private CropMode cropMode = CropMode.RATIO_CUSTOM;
    private int ratioX = 1;
    private int ratioY = 1;
    private float minFrameSize;

    /** where the turned bitmap is drawn, in view coordinates */
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private final Matrix drawMatrix = new Matrix();
    private float scale = 1f;
    private boolean laidOut;

    private int touchArea = NONE;
    private float lastX;
    private float lastY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        minFrameSize = 50 * density;
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /**
     * Sets the frame's ratio of width to height; used in CropMode.RATIO_CUSTOM.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        resetFrame();
    }

    /**
     * The frame's sides can't be made shorter than this, nor than the image's.
     */
    public void setMinFrameSizeInDp(int minDp) {
        minFrameSize = minDp * density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        rotation = 0;
        resetFrame();
    }

    /**
     * Turns the image clockwise by degrees more; the frame starts again in the middle.
     */
    public void rotateImage(RotateDegrees degrees) {
        rotation = (rotation + degrees.getValue()) % 360;
        resetFrame();
    }

    /**
     * @return the part of the turned image inside the frame, at the image's own resolution; null
     * when there is no image
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        layoutImage();
        Bitmap turned = bitmap;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (scale <= 0 || frameRect.isEmpty()) {
            return turned;
        }
        int x = Math.round((frameRect.left - imageRect.left) / scale);
        int y = Math.round((frameRect.top - imageRect.top) / scale);
        int w = Math.round(frameRect.width() / scale);
        int h = Math.round(frameRect.height() / scale);
        x = Math.max(0, Math.min(x, turned.getWidth() - 1));
        y = Math.max(0, Math.min(y, turned.getHeight() - 1));
        w = Math.max(1, Math.min(w, turned.getWidth() - x));
        h = Math.max(1, Math.min(h, turned.getHeight() - y));
        return Bitmap.createBitmap(turned, x, y, w, h);
    }

    private void resetFrame() {
        laidOut = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        laidOut = false;
    }

    /** fits the turned image inside the view and puts the largest frame of the ratio in its middle */
    private void layoutImage() {
        if (laidOut || bitmap == null) {
            return;
        }
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        boolean sideways = rotation % 180 != 0;
        float imageW = sideways ? bitmap.getHeight() : bitmap.getWidth();
        float imageH = sideways ? bitmap.getWidth() : bitmap.getHeight();
        if (viewW <= 0 || viewH <= 0 || imageW <= 0 || imageH <= 0) {
            // not measured yet: crop as if shown at the image's own size
            viewW = imageW;
            viewH = imageH;
        } else {
            laidOut = true;
        }
        scale = Math.min(viewW / imageW, viewH / imageH);
        float cx = getPaddingLeft() + viewW / 2f;
        float cy = getPaddingTop() + viewH / 2f;
        imageRect.set(cx - imageW * scale / 2f, cy - imageH * scale / 2f, cx + imageW * scale / 2f, cy + imageH * scale / 2f);

        drawMatrix.reset();
        drawMatrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        drawMatrix.postRotate(rotation);
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(cx, cy);

        float frameW = imageRect.width();
        float frameH = frameW * frameRatio();
        if (frameH > imageRect.height()) {
            frameH = imageRect.height();
            frameW = frameH / frameRatio();
        }
        frameRect.set(cx - frameW / 2f, cy - frameH / 2f, cx + frameW / 2f, cy + frameH / 2f);
    }

    /** @return the frame's height divided by its width */
    private float frameRatio() {
        switch (cropMode) {
            case RATIO_CUSTOM:
            default:
                return (float) ratioY / ratioX;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        layoutImage();
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);

        // dim what lies outside the frame
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);

        canvas.drawRect(frameRect, framePaint);
        float r = 5 * density;
        canvas.drawCircle(frameRect.left, frameRect.top, r, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.top, r, handlePaint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, r, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        layoutImage();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touchArea != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != NONE) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int findTouchArea(float x, float y) {
        float reach = 24 * density;
        if (near(x, y, frameRect.left, frameRect.top, reach)) {
            return LEFT_TOP;
        }
        if (near(x, y, frameRect.right, frameRect.top, reach)) {
            return RIGHT_TOP;
        }
        if (near(x, y, frameRect.left, frameRect.bottom, reach)) {
            return LEFT_BOTTOM;
        }
        if (near(x, y, frameRect.right, frameRect.bottom, reach)) {
            return RIGHT_BOTTOM;
        }
        if (frameRect.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    /** moves the frame by dx, dy, but not past the image's edges */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frameRect.left, Math.min(dx, imageRect.right - frameRect.right));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(dy, imageRect.bottom - frameRect.bottom));
        frameRect.offset(dx, dy);
    }

    /** drags the touched corner to x, y; the opposite corner stays, the ratio is kept */
    private void resizeFrame(float x, float y) {
        boolean left = touchArea == LEFT_TOP || touchArea == LEFT_BOTTOM;
        boolean top = touchArea == LEFT_TOP || touchArea == RIGHT_TOP;
        float anchorX = left ? frameRect.right : frameRect.left;
        float anchorY = top ? frameRect.bottom : frameRect.top;
        float ratio = frameRatio();

        float width = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY) / ratio);
        float maxWidth = Math.min(left ? anchorX - imageRect.left : imageRect.right - anchorX,
                (top ? anchorY - imageRect.top : imageRect.bottom - anchorY) / ratio);
        float minWidth = Math.min(Math.max(minFrameSize, minFrameSize / ratio), maxWidth);
        width = Math.max(minWidth, Math.min(width, maxWidth));
        float height = width * ratio;

        float l = left ? anchorX - width : anchorX;
        float t = top ? anchorY - height : anchorY;
        frameRect.set(l, t, l + width, t + height);
    }
}
