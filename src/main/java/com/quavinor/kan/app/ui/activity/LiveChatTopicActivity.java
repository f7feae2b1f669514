/*
 * Shows one live show's stored fragments for a single topic as a list and keeps that list current.
 * loadData reads status 1 rows for the room and topic from the local LitePal database. It turns
 * each group into a ServerMcgEntity with its user and materials and hands the list to the adapter,
 * then asks the server which groups the compere revoked and removes them from both list and
 * database. Event bus events with code 100004 insert or remove single entries, and normalizeItems
 * dedupes, filters and re-sorts after each change. The static playingGroupId and audioPlaying
 * flags are shared by audio taps, getView and onPause to mark the row that is playing.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRevokedData;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.model.db.McgUserEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Needs readArguments to have supplied a topic and a LiveShowEntity. initData finishes the
 * activity when topic is empty, and loadData, the database query and both open methods read
 * liveShow directly.
 */
public class LiveChatTopicActivity extends BaseSwipeBackActivity {
    /**
     * Both bound views are assigned by the generated binder. loadData checks the loading container
     * for null, and normalizeItems checks the list view, before using them.
     */
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.live_chat_onlookers_list_view)
    ObservableListView mListView;

    private LiveShowEntity liveShow = null;
    private LiveChatOnLookersListAdapter onlookersAdapter = null;
    private String topic = null;
    /**
     * Group id whose audio the row icons show as playing; -1 means none. It is static, so every
     * instance of this activity shares it and the value lasts between them until reset.
     */
    public static int playingGroupId = -1;
    /**
     * True from a play tap until playback completes, is stopped or onPause runs. getView shows the
     * stop icon only when this is true and the row's group equals playingGroupId.
     */
    public static boolean audioPlaying = false;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    /**
     * Placeholder title; initData replaces the title text with the topic.
     */
    @Override
    protected String getTitleText() {
        return "话题";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * A null bundle leaves topic and liveShow null, and an absent key also yields null for either.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        if (null != bundle) {
            topic = bundle.getString("KEY_BUNDLE_TOPIC");
            liveShow = bundle.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_chat_topic;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // finish() asks the framework to close the activity but does not return from this method,
        // so the setup below still runs.
        if (CommonUtils.isEmpty(topic)) {
            finish();
        }

        titleView.setText(topic);
        // The adapter starts with an empty list, and loadData later replaces it with the database
        // entries.
        onlookersAdapter = new LiveChatOnLookersListAdapter(this);
        mListView.setAdapter(onlookersAdapter);
        // Image work follows scroll state: memory is released while the list moves, by touch or
        // fling, and ImageLoaderProxy's resumeRequests runs once it settles.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ImageLoaderProxy.getInstance().releaseMemory(LiveChatTopicActivity.this);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Uses onlookersAdapter from initData and liveShow from readArguments. The database result is
     * shown first, and the revoke request then trims it. The success and failure paths both end
     * the loading state, while the start and end hooks do nothing.
     */
    @Override
    protected void loadData() {
        List<McgEntity> entities = queryFragmentsFromDb();
        // With no stored rows the empty message is shown, and the server is never asked about
        // revoked groups.
        if (entities == null || entities.isEmpty()) {
            if (null != mCommonLoadingContainer) {
                mCommonLoadingContainer.showEmptyMessage("未加载到任何数据");
            }
            return;
        }
        // setItems keeps this new list by reference, so later removals and sorting act on it
        // directly.
        onlookersAdapter.setItems(convertToServerEntities(entities));
        getApiAction().getCompereRevoked(className, liveShow.getId(), new ApiCallBackListener<ApiResponse<ResRevokedData>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            @Override
            public void onSuccess(ApiResponse<ResRevokedData> response) {
                // An empty id string skips removal, but loading still finishes below.
                if (!CommonUtils.isEmpty(response.getData().getGroupId())) {
                    removeGroupsByIds(response.getData().getGroupId());
                }

                if (null != mCommonLoadingContainer)
                    mCommonLoadingContainer.finishLoading();
            }

            @Override
            public void onFailure(int httpCode, String msg) {
                if (null != mCommonLoadingContainer)
                    mCommonLoadingContainer.finishLoading();
            }
        });
    }

    /**
     * Removes each listed group from the adapter and deletes all its McgEntity rows, then calls
     * normalizeItems to dedupe, drop status 10 rows and re-sort. For example, "12,40" removes groups
     * 12 and 40; ids that are not listed in the adapter are ignored. Each token must parse as an
     * int, or Integer.parseInt throws NumberFormatException.
     */
    final void removeGroupsByIds(String ids) {
        // With no rows to match against, it returns before normalizeItems as well.
        if (onlookersAdapter == null || onlookersAdapter.getItems() == null || onlookersAdapter.getItems().isEmpty()) {
            return;
        }

        // Tokens come from String.split, which drops trailing empty strings, so "12," yields one
        // id. "12,,40" yields an empty token, which makes parseInt throw once it is reached.
        List<String> idsResult = new ArrayList<String>();
        if (!CommonUtils.isEmpty(ids)) {
            if (ids.contains(",")) {
                idsResult.addAll(Arrays.asList(ids.split(",")));
            } else {
                idsResult.add(ids);
            }
        }

        for (int i = 0; i < idsResult.size(); i++) {
            int result = 0;
            boolean finished = false;
            // result ends at the first matching index; finished tells a match apart from running
            // off the end. Only the first row with that id is removed, which is enough because the
            // query and normalizeItems keep one row per group.
            for (int j = 0; j < onlookersAdapter.getCount(); j++) {
                result = j;
                // The token is parsed on each visited row. If earlier removals have emptied the
                // adapter, the inner loop never runs and later tokens are never parsed.
                int groupId = Integer.parseInt(idsResult.get(i));
                if (groupId == onlookersAdapter.getEntity(j).getMatGroupId()) {
                    finished = true;
                    break;
                }
            }
            if (finished) {
                // The group id is read before removeItem. Removing first would shift the next row
                // into result and delete that row's group instead.
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(onlookersAdapter.getEntity(result).getMatGroupId()));
                onlookersAdapter.removeItem(result);
            }
        }
        normalizeItems();
    }

    protected void onPostCreate() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Only event code 100004 is handled, and its data must be a ServerMcgEntity or the cast throws
     * ClassCastException. Other codes are ignored.
     */
    @Override
    protected void onEventReceived(EventCenter center) {
        if (center.getEventCode() == 100004) {
            ServerMcgEntity serverMcgEntity = (ServerMcgEntity) center.getData();
            if (serverMcgEntity != null) {
                updateMaterialGroupEntry(serverMcgEntity);
                normalizeItems();
            }
        }
    }

    /**
     * Applies one server entry to the list by scanning the rows in time order. A status 10 entry
     * matching a row's group deletes that group from the database and the list. So does a status 1
     * entry matching a row still marked 10. Otherwise result ends at the first row whose time is
     * later than the entry's, or at the end, and the entry is inserted there when its topic
     * matches this screen's, ignoring case.
     */
    private void updateMaterialGroupEntry(ServerMcgEntity serverMcgEntity) {
        if (onlookersAdapter != null) {
            // index of the matching group, or the position that keeps the list ordered by time
            int result = 0;
            boolean finished = false;
            for (int i = 0; i < onlookersAdapter.getCount(); i++) {
                result = i;
                // Matches are looked for only among rows up to and including the first row later
                // than the entry, because the time check below ends the loop. Statuses other than
                // 1 and 10 never match and go straight to insertion.
                if (serverMcgEntity.getStatus() == 10) {
                    if (serverMcgEntity.getMatGroupId() == onlookersAdapter.getEntity(i).getMatGroupId()) {
                        finished = true;
                        break;
                    }
                } else if (serverMcgEntity.getStatus() == 1) {
                    if (onlookersAdapter.getEntity(i).getStatus() == 10) {
                        if (serverMcgEntity.getMatGroupId() == onlookersAdapter.getEntity(i).getMatGroupId()) {
                            finished = true;
                            break;
                        }
                    }
                }

                // Example: row times 100, 200 and 300 with an entry at 250 give result 1, then 2,
                // then break at 300 with result 2. The entry lands between 200 and 300.
                if (serverMcgEntity.getTime() < onlookersAdapter.getEntity(i).getTime()) {
                    finished = false;
                    break;
                }
                result = i + 1;
            }

            if (finished) {
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(onlookersAdapter.getEntity(result).getMatGroupId()));
                onlookersAdapter.removeItem(result);
            } else {
                // The entry's topic must be non-null here. A status 10 entry that matched nothing
                // is still inserted when its topic matches, and normalizeItems then drops it. A
                // status 1 entry for a group already listed is inserted as a second copy, and
                // normalizeItems keeps whichever copy comes first.
                if (serverMcgEntity.getTopic().equalsIgnoreCase(topic)) {
                    onlookersAdapter.insertItem(result, serverMcgEntity);
                }
            }
        }
    }

    /**
     * Dedupes by group id, drops status 10 rows and sorts by time, all in place on the adapter's
     * own list, then redraws once. Returns early if the list view or the adapter is not set yet.
     */
    private void normalizeItems() {
        if (mListView == null || onlookersAdapter == null) {
            return;
        }

        // Pairwise pass that keeps the first occurrence of each group id: ids 7, 3, 7, 5 lose the
        // later 7 and become 7, 3, 5. j walks down from the end, so a removal at j never shifts an
        // index still to be visited. The size bound is re-read on each pass as the list shrinks.
        for (int i = 0; i < onlookersAdapter.getItems().size() - 1; i++) {
            for (int j = onlookersAdapter.getItems().size() - 1; j > i; j--) {
                if (onlookersAdapter.getItems().get(j).getMatGroupId() == onlookersAdapter.getItems().get(i).getMatGroupId()) {
                    onlookersAdapter.getItems().remove(j);
                }
            }
        }

        // An Iterator lets rows be removed during the walk without
        // ConcurrentModificationException.
        Iterator<ServerMcgEntity> iter = onlookersAdapter.getItems().iterator();
        while (iter.hasNext()) {
            if (iter.next().getStatus() == 10) {
                iter.remove();
            }
        }

        // Collections.sort is stable, so rows with equal times keep the order the dedupe left them
        // in. Long.compare gives the sign without subtracting, so large gaps between times cannot
        // overflow.
        Collections.sort(onlookersAdapter.getItems(), new Comparator() {
            public int compare(Object item0, Object item1) {
                return compareByTime((ServerMcgEntity) item0, (ServerMcgEntity) item1);
            }

            public int compareByTime(ServerMcgEntity item0, ServerMcgEntity item1) {
                return Long.compare(item0.getTime(), item1.getTime());
            }
        });

        // One notify covers all three steps, since the loops above change the list directly
        // without notifying.
        onlookersAdapter.notifyDataSetChanged();
    }

    /**
     * Both queries match rooms with LIKE '%name%', so any roomJid containing the room name counts.
     * The cleanup runs before the read, so revoked groups cannot be returned.
     */
    private List<McgEntity> queryFragmentsFromDb() {
        // Start and end timestamps bracket the query in the debug log, so their difference is its
        // duration in milliseconds.
        logDebug("---------- 开始从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        // query revoked groups to delete them
        List<McgEntity> revoked = DataSupport.where("status = 10 and roomJid like ?", "%" + liveShow.getRoomName() + "%")
                .find(McgEntity.class);
        // For every status 10 row, all rows of that group are deleted whatever their status, so
        // one revoke row removes the whole group.
        if (revoked != null && !revoked.isEmpty()) {
            for (McgEntity entity : revoked) {
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(entity.getMaterialGroupId()));
            }
        }

        // The group by sits inside the where text, so it ends up in the SQL after the conditions.
        // The result is one row per materialGroupId, sorted by time ascending.
        List<McgEntity> entities = DataSupport.where("status = 1 and roomJid like ? and topic = ? group by materialGroupId",
                "%" + liveShow.getRoomName() + "%", topic).order("time asc").find(McgEntity.class);
        logDebug("---------- 结束从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        return entities;
    }

    /**
     * Returns a new list, never null, with one entry per McgEntity in the same order; empty input
     * gives an empty list. Each entry costs two more queries, one for its user and one for its
     * materials.
     */
    private List<ServerMcgEntity> convertToServerEntities(List<McgEntity> entities) {
        List<ServerMcgEntity> serverMcgEntities = new ArrayList<ServerMcgEntity>();
        if (null != entities && !entities.isEmpty()) {
            logDebug("---------- 开始解析碎片数据DataBase ----------" + System.currentTimeMillis());
            for (int g = 0; g < entities.size(); g++) {
                int groupId = entities.get(g).getMaterialGroupId();
                int userId = entities.get(g).getUserId();
                ServerMcgEntity serverMcgEntity = new ServerMcgEntity();
                serverMcgEntity.setMatGroupId(groupId);
                serverMcgEntity.setTopic(entities.get(g).getTopic());
                serverMcgEntity.setTopicType(entities.get(g).getTopicType());
                serverMcgEntity.setDesc(entities.get(g).getDesc());
                serverMcgEntity.setStatus(entities.get(g).getStatus());
                serverMcgEntity.setTime(entities.get(g).getTime());
                serverMcgEntity.setCreateTime(entities.get(g).getCreateTime());
                serverMcgEntity.setRoomName(entities.get(g).getRoomJid());
                serverMcgEntity.setBarrageNum(entities.get(g).getBarrageNum());

                // Only the first user row is used. Without one, userInfo stays unset and getView
                // shows no name, the default avatar and no profile click.
                List<McgUserEntity> users = DataSupport.where("userId = ?", String.valueOf(userId)).find(McgUserEntity.class);
                if (null != users && !users.isEmpty()) {
                    ServerMcgEntity.UserInfoEntity userInfoEntity = new ServerMcgEntity.UserInfoEntity();
                    userInfoEntity.setUserId(userId);
                    userInfoEntity.setUserName(users.get(0).getUserName());
                    userInfoEntity.setUserIcon(users.get(0).getUserIcon());
                    serverMcgEntity.setUserInfo(userInfoEntity);
                }

                // Every material row of the group is copied in query order. A group without
                // material rows keeps matIdList unset, and getView skips its media section.
                List<McgMaterialEntity> materials = DataSupport.where("materialGroupId = ?", String.valueOf(groupId)).find(McgMaterialEntity.class);
                if (null != materials && !materials.isEmpty()) {
                    List<ServerMcgEntity.MatIdListEntity> matIdListEntities = new ArrayList<ServerMcgEntity.MatIdListEntity>();
                    for (McgMaterialEntity material : materials) {
                        ServerMcgEntity.MatIdListEntity matIdListEntity = new ServerMcgEntity.MatIdListEntity();
                        matIdListEntity.setDuration(material.getDuration());
                        matIdListEntity.setId(material.getMaterialId());
                        matIdListEntity.setMimeType(material.getMimeType());
                        matIdListEntity.setThumbnail(material.getThumbnail());
                        matIdListEntity.setUrl(material.getUrl());
                        matIdListEntity.setUrlH(material.getUrlH());
                        matIdListEntities.add(matIdListEntity);
                    }
                    serverMcgEntity.setMatIdList(matIdListEntities);
                }
                serverMcgEntities.add(serverMcgEntity);
            }
            logDebug("---------- 结束解析碎片数据DataBase ----------" + System.currentTimeMillis());
        }

        return serverMcgEntities;
    }

    /**
     * An inner class, not static, so it can use the activity as context, call openImagePreview,
     * openVideoPlayer and openActivity, and read the shared audio flags.
     */
    public class LiveChatOnLookersListAdapter extends BaseAdapter {
        /**
         * setItems may swap this list, and normalizeItems and removeGroupsByIds change it in place
         * through getItems.
         */
        protected List<ServerMcgEntity> items;
        protected LayoutInflater inflater;
        protected Context context;

        public LiveChatOnLookersListAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<ServerMcgEntity>();
            this.inflater = LayoutInflater.from(context);
        }

        public List<ServerMcgEntity> getItems() {
            return items;
        }

        /**
         * A non-null list is kept by reference, not copied, so the caller's later changes to it
         * show up here. Null clears the current list instead of storing null.
         */
        public void setItems(List<ServerMcgEntity> items) {
            if (null != items) {
                this.items = items;
            } else {
                this.items.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * position must be within 0 to size-1, or List.remove throws IndexOutOfBoundsException.
         */
        public void removeItem(int position) {
            items.remove(position);
            notifyDataSetChanged();
        }

        /**
         * position may equal size to append, as updateMaterialGroupEntry does when no later row
         * exists.
         */
        public void insertItem(int position, ServerMcgEntity entity) {
            items.add(position, entity);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (null != items && !items.isEmpty()) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        public ServerMcgEntity getEntity(int position) {
            // Returns null for an empty list; otherwise an out-of-range position throws from
            // List.get.
            return (null != items && !items.isEmpty()) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever rows are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_live_chat_onlookers, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ServerMcgEntity entity = items.get(position);
            if (entity != null) {
                final int groupId = entity.getMatGroupId();
                final List<ServerMcgEntity.MatIdListEntity> matIdListEntities = entity.getMatIdList();

                // Drops repeated material ids from the entity's own list, keeping the first, so
                // the change lasts for later binds and for the preview: ids 4, 9, 4 become 4, 9.
                for (int i = 0; null != matIdListEntities && i < matIdListEntities.size() - 1; i++) {
                    for (int j = matIdListEntities.size() - 1; j > i; j--) {
                        if (matIdListEntities.get(j).getId() == matIdListEntities.get(i).getId()) {
                            matIdListEntities.remove(j);
                        }
                    }
                }

                // load material
                if (null != matIdListEntities && !matIdListEntities.isEmpty()) {
                    int matSize = matIdListEntities.size();
                    // The first material's MIME type picks the layout for the whole row. It is
                    // tested case-insensitively in the order TEXT, AUDIO, then other types, so
                    // "image/jpeg" becomes "IMAGE/JPEG" and takes the image branch.
                    String mimeType = matIdListEntities.get(0).getMimeType();
                    if (!CommonUtils.isEmpty(mimeType)) {
                        if (mimeType.toUpperCase().contains("TEXT")) {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams userContainerParams = (RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams();
                            // Text rows hide the media block and keep the user block's top margin
                            // at 0dp.
                            userContainerParams.topMargin = DensityUtils.dip2px(LiveChatTopicActivity.this, 0);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                        } else if (mimeType.toUpperCase().contains("AUDIO")) {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaContainer.setVisibility(View.GONE);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams userContainerParams = (RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams();
                            userContainerParams.topMargin = DensityUtils.dip2px(LiveChatTopicActivity.this, 0);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                            // The icon follows the shared flags, so the notifyDataSetChanged after
                            // a tap or a completion flips it.
                            if (playingGroupId == groupId && audioPlaying) {
                                holder.mItemLiveChatOnlookersMediaAudioImage.setImageResource(R.drawable.ic_live_chat_audio_stop);
                            } else {
                                holder.mItemLiveChatOnlookersMediaAudioImage.setImageResource(R.drawable.ic_live_chat_audio_play);
                            }

                            DateUtils
                                    .getInstance(DateUtils.MillisType.UNIX)
                                    .setDurationText(holder.mItemLiveChatOnlookersMediaAudioInfo, matIdListEntities.get(0).getDuration().intValue());

                            // add onclick event
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    // The flags are set before the player check, so every tap with
                                    // a URL first redraws the rows with this group marked as
                                    // playing.
                                    String audioUrl = matIdListEntities.get(0).getUrl();
                                    if (!CommonUtils.isEmpty(audioUrl)) {
                                        audioPlaying = true;
                                        playingGroupId = groupId;
                                        notifyDataSetChanged();
                                        // A tap plays only when nothing is playing; otherwise it
                                        // stops playback and clears the flags. Example: with group
                                        // 7 playing, a tap on group 9 sets playingGroupId to 9,
                                        // finds the player busy, stops it and resets to -1. A
                                        // second tap is then needed to start group 9.
                                        if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                                            AudioHelper.getInstance().playAudioWithCallback(audioUrl,
                                                    new AudioHelper.onMediaPlayCallBack() {
                                                        @Override
                                                        public void preparedPlay() {
                                                        }

                                                        @Override
                                                        public void startPlay() {
                                                        }
                                                    },
                                                    new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer player) {
                                                            // A natural end of playback resets both flags, so
                                                            // every row shows the play icon again.
                                                            audioPlaying = false;
                                                            playingGroupId = -1;
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                        } else {
                                            AudioHelper.getInstance().stopAudio();
                                            audioPlaying = false;
                                            playingGroupId = -1;
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                            // The audio bar is fixed at 30dp tall with 10dp side margins, set
                            // again on each bind.
                            LinearLayout.LayoutParams audioParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(LiveChatTopicActivity.this, 30));
                            audioParam.leftMargin = DensityUtils.dip2px(LiveChatTopicActivity.this, 10);
                            audioParam.rightMargin = DensityUtils.dip2px(LiveChatTopicActivity.this, 10);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setLayoutParams(audioParam);
                        } else {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams userContainerParams = (RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams();
                            // Media rows pull the user block up by 25dp so it overlaps the bottom
                            // of the media area, while text and audio rows reset the margin to
                            // 0dp.
                            userContainerParams.topMargin = DensityUtils.dip2px(LiveChatTopicActivity.this, -25);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                            if (mimeType.toUpperCase().contains("IMAGE")) {
                                holder.mItemLiveChatOnlookersMediaVideoTime.setVisibility(View.GONE);
                                holder.mItemLiveChatOnlookersMediaVideoLogo.setVisibility(View.GONE);
                                // The badge shows the total count, for example 5, only for three
                                // or more images, since the two slots already show up to two.
                                if (matSize > 2) {
                                    holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.VISIBLE);
                                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersMediaImageCount, matSize + "");
                                } else {
                                    holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.GONE);
                                }

                                // With two or more images, both slots show the first two URLs.
                                // Each tap opens the preview at its own index with the full list.
                                if (matSize > 1) {
                                    holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                    holder.mItemLiveChatOnlookersMedia02.setVisibility(View.VISIBLE);
                                    ImageLoaderProxy.getInstance().loadImage(LiveChatTopicActivity.this, holder.mItemLiveChatOnlookersMedia01, matIdListEntities.get(0).getUrl());
                                    ImageLoaderProxy.getInstance().loadImage(LiveChatTopicActivity.this, holder.mItemLiveChatOnlookersMedia02, matIdListEntities.get(1).getUrl());
                                    // add onclick event
                                    holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new NoneFastClickListener() {
                                        @Override
                                        public void OnNoneFastClick(View v) {
                                            openImagePreview(entity.getMatGroupId(), matIdListEntities, 0);
                                        }
                                    });
                                    holder.mItemLiveChatOnlookersMedia02.setOnClickListener(new NoneFastClickListener() {
                                        @Override
                                        public void OnNoneFastClick(View v) {
                                            openImagePreview(entity.getMatGroupId(), matIdListEntities, 1);
                                        }
                                    });
                                } else {
                                    holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                    holder.mItemLiveChatOnlookersMedia02.setVisibility(View.GONE);
                                    ImageLoaderProxy.getInstance().loadImage(LiveChatTopicActivity.this, holder.mItemLiveChatOnlookersMedia01, matIdListEntities.get(0).getUrl());
                                    // add onclick event
                                    holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new NoneFastClickListener() {
                                        @Override
                                        public void OnNoneFastClick(View v) {
                                            openImagePreview(entity.getMatGroupId(), matIdListEntities, 0);
                                        }
                                    });
                                }
                            } else if (mimeType.toUpperCase().contains("VIDEO")) {
                                // Video rows show the first material's thumbnail with its duration
                                // and logo. A tap opens the player for that material only.
                                holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.GONE);
                                holder.mItemLiveChatOnlookersMediaVideoTime.setVisibility(View.VISIBLE);
                                holder.mItemLiveChatOnlookersMediaVideoLogo.setVisibility(View.VISIBLE);
                                DateUtils
                                        .getInstance(DateUtils.MillisType.UNIX)
                                        .setDurationText(holder.mItemLiveChatOnlookersMediaVideoTime, matIdListEntities.get(0).getDuration().intValue());
                                holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                holder.mItemLiveChatOnlookersMedia02.setVisibility(View.GONE);
                                ImageLoaderProxy.getInstance().loadImage(LiveChatTopicActivity.this, holder.mItemLiveChatOnlookersMedia01, matIdListEntities.get(0).getThumbnail());
                                // add onclick event
                                holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new NoneFastClickListener() {
                                    @Override
                                    public void OnNoneFastClick(View v) {
                                        openVideoPlayer(entity.getMatGroupId(), matIdListEntities.get(0));
                                    }
                                });
                            }
                        }
                    }
                }

                String timeStr = DateUtils.getInstance(DateUtils.MillisType.UNIX).formatHourMinute(entity.getTime());
                if (!CommonUtils.isEmpty(timeStr)) {
                    holder.mItemLiveChatOnlookersTopTime.setText(timeStr);
                }

                String topicStr = entity.getTopic();
                if (!CommonUtils.isEmpty(topicStr)) {
                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersTopTitle, topicStr);
                }

                String desc = entity.getDesc();
                if (!CommonUtils.isEmpty(desc)) {
                    holder.mItemLiveChatOnlookersUserDesc.setText(desc);
                    holder.mItemLiveChatOnlookersUserDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the tapped description between unlimited lines and two lines
                            // ending in an ellipsis; the row's own ellipsize tells which it shows.
                            if (holder.mItemLiveChatOnlookersUserDesc.getEllipsize() != null) {
                                holder.mItemLiveChatOnlookersUserDesc.setSingleLine(false);
                                holder.mItemLiveChatOnlookersUserDesc.setEllipsize(null);
                            } else {
                                holder.mItemLiveChatOnlookersUserDesc.setLines(2);
                                holder.mItemLiveChatOnlookersUserDesc.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    });
                } else {
                    // Text and listener are cleared, so a recycled row shows neither the previous
                    // entry's description nor its toggle.
                    holder.mItemLiveChatOnlookersUserDesc.setText("");
                    holder.mItemLiveChatOnlookersUserDesc.setOnClickListener(null);
                }

                // When user info is present, an avatar tap opens FriendsProfileActivity with the
                // user's id, name and icon.
                final ServerMcgEntity.UserInfoEntity userInfo = entity.getUserInfo();
                if (userInfo != null) {
                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersUserName, userInfo.getUserName());
                    if (!CommonUtils.isEmpty(userInfo.getUserIcon())) {
                        ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(LiveChatTopicActivity.this, holder.mItemLiveChatOnlookersUserAvatar,
                                userInfo.getUserIcon(), R.drawable.ic_mine_top_avatar);
                    } else {
                        holder.mItemLiveChatOnlookersUserAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    }
                    // add onclick event
                    holder.mItemLiveChatOnlookersUserAvatar.setOnClickListener(
                            new NoneFastClickListener(1500) {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_BUNDLE_USER_ID", userInfo.getUserId());
                                    bundle.putString("KEY_BUNDLE_USER_NAME", userInfo.getUserName());
                                    bundle.putString("KEY_BUNDLE_USER_AVATAR", userInfo.getUserIcon());
                                    openActivity(FriendsProfileActivity.class, bundle);
                                }
                            });
                } else {
                    // Cleared for recycling: no name, the default avatar and no profile tap.
                    holder.mItemLiveChatOnlookersUserName.setText("");
                    holder.mItemLiveChatOnlookersUserAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    holder.mItemLiveChatOnlookersUserAvatar.setOnClickListener(null);
                }
            }
            return convertView;
        }

        /**
         * The generated ViewBinder sets these fields when the constructor calls ButterKnife.bind
         * with the inflated row.
         */
        class ViewHolder {
            @Bind(R.id.item_live_chat_onlookers_top_title)
            TextView mItemLiveChatOnlookersTopTitle;
            @Bind(R.id.item_live_chat_onlookers_media_01)
            ImageView mItemLiveChatOnlookersMedia01;
            @Bind(R.id.item_live_chat_onlookers_media_02)
            ImageView mItemLiveChatOnlookersMedia02;
            @Bind(R.id.item_live_chat_onlookers_media_image_count)
            TextView mItemLiveChatOnlookersMediaImageCount;
            @Bind(R.id.item_live_chat_onlookers_media_video_time)
            TextView mItemLiveChatOnlookersMediaVideoTime;
            @Bind(R.id.item_live_chat_onlookers_media_video_logo)
            ImageView mItemLiveChatOnlookersMediaVideoLogo;
            @Bind(R.id.item_live_chat_onlookers_media_root_container)
            LinearLayout mItemLiveChatOnlookersMediaRootContainer;
            @Bind(R.id.item_live_chat_onlookers_media_container)
            FrameLayout mItemLiveChatOnlookersMediaContainer;
            @Bind(R.id.item_live_chat_onlookers_media_audio_image)
            ImageView mItemLiveChatOnlookersMediaAudioImage;
            @Bind(R.id.item_live_chat_onlookers_media_audio_info)
            TextView mItemLiveChatOnlookersMediaAudioInfo;
            @Bind(R.id.item_live_chat_onlookers_media_audio_container)
            LinearLayout mItemLiveChatOnlookersMediaAudioContainer;
            @Bind(R.id.item_live_chat_onlookers_user_container)
            LinearLayout mItemLiveChatOnlookersUserContainer;
            @Bind(R.id.item_live_chat_onlookers_user_avatar)
            ImageView mItemLiveChatOnlookersUserAvatar;
            @Bind(R.id.item_live_chat_onlookers_user_name)
            TextView mItemLiveChatOnlookersUserName;
            @Bind(R.id.item_live_chat_onlookers_user_desc)
            TextView mItemLiveChatOnlookersUserDesc;
            @Bind(R.id.item_live_chat_onlookers_top_time)
            TextView mItemLiveChatOnlookersTopTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The materials are copied into an ArrayList because putParcelableArrayList accepts only an
     * ArrayList. position picks the image shown first, alongside the group and the show's project
     * and session ids.
     */
    private void openImagePreview(int groupId, List<ServerMcgEntity.MatIdListEntity> materials, int position) {
        Bundle bundle = new Bundle();
        ArrayList<ServerMcgEntity.MatIdListEntity> list = new ArrayList<ServerMcgEntity.MatIdListEntity>();
        list.addAll(materials);
        bundle.putParcelableArrayList("KEY_BUNDLE_PARACEL_DATA", list);
        bundle.putInt("KEY_BUNDLE_IMAGE_POS", position);
        bundle.putInt("KEY_BUNDLE_GROUP_ID", groupId);
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", liveShow.getProjectId());
        bundle.putInt("KEY_BUNDLE_SESSION_ID", liveShow.getId());
        openActivity(MaterialImagePagerActivity.class, bundle);
    }

    /**
     * Passes both URLs of the single material, with its id, group and collected flag and the
     * show's project and session ids.
     */
    private void openVideoPlayer(int groupId, ServerMcgEntity.MatIdListEntity material) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_URL", material.getUrl());
        bundle.putString("KEY_BUNDLE_URL_H", material.getUrlH());
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", liveShow.getProjectId());
        bundle.putInt("KEY_BUNDLE_SESSION_ID", liveShow.getId());
        bundle.putInt("KEY_BUNDLE_MATERIAL_IS_COLLECTED", material.getIsCollected());
        bundle.putInt("KEY_BUNDLE_MATERIAL_GROUP_ID", groupId);
        bundle.putInt("KEY_BUNDLE_MATERIAL_ID", material.getId());
        openActivity(PlayVideoActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // When the list has rows, leaving the screen stops audio and resets the shared flags so
        // the rows show play icons. With an empty list, the flags are left as they are.
        super.onPause();
        if (null != onlookersAdapter && onlookersAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            audioPlaying = false;
            playingGroupId = -1;
            onlookersAdapter.notifyDataSetChanged();
        }
    }
}
