/*
 * Shows a row of topic toggles above a list of stored chip records filtered by the chosen topic.
 * currentTopic is the state the toggles set and the store query reads. showTopics rebuilds the
 * toggles from topics whenever the server list arrives or a toggle is tapped. showChips queries
 * the LitePal store again on load, when the page is shown, on each new-group event and on each
 * tap. showChips needs the adapter and empty view made in initViews, so onUserVisible and
 * onEventReceived skip it while adapter is still null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResTopicType;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.TopicTypeEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's "兴趣" page: the room's chip groups by topic. The topics come from the server
 * (topic_type_list of the session); the groups are those the room has received and kept in the
 * local store, newest first, all of them or one topic's. The list follows new groups (event
 * 100004) and is read again each time the page is shown.
 */
public class LiveChatInterestFragment extends BasePageFragment {

    /**
     * Null when the arguments hold no show. Then no topic request is made and the list stays
     * empty.
     */
    private LiveShowEntity liveShow;
    private LinearLayout mTopicsContainer;
    private ListView mListView;
    private TextView mEmptyView;
    private AbsListViewAdapterBase<McgEntity> adapter;
    /**
     * Filled in place. It is cleared before each successful response is copied in, so a repeated
     * response does not double the toggles.
     */
    private final List<TopicTypeEntity> topics = new ArrayList<>();
    /** the chosen topic; null shows every topic */
    private String currentTopic;

    @Override
    protected void readArguments(Bundle arguments) {
        liveShow = arguments.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_chat_interest;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTopicsContainer = (LinearLayout) getView().findViewById(R.id.live_chat_interest_topics);
        mListView = (ListView) getView().findViewById(R.id.live_chat_interest_list_view);
        mEmptyView = (TextView) getView().findViewById(R.id.live_chat_interest_empty);
        // bindView reads the chip at position from the adapter's own data, the list last passed to
        // setData in showChips.
        adapter = new AbsListViewAdapterBase<McgEntity>(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_live_chat_interest;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
                McgEntity chip = getData().get(position);
                DisplayUtils.setTextOrEmpty((TextView) holder.findView(view, R.id.item_live_chat_interest_topic), chip.getTopic());
                DisplayUtils.setTextOrEmpty((TextView) holder.findView(view, R.id.item_live_chat_interest_desc), chip.getDesc());
                DisplayUtils.setTextOrEmpty((TextView) holder.findView(view, R.id.item_live_chat_interest_time),
                        DateUtils.getInstance(DateUtils.MillisType.UNIX).formatHourMinute(chip.getTime()));
            }
        };
        mListView.setAdapter(adapter);
        // At this point topics is still empty, so only "全部" is drawn. It is marked because
        // currentTopic starts as null.
        showTopics();
    }

    @Override
    protected void loadData() {
        // Without a show there is no room to ask about. showChips then finds liveShow null and
        // shows the empty view.
        if (liveShow == null) {
            showChips();
            return;
        }
        getApiAction().getTopicTypeList(className, liveShow.getId(), new ApiCallBackListener<ApiResponse<ResTopicType>>() {
            @Override
            public void onSuccess(ApiResponse<ResTopicType> response) {
                // The response can arrive after the fragment has left its activity. addTopicView
                // needs the activity to make TextViews, so the response is dropped then.
                if (getActivity() == null) {
                    return;
                }
                topics.clear();
                // A null response, data or list leaves topics empty, so only "全部" is shown.
                if (response != null && response.getData() != null && response.getData().getTopicTypeList() != null) {
                    topics.addAll(response.getData().getTopicTypeList());
                }
                showTopics();
            }

            // On failure, topics and the toggles already drawn stay as they were.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
        // The chip query does not depend on the topic list, so it runs at once without waiting for
        // the response.
        showChips();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // onUserVisible can run before initViews has made the adapter. The null check avoids
        // touching it then.
        if (adapter != null) {
            showChips();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // a chip group arrived in the room (the store has it already)
        if (eventCenter.getEventCode() == 100004 && adapter != null) {
            showChips();
        }
    }

    /** "全部" and one toggle per topic; the chosen one is marked */
    private void showTopics() {
        // Clearing first keeps each rebuild from appending a second set of toggles.
        mTopicsContainer.removeAllViews();
        addTopicView("全部", null);
        for (TopicTypeEntity topic : topics) {
            // A topic with an empty title gets no toggle, because the title is both the label and
            // the filter value.
            if (!CommonUtils.isEmpty(topic.getTitle())) {
                addTopicView(topic.getTitle(), topic.getTitle());
            }
        }
    }

    private void addTopicView(String label, final String topic) {
        TextView view = new TextView(getActivity());
        // The padding is 10dp on the left and right, converted to pixels for this device.
        int padding = DensityUtils.dip2px(getActivity(), 10);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(label);
        // "全部" passes null and is chosen only when currentTopic is null. A topic toggle is chosen
        // when its title equals currentTopic. With currentTopic "A", the "A" toggle is marked and
        // "全部" is not.
        boolean chosen = topic == null ? currentTopic == null : topic.equals(currentTopic);
        view.setSelected(chosen);
        view.setTextColor(getResources().getColor(chosen ? R.color.colorPrimary : R.color.text_secondary));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping sets the choice, redraws the toggles to move the mark, and queries
                // again. Tapping the already chosen toggle redraws the same state.
                currentTopic = topic;
                showTopics();
                showChips();
            }
        });
        // Each toggle is as wide as its text and fills the container's height.
        mTopicsContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** the room's stored groups (not removed ones) of the chosen topic, newest first */
    private void showChips() {
        List<McgEntity> chips = new ArrayList<>();
        // Without a room name the query is skipped and an empty list is shown.
        if (liveShow != null && !CommonUtils.isEmpty(liveShow.getRoomName())) {
            // The % on both sides makes the like clause match any roomJid that contains the room
            // name. The name "abc" gives the pattern "%abc%".
            String room = "%" + liveShow.getRoomName() + "%";
            if (currentTopic == null) {
                // status = 1 keeps only rows with that status; newest first by the time column.
                chips = DataSupport.where("status = 1 and roomJid like ?", room).order("time desc").find(McgEntity.class);
            } else {
                // A chip matches when either its topicType or its topic column equals the chosen
                // title. That is why currentTopic is bound twice.
                chips = DataSupport.where("status = 1 and roomJid like ? and (topicType = ? or topic = ?)", room, currentTopic, currentTopic)
                        .order("time desc").find(McgEntity.class);
            }
        }
        // An empty result is still set, so rows from the previous query are cleared.
        adapter.setData(chips);
        mEmptyView.setVisibility(chips.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
