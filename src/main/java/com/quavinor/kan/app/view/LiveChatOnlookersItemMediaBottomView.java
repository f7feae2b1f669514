/*
 * Bottom part of an onlooker chat media item: it shows the sender's name and a description that
 * expands or collapses on tap. Construction inflates the layout horizontally and binds the two
 * text views. display then fills them from a message entity. The expanded state lives in a field,
 * so it survives across display calls on the same view.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.utils.DisplayUtils;

public class LiveChatOnlookersItemMediaBottomView extends LinearLayout {
    @Bind(R.id.item_live_chat_onlookers_bottom_title)
    TextView userName;
    @Bind(R.id.item_live_chat_onlookers_bottom_desc)
    TextView content;
    /**
     * False at first, so the first tap after text is set expands it.
     */
    private boolean isExpand;

    public LiveChatOnlookersItemMediaBottomView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveChatOnlookersItemMediaBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        // Orientation is set before inflating so the layout's children are laid out side by side.
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.item_live_chat_onlookers_media_bottom_view,this);
        ButterKnife.bind(this,this);
    }

    public void display(ServerMcgEntity viewData){
        final ServerMcgEntity data = viewData;
        if (data != null){
            // The tap listener is attached only when there is description text to expand.
            if (!CommonUtils.isEmpty(data.getDesc())){
                content.setText(data.getDesc());
                // Tap toggles between the full text and a two-line ellipsized preview
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isExpand){
                            isExpand = true;
                            content.setSingleLine(false);
                            content.setEllipsize(null);
                        }else{
                            isExpand = false;
                            content.setLines(2);
                            content.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                });
            }
            // The user name is filled independently of the description, and is skipped when the
            // message carries no user info.
            ServerMcgEntity.UserInfoEntity mcgUserEntity = data.getUserInfo();
            if (mcgUserEntity != null){
                DisplayUtils.displayText(userName,mcgUserEntity.getUserName());
            }
        }
    }
}
