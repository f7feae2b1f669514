/*
 * Shows a paged list of another user's experience records. Each row has a cover image, a joined
 * title, a formatted live time and topic tags, and tapping it opens LiveReviewActivity.
 * readArguments takes the user id, and initViews builds the adapter and wires pull-to-refresh to
 * loadData and reaching the list end to a load-more request. loadData fetches page 1 with 20 items
 * and replaces the list, while load-more appends the next page. Both paths share the pageIndex
 * field: loadData resets it to 1, and each load-more raises it by one and lowers it again when the
 * request fails.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResCommonExp;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.tagview.TagContainerLayout;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CommonExperienceEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendsProfileExperienceFragment extends BasePageFragment {

    @Bind(R.id.friends_profile_common_list_view)
    LoadMoreListView mCommonFriendsProfileListView;

    @Bind(R.id.friends_profile_common_list_swipe_refresh_layout)
    XSwipeRefreshLayout mCommonFriendsProfileSwipeRefreshLayout;

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.friends_profile_common_list_left_container)
    RelativeLayout mLeftContainer;

    /**
     * Created in initViews; the load-more and first-page callbacks add or replace its data through
     * this reference.
     */
    AbsListViewAdapterBase<CommonExperienceEntity> listAdapter = null;

    /**
     * Stays 0 when no arguments arrive or the key is missing, and is then sent as-is in every
     * request.
     */
    int userId = 0;
    /**
     * Page number of the last page requested, 1-based; loadData resets it and load-more increments
     * it before each request.
     */
    int pageIndex = 1;

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getInt("KEY_BUNDLE_USER_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends_profile_common_list;
    }

    @Override
    protected void initViews(Bundle bundle) {

        // The adapter inflates item_friends_profile_experience for each row and fills it from the
        // entity at that position, so the same row view can be refilled for other entities.
        listAdapter = new AbsListViewAdapterBase<CommonExperienceEntity >(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_friends_profile_experience;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder absListViewAdapterViewHolder, int position) {

                final CommonExperienceEntity entity = getData().get(position);

                RelativeLayout container = (RelativeLayout)absListViewAdapterViewHolder
                        .findView(view, R.id.item_friends_profile_experience_container);

                ImageView imageView = (ImageView)absListViewAdapterViewHolder.findView(view, R.id.item_friends_profile_experience_image);
                TextView timeTextView = (TextView)absListViewAdapterViewHolder.findView(view, R.id.item_friends_profile_experience_date);
                TextView titleTextView = (TextView)absListViewAdapterViewHolder.findView(view, R.id.item_friends_profile_experience_project_name);

                TagContainerLayout tagContainerLayout = (TagContainerLayout)absListViewAdapterViewHolder
                        .findView(view, R.id.item_friends_profile_experience_tag_view);

                // Tags are cleared before the null check so a reused row never keeps the previous
                // entity's tags, including when this entity has no topic names.
                tagContainerLayout.removeAllTags();

                if(entity != null) {
                    ImageLoaderProxy.getInstance().loadImage(getActivity(), imageView, entity.getCoverPath());

                    StringBuilder sb = new StringBuilder();
                    String title = entity.getTitle();

                    if(!CommonUtils.isEmpty(title)) {
                        // Only the first two pieces are kept and appended with no separator, so
                        // "Alpha|Beta|Gamma" shows "AlphaBeta"; a title without "|" is used whole.
                        if(title.contains("|")) {
                            // the title is stored as "first|second"; show both parts joined
                            String titleParts[] = title.split("\\|");
                            sb.append(titleParts[0]);
                            if(titleParts.length > 1) {
                                sb.append(titleParts[1]);
                            }
                        }else {
                            sb.append(title);
                        }
                    }

                    // The joined text is trimmed before display, so a title like " A|B " shows as
                    // "A|B" minus its outer spaces, here "AB".
                    DisplayUtils.setTextOrEmpty(titleTextView, sb.toString().trim());
                    timeTextView.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatDate(entity.getLiveTime()));

                    String topicNameTags = entity.getTopicNames();

                    // Topic names are split only on the three-character separator, e.g.
                    // "Run|||Swim" gives the tags "Run" and "Swim"; a string with a single "|"
                    // stays one tag.
                    if(!CommonUtils.isEmpty(topicNameTags)) {
                        List<String> tags = new ArrayList<>();
                        if(topicNameTags.contains("|||")) {
                            tags.addAll(Arrays.asList(topicNameTags.split("\\|\\|\\|")));
                        }else {
                            tags.add(topicNameTags);
                        }
                        tagContainerLayout.setTags(tags);
                    }

                    // The tap builds a LiveShowEntity from this row's captured entity and passes
                    // it as a parcel under "KEY_BUNDLE_LIVE_SHOW_PARCEL", the key
                    // LiveReviewActivity reads it from.
                    container.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            Bundle bundle = new Bundle();
                            LiveShowEntity liveShowEntity = new LiveShowEntity();

                            liveShowEntity.setId(entity.getSessionId());
                            liveShowEntity.setProjectId(entity.getProjectId());
                            liveShowEntity.setLiveStatus(entity.getLiveStatus());
                            // The unsplit title, including any "|", is passed on as the project
                            // name.
                            liveShowEntity.setProjectName(entity.getTitle());
                            liveShowEntity.setCoverPath(entity.getCoverPath());
                            liveShowEntity.setLiveTime(entity.getLiveTime());
                            liveShowEntity.setLiveStatus(entity.getLiveStatus());
                            liveShowEntity.setIsPraise(entity.getIsPraise());
                            liveShowEntity.setRoomName(entity.getRoomName());
                            liveShowEntity.setRoomPassword(entity.getRoomPassword());
                            liveShowEntity.setPubNode(entity.getPubNode());
                            liveShowEntity.setLinkUrl(entity.getLinkUrl());
                            liveShowEntity.setIsLive(entity.getIsLive());
                            liveShowEntity.setStadiumName(entity.getStadiumName());

                            bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShowEntity);

                            openActivity(LiveReviewActivity.class, bundle);

                        }
                    });
                }
            }
        };

        mCommonFriendsProfileListView.setAdapter(listAdapter);

        // A pull starts loadData, which resets paging to page 1 and replaces the list rather than
        // appending.
        mCommonFriendsProfileSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mCommonFriendsProfileListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so the callback can undo it: from page 3,
                // a failed request returns pageIndex to 3 and the next attempt asks for page 4
                // again.
                pageIndex ++;
                getApiAction().getCommonExperience(className, userId, pageIndex, 20, new ApiCallBackListener() {
                    @Override
                    public void onSuccess(Object data){
                        handleResponse((ApiResponse<ResCommonExp>)data);
                    }

                    @Override
                    public void onFailure(int code, String msg){
                        pageIndex --;
                        // The views are checked because the response may arrive after unbind has
                        // cleared them.
                        if(mCommonFriendsProfileListView != null) mCommonFriendsProfileListView.onLoadMoreComplete();
                    }

                    @Override
                    public void onRequestStart(){
                    }

                    @Override
                    public void onRequestEnd(){
                    }

                    // Appends the new page to the current rows. Loading and refresh indicators are
                    // stopped whatever the result, but canLoadMore is updated from hasNext only
                    // when the page holds items.
                    public void handleResponse(ApiResponse<ResCommonExp> data){
                        if(mCommonLoadingContainer!=null)mCommonLoadingContainer.finishLoading();
                        if(mCommonFriendsProfileListView != null) mCommonFriendsProfileListView.onLoadMoreComplete();
                        if(mCommonFriendsProfileSwipeRefreshLayout != null) mCommonFriendsProfileSwipeRefreshLayout.setRefreshing(false);
                        if(data.getData().getPage().getResults() != null) {
                            if(data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()){
                                listAdapter.addAll(data.getData().getPage().getResults());
                                if(mCommonFriendsProfileListView != null) mCommonFriendsProfileListView.setCanLoadMore(data.getData().getPage().isHasNext());
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void loadData() {
         pageIndex = 1;
         // With no logged-in user, no request is made; the empty-state icon is shown and the left
         // container hidden.
         if(UserDataHelper.getInstance().getUser() == null){
             mCommonLoadingContainer.showIcon(R.drawable.ic_none_common_exp);
             mLeftContainer.setVisibility(View.GONE);
         }else{
             // Requests page 1 with a page size of 20, the same size load-more uses, so page
             // numbers line up between the two paths.
             getApiAction().getCommonExperience(className, userId, pageIndex, 20, new ApiCallBackListener() {
                 @Override
                 public void onSuccess(Object data){
                     handleResponse((ApiResponse<ResCommonExp>)data);
                 }

                 @Override
                 public void onFailure(int code, String msg){
                     // On failure the refresh spinner stops and the loading container gets a retry
                     // action that reruns loadData, restarting from page 1.
                     if(mCommonFriendsProfileSwipeRefreshLayout != null) mCommonFriendsProfileSwipeRefreshLayout.setRefreshing(false);
                     if(mCommonLoadingContainer!=null)mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v){
                             loadData();
                         }
                     });
                 }

                 @Override
                 public void onRequestStart(){
                 }

                 @Override
                 public void onRequestEnd(){
                 }

                 // A null or empty result list counts as no experience and shows the empty-state
                 // icon. Otherwise the rows are replaced with setData, not appended, so a refresh
                 // discards pages added by earlier load-more calls.
                 public void handleResponse(ApiResponse<ResCommonExp> data){
                     if(mCommonFriendsProfileListView != null) mCommonFriendsProfileListView.onLoadMoreComplete();
                     if(mCommonFriendsProfileSwipeRefreshLayout != null) mCommonFriendsProfileSwipeRefreshLayout.setRefreshing(false);
                     if(data.getData().getPage().getResults() == null || data.getData().getPage().getResults() == null || data.getData().getPage().getResults().isEmpty()) {
                         if(mCommonLoadingContainer != null) {
                             mCommonLoadingContainer.showIcon(R.drawable.ic_none_common_exp);
                             mLeftContainer.setVisibility(View.GONE);
                         }
                     }else{
                         listAdapter.setData(data.getData().getPage().getResults());
                         if(mCommonLoadingContainer != null){
                             mCommonLoadingContainer.finishLoading();
                         }
                         // hasNext from the server decides whether reaching the list end will
                         // request the next page.
                         if(mCommonFriendsProfileListView != null) mCommonFriendsProfileListView.setCanLoadMore(data.getData().getPage().isHasNext());
                     }
                 }
             });
         }
    }

    /**
     * Returns false, and onEventReceived below has no body, so this fragment takes no action on
     * events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }
}
