/*
 * A horizontal row of online users' avatars. init works out padding, avatar size and how many
 * avatars fit across the screen width, and display rebuilds the row from a user list. When the
 * list reaches that capacity, two slots are given up and a "more" icon is added after the avatars
 * shown.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.List;

/**
 * 视频播放界面下方的在线用户View
 */
public class VideoPlayOnlineUsersView extends LinearLayout implements IBaseView<List<NodeMsgEntity>> {
    private int mPaddingLR;
    private int mPaddingTB;
    /**
     * 显示的图片大小
     */
    private int mAvatarSize;
    private int mRightMargin;
    /**
     * How many avatars fit in one screen width, each counted with its right margin; the padding is
     * not subtracted.
     */
    private int mAvatarCount;
    /**
     * 是否需要显示更多按钮
     */
    private boolean isNeedShowMore = false;

    public VideoPlayOnlineUsersView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public VideoPlayOnlineUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPaddingLR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
        mPaddingTB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics());

        setPadding(mPaddingLR, mPaddingTB, mPaddingLR, mPaddingTB);

        int screenWidth = DensityUtils.getScreenWidth(context);
        mAvatarSize = getResources().getDimensionPixelSize(R.dimen.live_chat_onlookers_item_online_user_avatar_size);
        mRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics());
        // E.g. a 1080 px screen with 90 px avatars and 15 px margins gives 1080 / 105 = 10 by
        // integer division.
        mAvatarCount = (screenWidth) / (mAvatarSize + mRightMargin);
    }

    @Override
    public void display(List<NodeMsgEntity> data) {
        // Clears the old row first; an empty list leaves it empty, and data must not be null.
        removeAllViews();
        int userCount = data.size();
        if (userCount > 0) {
            int avatarCount;
            if (userCount >= mAvatarCount) {
                isNeedShowMore = true;
                // E.g. capacity 10 with 25 users shows 8 avatars plus the more icon. A capacity
                // below 2 makes this negative, and the loop then adds nothing.
                avatarCount = Math.min(mAvatarCount, userCount) - 2;//空出两个ImageView的位置
            } else {
                isNeedShowMore = false;
                avatarCount = Math.min(mAvatarCount, userCount);
            }
            for (int i = 0; i < avatarCount; i++) {
                ImageView roundedImageView = new ImageView(getContext());
                // The user id is cast to int for the view id and kept whole in the tag.
                roundedImageView.setId((int) data.get(i).getId());
                roundedImageView.setTag(data.get(i).getId());
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(mAvatarSize, mAvatarSize);
                // The last avatar gets no right margin; the more icon adds its own left margin
                // instead.
                if (i != avatarCount - 1) {
                    lps.rightMargin = (mRightMargin);
                }
                ImageLoaderProxy.getInstance().loadAvatar(getContext(), roundedImageView, data.get(i).getUserIcon());
                addView(roundedImageView, lps);
            }
            if (isNeedShowMore) {
                ImageView moreImageView = new ImageView(getContext());
                // Id -1 and the tag "more" set the overflow icon apart from avatars, which are
                // tagged with user ids.
                moreImageView.setId(-1);
                moreImageView.setTag("more");
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(mAvatarSize, mAvatarSize);
                lps.leftMargin = (mRightMargin);
                moreImageView.setImageResource(R.drawable.ic_video_play_online_user_more);
                addView(moreImageView, lps);
            }
        }
    }
}
