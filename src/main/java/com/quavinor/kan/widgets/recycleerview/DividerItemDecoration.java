/*
 * Draws a drawable divider after each visible RecyclerView child and reserves matching space for
 * it, along the bottom edge in a vertical list or the right edge in a horizontal one.
 * getItemOffsets opens the gap during layout and onDraw paints into it. Both read the same
 * orientation and size fields, so the gap and the painted strip stay the same size. A size of zero
 * means the drawable's intrinsic height or width is used. Otherwise the dp value given to the
 * four-argument constructor, converted to pixels, sets the thickness.
 */
package com.quavinor.kan.widgets.recycleerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavinor.kan.library.utils.DensityUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    private Drawable mDivider;
    private int mOrientation;
    /**
     * Divider thickness in pixels. It stays 0 with the two-argument constructor, which makes every
     * path fall back to the drawable's intrinsic size.
     */
    private float mSize;

    public DividerItemDecoration(int orientation, Drawable divider){
        this.mDivider = divider;
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, Drawable divider, int dimension){
        this.mDivider = divider;
        this.mSize = DensityUtils.dip2px(context,dimension);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Rejects anything other than the two list constants, so a bad value fails in the
        // constructor instead of drawing as a horizontal list through onDraw's else branch.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // The strip starts below the child's bottom margin. For example, a child ending at 200
            // px with a 4 px margin and mSize 2 gets a strip from 204 to 206; a fractional sum is
            // truncated by the int cast.
            final int bottom = mSize == 0 ? top + mDivider.getIntrinsicHeight() : (int) (top + mSize);
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // Mirrors the vertical case along the x axis: the strip begins after the right margin
            // and spans the parent's padded height.
            final int right = mSize == 0 ? left + mDivider.getIntrinsicWidth() : (int) (left + mSize);
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,   RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Only the bottom inset is set, which is where drawVertical paints, so items never
            // overlap their divider.
            if(mSize == 0)
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            else
                outRect.set(0, 0, 0, (int) mSize);
        } else {
            if(mSize == 0)
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            else
                outRect.set(0, 0, (int) mSize, 0);
        }
    }
}
