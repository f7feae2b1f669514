/*
 * Shows a horizontal strip for a live chat: a count label with the formatted total and 弹幕 beneath
 * it, and a row of circular user avatars sized to fit the screen width. init works out, once, how
 * many avatar slots fit, and display fills mNodeMsgListData from the given entities. When the
 * entities reach that limit, display puts a 'more' marker entity in the last slot. A fresh
 * AvatarRecyclerViewAdapter then reads the shared list and sizes each avatar, and tapping a real
 * avatar opens FriendsProfileActivity for that user.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class LiveChatOnlookersItemOnlineUserView extends LinearLayout {

    private static final String TAG = LiveChatOnlookersItemOnlineUserView.class.getSimpleName();
    /**
     * Sentinel stored as the user icon of the extra entity that stands for more users; the adapter
     * compares icons against it ignoring case to choose the 'more' drawable.
     */
    private static final String MORE_USER_ICON_TAG = "MORE_USER_ICON_TAG";
    @Bind(R.id.item_live_chat_onlookers_online_user_count)
    TextView onlineUserCount;
    @Bind(R.id.item_live_chat_onlookers_online_user_list)
    RecyclerView onlineUserList;

    /**
     * Rows the adapter shows, read by position; display rebuilds it and then attaches a new
     * adapter.
     */
    private List<NodeMsgEntity> mNodeMsgListData;
    /**
     * Number of real user avatars taken from the input, not counting the 'more' slot.
     */
    private int mAvatarCount;
    private int mContentLength;
    /**
     * Avatar slots that fit across mContentLength, each avatarSize plus rightMargin wide; fixed
     * once init has run.
     */
    private int userMaxCount;
    private int avatarSize;
    private int rightMargin;
    private boolean isNeedShowMore;

    public LiveChatOnlookersItemOnlineUserView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveChatOnlookersItemOnlineUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setOrientation(HORIZONTAL);
        mNodeMsgListData = new ArrayList<>();
        int paddingLeft = (int) getResources().getDimension(R.dimen.live_chat_onlookers_item_left_width);
        // Top and bottom padding is 5dp converted to pixels with the current display density.
        int paddingTB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(paddingLeft, paddingTB, 0, paddingTB);
        inflate(getContext(), R.layout.item_live_chat_onlookers_online_user, this);
        ButterKnife.bind(this, this);
        int bulletCountWidth = (int) getResources().getDimension(R.dimen.live_chat_onlookers_item_online_user_bullet_count_width);
        // Width left for avatars: display width less the left padding, the width reserved for the
        // count label and the 5dp padding value, e.g. 1080 − 120 − 200 − 15 = 745 px.
        mContentLength = DensityUtils.getDisplayWidth(context) - paddingLeft - bulletCountWidth - paddingTB;
        avatarSize = getResources().getDimensionPixelSize(R.dimen.live_chat_onlookers_item_online_user_avatar_size);
        rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        onlineUserList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Integer division drops a partial slot: 745 / (120 + 6) = 5 slots for a 120 px avatar
        // with a 6 px margin.
        userMaxCount = mContentLength / (avatarSize + rightMargin);
    }

    /**
     * nodeSize only drives the count label; the avatars come from nodeMsgEntities, which must not
     * be null. An empty list updates the label and attaches no new adapter.
     */
    public void display(List<NodeMsgEntity> nodeMsgEntities, int nodeSize) {
        mNodeMsgListData.clear();
        String formatStr = DisplayUtils.getFormatCountStr(nodeSize);
        DisplayUtils.displayText(onlineUserCount, formatStr + "\n弹幕");
        int size = nodeMsgEntities.size();
        if (size > 0) {
            // Reaching the slot limit gives the last slot to the 'more' marker. With 5 slots, 8
            // entities give 4 avatars plus the marker, exactly 5 also give 4 plus the marker, and
            // 3 give 3 avatars with no marker.
            if (size >= userMaxCount) {
                isNeedShowMore = true;
                mAvatarCount = Math.min(userMaxCount, size) - 1;
            } else {
                isNeedShowMore = false;
                mAvatarCount = Math.min(userMaxCount, size);
            }
            mNodeMsgListData.clear();
            // Adds the first mAvatarCount entries in their given order; any later entities are not
            // shown.
            mNodeMsgListData.addAll(nodeMsgEntities.subList(0, mAvatarCount));
            if (isNeedShowMore) {
                // The marker entity carries only the sentinel icon and the group id of the first
                // input entity.
                NodeMsgEntity nodeMsgEntity = new NodeMsgEntity();
                nodeMsgEntity.setUserIcon(MORE_USER_ICON_TAG);
                nodeMsgEntity.setGroupId(nodeMsgEntities.get(0).getGroupId());
                mNodeMsgListData.add(nodeMsgEntity);
            }
            // A new adapter on each call makes the RecyclerView bind every row again from the
            // rebuilt list.
            onlineUserList.setAdapter(new AvatarRecyclerViewAdapter());
        }
    }

    /**
     * Uses one view type; every row is a DataViewHolder holding one avatar.
     */
    private class AvatarRecyclerViewAdapter extends RecyclerView.Adapter {

        LayoutInflater inflater;

        public AvatarRecyclerViewAdapter() {
            super();
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DataViewHolder(inflater.inflate(R.layout.item_recycler_online_user, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ImageView avatar = ((DataViewHolder) holder).avatar;

            // Each avatar gets a square avatarSize box with rightMargin on its right, matching the
            // slot width used to compute userMaxCount.
            LayoutParams lps = new LayoutParams(avatarSize, avatarSize);

            if (position < getItemCount()) {
                lps.rightMargin = rightMargin;
            }
            avatar.setLayoutParams(lps);
            final NodeMsgEntity itemData = mNodeMsgListData.get(position);

            if (itemData != null) {

                // The marker row shows the 'more' drawable instead of loading an image and gets
                // its own listener, which replaces any listener left from a recycled user row.
                if (MORE_USER_ICON_TAG.equalsIgnoreCase(itemData.getUserIcon())) {
                    avatar.setImageResource(R.drawable.ic_video_play_online_user_more);
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    // A user with no icon gets the default avatar directly; otherwise the loader
                    // shows the icon as a circular image, with the default avatar resource passed
                    // along.
                    if (!CommonUtils.isEmpty(itemData.getUserIcon())) {
                        ImageLoaderProxy.getInstance().displayCircleImage(getContext(), avatar, itemData.getUserIcon(), R.drawable.ic_default_avatar);
                    } else {
                        avatar.setImageResource(R.drawable.ic_default_avatar);
                    }
                    // The profile screen receives the user's id, name and icon under the
                    // KEY_BUNDLE_USER_* keys; itemData is captured when the row is bound.
                    avatar.setOnClickListener(new NoneFastClickListener(1200) {
                        @Override
                        public void OnNoneFastClick(View view) {
                            Bundle extras = new Bundle();
                            extras.putInt("KEY_BUNDLE_USER_ID", itemData.getUserId());
                            extras.putString("KEY_BUNDLE_USER_NAME", itemData.getUsername());
                            extras.putString("KEY_BUNDLE_USER_AVATAR", itemData.getUserIcon());
                            getContext().startActivity(new Intent(getContext(), FriendsProfileActivity.class).putExtras(extras));
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return mNodeMsgListData.size();
        }
    }

    /**
     * ButterKnife fills avatar from the row view while the holder is built, so it is set before
     * onBindViewHolder reads it.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_recycler_online_user_avatar)
        ImageView avatar;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
