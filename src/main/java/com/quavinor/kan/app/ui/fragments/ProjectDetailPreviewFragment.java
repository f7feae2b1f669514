/*
 * Shows a fragment's preview videos as a list of thumbnails that each open a video player when
 * tapped. The video list arrives as a JSON string in the fragment arguments and is parsed in
 * getBundleArgs. initViewsAndEvents builds the empty placeholder and the adapter.
 * loadDataThenDisplayView then either attaches that placeholder or hands the parsed items to the
 * adapter, so it depends on both earlier steps having run.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavinor.kan.R;
import com.quavinor.kan.api.response.ResShowDetail;
import com.quavinor.kan.app.base.fragment.BaseMagicHeaderFragment;
import com.quavinor.kan.app.ui.activity.PlayVideoActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.magicheader.InnerListView;
import com.quavinor.kan.library.magicheader.InnerScroller;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.List;

public class ProjectDetailPreviewFragment extends BaseMagicHeaderFragment {
    /**
     * Argument key whose value must be a JSON array of video items; any other value makes Gson
     * fail while the arguments are read.
     */
    public static final String KEY_BUNDLE_VIDEO_LIST_STR = "KEY_BUNDLE_VIDEO_LIST_STR";
    private AbsListViewAdapterBase<ResShowDetail.VideoItem> mListAdapter = null;
    @Bind(R.id.project_detail_preview_list_view)
    InnerListView mCommonFriendsProfileListView;
    private View mEmptyView;
    private List<ResShowDetail.VideoItem> mListData = null;

    @Override protected void getBundleArgs(Bundle bundle) {
        if (bundle != null){
            String listDataStr = bundle.getString(KEY_BUNDLE_VIDEO_LIST_STR);
            // A missing or empty string leaves mListData null, which later selects the empty
            // placeholder instead of the adapter.
            if (!CommonUtils.isEmpty(listDataStr)){
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<VideoItem> element type that
                // generics erasure would otherwise lose, so Gson builds VideoItem objects rather
                // than generic maps.
                mListData = gson.fromJson(listDataStr,new TypeToken<List<ResShowDetail.VideoItem>>(){}.getType());
            }
        }
    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.fragment_project_detail_preview;
    }

    @Override protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Inflated with no parent, so it carries no layout params of its own; the size is supplied
        // later by setCustomEmptyViewHeight.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view,null,false);
        ImageView imageView = ButterKnife.findById(mEmptyView,R.id.common_empty_view_image);
        imageView.setImageResource(R.drawable.ic_none_preview);
        // Links this inner list to the outer scroller owned by the base fragment, using the page
        // index it keeps, so both scroll together.
        mCommonFriendsProfileListView.register2Outer(mOuterScroller, mIndex);
        mListAdapter = new AbsListViewAdapterBase<ResShowDetail.VideoItem>(getActivity()) {
            @Override public int getConvertViewResId() {
                return R.layout.item_project_detail_preview_list;
            }

            @Override
            public void bindConvertView(View convertView, AbsListViewAdapterViewHolder holderContainer, int index) {
                ImageView imageView = holderContainer.obtainView(convertView,R.id.item_project_detail_preview_list_image);
                // Items come from the adapter's own data set in loadDataThenDisplayView, not from
                // mListData directly.
                final ResShowDetail.VideoItem itemData = getDatas().get(index);
                // A null item binds nothing, so a recycled row keeps the image and click handler
                // of whatever it showed before.
                if (itemData != null){
                    ImageLoaderProxy.getInstance().displayImage(getActivity(),imageView,itemData.getPicUrl());
                    imageView.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            Bundle bundle = new Bundle();
                            // The player receives only the video URL; NoneFastClickListener
                            // filters out rapid repeated taps before this runs.
                            bundle.putString("KEY_BUNDLE_URL",itemData.getVideoUrl());
                            readyGo(PlayVideoActivity.class,bundle);
                        }
                    });
                }
            }
        };
        mCommonFriendsProfileListView.setAdapter(mListAdapter);
    }

    @Override protected void loadDataThenDisplayView() {
        // Null and empty lists are treated alike: for example, the JSON "[]" parses to an empty
        // list and shows the placeholder.
        if (mListData == null || mListData.isEmpty()){
            mCommonFriendsProfileListView.setCustomEmptyView(mEmptyView);
            // Width is wrap-content and the second argument is 0.
            mCommonFriendsProfileListView.setCustomEmptyViewHeight(FrameLayout.LayoutParams.WRAP_CONTENT,0);
        }else{
            mListAdapter.setDatas(mListData);
        }
    }

    @Override protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Returning false keeps this fragment off the event bus, which is why onEventComming does
     * nothing.
     */
    @Override protected boolean isBindEventBusHere() {
        return false;
    }

    @Override public InnerScroller getInnerScroller() {
        return mCommonFriendsProfileListView;
    }
}
