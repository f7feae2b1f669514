/*
 * Shows the ticket options for one show as an expandable list. Each group is a session carrying a
 * start time, a stadium, a minimum price and a per-group purchase limit, and each child is a
 * ticket tier whose count is raised or lowered with plus and minus buttons. readArguments takes
 * the project id, title and cover; initData wires views and listeners; loadData fetches the groups
 * into the adapter. Each count change calls updatePriceText, which recomputes the total from every
 * child. Submit copies the chosen children, sends their skus as JSON to getUserValidLimitNum and,
 * on success, opens PlaceOrderResultActivity with those copies.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResTicketList;
import com.quavinor.kan.app.base.BaseNoneStatucBarCompatSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.BlurringView;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.model.ChooseSkuEntity;
import com.quavinor.kan.model.TicketListChildEntity;
import com.quavinor.kan.model.TicketListEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyTicketListActivity extends BaseNoneStatucBarCompatSwipeBackActivity {

    @Bind(R.id.buy_ticket_list_top_image) ImageView mBuyTicketListTopImage;
    @Bind(R.id.buy_ticket_list_top_blur_view) BlurringView mBuyTicketListTopBlurView;
    @Bind(R.id.buy_ticket_list_back) ImageButton mBuyTicketListBack;
    @Bind(R.id.buy_ticket_list_title) TextView mBuyTicketListTitle;
    @Bind(R.id.buy_ticket_list_tips) TextView mBuyTicketListTips;
    @Bind(R.id.buy_ticket_list_animated_expand_list) ExpandableListView mBuyTicketListAnimatedExpandList;
    @Bind(R.id.buy_ticket_list_submit_btn) DrawableText mBuyTicketListSubmitBtn;
    @Bind(R.id.buy_ticket_list_price) TextView mBuyTicketListPrice;
    @Bind(R.id.root_container) RelativeLayout mRootContainer;

    private int projectId;// 演出活动的Id
    private String projectTitle;// 演出标题
    private String projectCover;// 演出的主图

    /**
     * Total as last shown by updatePriceText, rounded to at most two decimals by passing it
     * through DecimalFormat. Submit captures this rounded value, not the raw sum, for the order
     * page.
     */
    float totalPrice = 0.0f;
    /**
     * Start time of the group that holds the first selected child. Each submit resets it to 0, and
     * 0 also means "not yet found" while the children are scanned.
     */
    long startTime;
    /**
     * Set from the ticket-list response. While it is null or empty, tapping the tips text does
     * nothing.
     */
    String buyNoteUrl = null;
    String stadiumName;

    TicketExpandListAdapter adapter = null;

    /**
     * When arguments arrive, this is the incoming bundle itself. The order data is added to it, so
     * the project id, title and cover keys travel on to the order page with the new keys.
     */
    Bundle bundle = new Bundle();
    /**要购买的商品的Id*/
    int firstProductId = 0;
    /**
     * Holds Parcel copies of the children whose count is above 0, refilled on each submit and
     * passed to the order page.
     */
    ArrayList<TicketListChildEntity> selectedProducts = new ArrayList<>();
    /**
     * True from onRequestStart to onRequestEnd of the limit request; while it is set, submit
     * clicks return at once.
     */
    boolean requesting = false;

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle args) {
        // With null arguments projectId stays 0, and loadData then makes no request, so the list
        // stays empty.
        if (args != null) {
            bundle = args;
            projectId = bundle.getInt("KEY_BUNDLE_PROJECT_ID");
            projectTitle = bundle.getString("KEY_BUNDLE_PROJECT_TITLE");
            projectCover = bundle.getString("KEY_BUNDLE_PROJECT_COVER");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_ticket_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= 21) {
            // Reserves space equal to the navigation bar height at the bottom of the root layout.
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // With a translucent status bar the content starts at the top of the screen. The back
            // button and the title each get a top margin equal to the status bar height so they
            // sit below it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            ViewGroup parentView = (ViewGroup) contentFrameLayout.getChildAt(0);
            // Stops the first child of the content frame from applying system window insets as
            // padding.
            parentView.setFitsSystemWindows(false);
            // 调整Title栏的margin
            RelativeLayout.LayoutParams backLp = (RelativeLayout.LayoutParams) mBuyTicketListBack.getLayoutParams();
            backLp.topMargin = DeviceUtils.getStatusBarHeight(this);
            mBuyTicketListBack.setLayoutParams(backLp);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBuyTicketListTitle.getLayoutParams();
            lp.topMargin = DeviceUtils.getStatusBarHeight(this);
            mBuyTicketListTitle.setLayoutParams(lp);
        }
        // 显示标题
        if (!CommonUtils.isEmpty(projectTitle)) {
            DisplayUtils.setTextOrEmpty(mBuyTicketListTitle, projectTitle);
        }
        // 背景模糊
        mBuyTicketListTopBlurView.setBlurredView(mBuyTicketListTopImage);
        if (!CommonUtils.isEmpty(projectCover)) {
            // The cover loads asynchronously. The blur view is invalidated after the bitmap is set
            // so it redraws from the new image rather than from the empty view.
            ImageLoaderProxy.getInstance().loadBitmap(this, projectCover, new ImageLoaderProxy.ImageLoadedCallBack() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    mBuyTicketListTopImage.setImageBitmap(bitmap);
                    mBuyTicketListTopBlurView.invalidate();
                }
            });
        } else {
            // With no cover URL, a placeholder drawable is blurred instead.
            mBuyTicketListTopImage.setImageResource(R.drawable.drawableImagePlaceHolder);
            mBuyTicketListTopBlurView.invalidate();
        }

        adapter = new TicketExpandListAdapter();
        // Removes the default group indicator, since each group row draws its own arrow in
        // getGroupView.
        mBuyTicketListAnimatedExpandList.setGroupIndicator(null);
        mBuyTicketListAnimatedExpandList.setAdapter(adapter);
        mBuyTicketListSubmitBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // No submit while the list is empty or a limit request is still running.
                if (adapter == null || adapter.isEmpty() || requesting) return;
                {
                    // Clears the results of the previous submit before this scan refills them.
                    firstProductId = 0;
                    startTime = 0;
                    selectedProducts.clear();

                    float total = computeTotalPrice();
                    // Selection is judged by price: only a positive total moves on. Children whose
                    // priceCur is 0 cannot be submitted on their own, and such a selection gets
                    // the "at least one" toast.
                    if (total > 0.0f) {
                        // 遍历，找到选择了购买数量的商品列表
                        for (int i = 0; i < adapter.getGroupCount(); ++i) {
                            for (int j = 0; j < adapter.getChildrenCount(i); ++j) {
                                if (adapter.getChildEntity(i, j).getCount() > 0) {
                                    // A copy, so counts changed while the limit check runs do
                                    // not reach the order page.
                                    Parcel parcel = Parcel.obtain();
                                    adapter.getChildEntity(i,j).writeToParcel(parcel, 0);
                                    // The write position is at the end after writeToParcel.
                                    // Rewinding to 0 lets createFromParcel read the fields back
                                    // from the start.
                                    parcel.setDataPosition(0);
                                    selectedProducts.add(TicketListChildEntity.CREATOR.createFromParcel(parcel));
                                    parcel.recycle();
                                    // firstProductId, startTime and stadiumName come from the first
                                    // selected child in list order. Because a group click clears
                                    // all counts, every selected child shares that group's time
                                    // and stadium.
                                    if (firstProductId == 0) {
                                        firstProductId = adapter.getChildEntity(i,j).getProductId();
                                    }
                                    if (startTime == 0) {
                                        startTime = adapter.getGroupEntity(i).getStartTime();
                                        stadiumName = adapter.getGroupEntity(i).getStadiumName();
                                    }
                                }
                            }
                        }
                    } else {
                        showToast("至少选择一张");
                        return;
                    }
                    // 提交之前先，判断商品列表
                    if (selectedProducts == null || selectedProducts.isEmpty()) {
                        showToast("商品不能为空!");
                        return;
                    } else {
                        String productsJson = "";
                        Gson gson = new Gson();
                        List<ChooseSkuEntity> skuEntityList = new ArrayList<>();

                        // Each copy becomes one ChooseSkuEntity of sku id, count and product id.
                        // For example, tiers chosen as 2 and 1 give a two-element JSON array.
                        for (int n = 0; n < selectedProducts.size(); ++n) {
                            TicketListChildEntity product = selectedProducts.get(n);
                            ChooseSkuEntity saveEntity = new ChooseSkuEntity();
                            saveEntity.setSkuId(product.getSkuId());
                            saveEntity.setNum(product.getCount());
                            saveEntity.setProductId(product.getProductId());
                            skuEntityList.add(saveEntity);
                        }
                        productsJson = gson.toJson(skuEntityList);
                        logDebug("productsJson === " + productsJson);
                        final int clickTotalCount = computeTotalCount();
                        // totalPrice is the rounded figure from the last updatePriceText, not a
                        // fresh computeTotalPrice result.
                        final float clickTotalPrice = totalPrice;
                        // 网络请求
                        getApiAction().getUserValidLimitNum(className, productsJson, new ApiCallBackListener() {
                            @Override
                            public void onRequestStart() {
                                // Setting requesting here, and clearing it in onRequestEnd, keeps
                                // a second tap from sending a second request while this one runs.
                                requesting = true;
                            }

                            @Override
                            public void onSuccess(Object data) {
                                ApiResponse<Object> response = (ApiResponse<Object>) data;
                                handleResponse(response);
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                // On failure only the error text is shown and no navigation
                                // happens; the collected values stay until the next submit resets
                                // them.
                                showToast(error);
                            }

                            @Override
                            public void onRequestEnd() {
                                requesting = false;
                            }

                            // The response body is not read. Any success leads to the order page.
                            public void handleResponse(ApiResponse<Object> response) {
                                // 跳到 下单
                                bundle.putString("KEY_BUNDLE_PROJECT_STADIUM", stadiumName);
                                bundle.putLong("KEY_BUNDLE_PROJECT_TIME", startTime);
                                bundle.putInt("KEY_BUNDLE_PRODUCT_ID", firstProductId);
                                // The count and totalPrice, like the product list and ids, were
                                // captured at click time.
                                bundle.putInt("KEY_BUNDLE_PRODUCT_TOTAL_COUNT", clickTotalCount);
                                bundle.putFloat("KEY_BUNDLE_PRODUCT_TOTAL_PRICE", clickTotalPrice);
                                bundle.putParcelableArrayList("KEY_BUNDLE_PRODUCT_LIST", selectedProducts);
                                // The bundle also still holds the keys read in readArguments,
                                // because it is the same object.
                                openActivity(PlaceOrderResultActivity.class, bundle);
                            }
                        });
                    }
                }
            }
        });
        // 返回事件的监听
        mBuyTicketListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // GroupView的点击事件
        mBuyTicketListAnimatedExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (adapter != null) {
                    // 1. 全部执行折叠
                    // 2. 判断点击的组是否展开了，如果是，则折叠，否则展开
                    for (int i = 0; i < adapter.getGroupCount(); ++i) {
                        // 清空所有孩子的count
                        for (int j = 0; j < adapter.getChildrenCount(i); ++j) {
                            adapter.getChildEntity(i,j).setCount(0);
                        }
                        // 1. 全部折叠之后再按照实际情况展开
                        if (i != groupPosition) {
                            mBuyTicketListAnimatedExpandList.collapseGroup(i);
                        } else {
                            if (mBuyTicketListAnimatedExpandList.isGroupExpanded(i)) {
                                mBuyTicketListAnimatedExpandList.collapseGroup(i);
                            } else {
                                mBuyTicketListAnimatedExpandList.expandGroup(i);
                            }
                        }
                    }
                    // 刷新价格文字
                    updatePriceText();
                }
                return true;
            }
        });
        // 显示购票须知
        mBuyTicketListTips.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                // Opens the notes page only once loadData has supplied a URL.
                if (!CommonUtils.isEmpty(buyNoteUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_BUNDLE_URL", buyNoteUrl);
                    bundle.putString("KEY_BUNDLE_TITLE", "购票须知");
                    openActivity(WebActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Nothing is fetched without a project id.
        if (projectId != 0) {
            getApiAction().getProjectTicketList(className, projectId, new ApiCallBackListener() {
                @Override
                public void onRequestStart() {
                }

                @Override
                public void onSuccess(Object data) {
                    ApiResponse<ResTicketList> response = (ApiResponse<ResTicketList>) data;
                    handleResponse(response);
                }

                @Override
                public void onFailure(int code, String error) {
                    showToast(error);
                }

                @Override
                public void onRequestEnd() {
                }

                public void handleResponse(ApiResponse<ResTicketList> response) {
                    // buyNoteUrl is stored even when the list is empty. A null or empty list
                    // leaves the adapter's current groups and the price text unchanged.
                    buyNoteUrl = response.getData().getBuyNoteUrl();
                    if (response.getData().getList() != null
                            && !response.getData().getList().isEmpty()) {
                        // 更新listview
                        adapter.setGroups(response.getData().getList());
                        // 更新价格文字
                        updatePriceText();
                    }
                }
            });
        }
    }

    protected void onRetry() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        switch (event.getEventCode()) {
            // Event code 100031 closes this screen; other codes are ignored.
            case 100031 :
                finish();
                break;
        }
    }

    /**
     * 底部价格文字的刷新
     */
    final void updatePriceText() {
        // The price view is null before binding and after unbinding, so the refresh is skipped
        // then.
        if (mBuyTicketListPrice != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("总计￥");
            // The pattern groups thousands and keeps at most two decimals, without trailing zeros.
            // For example, 1234.567 formats as "1,234.57" and 80 as "80"; the separators follow
            // the default locale.
            DecimalFormat df = new DecimalFormat("###,###,###.##");
            sb.append(df.format(computeTotalPrice()));
            try {
                // Parsing the formatted text back stores the rounded figure in totalPrice. If
                // parsing fails, the previous totalPrice stays.
                totalPrice = df.parse(df.format(computeTotalPrice())).floatValue();
            }catch (Exception e) {
                e.printStackTrace();
            }
            String priceText = sb.toString().trim();
            SpannableStringBuilder style = new SpannableStringBuilder(priceText);
            // The first two characters are the label "总计" and get the small gray style. From index
            // 2, starting at the currency sign, the amount gets the large red style.
            style.setSpan(new TextAppearanceSpan(this, R.style.TextStyleSmall), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new TextAppearanceSpan(this, R.style.TextStyleLarge), 2, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_dark)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_light_red_color)), 2, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyTicketListPrice.setText(style);
        }
    }

    /**
     * 计算总价格
     * @return float
     */
    final float computeTotalPrice() {
        // Sums priceCur × count over every child of every group, not just the expanded one. Group
        // clicks zero all counts, so in practice only one group contributes. For example, 2 × 180
        // + 1 × 280 gives 640.
        float totalPrice = 0.0f;
        if (adapter != null && adapter.getGroupCount() > 0) {
            for (int i = 0; i < adapter.getGroupCount(); ++i) {
                int childCount = adapter.getChildrenCount(i);
                if (childCount > 0) {
                    for (int j = 0; j < childCount; ++j) {
                        TicketListChildEntity childEntity = adapter.getChildEntity(i,j);
                        float itemCount = childEntity.getCount();
                        totalPrice += childEntity.getPriceCur() * itemCount;
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * 计算订单数量
     * @return int
     */
    final int computeTotalCount() {
        // Counts tickets the same way computeTotalPrice sums prices, across every group.
        int totalCount = 0;
        if (adapter != null && adapter.getGroupCount() > 0) {
            totalCount = 0;
            for (int i = 0; i < adapter.getGroupCount(); ++i) {
                int childCount = adapter.getChildrenCount(i);
                if (childCount > 0) {
                    for (int j = 0; j < childCount; ++j) {
                        TicketListChildEntity childEntity = adapter.getChildEntity(i,j);
                        totalCount += childEntity.getCount();
                    }
                }
            }
        }
        return totalCount;
    }

    /**
     * 演出门票的列表Adapter
     */
    class TicketExpandListAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;
        /**
         * Replaced by reference in setGroups. The count field of each child entity stores the
         * user's current selection.
         */
        private List<TicketListEntity> groups;

        public TicketExpandListAdapter() {
            inflater = LayoutInflater.from(BuyTicketListActivity.this);
            groups = new ArrayList<>();
        }

        /**
         * A non-null list replaces the groups, and null empties the current list. In both cases
         * the list view is told to redraw.
         */
        public void setGroups(List<TicketListEntity> groups) {
            if (groups != null) {
                this.groups = groups;
            } else {
                this.groups.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return groups != null && !groups.isEmpty() ? groups.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose product list is null or empty reports 0 children, so the loops
            // elsewhere skip it.
            return groups != null && !groups.isEmpty() && groups.get(groupPosition).getProductList() != null
                    && !groups.get(groupPosition).getProductList().isEmpty() ? groups.get(groupPosition).getProductList().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupEntity(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildEntity(groupPosition, childPosition);
        }

        public TicketListEntity getGroupEntity(int groupPosition) {
            return groups != null && !groups.isEmpty() ? groups.get(groupPosition) : null;
        }

        public TicketListChildEntity getChildEntity(int groupPosition, int childPosition) {
            return groups != null && !groups.isEmpty() && groups.get(groupPosition).getProductList() != null
                    && !groups.get(groupPosition).getProductList().isEmpty() ? groups.get(groupPosition).getProductList().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds returns false, so the list does not track
            // rows across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_buy_ticket_list_group, null, false);
                holder = new GroupHolder();
                holder.basePrice = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_group_base_price);
                holder.date = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_group_date);
                holder.stadiumName = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_group_stadium_name);
                holder.arrow = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_group_arrow);
                holder.divider = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_group_divider);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            if (isExpanded) {
                holder.divider.setVisibility(View.GONE);
                holder.arrow.setImageResource(R.drawable.ic_order_arrow_down);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.ic_order_arrow);
            }
            TicketListEntity entity = getGroupEntity(groupPosition);
            if (entity != null) {
                String priceStr = "￥" + DisplayUtils.formatDecimal(entity.getMinPrice()) + "元起";
                DisplayUtils.setTextOrEmpty(holder.basePrice, priceStr);
                DisplayUtils.setTextOrEmpty(holder.stadiumName, entity.getStadiumName());
                DisplayUtils.setTextOrEmpty(holder.date, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime(entity.getStartTime(), "yyyy.MM.dd"));
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_buy_ticket_list_child, null, false);
                holder = new ChildHolder();
                holder.minusBtn = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_minus_btn);
                holder.plusBtn = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_plus_btn);
                holder.count = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_count);
                holder.name = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_name);
                holder.nowPrice = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_now_price);
                holder.rawPrice = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_raw_price);
                holder.lastDivider = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_last_divider);
                holder.noneTicket = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_none_ticket);
                holder.countContainer = ButterKnife.findById(convertView, R.id.item_buy_ticket_list_child_count_container);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            // The dashed divider shows only under the last child of a group.
            if (isLastChild) {
                holder.lastDivider.setVisibility(View.VISIBLE);
            } else {
                holder.lastDivider.setVisibility(View.GONE);
            }

            final TicketListChildEntity entity = getChildEntity(groupPosition, childPosition);
            if (entity != null) {
                String priceCurStr = "￥" + DisplayUtils.formatDecimal(entity.getPriceCur());
                String priceOldStr = "原价￥" + DisplayUtils.formatDecimal(entity.getPriceOld());
                DisplayUtils.setTextOrEmpty(holder.nowPrice, priceCurStr);
                DisplayUtils.setTextOrEmpty(holder.rawPrice, priceOldStr);
                if (!CommonUtils.isEmpty(entity.getProductName())) {
                    holder.name.setVisibility(View.VISIBLE);
                    DisplayUtils.setTextOrEmpty(holder.name, entity.getProductName());
                } else {
                    holder.name.setVisibility(View.GONE);
                }

                if (entity.getInventory() > 0) {
                    holder.countContainer.setVisibility(View.VISIBLE);
                    holder.noneTicket.setVisibility(View.GONE);
                    DisplayUtils.setTextOrEmpty(holder.count, (entity.getCount()) + "");
                    holder.plusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 当前购买的数量
                            int itemCount = entity.getCount();
                            // 1. 库存量
                            int stockCount = entity.getInventory();
                            // 2. 限购数量
                            int limitCount = getGroupEntity(groupPosition).getLimitNum();
                            // 3. 本组已经选择的数量
                            int alreadyBuyCount = 0;
                            for (int i = 0; i < getChildrenCount(groupPosition); ++ i) {
                                alreadyBuyCount += getChildEntity(groupPosition, i).getCount();
                            }
                            // Stock is checked first, then the group limit, which counts the whole
                            // group before the increment. With limitNum 4 and tiers at 3 and 1,
                            // the group sum is 4, so the tap is refused even though this tier is
                            // at 1. With a sum of 3 the tap is allowed and the group reaches
                            // exactly 4.
                            if (itemCount >= stockCount) {
                                showToast("当前库存" + stockCount + "张");
                            } else if (alreadyBuyCount >= limitCount) {
                                showToast("最多可以购买" + limitCount + "张");
                            } else {
                                entity.setCount(itemCount + 1);
                                // Redraws the rows so the new count shows, then refreshes the
                                // bottom total.
                                notifyDataSetChanged();
                                // 刷新价格文字
                                updatePriceText();
                            }
                        }
                    });
                    holder.minusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int itemCount = entity.getCount();
                            // The minus button stops at 0, so counts never go negative.
                            if (itemCount != 0) {
                                entity.setCount(itemCount - 1);
                                notifyDataSetChanged();
                                // 刷新价格文字
                                updatePriceText();
                            }
                        }
                    });
                } else {
                    holder.countContainer.setVisibility(View.GONE);
                    holder.noneTicket.setVisibility(View.VISIBLE);
                }

            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows take no selection; input comes only through their plus and minus buttons.
            return false;
        }

        class GroupHolder {
            TextView stadiumName;// 场馆名称
            TextView date;// 具体开启的对应的时间
            TextView basePrice;// 底部价格
            ImageView arrow;// 箭头
            View divider;// 分割线
        }

        class ChildHolder {
            TextView name;// 门票的类型 eg. 门票：
            TextView nowPrice;// 当前的价格
            TextView rawPrice;// 原价
            TextView noneTicket;// 没有票了
            LinearLayout countContainer;// 加减的子布局
            ImageButton minusBtn;// 减
            TextView count;// 购买数量
            ImageButton plusBtn;// 加
            View lastDivider;// 每一组的最后增加一条虚线段
        }
    }

}
