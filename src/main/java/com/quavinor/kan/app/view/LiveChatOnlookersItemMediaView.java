/*
 * Renders one chat message's media group inside a list row: an avatar linking to the sender's
 * profile, plus either image thumbnails, a single video thumbnail with its duration, or an audio
 * bar whose width grows with duration. init, called from both constructors, inflates the layout,
 * binds the views and precomputes widths from the display width. display then fills the row from a
 * ServerMcgEntity and must run after init. Audio playback state lives in two static fields shared
 * by every instance. Clicks change that state, then call notifyDataSetChanged on the passed
 * adapter so all rows redraw their play or stop icon.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.app.ui.activity.MediaPlayActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.List;

/**
 * Extends FrameLayout and inflates its item layout into itself, so the bound children sit directly
 * under this view.
 */
public class LiveChatOnlookersItemMediaView extends FrameLayout {

    private static final String TAG = LiveChatOnlookersItemMediaView.class.getSimpleName();

    @Bind(R.id.item_live_chat_onlookers_media_image_count)
    TextView imageCount;
    @Bind(R.id.item_live_chat_onlookers_media_video_time)
    TextView videoTime;
    @Bind(R.id.item_live_chat_onlookers_media_container)
    LinearLayout container;
    @Bind(R.id.item_live_chat_onlookers_media_audio_info)
    TextView audioInfo;
    @Bind(R.id.item_live_chat_onlookers_media_bullet_count)
    TextView bulletCount;
    @Bind(R.id.item_live_chat_onlookers_media_audio_image)
    ImageButton audioImage;
    @Bind(R.id.item_live_chat_onlookers_media_audio_container)
    LinearLayout audioContainer;
    @Bind(R.id.item_live_chat_onlookers_media_video_logo)
    ImageView mVideoLogo;
    @Bind(R.id.item_live_chat_onlookers_media_avatar)
    ImageView mAvatar;

    /**
     * Width and height used when a single image or video fills the row; the width equals
     * mContentLength.
     */
    private int mSingleMediaWidth;
    private int mSingleMediaHeight;

    /**
     * Static, so every row sees one value: the material group id whose audio is playing, or -1
     * when none. Together with isPlaying it selects the stop icon for rows of that group.
     */
    public static int mCurrentAudioPlayGroupId = -1;
    public static boolean isPlaying = false;
    /**
     * Set from the first material on each display call, so the first item's type decides how the
     * whole group is drawn.
     */
    private String mMimeType;
    /**
     * Both limits derive from mContentLength in init and feed getAudioLength.
     */
    private int mMaxItemWidth;
    private int mMinItemWidth;
    /**
     * Gap in pixels between side-by-side thumbnails: 2dp converted for the screen density.
     */
    private int leftMargin;
    /**
     * Usable row width: display width minus the left padding.
     */
    private int mContentLength;

    /**
     * Shared layout params for the single image and video cases: full width, fixed single-media
     * height, 5dp above and below.
     */
    private LinearLayout.LayoutParams rootContainerLps = null;

    public LiveChatOnlookersItemMediaView(Context context) {
        super(context);
        init(context);
        // Called explicitly on this path; the attribute-set constructor leaves onFinishInflate to
        // the inflater that created it.
        onFinishInflate();
    }

    public LiveChatOnlookersItemMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // The same left padding is subtracted from the display width below, so all media widths
        // fit inside the padded area.
        int leftPadding = (int) getResources().getDimension(R.dimen.live_chat_onlookers_item_left_width);
        setPadding(leftPadding, 0, 0, 0);
        // Inflates into this view, so binding can only happen afterwards; display depends on every
        // bound field being non-null.
        inflate(getContext(), R.layout.item_live_chat_onlookers_media, this);
        ButterKnife.bind(this, LiveChatOnlookersItemMediaView.this);
        mSingleMediaHeight = (int) getResources().getDimension(R.dimen.live_chat_onlookers_item_media_single_height);

