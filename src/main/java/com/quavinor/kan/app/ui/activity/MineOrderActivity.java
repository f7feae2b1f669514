/*
 * Shows the user's orders in a pull-to-refresh list. initData builds the row adapter and installs
 * the scroll, item-click and refresh listeners on the bound views. loadData requests the orders,
 * and its success path hides the loading container, stops the spinner, filters the list and hands
 * it to the adapter. Pull-to-refresh, the failure retry action and event code 100032 all call
 * loadData again. Tapping a row opens OrderDetailActivity for that order. The adapter created in
 * initData is shared by the row-click listener and the success callback.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOrderList;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.OrderEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.Iterator;
import java.util.List;

/*************************************************************************
 * <p/>
 * 《我的订单》列表
 * <p/>
 * **************************************************************************
 */
public class MineOrderActivity extends BaseSwipeBackActivity {
  @Bind(R.id.common_loading_container)
  CommonLoadingContainer mCommonLoadingContainer;
  @Bind(R.id.mine_order_list_view)
  LoadMoreListView mMineOrderListView;
  @Bind(R.id.mine_order_swipe_refresh_layout)
  XSwipeRefreshLayout mMineOrderSwipeRefreshLayout;
  @Bind(R.id.mine_order_root_container)
  LinearLayout mMineOrderRootContainer;

  /**
   * Stays null until initData runs. The click listener checks for null, but handleOrderList calls
   * setData on it directly.
   */
  AbsListViewAdapterBase<OrderEntity> adapter = null;

  @Override
  protected boolean hasCustomLayout() {
    return false;
  }

