/*
 * Renders one live chat message as a horizontal row: formatted time, topic, sender name,
 * description and circular avatar, all filled by display from a ServerMcgEntity. Clicking the
 * topic opens MediaPlayActivity with the topic and ids from the given LiveShowEntity, and clicking
 * the avatar opens FriendsProfileActivity for the sender. Tapping the description switches it
 * between full text and two ellipsized lines, tracked by isExpand.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.app.ui.activity.MediaPlayActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class LiveChatOnlookersItemUserInfoView extends LinearLayout {

    @Bind(R.id.item_live_chat_onlookers_user_info_time)
    DrawableText time;
    @Bind(R.id.item_live_chat_onlookers_user_info_topic)
    TextView topic;
    @Bind(R.id.item_live_chat_onlookers_user_info_name)
    TextView userName;
    @Bind(R.id.item_live_chat_onlookers_user_info_content)
    TextView content;
    @Bind(R.id.item_live_chat_onlookers_user_info_avatar)
    ImageView avatar;

    /**
     * False is taken to mean collapsed, so the first tap expands; display never resets it, so the
     * state carries over to the next message shown in this view.
     */
    private boolean isExpand;

    public LiveChatOnlookersItemUserInfoView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveChatOnlookersItemUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setOrientation(HORIZONTAL);
        // Only top padding is set: 5dp converted to pixels for the current density.
        setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics()), 0, 0);
        inflate(getContext(), R.layout.item_live_chat_onlookers_user_info, this);
        ButterKnife.bind(this, this);
    }

    public void display(ServerMcgEntity data, final LiveShowEntity liveShowEntity) {
        // A null message leaves every child view as it was.
        if (data != null) {

            // The message time is formatted with the UNIX millis type; an empty result keeps the
            // time text already shown.
            String timeStr = DateUtils.getInstance(DateUtils.MillisType.UNIX).getFormatTime(data.getTime());
            if (!CommonUtils.isEmpty(timeStr)) {
                time.setText(timeStr);
            }
            final String topicStr = data.getTopic();
            // A field that is empty is skipped, so its view keeps earlier text and listeners,
            // since nothing here clears them.
            if (!CommonUtils.isEmpty(topicStr)) {
                DisplayUtils.displayText(topic, data.getTopic());
                // topicStr is captured now, but liveShowEntity is read only at click time, so it
                // must be non-null when the topic is tapped.
                topic.setOnClickListener(new NoneFastClickListener(1500) {
                    @Override
                    public void OnNoneFastClick(View view) {
                        Bundle extras = new Bundle();
                        extras.putString("KEY_BUNDLE_CURRENT_TOPIC", topicStr);
                        extras.putString("KEY_BUNDLE_CURRENT_ROOM_JID", liveShowEntity.getRoomName());
                        extras.putInt("KEY_BUNDLE_CURRENT_PROJECT_ID", liveShowEntity.getProjectId());
                        extras.putInt("KEY_BUNDLE_CURRENT_SESSION_ID", liveShowEntity.getId());
                        extras.putInt("KEY_BUNDLE_SHOW_STATUS", liveShowEntity.getLiveStatus());

                        getContext().startActivity(new Intent(getContext(), MediaPlayActivity.class).putExtras(extras));
                    }
                });
            }
            if (!CommonUtils.isEmpty(data.getDesc())) {
                content.setText(data.getDesc());
                content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isExpand) { //当前 收起状态 -> 展开全部内容
                            isExpand = true;
                            // Leaving single-line mode and dropping the ellipsis lets the text use
                            // as many lines as it needs.
                            content.setSingleLine(false);
                            content.setEllipsize(null);
                        } else {    //当前 展开状态 -> 收起为两行
                            isExpand = false;
                            content.setLines(2);
                            // The trailing ellipsis marks where the collapsed text is cut.
                            content.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                });
            }
            // Center crop fills the square avatar box, trimming the image rather than leaving
            // empty bands.
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ServerMcgEntity.UserInfoEntity mcgUserEntity = data.getUserInfo();

            // Without user info, the avatar, name and avatar listener keep whatever they had
            // before.
            if (mcgUserEntity != null) {
                if (!CommonUtils.isEmpty(mcgUserEntity.getUserIcon())) {
                    ImageLoaderProxy.getInstance().displayCircleImage(getContext(), avatar, mcgUserEntity.getUserIcon(), R.drawable.ic_default_avatar);
                } else {
                    avatar.setImageResource(R.drawable.ic_default_avatar);
                }
                DisplayUtils.displayText(userName, mcgUserEntity.getUserName());

                // The profile screen gets the sender's id, name and icon under the same keys the
                // online-user strip uses for its avatars.
                avatar.setOnClickListener(new NoneFastClickListener(1500) {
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
        }
    }

}
