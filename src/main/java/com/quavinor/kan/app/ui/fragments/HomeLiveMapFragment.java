/*
 * Shows a map centred on the current live show with comment rows scrolling in over it. An event
 * with code 4102 stores the live show, and initViews builds the tick handler, the map and the
 * comment adapter. setUpMap registers the map listeners and calls addMarkersToMap. That method
 * draws the live-show markers and requests the city regions, and only when regions come back does
 * it request the comments. The comments fill mBulletListData and start a handler loop that moves
 * one comment at a time into the adapter. loadData passes the server expiry to the info window's
 * countdown, and the visibility callbacks forward pause and resume to the map view.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLiveShow;
import com.quavinor.kan.api.response.ResMapRegion;
import com.quavinor.kan.api.response.ResRecComment;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.HomeLiveReviewMoreActivity;
import com.quavinor.kan.app.ui.activity.LiveChatActivity;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.app.view.LiveMapInfoWindowView;
import com.quavinor.kan.app.view.LiveMapMarkerView;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.recycleranimator.animators.SlideInLeftAnimator;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.widgets.NoneTouchRecyclerView;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.MapRegionCount;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveMapFragment extends BasePageFragment {
    /**
     * Title and snippet of both live-show markers; the marker click listener compares titles with
     * it to tell the live show apart from city region markers.
     */
    private static final String LIVE_SHOW_TITLE = "LIVE_SHOW";
    /**
     * what code of the handler message that shows the next comment row.
     */
    private static final int MSG_SHOW_BULLET = 100;
    /**
     * Visible row cap, applied only when there are more than this many comments; with four or
     * fewer comments every one is shown and the loop stops.
     */
    private static final int MAX_SHOW_COUNT = 4;
    /**
     * Delay in milliseconds between two comment ticks.
     */
    private static final int SHOW_BULLET_DELAY_TIME = 1500;
    @Bind(R.id.home_live_map_recycler_view)
    NoneTouchRecyclerView mRecyclerView;
    @Bind(R.id.home_live_map_map_view)
    com.amap.api.maps2d.MapView mMapView;

    /**
     * Set from mMapView and cleared in onDestroyView, so the next initViews sets the map up again.
     */
    private com.amap.api.maps2d.AMap aMap;
    /**
     * Built by the info window adapter when the live-show marker's window is requested, and null
     * before that; loadData and the info window click listener both read it.
     */
    private LiveMapInfoWindowView mInfoWindow;
    /**
     * Options for the city region markers, filled from the region response before they are added
     * to the map.
     */
    private ArrayList<MarkerOptions> mMarkerOptions = new ArrayList<>();
    /**
     * Index 0 holds the newest live-show marker with the custom view, and region markers follow
     * it; the info window adapter compares against index 0.
     */
    private List<Marker> mAddedMarkers = new ArrayList<>();
    private LiveShowEntity mCurrentLiveShow = null;
    /**
     * Full comment set from the server, while the adapter holds only the rows currently shown.
     */
    private List<CommentsEntity> mBulletListData = new ArrayList<>();
    private BulletRecyclerViewAdapter mBulletRecyclerViewAdapter = null;
    private Handler mHandler = null;
    /**
     * Expiry value from the live show response, handed to the info window's countdown.
     */
    private long mServerTimeSeconds = 0;
    /**
     * Position in mBulletListData of the next comment to show; the handler wraps it back to 0.
     */
    private int mCurrnetBulletIndex;

    @Override
    protected void onUserVisible() {
        // The null check covers calls that arrive before the views are bound.
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onUserVisible();
    }

    @Override
    protected void onUserInvisible() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onUserInvisible();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        aMap = null;
        // Pending bullet ticks are dropped so none runs against the adapter after its view is
        // gone. mHandler must already exist, which initViews ensures.
        if (mHandler.hasMessages(MSG_SHOW_BULLET)) {
            mHandler.removeMessages(MSG_SHOW_BULLET);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view gets the same bundle, so its state can be restored when initViews passes it
        // to onCreate.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_live_map;
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        // The handler runs on the main looper, so adapter changes made by ticks happen on the UI
        // thread. With six comments, rows 0 to 3 are appended first; on the fifth tick the adapter
        // holds four and 6 > 4, so the top row is removed before comment 4 is appended. The index
        // then wraps at 6 and the loop keeps running. With three comments, rows 0 to 2 are
        // appended, the index reaches 3, and no further tick is scheduled.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_SHOW_BULLET) {
                    if (mBulletListData != null && !mBulletListData.isEmpty()) {
                        int bulletCount = mBulletListData.size();
                        // The wrap also covers a list that shrank after the comments were fetched
                        // again.
                        if (mCurrnetBulletIndex >= bulletCount) {
                            mCurrnetBulletIndex = 0;
                        }
                        CommentsEntity bullet = mBulletListData.get(mCurrnetBulletIndex);
                        // The top row is dropped only when more comments exist than the cap;
                        // otherwise the list simply grows to the full set.
                        if (mBulletRecyclerViewAdapter.getItemCount() >= MAX_SHOW_COUNT && bulletCount > MAX_SHOW_COUNT) {
                            mBulletRecyclerViewAdapter.remove(0);
                        }
                        mBulletRecyclerViewAdapter.add(bullet, mBulletRecyclerViewAdapter.getItemCount());
                        mCurrnetBulletIndex++;
                        // With more comments than the cap the loop never ends on its own; with
                        // fewer, it stops after each comment has been shown once.
                        if (bulletCount > MAX_SHOW_COUNT) {
                            mHandler.sendEmptyMessageDelayed(MSG_SHOW_BULLET, SHOW_BULLET_DELAY_TIME);
                        } else if (mCurrnetBulletIndex < bulletCount) {
                            mHandler.sendEmptyMessageDelayed(MSG_SHOW_BULLET, SHOW_BULLET_DELAY_TIME);
                        } else {
                            if (mHandler.hasMessages(MSG_SHOW_BULLET)) {
                                mHandler.removeMessages(MSG_SHOW_BULLET);
                            }
                        }
                    } else {
                        // An empty or missing list stops the loop instead of rescheduling it.
                        if (mHandler.hasMessages(MSG_SHOW_BULLET)) {
                            mHandler.removeMessages(MSG_SHOW_BULLET);
                        }
                    }
                }
            }
        };
        // The map view must receive onCreate with the saved state before its map is read below.
        mMapView.onCreate(saveInstanceState);
        // setUpMap runs only while no map is held, so listeners and markers are set up once per
        // created view.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        // The adapter starts empty and is filled only by handler ticks.
        mBulletRecyclerViewAdapter = new BulletRecyclerViewAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inserted rows slide in from the left, which gives the scrolling comment effect.
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator(new LinearInterpolator()));
        mRecyclerView.setAdapter(mBulletRecyclerViewAdapter);
    }

    private void setUpMap() {
        aMap.setTrafficEnabled(false);
        // Location display is turned on while the location button is hidden further down.
        aMap.setMyLocationEnabled(true);
        //设置指南针(右上角图标)
        aMap.getUiSettings().setCompassEnabled(false);
        //设置是否显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置可以手势缩放地图
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        //设置比例尺(左下角图标)
        aMap.getUiSettings().setScaleControlsEnabled(false);
        //设置定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Zooms fully out, then centres on the live show. The centring is skipped while no live
        // show is known by the time the map has loaded.
        aMap.setOnMapLoadedListener(() -> {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getMinZoomLevel()));
            if (mCurrentLiveShow != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mCurrentLiveShow.getLat(), mCurrentLiveShow.getLon())));
            }
        });
        aMap.setOnMarkerClickListener(marker -> {
            // Any marker whose title is not the live-show title is a city region marker, so a tap
            // opens the review list for that city; returning true consumes the tap.
            if (!marker.getTitle().toUpperCase().equalsIgnoreCase(LIVE_SHOW_TITLE.toUpperCase())) {
                Bundle b = new Bundle();
                b.putString("KEY_BUNDLE_CITY", marker.getTitle());
                openActivity(HomeLiveReviewMoreActivity.class, b);
                return true;
            }
            // Returning false with no live show leaves the tap to the map's default handling.
            if (mCurrentLiveShow == null) {
                return false;
            }
            Bundle bundle = new Bundle();
            // Status 1 or 2 opens the live chat. Other statuses open the chat only for user type
            // 10, and everyone else goes to the project detail screen with the session and project
            // ids.
            switch (mCurrentLiveShow.getLiveStatus()) {
                case 1:
                case 2: {
                    bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", mCurrentLiveShow);
                    getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                    break;
                }
                default: {
                    UserEntity userEntity = UserDataHelper.getInstance().getUser();
                    if (userEntity != null && userEntity.getUserType() == 10) {
                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", mCurrentLiveShow);
                        getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                    } else {
                        bundle.putInt("KEY_BUNDLE_SESSION_ID", mCurrentLiveShow.getId());
                        bundle.putInt("KEY_BUNDLE_PROJECT_ID", mCurrentLiveShow.getProjectId());
                        getContext().startActivity(new Intent(getContext(), ProjectDetailActivity.class).putExtras(bundle));
                    }
                    break;
                }
            }
            return true;
        });
        aMap.setOnInfoWindowClickListener(marker -> {
            if (mCurrentLiveShow != null) {
                Bundle bundle = new Bundle();
                // Unlike a marker tap, status 2 here opens the review screen instead of the chat.
                switch (mCurrentLiveShow.getLiveStatus()) {
                    case 1: {
                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", mCurrentLiveShow);
                        getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                        break;
                    }
                    case 2: {
                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", mCurrentLiveShow);
                        getContext().startActivity(new Intent(getContext(), LiveReviewActivity.class).putExtras(bundle));
                        break;
                    }
                    default: {
                        UserEntity userEntity = UserDataHelper.getInstance().getUser();
                        // Besides user type 10, the chat also opens while the info window's
                        // handler has a pending MSG_CHANGE_LIVE_TIME message.
                        if ((userEntity != null && userEntity.getUserType() == 10)
                                || mInfoWindow.getHandler().hasMessages(LiveMapInfoWindowView.MSG_CHANGE_LIVE_TIME)) {
                            bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", mCurrentLiveShow);
                            getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                        } else {
                            bundle.putInt("KEY_BUNDLE_SESSION_ID", mCurrentLiveShow.getId());
                            bundle.putInt("KEY_BUNDLE_PROJECT_ID", mCurrentLiveShow.getProjectId());
                            getContext().startActivity(new Intent(getContext(), ProjectDetailActivity.class).putExtras(bundle));
                        }
                        break;
                    }
                }
            }
        });
        aMap.setInfoWindowAdapter(new com.amap.api.maps2d.AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // A fresh view is built only for the live-show marker at index 0; for any other
                // marker the method returns the last view built, or null if none has been built.
                if (marker.equals(mAddedMarkers.get(0))) {
                    mInfoWindow = new LiveMapInfoWindowView(getActivity());
                    mInfoWindow.setBackgroundResource(R.drawable.transparent);
                    // Without a live show the new view is returned without being filled.
                    if (mCurrentLiveShow != null) {
                        mInfoWindow.display(mCurrentLiveShow);
                    }
                }
                return mInfoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Returning null here is harmless because getInfoWindow supplies the whole window.
                return null;
            }
        });
        // Markers are drawn only if a live show was already stored when the map was set up.
        addMarkersToMap();
    }

    private void addMarkersToMap() {
        // Without a live show nothing is drawn and no region or comment request is made.
        if (mCurrentLiveShow != null) {
            // Clearing removes every marker from the map, but mAddedMarkers keeps its entries;
            // inserting at index 0 below keeps the newest live-show marker first.
            aMap.clear();

            LiveMapMarkerView markerContent = new LiveMapMarkerView(getActivity());
            // The live-show marker's view is drawn with the number 0.
            markerContent.display(0);
            BitmapDescriptor bitmapDescriptor0 = BitmapDescriptorFactory.fromView(markerContent);
            MarkerOptions markerOption0 = new MarkerOptions().anchor(0.5f, 0.5f)
                    .title(LIVE_SHOW_TITLE)
                    .snippet(LIVE_SHOW_TITLE)
                    .position(new LatLng(mCurrentLiveShow.getLat(), mCurrentLiveShow.getLon()))
                    .icon(bitmapDescriptor0);
            mAddedMarkers.add(0, aMap.addMarker(markerOption0));
            // Showing the info window at once makes the adapter build mInfoWindow for this marker.
            mAddedMarkers.get(0).showInfoWindow();

            // A second marker with the circle drawable sits at the same position; it is not
            // tracked in mAddedMarkers, and its live-show title makes taps on it behave like taps
            // on the live-show marker.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_circle);
            MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                    .title(LIVE_SHOW_TITLE)
                    .snippet(LIVE_SHOW_TITLE)
                    .position(new LatLng(mCurrentLiveShow.getLat(), mCurrentLiveShow.getLon()))
                    .icon(bitmapDescriptor);
            aMap.addMarker(markerOption);

            getApiAction().getMapRegionList(className, new ApiCallBackListener<ApiResponse<ResMapRegion>>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

                @Override
                public void onSuccess(ApiResponse<ResMapRegion> data) {
                    // An empty or missing region page leaves only the live-show markers, and the
                    // comment request below is skipped too.
                    if (data.getData().getPage() != null &&
                            data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
                        // Comments for the live show id are requested from offset 0 with
                        // Integer.MAX_VALUE as the page size, so the whole set comes in one page.
                        getApiAction().getMapCommentList(className, 0, Integer.MAX_VALUE,
                                String.valueOf(mCurrentLiveShow.getId()), new ApiCallBackListener<ApiResponse<ResRecComment>>() {
                                    @Override
                                    public void onRequestStart() {

                                    }

                                    @Override
                                    public void onRequestEnd() {

                                    }

                                    @Override
                                    public void onSuccess(ApiResponse<ResRecComment> data) {
                                        if (data.getData().getPage() != null &&
                                                data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
                                            // The list becomes visible only when comments arrive,
                                            // and the first tick is sent immediately.
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                            mBulletListData.clear();
                                            mBulletListData.addAll(data.getData().getPage().getResults());
                                            mHandler.sendEmptyMessage(MSG_SHOW_BULLET);
                                        } else {
                                            // With no comments the list is hidden and the loop is
                                            // never started.
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {

                                    }
                                });
                        int size = data.getData().getPage().getResults().size();
                        for (int i = 0; i < size; i++) {
                            // Null entries get no marker.
                            MapRegionCount itemData = data.getData().getPage().getResults().get(i);
                            if (itemData != null) {
                                LiveMapMarkerView markerContent = new LiveMapMarkerView(getActivity());
                                markerContent.display(itemData.getNum());
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerContent);
                                MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                                        .title(!CommonUtils.isEmpty(itemData.getCity()) ? itemData.getCity() : "title")
                                        .snippet(!CommonUtils.isEmpty(itemData.getCity()) ? itemData.getCity() : "snippet")
                                        .position(new LatLng(itemData.getLat(), itemData.getLon()))
                                        .icon(bitmapDescriptor);
                                mMarkerOptions.add(markerOption);
                            }
                        }
                        // Region markers are appended after the live-show marker at index 0.
                        for (int i = 0; i < mMarkerOptions.size(); i++) {
                            mAddedMarkers.add(aMap.addMarker(mMarkerOptions.get(i)));
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    protected void loadData() {
        getApiAction().getLiveShow(className, new ApiCallBackListener<ApiResponse<ResLiveShow>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            @Override
            public void onSuccess(ApiResponse<ResLiveShow> data) {
                // If the info window does not exist yet, only the expiry is stored; nothing else
                // here reads it.
                if (data != null && data.getData() != null && data.getData().getSimpleSession() != null) {
                    mServerTimeSeconds = data.getExpires();
                    if (mInfoWindow != null) {
                        mInfoWindow.updateCountDownTimer(mServerTimeSeconds, data.getData().getSimpleSession());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Event 4102 carries the live show. A null payload keeps the previous one, and storing it
        // does not redraw the markers.
        if (eventCenter.getEventCode() == 4102) {
            LiveShowEntity data = (LiveShowEntity) eventCenter.getData();
            if (data != null) {
                mCurrentLiveShow = data;
            }
        }
    }

    /**
     * Holds the content, avatar and name views of one comment row in item_video_play_comment.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_video_play_comment_content)
        TextView content;
        @Bind(R.id.item_video_play_comment_avatar)
        ImageView avatar;
        @Bind(R.id.item_video_play_comment_name)
        TextView username;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the comment rows currently displayed; the handler feeds it one comment per tick.
     */
    private class BulletRecyclerViewAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        private List<CommentsEntity> listData = new ArrayList<>();

        public BulletRecyclerViewAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeLiveMapFragment.DataViewHolder(inflater.inflate(R.layout.item_video_play_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView content = ((HomeLiveMapFragment.DataViewHolder) holder).content;
            TextView username = ((HomeLiveMapFragment.DataViewHolder) holder).username;
            ImageView avatar = ((HomeLiveMapFragment.DataViewHolder) holder).avatar;

            // A null entry leaves the recycled row showing whatever it held before.
            CommentsEntity itemData = listData.get(position);
            if (itemData != null) {
                DisplayUtils.setTextOrEmpty(content, itemData.getContent());
                DisplayUtils.setTextOrEmpty(username, itemData.getSendName());
                ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(getActivity(), avatar, itemData.getPhotoUrl(), R.drawable.ic_default_avatar);
            }
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        /**
         * Uses the item-level notify instead of a full refresh, so the item animator can run on
         * the removed row.
         */
        public void remove(int position) {
            listData.remove(position);
            notifyItemRemoved(position);
        }

        public void add(CommentsEntity data, int position) {
            listData.add(position, data);
            // Each tick inserts at the end, so new comments appear at the bottom and the
            // SlideInLeftAnimator runs on the new row.
            notifyItemInserted(position);
        }

        @SuppressWarnings("unused")
        public void clear() {
            listData.clear();
            notifyDataSetChanged();
        }
    }
}
