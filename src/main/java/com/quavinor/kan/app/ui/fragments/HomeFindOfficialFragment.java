/*
 * Shows a paged list of organizations, each with up to three of its projects, and opens an
 * organization or project detail screen on a tap. initViews builds the row adapter and wires the
 * list, pull-to-refresh and scroll listeners. loadData and the list's load-more callback both call
 * loadOrganPage, which requests 20 items per page and passes the result to handleResponse. The
 * pageIndex field is the state these paths share: a refresh resets it to 1, a load-more raises it,
 * and a failed load-more lowers it again. The list, loading container and refresh layout are bound
 * views and are null after unbind, so the request paths check them first.
 */
package com.quavinor.kan.app.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOrganPage;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.OrganDetailActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.OrganEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;

import java.util.List;

public class HomeFindOfficialFragment extends BasePageFragment {

    /**
     * These three fields are filled by the ViewBinder's bind and set to null by its unbind.
     */
    @Bind(R.id.home_find_official_list_view)
    ObsevrableLoadMoreListView mLoadMoreListView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.home_find_official_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Row adapter created in initViews; each response either replaces its data or appends to it.
     */
    AbsListViewAdapterBase<OrganEntity> adapter;

    /**
     * Page of the latest request, starting at 1. For example, after pages 1 and 2 have loaded it
     * is 2; a load-more raises it to 3, and if that request fails it drops back to 2, so the next
     * load-more asks for page 3 again.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_find_official;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each row shows the organization's logo, name and project count. It also shows a top card
        // for its first project and, when the organization has at least three projects, two
        // smaller cards below.
        adapter = new AbsListViewAdapterBase<OrganEntity>(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_find_official;
            }

            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder vh, int position) {

                // Views are looked up on every bind because rows are reused; every branch below
                // sets text and visibility explicitly so a reused row keeps nothing from the
                // organization it showed before.
                DrawableText topShowTypeText = vh.findView(convertView, R.id.item_home_find_official_top_show_type);
                ImageView logoImage = vh.findView(convertView, R.id.item_home_find_official_logo);
                ImageView topImage = vh.findView(convertView, R.id.item_home_find_official_top_image);
                ImageView topImageMask = vh.findView(convertView, R.id.item_home_find_official_top_image_mask);
                ImageView bottomLeftImage = vh.findView(convertView, R.id.item_home_find_official_bottom_left_image);
                ImageView bottomRightImage = vh.findView(convertView, R.id.item_home_find_official_bottom_right_image);
                TextView organizationNameText = vh.findView(convertView, R.id.item_home_find_official_organization_name);
                TextView organizationDescText = vh.findView(convertView, R.id.item_home_find_official_organization_desc);
                TextView topNameText = vh.findView(convertView, R.id.item_home_find_official_top_name);
                TextView bottomLeftNameText = vh.findView(convertView, R.id.item_home_find_official_bottom_left_name);
                TextView bottomRightNameText = vh.findView(convertView, R.id.item_home_find_official_bottom_right_name);
                LinearLayout bottomImageContainerLayout = vh.findView(convertView, R.id.item_home_find_official_bottom_image_container);
                LinearLayout bottomTextContainerLayout = vh.findView(convertView, R.id.item_home_find_official_bottom_text_container);

                // Declared final so the click listeners created below act on this row's
                // organization; the listeners read the project list again when tapped, not when
                // bound.
                final OrganEntity organ = getItem(position);

                // A null item leaves the row's views exactly as the previous binding left them.
                if (organ != null) {

                    ImageLoaderProxy.getInstance().loadCircleImage(getActivity(), logoImage, organ.getLogo());
                    DisplayUtils.setTextOrEmpty(organizationNameText, organ.getOrganName());
                    int projectNum = organ.getProjectNum();
                    // The project count is placed between two fixed text pieces, so a count of 0
                    // is still shown rather than left blank.
                    DisplayUtils.setTextOrEmpty(organizationDescText, "已发布" + projectNum + "个演出项目");

                    List<LiveShowEntity> projectList = organ.getProjectList();
                    // Three layouts follow. No projects hides both the top and bottom areas. One
                    // or two projects shows only the top card. Three or more adds bottom cards for
                    // items 1 and 2, and any projects after the third are not shown.
                    if (projectList != null && !projectList.isEmpty()) {

                        // show top project
                        DisplayUtils.setTextOrEmpty(topNameText, organ.getProjectList().get(0).getSubTitle());
                        // An empty type name sets empty text, so a reused row does not keep the
                        // previous project's type.
                        if (!CommonUtils.isEmpty(organ.getProjectList().get(0).getTypeName())) {
                            topShowTypeText.setText(organ.getProjectList().get(0).getTypeName());
                        } else {
                            topShowTypeText.setText("");
                        }
                        // The top card spans the row, so its cover thumbnail is requested at the
                        // full screen width.
                        ImageLoaderProxy.getInstance().loadImage(getActivity(), topImage, ImageLoaderProxy.getInstance().wideThumbUrl(organ.getProjectList().get(0).getCoverPath(), DensityUtils.getScreenWidth(getActivity())));
                        // Opens the first project's detail screen, passing its id and cover path
                        // in the bundle.
                        topImage.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_BUNDLE_PROJECT_ID", organ.getProjectList().get(0).getProjectId());
                                bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", organ.getProjectList().get(0).getCoverPath());
                                openActivity(ProjectDetailActivity.class, bundle);
                            }
                        });
                        // The icon URL is stored as a tag before the asynchronous load. The
                        // callback then draws the bitmap only if the row still carries the same
                        // URL; if the row has since been bound to another project, the late bitmap
                        // is dropped.
                        final String typeIcon = organ.getProjectList().get(0).getTypeIcon();
                        topShowTypeText.setTag(R.id.item_home_find_official_top_show_type, typeIcon);
                        if (!CommonUtils.isEmpty(typeIcon)) {
                            ImageLoaderProxy.getInstance().loadBitmap(getActivity(), typeIcon, new ImageLoaderProxy.ImageLoadedCallBack() {
                                @Override
                                public void onImageLoaded(Bitmap bitmap) {
                                    if (typeIcon.equals(topShowTypeText.getTag(R.id.item_home_find_official_top_show_type))) {
                                        topShowTypeText.setDrawableBitmap(bitmap);
                                    }
                                }
                            });

                        } else {
                            // With no icon, this clears any drawable left from an earlier use of
                            // the row; the tag set above also makes a pending load for the old
                            // icon fail its equality check.
                            topShowTypeText.setDrawableBitmap(null);
                        }

                        if (projectList.size() >= 3) {
                            // show top project, bottom left project, bottom right project
                            topNameText.setVisibility(View.VISIBLE);
                            topImage.setVisibility(View.VISIBLE);
                            topImageMask.setVisibility(View.VISIBLE);
                            topShowTypeText.setVisibility(View.VISIBLE);
                            bottomImageContainerLayout.setVisibility(View.VISIBLE);
                            bottomTextContainerLayout.setVisibility(View.VISIBLE);

                            DisplayUtils.setTextOrEmpty(bottomLeftNameText, organ.getProjectList().get(1).getSubTitle());
                            DisplayUtils.setTextOrEmpty(bottomRightNameText, organ.getProjectList().get(2).getSubTitle());
                            // The two bottom covers sit side by side, so each thumbnail is
                            // requested at half the screen width, e.g. 540 on a screen 1080 wide.
                            ImageLoaderProxy.getInstance().loadImage(getActivity(), bottomLeftImage, ImageLoaderProxy.getInstance().mediumThumbUrl(organ.getProjectList().get(1).getCoverPath(), DensityUtils.getScreenWidth(getActivity()) / 2));
                            ImageLoaderProxy.getInstance().loadImage(getActivity(), bottomRightImage, ImageLoaderProxy.getInstance().mediumThumbUrl(organ.getProjectList().get(2).getCoverPath(), DensityUtils.getScreenWidth(getActivity()) / 2));

                            // Bottom listeners are set only in this branch, and they read items 1
                            // and 2 of the organization's project list at tap time.
                            bottomLeftImage.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_BUNDLE_PROJECT_ID", organ.getProjectList().get(1).getProjectId());
                                    bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", organ.getProjectList().get(1).getCoverPath());
                                    openActivity(ProjectDetailActivity.class, bundle);
                                }
                            });

                            bottomRightImage.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_BUNDLE_PROJECT_ID", organ.getProjectList().get(2).getProjectId());
                                    bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", organ.getProjectList().get(2).getCoverPath());
                                    openActivity(ProjectDetailActivity.class, bundle);
                                }
                            });

                        } else {
                            // show top project
                            topNameText.setVisibility(View.VISIBLE);
                            topImage.setVisibility(View.VISIBLE);
                            topImageMask.setVisibility(View.VISIBLE);
                            topShowTypeText.setVisibility(View.VISIBLE);
                            bottomImageContainerLayout.setVisibility(View.GONE);
                            bottomTextContainerLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // show none project
                        topNameText.setVisibility(View.GONE);
                        topImage.setVisibility(View.GONE);
                        topImageMask.setVisibility(View.GONE);
                        topShowTypeText.setVisibility(View.GONE);
                        bottomImageContainerLayout.setVisibility(View.GONE);
                        bottomTextContainerLayout.setVisibility(View.GONE);
                    }

                    // to Organ Detail
                    organizationNameText.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_ORGAN_ID", organ.getOrganId());
                            openActivity(OrganDetailActivity.class, bundle);
                        }
                    });
                    logoImage.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_ORGAN_ID", organ.getOrganId());
                            openActivity(OrganDetailActivity.class, bundle);
                        }
                    });

                }
            }
        };

        // The list's load-more callback passes true, which moves to the next page and appends its
        // rows instead of replacing them.
        mLoadMoreListView.setAdapter(adapter);
        mLoadMoreListView.setOnLoadMoreListener(new ObsevrableLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOrganPage(true);
            }
        });

        // 下拉 listener
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through loadData, which resets to page 1 and replaces
                // the list.
                loadData();
            }
        });

        // Image requests resume once the list comes to rest; while the list is dragged or flung,
        // releaseMemory is called instead.
        mLoadMoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 完全停止
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        ImageLoaderProxy.getInstance().releaseMemory(getActivity());
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Returns false to the base class's event-bus switch; onEventReceived below is left empty to
     * match.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter event) {

    }

    @Override
    protected void loadData() {
        // Passes false, so pageIndex goes back to 1 and the response replaces the list contents.
        loadOrganPage(false);
    }

    private void loadOrganPage(boolean isLoadMore) {
        // If a bound view is null, as after the binder's unbind, no request is made and pageIndex
        // is left unchanged.
        if (mSwipeRefreshLayout == null || mLoadMoreListView == null) {
            return;
        }

        // pageIndex is changed before the request so that the call below asks for the new page.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Requests 20 organizations per page. The callback captures isLoadMore, using it to choose
        // between appending and replacing and to undo the page step on failure.
        getApiAction().queryOrganWithProjectPage(className, "", pageIndex, 20, new ApiCallBackListener<ApiResponse<ResOrganPage>>() {

            @Override
            public void onSuccess(ApiResponse<ResOrganPage> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Undoing the increment makes the next load-more request the failed page again; a
                // refresh needs no undo because it has already reset to 1.
                if (isLoadMore) {
                    pageIndex--;
                }
                // Each view is checked again because the callback can arrive after the views have
                // been unbound.
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (null != mLoadMoreListView) {
                    mLoadMoreListView.onLoadMoreComplete();
                }
                if (null != mCommonLoadingContainer) {
                    // Only a retry handler is set here. A retry calls loadOrganPage with false, so
                    // it restarts from page 1 whichever request failed.
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadOrganPage(false);
                        }
                    });
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            public void handleResponse(ApiResponse<ResOrganPage> response) {
                // Both progress indicators and the loading state are finished first, whether or
                // not the page has any data.
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (null != mLoadMoreListView) {
                    mLoadMoreListView.onLoadMoreComplete();
                }

                if (null != mCommonLoadingContainer) {
                    mCommonLoadingContainer.finishLoading();
                }

                // Every level of the response is checked, so a null at any step, or an empty
                // result list, counts as no data.
                if (null != response
                        && null != response.getData()
                        && null != response.getData().getPage()
                        && null != response.getData().getPage().getResults()
                        && !response.getData().getPage().getResults().isEmpty()) {

                    // A load-more appends the page; a first load or refresh replaces the whole
                    // list.
                    if (isLoadMore) {
                        adapter.addAll(response.getData().getPage().getResults());
                    } else {
                        adapter.setData(response.getData().getPage().getResults());
                    }

                    // hasNext decides whether the list keeps offering load-more, so a last page
                    // with hasNext false stops further page requests.
                    if (response.getData().getPage().isHasNext()) {
                        mLoadMoreListView.setCanLoadMore(true);
                    } else {
                        mLoadMoreListView.setCanLoadMore(false);
                    }

                    // The empty icon is also shown when the response reports a total count of 0,
                    // regardless of the rows just set.
                    if (response.getData().getPage().getTotalCount() == 0) {
                        if (null != mCommonLoadingContainer) {
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_find);
                        }
                    }

                } else {
                    // With no data, only a first load or refresh shows the empty icon and turns
                    // off load-more. An empty load-more page leaves the rows and the load-more
                    // state as they were, and pageIndex stays at the page just requested.
                    if (!isLoadMore) {
                        // 没有数据
                        if (null != mCommonLoadingContainer) {
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_find);
                        }

                        if (null != mLoadMoreListView) {
                            mLoadMoreListView.setCanLoadMore(false);
                        }
                    }
                }

            }

        });
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Stops the loading container's animation once the fragment is no longer visible to the
        // user.
        mCommonLoadingContainer.stopAnimationIfShowing();
    }

}