        mContentLength = DensityUtils.getDisplayWidth(context) - leftPadding;
        mSingleMediaWidth = mContentLength;
        mMaxItemWidth = mContentLength;
        // Example: with a 1080px display and 120px padding, mContentLength is 960 and
        // mMinItemWidth is (int)(960*0.3) = 288.
        mMinItemWidth = (int) (mMaxItemWidth * 0.3);
        //计算图片显示宽度
        leftMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        rootContainerLps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSingleMediaHeight);
        rootContainerLps.topMargin = DensityUtils.dip2px(getContext(), 5);
        rootContainerLps.bottomMargin = DensityUtils.dip2px(getContext(), 5);
    }

    public void display(final ServerMcgEntity data, final LiveShowEntity liveShowEntity, final BaseAdapter adapter) {

        // When user info is null the avatar is left untouched, keeping any image and click
        // listener from an earlier display call.
        final ServerMcgEntity.UserInfoEntity mcgUserEntity = data.getUserInfo();
        if (mcgUserEntity != null) {
            if (!CommonUtils.isEmpty(mcgUserEntity.getUserIcon())) {
                ImageLoaderProxy.getInstance().displayCircleImage(getContext(), mAvatar, mcgUserEntity.getUserIcon(), R.drawable.ic_default_avatar);
            } else {
                mAvatar.setImageResource(R.drawable.ic_default_avatar);
            }
            // Built with 1500; the profile screen receives the user's id, name and icon URL as
            // extras.
            mAvatar.setOnClickListener(new NoneFastClickListener(1500) {
                @Override
                public void OnNoneFastClick(View view) {
                    Bundle extras = new Bundle();
                    extras.putInt("KEY_BUNDLE_USER_ID", mcgUserEntity.getUserId());
                    extras.putString("KEY_BUNDLE_USER_NAME", mcgUserEntity.getUserName());
                    extras.putString("KEY_BUNDLE_USER_AVATAR", mcgUserEntity.getUserIcon());
                    getContext().startActivity(new Intent(getContext(), FriendsProfileActivity.class).putExtras(extras));
                }
            });
        }

        final List<ServerMcgEntity.MatIdListEntity> mcgMaterialEntities = data.getMatIdList();
        // 去掉重复的元素
        for (int i = 0; i < mcgMaterialEntities.size() - 1; i++) {
            for (int j = mcgMaterialEntities.size() - 1; j > i; j--) {
                if (mcgMaterialEntities.get(j).getId() == mcgMaterialEntities.get(i).getId()) {
                    mcgMaterialEntities.remove(j);
                }
            }
        }
        final int materialGroupId = data.getMatGroupId();
        // Empty lists stop here, after the avatar is already set; nothing else on the row is
        // updated.
        if (mcgMaterialEntities == null || mcgMaterialEntities.isEmpty()) {
            return;
        }
        int mediaSize = mcgMaterialEntities.size();

        mMimeType = mcgMaterialEntities.get(0).getMimeType();
        // Matching is a case-insensitive substring test, so a value such as image/jpeg selects
        // this branch.
        if (mMimeType.toUpperCase().contains("IMAGE")) {

            videoTime.setVisibility(GONE);
            container.setVisibility(VISIBLE);
            audioContainer.setVisibility(GONE);
            mVideoLogo.setVisibility(GONE);

            // The count label appears only for three or more images, because at most two
            // thumbnails are drawn; two images show both without a label.
            if (mediaSize > 2) {
                DisplayUtils.displayText(imageCount, mediaSize + "张");
                imageCount.setVisibility(VISIBLE);
            } else {
                imageCount.setVisibility(GONE);
            }
            if (mediaSize > 1) {
                container.removeAllViews();

                // Worked sizes: with mContentLength 960 and leftMargin 6px (2dp at density 3), two
                // thumbnails give (960 - 6) / 2 = 477px each.
                int showMediaSize = Math.min(mediaSize, 2);
                int singleMediaSize = (mContentLength - (showMediaSize - 1) * leftMargin) / showMediaSize;
                for (int i = 0; i < showMediaSize; i++) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams lps;
                    // Width 0 with weight 1 lets the LinearLayout split the row evenly.
                    // singleMediaSize sets both the height and the requested load size, making the
                    // tiles near square.
                    lps = new LinearLayout.LayoutParams(0, singleMediaSize, 1);
                    if (i != 0) {
                        lps.leftMargin = leftMargin;
                    }
                    // Captured as final locals so each click opens the player at its own material.
                    final int materialId = mcgMaterialEntities.get(i).getId();
                    String url = mcgMaterialEntities.get(i).getUrl();
                    imageView.setBackgroundColor(getResources().getColor(R.color.colorImagePlaceHolder));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onImageClicked(materialId, materialGroupId, liveShowEntity);
                        }
                    });
                    ImageLoaderProxy.getInstance().displayImage(getContext(), imageView, url, singleMediaSize, singleMediaSize);
                    container.addView(imageView, lps);
                }

                // The row's own height is fixed to the thumbnail height with 5dp margins,
                // replacing rootContainerLps set by an earlier display call.
                LinearLayout.LayoutParams cLps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, singleMediaSize);
                cLps.topMargin = DensityUtils.dip2px(getContext(), 5);
                cLps.bottomMargin = DensityUtils.dip2px(getContext(), 5);
                setLayoutParams(cLps);
                requestLayout();
            } else {
                container.removeAllViews();
                ImageView imageView = new ImageView(getContext());
                imageView.setTag(mcgMaterialEntities.get(0).getUrl());
                imageView.setBackgroundColor(getResources().getColor(R.color.colorImagePlaceHolder));
                // A single image fills the width at mSingleMediaHeight and is loaded at
                // mSingleMediaWidth by mSingleMediaHeight.
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSingleMediaHeight);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int materialId = mcgMaterialEntities.get(0).getId();
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClicked(materialId, materialGroupId, liveShowEntity);
                    }
                });
                String url = (String) imageView.getTag();
                ImageLoaderProxy.getInstance().displayImage(getContext(), imageView, url, mSingleMediaWidth, mSingleMediaHeight);
                container.addView(imageView, lps);
                // Resets the row size, since an earlier display call on this view may have set the
                // two-thumbnail params.
                setLayoutParams(rootContainerLps);
                requestLayout();
            }
        } else if (mMimeType.toUpperCase().contains("VIDEO")) {
            imageCount.setVisibility(GONE);
            videoTime.setVisibility(VISIBLE);
            audioContainer.setVisibility(GONE);
            container.setVisibility(VISIBLE);
            mVideoLogo.setVisibility(VISIBLE);
            // Only the first material is shown; DateUtils in its UNIX mode formats its duration
            // into the time label.
            DateUtils.getInstance(DateUtils.MillisType.UNIX).updateTextViewWithTimeFormat(videoTime, mcgMaterialEntities.get(0).getDuration());

            container.removeAllViews();
            ImageView imageView = new ImageView(getContext());
            // The thumbnail, not the media URL, is loaded here; a click opens the same media
            // player screen as images.
            imageView.setTag(mcgMaterialEntities.get(0).getThumbnail());
            imageView.setBackgroundColor(getResources().getColor(R.color.colorImagePlaceHolder));
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSingleMediaHeight);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int materialId = mcgMaterialEntities.get(0).getId();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClicked(materialId, materialGroupId, liveShowEntity);
                }
            });
            String url = (String) imageView.getTag();
            ImageLoaderProxy.getInstance().displayImage(getContext(), imageView, url, mSingleMediaWidth, mSingleMediaHeight);
            container.addView(imageView, lps);
            setLayoutParams(rootContainerLps);
            requestLayout();
        } else if (mMimeType.toUpperCase().contains("AUDIO")) {
            imageCount.setVisibility(GONE);
            videoTime.setVisibility(GONE);
            audioContainer.setVisibility(VISIBLE);
            container.setVisibility(GONE);
            mVideoLogo.setVisibility(GONE);

            // Chooses the icon from the shared static state, so after any notifyDataSetChanged
            // only rows of the playing group show stop.
            if (mCurrentAudioPlayGroupId == materialGroupId && LiveChatOnlookersItemMediaView.isPlaying) {
                audioImage.setImageResource(R.drawable.ic_live_chat_audio_stop);
            } else {
                audioImage.setImageResource(R.drawable.ic_live_chat_audio_play);
            }

            DateUtils.getInstance(DateUtils.MillisType.UNIX).updateTextViewWithTimeFormat(audioInfo, mcgMaterialEntities.get(0).getDuration());
            audioContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View view) {
                    // State is set and the adapter refreshed before the URL is checked, so the
                    // stop icon appears at once; an empty URL then reverts both fields.
                    LiveChatOnlookersItemMediaView.isPlaying = true;
                    mCurrentAudioPlayGroupId = materialGroupId;
                    adapter.notifyDataSetChanged();

                    String url = mcgMaterialEntities.get(0).getUrl();
                    if (CommonUtils.isEmpty(url)) {
                        LiveChatOnlookersItemMediaView.isPlaying = false;
                        mCurrentAudioPlayGroupId = -1;
                        adapter.notifyDataSetChanged();
                    } else {
                        // The shared player's state decides the action. When it is idle this clip
                        // starts. When anything is already playing, from this row or another, it
                        // is stopped and the state is reset to -1.
                        if (!AudioHelper.getInstance().getMediaPlayer().isPlaying()) {
                            // Both callback methods are empty; only the completion listener
                            // matters, clearing the shared state when playback ends.
                            AudioHelper.getInstance().startPlay(url, new AudioHelper.onMediaPlayCallBack() {
                                @Override
                                public void startPlay() {
                                }

                                @Override
                                public void preparedPlay() {
                                }
                            }, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    LiveChatOnlookersItemMediaView.isPlaying = false;
                                    mCurrentAudioPlayGroupId = -1;
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            AudioHelper.getInstance().stopPlay();
                            LiveChatOnlookersItemMediaView.isPlaying = false;
                            mCurrentAudioPlayGroupId = -1;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Bar width comes from getAudioLength; height is fixed at 30dp.
            FrameLayout.LayoutParams audioContainerLps = new FrameLayout.LayoutParams(getAudioLength(mcgMaterialEntities.get(0).getDuration().intValue()), DensityUtils.dip2px(getContext(), 30));
            audioContainer.setLayoutParams(audioContainerLps);

            // Audio rows use a fixed 45dp height with 5dp margins.
            LinearLayout.LayoutParams cLps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 45));
            cLps.topMargin = cLps.bottomMargin = DensityUtils.dip2px(getContext(), 5);
            setLayoutParams(cLps);
        }
    }

    /**
     * Shared by image and video clicks; the player screen opens only when isFastRepeatClick(1000)
     * returns false. Project, session, room and status extras are added only when liveShowEntity
     * is non-null.
     */
    private void onImageClicked(int materialId, final int materialGroupId, LiveShowEntity liveShowEntity) {
        if (!CommonUtils.isFastRepeatClick(1000)) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_ID", materialId);
            bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID", materialGroupId);
            if (liveShowEntity != null) {
                bundle.putInt("KEY_BUNDLE_CURRENT_PROJECT_ID", liveShowEntity.getProjectId());
                bundle.putInt("KEY_BUNDLE_CURRENT_SESSION_ID", liveShowEntity.getId());
                bundle.putString("KEY_BUNDLE_CURRENT_ROOM_JID", liveShowEntity.getRoomName());
                bundle.putInt("KEY_BUNDLE_SHOW_STATUS", liveShowEntity.getLiveStatus());
            }
            getContext().startActivity(new Intent(getContext(), MediaPlayActivity.class).putExtras(bundle));
        }
    }

    /**
     * Adds duration to the minimum width plus an integer-divided share of the maximum. Example:
     * with mMaxItemWidth 960 and mMinItemWidth 288, 960/5/60 = 3, so a duration of 20 gives 288 +
     * 3 + 20 = 311px.
     */
    private int getAudioLength(int duration) {
        return mMinItemWidth + mMaxItemWidth / 5 / 60 + duration;
    }

    /**
     * Zero and negative counts hide the label; positive counts are shown through
     * DisplayUtils.displayFormatText.
     */
    public void updateBulletCount(int count) {
        if (count > 0) {
            bulletCount.setVisibility(VISIBLE);
            DisplayUtils.displayFormatText(bulletCount, count);
        } else {
            bulletCount.setVisibility(GONE);
        }
    }
}
