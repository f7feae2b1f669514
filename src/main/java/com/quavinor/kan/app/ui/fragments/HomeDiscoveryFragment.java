/*
 * Shows a discovery feed as a pull-to-refresh, pull-to-load-more list of four card kinds: hot
 * topics with a strip of images, long remarks, info pieces and reruns. Pages come from
 * getApiAction().refreshDiscoveryData, and loadData(boolean) moves pageNumber before each request
 * and rolls it back when a load-more fails. The response handler fills the items list, which the
 * adapter holds by reference, then calls notifyDataSetChanged. Each entity's getType() picks both
 * the holder made in onCreateViewHolder and the branch taken in onBindViewHolder, so the two
 * switches must agree. The image helpers tag each ImageView with its URL so that rebinding with
 * the same URL skips a reload.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResDiscoveryData;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.InfoHotTopicDetailActivity;
import com.quavinor.kan.app.ui.activity.InfoPieceDetailActivity;
import com.quavinor.kan.app.ui.activity.InfoRemarkDetailActivity;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.spring.SpringView;
import com.quavinor.kan.library.spring.container.DefaultFooter;
import com.quavinor.kan.library.spring.container.DefaultHeader;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.DiscoveryItemEntity;
import com.quavinor.kan.model.InfoChipEntity;
import com.quavinor.kan.model.InfoCommentEntity;
import com.quavinor.kan.model.InfoTopicEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ReRunEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.widgets.recycleerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeDiscoveryFragment extends BasePageFragment {

    @Bind(R.id.rv_content)
    RecyclerView mContentRecyclerView;
    @Bind(R.id.spring_view)
    SpringView mSpringView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.toolbar_primary_title)
    TextView mTitle;

    /**
     * 1-based number of the last page asked for. loadData(boolean) sets it to 1 or increments it
     * before each request, and onFailure undoes the increment for a failed load-more.
     */
    private int pageNumber = 1;
    /**
     * Items asked for per request. It is normally 20 and is raised only while loadData() issues
     * its combined request.
     */
    int pageSize = 20;
    /**
     * Holds getExpires() from the latest response and is passed with every created time to
     * formatTimeRange. It stays 0 until the first success.
     */
    long expires = 0;

    DiscoveryContentAdapter adapter = null;

    /**
     * This one list is shared with the adapter by reference: a page-1 success clears it, a
     * load-more appends to it, and both then call notifyDataSetChanged.
     */
    List<DiscoveryItemEntity> items = new ArrayList<>();

    /**
     * Set from the response's page data, and false when that data can't be read. onLoadmore asks
     * for another page only while this is true.
     */
    boolean hasNext = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_discovery;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText(R.string.title_discovery);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setGive(SpringView.Give.BOTH);//设置下拉和上拉
        mSpringView.setHeader(new DefaultHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                logDebug("=====onrefresh====");
                // pageSize may have been enlarged by loadData(), so it is reset here. Otherwise
                // page numbers would no longer line up with 20-item pages.
                pageSize = 20;
                loadData(false);
            }

            @Override
            public void onLoadmore() {
                logDebug("=====onloadmore====");
                pageSize = 20;
                // With no further page, the spinner is closed at once so the pull-up footer does
                // not stay open waiting for a request that is never made.
                if (hasNext)
                    loadData(true);
                else
                    mSpringView.onFinishFreshAndLoad();
            }
        });
        // The adapter gets the fragment's items list itself, so appending to items and notifying
        // is enough to show new rows.
        adapter = new DiscoveryContentAdapter(items);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1
                , getResources().getDrawable(R.drawable.drawableWindowBackground), 3));
        mContentRecyclerView.setAdapter(adapter);
    }

    protected void onInitData() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    protected void showLoading() {
        mCommonLoadingContainer.stopAnimationIfShowing();
    }

    /**
     * The single request asks for page 1 with an enlarged pageSize; afterwards pageNumber and
     * pageSize are restored, so load-more continues after the pages already shown.
     * For example, 3 pages of 20 become one request for page 1 with size 60. The pull listeners
     * put pageSize back to 20 before their next request.
     */
    @Override
    protected void loadData() {
        // reload every page fetched so far in a single request
        int loadedPages = pageNumber;
        // The current values are kept so they can be restored once the combined request has been
        // issued.
        int loadedPageSize = pageSize;
        // Example: after two load-mores pageNumber is 3, so this asks for 3 × 20 = 60 items in a
        // single page.
        pageSize = pageNumber * pageSize;
        // loadData(false) sets pageNumber to 1 and passes pageSize to the request as an int
        // argument. Restoring both fields on the next lines does not change the request already
        // made, and a success replaces the whole list.
        loadData(false);
        pageNumber = loadedPages;
        pageSize = loadedPageSize;
    }

    protected void onPagePause() {

    }

    protected void onPageResume() {

    }

    protected void onPageDestroy() {

    }

    protected void onRestoreState(Bundle savedInstanceState) {

    }



    /**
     * Maps view type 1 to hot topic, 2 to long remark, 3 to info piece and 4 to rerun. Any other
     * type, or a null entry, gets an empty placeholder View that binding leaves alone.
     */
    class DiscoveryContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private List<DiscoveryItemEntity> items;

        public DiscoveryContentAdapter(List<DiscoveryItemEntity> items) {
            inflater = LayoutInflater.from(getContext());
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // A null list or a null entry falls back to the base view type (0), which
            // onCreateViewHolder turns into the empty placeholder.
            if (items == null || items.isEmpty() || items.get(position) == null)
                return super.getItemViewType(position);

            return items.get(position).getType();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case 1:
                    viewHolder = new HotTopicViewHolder(inflater.inflate(R.layout.item_discovery_hot_topic, parent, false));
                    break;
                case 2:
                    viewHolder = new RemarkViewHolder(inflater.inflate(R.layout.item_discovery_long_remark, parent, false));
                    break;
                case 3:
                    viewHolder = new InfoPieceViewHolder(inflater.inflate(R.layout.item_discovery_info_piece, parent, false));
                    break;
                case 4:
                    viewHolder = new ReRunViewHolder(inflater.inflate(R.layout.item_discovery_rerun, parent, false));
                    break;
                default:
                    // For an unknown type a bare View still lets the row be laid out.
                    // onBindViewHolder has no case for it, so nothing is bound.
                    viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    };
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            DiscoveryItemEntity currentItem = items.get(position);

            // Null entries are skipped. The casts below hold only because getType() here is the
            // same value that getItemViewType returned for this position.
            if (currentItem != null)
                switch (currentItem.getType()) {
                    case 1:
                        HotTopicViewHolder hotTopicViewHolder = (HotTopicViewHolder) holder;
                        final InfoTopicEntity infoTopicEntity = currentItem.getTopic();
                        String[] topicImgUrls = infoTopicEntity.getImgUrl();
                        String[] showImgUrls = null;
                        if (topicImgUrls != null) {
                            // Arrays.copyOf keeps at most the first three URLs and pads a shorter
                            // array with null up to length three. So the strip has three cells
                            // whenever the topic has any URL array at all.
                            showImgUrls = Arrays.copyOf(topicImgUrls, 3);
                        }

                        // The horizontal layout manager is set again on every bind, including
                        // rebinds of a recycled holder.
                        hotTopicViewHolder.mImgsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                        // A recycled holder keeps its image adapter and only swaps the URLs. The
                        // divider decoration is added only when the adapter is first created, so
                        // rebinding does not stack one divider per bind.
                        if (hotTopicViewHolder.mImgsRecyclerView.getAdapter() != null) {
                            ((HotTopicImgsAdapter)hotTopicViewHolder.mImgsRecyclerView.getAdapter()).setImgUrls(showImgUrls);
                        } else {
                            hotTopicViewHolder.mImgsRecyclerView.setAdapter(new HotTopicImgsAdapter(showImgUrls));

                            hotTopicViewHolder.mImgsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0, getResources().getDrawable(R.drawable.white), 3));
                        }

                        hotTopicViewHolder.mTitleTextView.setText(infoTopicEntity.getTitle() != null ? infoTopicEntity.getTitle() : "");
                        // The created time is formatted together with expires from the latest
                        // response, the same way for all three card kinds that show a time.
                        hotTopicViewHolder.mCreateTimeTextView.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(infoTopicEntity.getCreateTime(), expires));
                        // Appending "" turns the count into a String, so setText treats it as text
                        // and not as an int string-resource id.
                        hotTopicViewHolder.mRemarksTextView.setText(infoTopicEntity.getCount() + "");
                        hotTopicViewHolder.itemView.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View v) {
                                InfoHotTopicDetailActivity.launch(getActivity(), infoTopicEntity.getId(), infoTopicEntity.getContentUrl(), infoTopicEntity.getTitle());
                            }
                        });
                        break;
                    case 2:
                        RemarkViewHolder remarkViewHolder = (RemarkViewHolder) holder;
                        final InfoCommentEntity infoCommentEntity = currentItem.getComment();
                        // The cover goes through loadImage, which skips the load when the view's
                        // tag already holds this URL.
                        loadImage(remarkViewHolder.mCoverImageView, infoCommentEntity.getImgUrl());

                        loadImageByFlag(remarkViewHolder.mAvatarImageView, infoCommentEntity.getUrl(), FillImgFlag.AVATAR);

                        // Runs after loadImageByFlag so that an empty avatar URL always ends with
                        // the default avatar shown.
                        if (TextUtils.isEmpty(infoCommentEntity.getUrl())) {
                            remarkViewHolder.mAvatarImageView.setImageResource(R.drawable.ic_mine_top_avatar);
                        }

                        remarkViewHolder.mUserNameTextView.setText(infoCommentEntity.getUserName() != null ? infoCommentEntity.getUserName() : "");
                        remarkViewHolder.mCreateTimeTextView.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(infoCommentEntity.getCreateTime(), expires));
                        remarkViewHolder.mTitleTextView.setText(infoCommentEntity.getTitle());
                        remarkViewHolder.mRemarksTextView.setText(infoCommentEntity.getCount() + "");
                        remarkViewHolder.itemView.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View view) {
                                InfoRemarkDetailActivity.start(getActivity(), infoCommentEntity.getId(), infoCommentEntity.getProjectId(), infoCommentEntity.getContentUrl(), infoCommentEntity.getTitle());
                            }
                        });
                        break;
                    case 3:
                        final InfoChipEntity infoChipEntity = currentItem.getChip();

                        InfoPieceViewHolder infoPieceViewHolder = (InfoPieceViewHolder) holder;
                        loadImage(infoPieceViewHolder.mCoverImageView, infoChipEntity.getImgUrl());
                        infoPieceViewHolder.mTitleTextView.setText(infoChipEntity.getTitle() != null ? infoChipEntity.getTitle() : "");
                        infoPieceViewHolder.mCreateTimeTextView.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(infoChipEntity.getCreateTime(), expires));
                        infoPieceViewHolder.mRemarksTextView.setText(infoChipEntity.getCount() + "");
                        // Only chip type 2 shows a duration. The else branch hides it explicitly
                        // because a recycled holder may still have it visible from an earlier
                        // bind.
                        if (infoChipEntity.getType() == 2) {
                            infoPieceViewHolder.mDurationTextView.setVisibility(View.VISIBLE);
                            // getVideoTime() is narrowed to int before DisplayUtils formats it as
                            // clock text.
                            DisplayUtils.setClockText(infoPieceViewHolder.mDurationTextView, (int) infoChipEntity.getVideoTime());
                        } else {
                            infoPieceViewHolder.mDurationTextView.setVisibility(View.GONE);
                        }
                        infoPieceViewHolder.itemView.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View view) {
                                InfoPieceDetailActivity.launch(getActivity(), infoChipEntity.getId(), infoChipEntity.getProjectId(), infoChipEntity.getContentUrl(), infoChipEntity.getTitle());
                            }
                        });
                        break;
                    case 4:
                        final ReRunViewHolder reRunViewHolder = (ReRunViewHolder) holder;
                        // The screenshot height follows the screen width through calcImageHeight.
                        // It is set on every bind before the image loads.
                        reRunViewHolder.mScreenshotImageView.getLayoutParams().height = calcImageHeight(DensityUtils.getScreenWidth(getActivity()));

                        ReRunEntity infoReRunEntity = currentItem.getHistory();
                        if (infoReRunEntity != null) {
                            reRunViewHolder.mTitleTextView.setText(infoReRunEntity.getProjectName() != null ? infoReRunEntity.getProjectName() : "");
                        }

                        // A missing history entry leaves the session null, which sends the code
                        // into the zero-count branch below.
                        final LiveShowEntity liveShowEntity = infoReRunEntity != null ? infoReRunEntity.getSession() : null;

                        // A null URL here makes loadImageWithTag clear the screenshot.
                        loadImageWithTag(reRunViewHolder.mScreenshotImageView, infoReRunEntity != null ? infoReRunEntity.getImgUrl() : null);

                        if (liveShowEntity != null) {
                            // The attentionCnt string resource is filled with the session's browse
                            // count and praise count, in that order.
                            String cntAttention = getString(R.string.attentionCnt, liveShowEntity.getBrowseNum(), liveShowEntity.getPraiseNum());
                            reRunViewHolder.mAttentionTextView.setText(cntAttention);
                            reRunViewHolder.itemView.setOnClickListener(new NoneFastClickListener() {
                                @Override
                                public void OnNoneFastClick(View view) {
                                    Bundle args = new Bundle();
                                    // The session is passed to LiveReviewActivity as a Parcelable
                                    // under this key.
                                    args.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShowEntity);
                                    openActivity(LiveReviewActivity.class, args);
                                }
                            });
                        } else {
                            // Without session data the counts read 0 and any earlier click
                            // listener is cleared for this bind.
                            String cntAttention = getString(R.string.attentionCnt, 0, 0);
                            reRunViewHolder.mAttentionTextView.setText(cntAttention);
                            reRunViewHolder.itemView.setOnClickListener(null);
                        }
                        break;
                }

        }

        @Override
        public int getItemCount() {
            // Both a null list and an empty list report 0 rows.
            return items == null || items.isEmpty() ? 0 : items.size();
        }


    }

    /**
     * ButterKnife fills the annotated fields from itemView in the constructor, so they are ready
     * once the holder exists; the other holders below work the same way.
     */
    class HotTopicViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.rv_imgs)
        RecyclerView mImgsRecyclerView;

        @Bind(R.id.tv_title)
        TextView mTitleTextView;

        @Bind(R.id.tv_time)
        TextView mCreateTimeTextView;

        @Bind(R.id.tv_remarks)
        TextView mRemarksTextView;


        public HotTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Shows a topic's image URLs as a horizontal row of square images, all sized once from the
     * screen width.
     */
    class HotTopicImgsAdapter extends RecyclerView.Adapter {

        private String[] imgUrls;

        private int imageSize;

        public HotTopicImgsAdapter(String[] imgUrls) {
            this.imgUrls = imgUrls;
            // Three images share the width left after the left padding and three divider widths.
            // Example: a 1080 px screen with 30 px padding and 6 px dividers gives (1080 − 30 −
            // 18) / 3 = 344 px per side.
            imageSize = (int) ((DensityUtils.getScreenWidth(getActivity())
                    - getResources().getDimension(R.dimen.hot_topic_img_paddingLeft)
                    - getResources().getDimension(R.dimen.hot_topic_img_divider_width) * 3
            ) / 3.f);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_hot_topic_img, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any exception while binding one image is printed and that cell is left as it is, so
            // the rest of the row still binds.
            try {
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.img);
                // Width and height are both set to imageSize, which keeps every cell square.
                imageView.getLayoutParams().height = imageSize;
                imageView.getLayoutParams().width = imageSize;
                ImageLoaderProxy.getInstance().loadImage(getContext(), imageView, imgUrls[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return imgUrls == null ? 0 : imgUrls.length;
        }

        /**
         * Used when a recycled topic holder is rebound. Replacing the array and notifying redraws
         * the row with the new topic's images.
         */
        public void setImgUrls(String[] imgUrls) {
            this.imgUrls = imgUrls;
            this.notifyDataSetChanged();
        }
    }

    class RemarkViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_coverImageView)
        ImageView mCoverImageView;

        @Bind(R.id.iv_avatar)
        ImageView mAvatarImageView;

        @Bind(R.id.tv_user_name)
        TextView mUserNameTextView;

        @Bind(R.id.tv_title)
        TextView mTitleTextView;

        @Bind(R.id.tv_time)
        TextView mCreateTimeTextView;

        @Bind(R.id.tv_remarks)
        TextView mRemarksTextView;


        public RemarkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class InfoPieceViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.iv_coverImageView)
        ImageView mCoverImageView;

        @Bind(R.id.tv_duration)
        TextView mDurationTextView;

        @Bind(R.id.tv_title)
        TextView mTitleTextView;

        @Bind(R.id.tv_createTime)
        TextView mCreateTimeTextView;

        @Bind(R.id.tv_remarks)
        TextView mRemarksTextView;

        public InfoPieceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ReRunViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_rerun_screenshot)
        ImageView mScreenshotImageView;

        @Bind(R.id.tv_title)
        TextView mTitleTextView;

        @Bind(R.id.tv_attentions)
        TextView mAttentionTextView;


        public ReRunViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The ImageView's tag holds the last URL loaded into it, which lets a rebind with the same URL
     * keep the current bitmap.
     */
    private void loadImage(ImageView imageView, String url) {
        String mTag = (String) imageView.getTag();
        // The load goes ahead when the view has no tag yet or the tag differs from url. The
        // comparison ignores case.
        if (CommonUtils.isEmpty(mTag) || !mTag.equalsIgnoreCase(url)) {
            // The old bitmap is cleared first so a recycled view does not show the previous row's
            // image while the new one loads.
            imageView.setImageBitmap(null);
            ImageLoaderProxy.getInstance().loadImage(getContext(), imageView, url);
            imageView.setTag(url);
        }
    }

    /**
     * Like loadImage, except that an empty URL just clears the bitmap, and the load uses a URL
     * rewritten by coverUrl for the screen width.
     */
    private void loadImageWithTag(ImageView imageView, String url) {
        if (CommonUtils.isEmpty(url)) {
            imageView.setImageBitmap(null);
        } else {
            String mTag = (String) imageView.getTag();
            if (CommonUtils.isEmpty(mTag) || !mTag.equalsIgnoreCase(url)) {
                imageView.setImageBitmap(null);
                ImageLoaderProxy.getInstance().loadImage(getContext(), imageView, ImageLoaderProxy.getInstance().coverUrl(url, DensityUtils.getScreenWidth(getActivity())));
                // The tag stores the raw URL, not the coverUrl form, so the next comparison
                // matches what callers pass in.
                imageView.setTag(url);
            }
        }
    }

    /**
     * Same tag check as loadImage. The flag decides between a plain load with the bitmap cleared
     * and an avatar load that shows the default avatar while loading.
     */
    private void loadImageByFlag(ImageView imageView, String url, FillImgFlag flag) {

        String mTag = (String) imageView.getTag();

        // When the tag already equals url the view is left untouched, including its placeholder.
        if (!CommonUtils.isEmpty(mTag) && mTag.equalsIgnoreCase(url)) {
            return;
        }
        if (flag == FillImgFlag.NORMAL) {
            imageView.setImageBitmap(null);
            ImageLoaderProxy.getInstance().loadImage(getContext(), imageView, url);
        } else if (flag == FillImgFlag.AVATAR) {
            imageView.setImageResource(R.drawable.ic_mine_top_avatar);
            ImageLoaderProxy.getInstance().loadAvatar(getContext(), imageView, url);
        }
        imageView.setTag(url);

    }

    public enum FillImgFlag {
        NORMAL, AVATAR
    }

    /**
     * Keeps a 500:310 width-to-height ratio using integer arithmetic. Example: width 1080 gives
     * 310 × 1080 / 500 = 669 after truncation.
     */
    private int calcImageHeight(int width) {
        return 310 * width / 500;
    }

    /**
     * loadMore true means "load the next page and append", false means "start again from page 1
     * and replace the list". Pull-down and retry pass false; pull-up passes true.
     */
    private void loadData(final boolean loadMore) {

        // No request is made when the views are not bound, because the callbacks below use them.
        if (mSpringView == null || mContentRecyclerView == null) {
            return;
        }

        // Example: with pageNumber 2, a load-more asks for page 3, while a refresh always asks for
        // page 1.
        if (loadMore) {
            pageNumber++;
        } else {
            pageNumber = 1;
        }
        getApiAction().refreshDiscoveryData(this.className, pageNumber, pageSize, new ApiCallBackListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onFailure(int code, String result) {
                if (loadMore) {
                    // Undoes the increment so the next pull-up asks for the same page again.
                    pageNumber--;
                }
                if (mCommonLoadingContainer != null)
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(false);
                        }
                    });
                // Only a page-1 load calls onFinishFreshAndLoad() here on failure; onRequestEnd
                // also calls it for every request.
                if (!loadMore) {
                    if(mSpringView!=null){
                        mSpringView.onFinishFreshAndLoad();
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The listener hands back an untyped Object, which is cast to the discovery
                // response type here.
                handleDiscoveryResponse((ApiResponse<ResDiscoveryData>) data);
            }

            @Override
            public void onRequestEnd() {
                // Closes the header or footer spinner after every request, whatever the outcome.
                mSpringView.onFinishFreshAndLoad();
            }

            public void handleDiscoveryResponse(ApiResponse<ResDiscoveryData> response) {

                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }

                try{
                    // Reading through getData().getPage() throws when either is null. Any
                    // exception is treated as "no next page".
                    hasNext = response.getData().getPage().isHasNext();
                }catch(Exception e){
                    e.printStackTrace();
                    hasNext = false;
                }
                if(mSpringView!=null){
                    mSpringView.onFinishFreshAndLoad();
                }
                // Read before the empty check, so even an empty page updates the reference time
                // used by formatTimeRange.
                expires = response.getExpires();

                // An absent or empty result returns before items is touched. Only a page-1 load
                // shows the empty message; an empty load-more leaves the list as it was.
                if (response.getData() == null || response.getData().getPage() == null||response.getData().getPage().getResults()==null|| response.getData().getPage().getResults().isEmpty()) {
                    if (!loadMore) {
                        if (mCommonLoadingContainer != null)
                            mCommonLoadingContainer.showEmptyMessage("暂无数据");
                    }
                    return;
                }

                // A page-1 load replaces the list, while a load-more appends after the rows
                // already shown.
                if (!loadMore) {
                    items.clear();
                }

                items.addAll(response.getData().getPage().getResults());
                // Rebinds every row, including the ones already shown, after the append.
                adapter.notifyDataSetChanged();

            }
        });
    }

}
