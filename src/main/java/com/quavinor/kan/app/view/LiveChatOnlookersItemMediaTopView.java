/*
 * Top part of an onlooker chat media item: it shows a message's formatted time and its topic.
 * Tapping the topic opens the media play screen for the live show passed in. Construction inflates
 * a horizontal layout and binds both text views. display reads the time and topic from the
 * message, and reads the room, project, session id and status from the show entity only when the
 * topic is tapped.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.MediaPlayActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;

public class LiveChatOnlookersItemMediaTopView extends LinearLayout {
    @Bind(R.id.item_live_chat_onlookers_top_title)
    TextView topTitle;
    @Bind(R.id.item_live_chat_onlookers_top_time)
    TextView topTime;
    public LiveChatOnlookersItemMediaTopView(Context context) {
        super(context);
        init(context);
        // onFinishInflate normally follows XML inflation only, so the code-only constructor calls
        // it so both paths end the same way.
        onFinishInflate();
    }

    public LiveChatOnlookersItemMediaTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.item_live_chat_onlookers_media_top_view,this);
        ButterKnife.bind(this,this);
    }

    public void display(ServerMcgEntity viewData, final LiveShowEntity liveShowEntity){
        final ServerMcgEntity data = viewData;
        if (data != null){
            // The raw time is formatted with the UNIX millis type of DateUtils; an empty result
            // leaves the previous time text unchanged.
            String timeStr = DateUtils.getInstance(DateUtils.MillisType.UNIX).getFormatTime(data.getTime());
            if (!CommonUtils.isEmpty(timeStr)){
                topTime.setText(timeStr);
            }
            final String topicStr = data.getTopic();
            // Without a topic, no title or tap handler is set.
            if (!CommonUtils.isEmpty(topicStr)){
                DisplayUtils.displayText(topTitle,data.getTopic());
                // The 1500 ms window ignores repeat taps that would open the player twice.
                topTitle.setOnClickListener(new NoneFastClickListener(1500) {
                    @Override
                    public void OnNoneFastClick(View v) {
                        //跳转视频直播界面
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_BUNDLE_CURRENT_TOPIC",topicStr);
                        // liveShowEntity is read only here, at tap time, so it must be non-null
                        // whenever a topic is shown.
                        bundle.putString("KEY_BUNDLE_CURRENT_ROOM_JID",liveShowEntity.getRoomName());
                        bundle.putInt("KEY_BUNDLE_CURRENT_PROJECT_ID",liveShowEntity.getProjectId());
                        // The show's own id is passed as the session id.
                        bundle.putInt("KEY_BUNDLE_CURRENT_SESSION_ID",liveShowEntity.getId());
                        bundle.putInt("KEY_BUNDLE_SHOW_STATUS",liveShowEntity.getLiveStatus());
                        getContext().startActivity(new Intent(getContext(),MediaPlayActivity.class).putExtras(bundle));
                    }
                });
            }
        }
    }
}