  protected void onPreInit(Bundle savedInstanceState) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mine_order;
  }

  protected void initData() {
  }

  @Override
  protected void onEventReceived(EventCenter eventCenter) {
    // Only codes 100032 (reload the list) and 100002 (close this screen) are handled; any other
    // code is ignored.
    switch (eventCenter.getEventCode()) {
      case 100032:
        loadData();
        break;
      case 100002:
        finish();
        break;
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // On API 21 and up, the root gets bottom padding equal to the navigation bar height so the
    // list does not extend beneath that bar.
    if (Build.VERSION.SDK_INT >= 21) {
      mMineOrderRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
    }

    // Each row is inflated from item_mine_order and filled by bindView from the OrderEntity at its
    // position. If getItem returns null, the row's views keep whatever they held before.
    adapter = new AbsListViewAdapterBase<OrderEntity>(this) {

      @Override
      public int getLayoutId() {
        return R.layout.item_mine_order;
      }

      @Override
      public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
        ImageView image = (ImageView) holder.findView(view, R.id.item_mine_order_image);
        TextView orderStatus = (TextView) holder.findView(view, R.id.item_mine_order_status);
        TextView orderId = (TextView) holder.findView(view, R.id.item_mine_order_no);
        TextView orderTitle = (TextView) holder.findView(view, R.id.item_mine_order_title);
        TextView orderTime = (TextView) holder.findView(view, R.id.item_mine_order_time);
        TextView orderPrice = (TextView) holder.findView(view, R.id.item_mine_order_price);

        OrderEntity orderEntity = getItem(position);
        if (orderEntity != null) {
          DisplayUtils.setTextOrEmpty(orderId, "订单编号: " + orderEntity.getOrderNo());


          String OrderTitleStr = orderEntity.getProjectName();

          StringBuilder orderTitleSpan = new StringBuilder();
          if (!CommonUtils.isEmpty(OrderTitleStr)) {
            // A name containing "|" is shown on two lines. The -1 limit keeps empty trailing
            // parts, so strs[1] always exists. For example, "A|B|C" becomes "A\nB" (C is dropped),
            // and "A|" becomes "A\n". A null or empty name gives an empty title.
            if (OrderTitleStr.contains("|")) {
              String[] strs = OrderTitleStr.split("\\|", -1);
              orderTitleSpan.append(strs[0]).append("\n").append(strs[1]);
            } else {
              orderTitleSpan.append(OrderTitleStr);
            }
          }

          DisplayUtils.setTextOrEmpty(orderTitle, orderTitleSpan.toString());
          // createTime is formatted by DateUtils in UNIX mode with the pattern yyyy年MM月dd日 HH:mm.
          DisplayUtils.setTextOrEmpty(orderTime, "下单时间: " + DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime(orderEntity.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
          DisplayUtils.setTextOrEmpty(orderPrice, "合计: " + orderEntity.getTotalPrice() + "元");

          ImageLoaderProxy.getInstance().loadImage(MineOrderActivity.this, image, orderEntity.getCoverPath());
          //订单状态（1未支付, 2已支付, 3已发货, 4已完成, 100已取消）
          switch (orderEntity.getStatus()) {
            case 1:
              orderStatus.setText("未支付");
              break;
            case 2:
              orderStatus.setText("已支付");
              break;
            case 3:
              orderStatus.setText("已发货");
              break;
            case 4:
              orderStatus.setText("已完成");
              break;
            case 100:
              orderStatus.setText("已取消");
              break;
          }
        }
      }
    };
    mMineOrderListView.setAdapter(adapter);
    // Load-more is switched off, so every loadData call issues the same request and replaces the
    // adapter's data.
    mMineOrderListView.setCanLoadMore(false);
    mMineOrderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image requests resume once the list stops moving. releaseMemory is called each time the
        // state changes to touch-scrolling or flinging.
        switch (scrollState) {
          // 当不滚动时
          case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            ImageLoaderProxy.getInstance().resumeRequests();
            break;
          // 正在滚动时
          case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
          case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            ImageLoaderProxy.getInstance().releaseMemory(MineOrderActivity.this);
            break;
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }
    });
    mMineOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (adapter != null) {
          OrderEntity orderEntity = adapter.getItem(position);
          if (orderEntity != null) {
            Bundle bundle = new Bundle();
            // The detail screen receives only the order id, under the key KEY_BUNDLE_ORDER_ID.
            bundle.putInt("KEY_BUNDLE_ORDER_ID", orderEntity.getOrderId());
            openActivity(OrderDetailActivity.class, bundle);
          }
        }
      }
    });
    mMineOrderSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadData();
      }
    });
  }

  @Override
  protected void loadData() {
    // Each call passes className and -1. onRequestStart and onRequestEnd are empty, so the spinner
    // and loading container change only in onSuccess and onFailure.
    getApiAction().queryUserOrderList(className, -1, new ApiCallBackListener() {
      @Override
      public void onRequestStart() {
      }

      @Override
      public void onRequestEnd() {
      }

      @Override
      public void onSuccess(Object object) {
        // An unchecked cast: if the callback delivers any other type, a ClassCastException is
        // thrown here.
        handleOrderList((ApiResponse<ResOrderList>) object);
      }

      @Override
      public void onFailure(int errCode, String errMsg) {
        // Failure stops the refresh spinner and installs a retry action; clicking it repeats the
        // whole request.
        if (mMineOrderSwipeRefreshLayout != null) {
          mMineOrderSwipeRefreshLayout.setRefreshing(false);
        }
        if (mCommonLoadingContainer != null) {
          mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              loadData();
            }
          });
        }
      }

      public void handleOrderList(ApiResponse<ResOrderList> response) {
        // The null checks cover view fields that the binder's unbind has already cleared, for
        // example when a response arrives after the views have been released.
        if (mCommonLoadingContainer != null) {
          mCommonLoadingContainer.finishLoading();
        }

        if (mMineOrderSwipeRefreshLayout != null) {
          mMineOrderSwipeRefreshLayout.setRefreshing(false);
        }

        if (response.getData().getList() != null && !response.getData().getList().isEmpty()) {
          List<OrderEntity> data = response.getData().getList();
          // 状态为200的订单不显示
          Iterator<OrderEntity> it = data.iterator();
          while (it.hasNext()) {
            if (it.next().getStatus() == 200) {
              it.remove();
            }
          }
          adapter.setData(data);
        } else {
          // The empty message appears only when the server returns a null or empty list. A list
          // emptied by the status filter is still passed to the adapter, with no message.
          if (mCommonLoadingContainer != null) {
            mCommonLoadingContainer.showIconWithMessage(R.drawable.ic_none_default_logo, "您还没有订单哦~");
          }
        }
      }
    });
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @Override
  protected boolean isBackHidden() {
    return false;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.title_mine_order);
  }
}
