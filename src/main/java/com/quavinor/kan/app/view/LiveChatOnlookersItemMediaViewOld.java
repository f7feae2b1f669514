/*
 * Renders one chat item's material group in one of three forms: up to two image tiles, a single
 * video thumbnail with its duration, or an audio bar whose width grows with its duration. display
 * picks the form from the first material's MIME type, shows or hides the bound child views and
 * resets this item's layout params. Image and video taps go through onImageClicked to
 * MediaPlayActivity. Audio play state lives in two static fields shared by every instance, and a
 * tap changes them and then calls notifyDataSetChanged so each row redraws its icon from that
 * shared state.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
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

public class LiveChatOnlookersItemMediaViewOld extends FrameLayout {

    private static final String TAG = LiveChatOnlookersItemMediaViewOld.class.getSimpleName();

    //当前正在播放音频的素材组ID
    public static int mCurrentAudioPlayGroupId = -1;
    /**
     * Read together with mCurrentAudioPlayGroupId: a row animates its icon only when both match.
     * Completion or stop resets the pair to false and -1.
     */
    public static boolean isPlaying = false;

    @Bind(R.id.item_live_chat_onlookers_media_video_logo)
    ImageView mVideoLogo;
    @Bind(R.id.item_live_chat_onlookers_media_image_count)
    TextView imageCount;
    @Bind(R.id.item_live_chat_onlookers_media_video_time)
    TextView videoTime;
    @Bind(R.id.item_live_chat_onlookers_media_container)
    LinearLayout container;
    @Bind(R.id.item_live_chat_onlookers_media_audio_info)
    TextView audioInfo;
    @Bind(R.id.item_live_chat_onlookers_media_audio_image)
    ImageView audioImage;
    @Bind(R.id.item_live_chat_onlookers_media_audio_container)
    LinearLayout audioContainer;

    /**
     * Screen width minus the left padding, which is the width that images share and that audio
     * bars grow toward.
     */
    private int mContentLength;
    /**
     * A 2dp gap in pixels, placed before every image tile except the first.
     */
    private int leftMargin;

    private String mMimeType;
    //单个媒体的高度
    private int mSingleMediaHeight;
    //最小，最大音频item的宽度
    private int mMinItemWidth;
    private int mMaxItemWidth;
    private int mSingleMediaWidth;
    /**
     * Built once in init and reused as this item's params for a single image and for a video:
     * height mSingleMediaHeight with 5dp above and below.
     */
    private LinearLayout.LayoutParams rootContainerLps = null;

    public LiveChatOnlookersItemMediaViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveChatOnlookersItemMediaViewOld(Context context) {
        super(context);
        init(context);
        // This constructor is not reached through XML inflation, so it calls onFinishInflate
        // itself.
        onFinishInflate();
    }

    public void init(Context context) {
        int leftLen = (int) getResources().getDimension(R.dimen.live_chat_onlookers_item_left_width);
        // The left padding reserves the item's left column, which is why mContentLength subtracts
        // the same leftLen.
        setPadding(leftLen, 0, 0, 0);

        inflate(getContext(), R.layout.item_live_chat_onlookers_media, this);

        // Must follow inflate, because the bound fields are looked up in the views it just added.
        ButterKnife.bind(this, this);

        mSingleMediaHeight = (int) getResources().getDimension(R.dimen.live_chat_onlookers_item_media_single_height);
        mContentLength = (DensityUtils.getDisplayWidth(context) - leftLen);
        mSingleMediaWidth = mContentLength;

        mMaxItemWidth = mContentLength;
        // For example, a 1000 px maximum gives a 300 px minimum audio bar.
        mMinItemWidth = (int) (mMaxItemWidth * 0.30);

        leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        rootContainerLps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSingleMediaHeight);
        rootContainerLps.topMargin = DensityUtils.dip2px(getContext(), 5);
        rootContainerLps.bottomMargin = DensityUtils.dip2px(getContext(), 5);
    }

    public void display(final ServerMcgEntity data, final LiveShowEntity liveShowEntity, final BaseAdapter adapter) {

        final List<ServerMcgEntity.MatIdListEntity> mcgMaterialEntities = data.getMatIdList();
        //重复的material,需要去掉
        for (int j = 0; j < mcgMaterialEntities.size() - 1; j++) {
            // k walks down from the end, so removing index k never shifts entries that are still
            // to be compared, and the first occurrence of each id keeps its place. Ids [4,7,4,7]
            // become [4,7,7] when j=0, then [4,7] when j=1.
            for (int k = mcgMaterialEntities.size() - 1; k > j; k--) {
                if (mcgMaterialEntities.get(k).getId() == mcgMaterialEntities.get(j).getId()) {
                    mcgMaterialEntities.remove(k);
                }
            }
        }
        final int materialGroupId = data.getMatGroupId();
        // An empty group returns here without touching any child view or layout params.
        if (mcgMaterialEntities == null || mcgMaterialEntities.isEmpty()) return;

        int size = mcgMaterialEntities.size();
        // Only the first material's type picks the branch; the checks are case-insensitive
        // substring tests, and a type that contains none of the three words changes nothing.
        mMimeType = mcgMaterialEntities.get(0).getMimeType();

        //如果是图片
        if (mMimeType.toUpperCase().contains("IMAGE")) {

            videoTime.setVisibility(GONE);
            container.setVisibility(VISIBLE);
            audioContainer.setVisibility(GONE);
            mVideoLogo.setVisibility(GONE);

            //如果超过两张就 显示个数，并只显示两张
            if (size > 2) {
                // The count is shown only above two, because at most two tiles are drawn.
                DisplayUtils.displayText(imageCount, size + "张");
                imageCount.setVisibility(VISIBLE);
            } else
                imageCount.setVisibility(GONE);

            if (size > 1) {//一个组中多个图片，只显示2个
                container.removeAllViews();

                // Here size is at least 2, so showSize is 2. For example, with mContentLength 1000
                // and leftMargin 6, each tile is (1000 - 6) / 2 = 497, and that value is used as
                // both the tile height and the load size.
                int showSize = Math.min(size, 2);
                //计算单个图片的宽度
                int imageSize = (mContentLength - (showSize - 1) * leftMargin) / showSize;

                for (int i = 0; i < showSize; i++) {
                    ImageView imageView = new ImageView(this.getContext());

                    //除第一张外，图片左侧留空白
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0, imageSize, 1);

                    // Width 0 with weight 1 splits the row equally between the tiles, and the
                    // margin creates the gap before the second one.
                    if (i != 0) {
                        lps.leftMargin = leftMargin;
                    }

                    // Captured per iteration so that each tile's listener opens its own material.
                    final int materialId = mcgMaterialEntities.get(i).getId();
                    final String imageUrl = mcgMaterialEntities.get(i).getUrl();

                    imageView.setBackgroundColor(getResources().getColor(R.color.colorImagePlaceHolder));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onImageClicked(materialId, materialGroupId, liveShowEntity);
                        }
                    });

                    ImageLoaderProxy.getInstance().displayImage(getContext(), imageView, imageUrl, imageSize, imageSize);

                    container.addView(imageView, lps);
                }

                // The item's height follows the tile size, so two tiles render as squares with 5dp
                // margins.
                LinearLayout.LayoutParams cLps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imageSize);
                cLps.topMargin = DensityUtils.dip2px(getContext(), 5);
                cLps.bottomMargin = DensityUtils.dip2px(getContext(), 5);
                setLayoutParams(cLps);

                requestLayout();
            } else {
                container.removeAllViews();
                ImageView imageView = new ImageView(this.getContext());
                // The URL is stored as the tag and read back at the load call below.
                imageView.setTag(mcgMaterialEntities.get(0).getUrl());
                imageView.setBackgroundColor(getResources().getColor(R.color.colorImagePlaceHolder));

                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSingleMediaHeight);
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
            }
        } else if (mMimeType.toUpperCase().contains("VIDEO")) {
            imageCount.setVisibility(GONE);
            videoTime.setVisibility(VISIBLE);
            audioContainer.setVisibility(GONE);
            container.setVisibility(VISIBLE);
            mVideoLogo.setVisibility(VISIBLE);

            // Shows the first material's duration in videoTime.
            DateUtils.getInstance(DateUtils.MillisType.UNIX).updateTextViewWithTimeFormat(videoTime, mcgMaterialEntities.get(0).getDuration());

            container.removeAllViews();
            ImageView imageView = new ImageView(this.getContext());
            // The thumbnail URL, not the media URL, is what gets loaded; a tap opens the full
            // media through onImageClicked.
            imageView.setTag(mcgMaterialEntities.get(0).getThumbnail());

            imageView.setBackgroundColor(getResources().getColor(R.color.colorImagePlaceHolder));

            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSingleMediaHeight);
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

            // Only the group recorded as playing gets the animated drawable, so after
            // notifyDataSetChanged just that row animates and every other row shows the static
            // icon.
            if (mCurrentAudioPlayGroupId == materialGroupId && isPlaying) {
                audioImage.setImageResource(R.drawable.chat_voice);
                ((AnimationDrawable) audioImage.getDrawable()).start();
            } else
                audioImage.setImageResource(R.drawable.ic_voice_003);
            DateUtils.getInstance(DateUtils.MillisType.UNIX).updateTextViewWithTimeFormat(audioInfo, mcgMaterialEntities.get(0).getDuration());

            audioContainer.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View view) {
                    // The flags are set before the player is checked. If any audio is already
                    // playing, even another group's, this tap stops it and resets the flags, so
                    // the tap acts as a toggle.
                    isPlaying = true;
                    mCurrentAudioPlayGroupId = materialGroupId;
                    adapter.notifyDataSetChanged();
                    //播放音频，如果正在播放则停止
                    final String audioUrl = mcgMaterialEntities.get(0).getUrl();
                    if (!CommonUtils.isEmpty(audioUrl)) {
                        if (!AudioHelper.getInstance().getMediaPlayer().isPlaying())
                            AudioHelper.getInstance().startPlay(audioUrl, new AudioHelper.onMediaPlayCallBack() {
                                @Override
                                public void preparedPlay() {
                                }

                                @Override
                                public void startPlay() {
                                }
                            }, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer lastPlayer) {
                                    // Natural end of playback clears the shared state and redraws
                                    // rows, which returns this row to the static icon.
                                    isPlaying = false;
                                    mCurrentAudioPlayGroupId = -1;
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        else {
                            AudioHelper.getInstance().stopPlay();
                            isPlaying = false;
                            mCurrentAudioPlayGroupId = -1;
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            });

            // The bar width comes from the duration through getAudioLength, and its height is
            // fixed at 30dp.
            FrameLayout.LayoutParams audioContainerLps = new FrameLayout.LayoutParams(getAudioLength(mcgMaterialEntities.get(0).getDuration().intValue()),
                    DensityUtils.dip2px(getContext(), 30));
            audioContainer.setLayoutParams(audioContainerLps);


            // The item height stays at 45dp with 5dp margins whatever the bar width is.
            LinearLayout.LayoutParams cLps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 45));
            cLps.topMargin = cLps.bottomMargin = DensityUtils.dip2px(getContext(), 5);
            setLayoutParams(cLps);
        }
    }

    private void onImageClicked(int materialId, int materialGroupId, LiveShowEntity liveShowEntity) {
        // Taps that count as fast repeats are ignored, so a double tap opens the screen only once.
        if (!CommonUtils.isFastRepeatClick(1000)) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_ID", materialId);
            bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID", materialGroupId);
            // A null liveShowEntity still opens the screen, carrying only the material and group
            // ids.
            if (liveShowEntity != null) {
                bundle.putInt("KEY_BUNDLE_CURRENT_PROJECT_ID", liveShowEntity.getProjectId());
                bundle.putInt("KEY_BUNDLE_CURRENT_SESSION_ID", liveShowEntity.getId());
                bundle.putString("KEY_BUNDLE_CURRENT_ROOM_JID", liveShowEntity.getRoomName());
                bundle.putInt("KEY_BUNDLE_SHOW_STATUS", liveShowEntity.getLiveStatus());
            }
            this.getContext().startActivity(new Intent(this.getContext(), MediaPlayActivity.class).putExtras(bundle));
        }
    }

    /**
     * Toggles playback for this row. The current drawable must be an AnimationDrawable or the cast
     * throws, which is why each stop path resets the image to chat_voice, the drawable display
     * casts and starts. anim false always stops.
     */
    public void enablePlayingAnim(boolean anim, String audioUrl) {
        final AnimationDrawable animationDrawable = (AnimationDrawable) audioImage.getDrawable();

        if (!anim) {
            animationDrawable.stop();
            audioImage.setImageResource(R.drawable.chat_voice);
            AudioHelper.getInstance().stopPlay();
            return;
        }
        // A running animation means this row is playing, so a second call stops both the sound and
        // the animation.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
            audioImage.setImageResource(R.drawable.chat_voice);
            AudioHelper.getInstance().stopPlay();
        } else {
            animationDrawable.start();
            if (!CommonUtils.isEmpty(audioUrl))
                AudioHelper.getInstance().startPlay(audioUrl, new AudioHelper.onMediaPlayCallBack() {
                    @Override
                    public void preparedPlay() {
                    }

                    @Override
                    public void startPlay() {
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer lastPlayer) {
                        // Only the animation and icon are reset here; the shared static flags are
                        // left as they are.
                        animationDrawable.stop();
                        audioImage.setImageResource(R.drawable.chat_voice);
                    }
                });
        }
    }

    /**
     * 获取音频控件长度：在最小宽度基础上按秒数增加
     */
    private int getAudioLength(int seconds) {
        //每秒增加的宽度 = maxItemWidth / 5 / 60
        int length = mMinItemWidth + mMaxItemWidth / 5 / 60 * seconds;
        // The growth per second uses integer division, for example 1000 / 5 / 60 = 3 px. With a
        // 300 px minimum, 10 s gives 330, and from 234 s upward the cap of 1000 applies.
        return Math.min(length, mMaxItemWidth);
    }
}
