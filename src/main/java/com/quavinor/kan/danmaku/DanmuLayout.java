/*
 * Overlay that scrolls chat messages across the screen in numbered rows. createNewDanmuItem builds
 * an item, styles it, places it at its row's top margin and slides it from one screen width right
 * to one screen width left over a randomly picked duration, removing it when the slide ends.
 * setUseDanmu gates that method: while off, calls return early, and switching off hides the layer
 * and clears its items. Pixel sizes and screen width are read once in init, which each constructor
 * calls.
 */
package com.quavinor.kan.danmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.Random;

public class DanmuLayout extends FrameLayout {

    private LayoutInflater mLayoutInflater;
    /**
     * Backgrounds for other users' messages; one is picked uniformly at random for each item.
     */
    private int[] mBgResColors = {R.drawable.shape_danmu_item_bg01, R.drawable.shape_danmu_item_bg02,
            R.drawable.shape_danmu_item_bg03, R.drawable.shape_danmu_item_bg04, R.drawable.shape_danmu_item_bg05};
    private int mScreenWidth;
    private Random mRandom = null;
    /**
     * Slide durations in milliseconds; every item crosses the same distance, so a 12000 item moves
     * faster than a 20000 one.
     */
    private long[] mDuration = {12000, 16000, 20000};
    private int mDanmuItemViewHeight;
    private int mDanmuItemViewLinePadding;
    /**
     * Row height and gap, converted to pixels in init and used by getItemViewLayoutParams to place
     * rows.
     */
    private static final int DANMU_ITEM_VIEW_HEIGHT = 19;//单位dp
    private static final int DANMU_ITEM_VIEW_LINE_PADDING = 6;//单位dp
    /**
     * While false new items are dropped. Off at first, as the live room's danmaku button starts.
     */
    private boolean useDanmu = false;

    public DanmuLayout(Context context) {
        super(context);
        init(context);
    }

    public DanmuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mDanmuItemViewHeight = DensityUtils.dip2px(context, DANMU_ITEM_VIEW_HEIGHT);
        mDanmuItemViewLinePadding = DensityUtils.dip2px(context, DANMU_ITEM_VIEW_LINE_PADDING);
        mScreenWidth = DensityUtils.getScreenWidth(context);
        mRandom = new Random();
    }

    public void createNewDanmuItem(NodeMsgEntity entity, int lineNumber) {
        if (!useDanmu) {
            return;
        }
        final View view = mLayoutInflater.inflate(R.layout.view_danmu_item, null, false);
        LinearLayout contentLayout = ButterKnife.findById(view, R.id.danmu_item_container);
        UserEntity userEntity = UserDataHelper.getInstance().getUser();
        // A message whose user id matches the logged-in user gets the self background; with no
        // user, or another sender, a random background is used.
        if (userEntity != null) {
            if (userEntity.getId() == (entity.getUserId())) {
                contentLayout.setBackgroundResource(R.drawable.shape_danmu_item_self_bg);
            } else {
                contentLayout.setBackgroundResource(mBgResColors[mRandom.nextInt(mBgResColors.length)]);
            }
        }else{
            contentLayout.setBackgroundResource(mBgResColors[mRandom.nextInt(mBgResColors.length)]);
        }
        // Padding is 2dp on the left, top and bottom and 8dp on the right, converted again for
        // each new item.
        contentLayout.setPadding(DensityUtils.dip2px(getContext(),2),
                DensityUtils.dip2px(getContext(),2),
                DensityUtils.dip2px(getContext(),8),
                DensityUtils.dip2px(getContext(),2));
        ImageView avatarView = ButterKnife.findById(view, R.id.danmu_item_avatar);
        ImageLoaderProxy.getInstance().loadAvatar(getContext(), avatarView, entity.getUserIcon());
        TextView contentView = ButterKnife.findById(view, R.id.danmu_item_content);
        contentView.setText(entity.getMsg());
        // Deltas are relative to the item's laid-out left edge, so it starts one screen width to
        // the right and ends one screen width to the left; an item no wider than the screen enters
        // and leaves fully off screen.
        final Animation animation = createTranslateAnimation(mScreenWidth, -mScreenWidth);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the item when its slide finishes keeps finished items from piling up in
                // the layout.
                removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
        this.addView(view, getItemViewLayoutParams(lineNumber));
    }

    /**
     * Shows the layer, or hides it and clears the items on it.
     */
    public void setUseDanmu(boolean use) {
        useDanmu = use;
        setVisibility(use ? VISIBLE : GONE);
        if (!use) {
            removeAllViews();
        }
    }

    /**
     * Rows stack from the top: topMargin is the gap plus row number times (height plus gap). With
     * 19dp height and 6dp gap, row 0 sits at 6dp and row 2 at 25*2+6 = 56dp, in pixels.
     */
    private FrameLayout.LayoutParams getItemViewLayoutParams(int lineNumber) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, mDanmuItemViewHeight);
        if (lineNumber == 0) {
            layoutParams.topMargin = mDanmuItemViewLinePadding;
        } else {
            layoutParams.topMargin = (mDanmuItemViewHeight + mDanmuItemViewLinePadding) * lineNumber +
                    mDanmuItemViewLinePadding;
        }
        return layoutParams;
    }

    private Animation createTranslateAnimation(int fromXDelta, int toXDelta) {
        Random random = new Random();
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        // Each of the three durations has an equal chance; a fresh Random is made for every call.
        translateAnimation.setDuration(mDuration[random.nextInt(mDuration.length)]);
        return translateAnimation;
    }
}
