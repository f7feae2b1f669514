/*
 * Lists the user's delivery addresses in a swipe list, in one of two modes read from the launch
 * bundle. Mode 4097 lets the user open an address for editing, swipe to delete it and mark one as
 * default. Mode 4098 shows check boxes and a 完成 toolbar button for picking a single address.
 * readArguments sets the mode and preset id before initData wires the toolbar, adapter, swipe menu
 * and listeners for that mode, and each onResume reloads the list from the server. Confirming
 * posts the selected entity on the default EventBus with code 100027 and closes the page.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAddressList;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.swipe.SwipeMenu;
import com.quavinor.kan.library.swipe.SwipeMenuCreator;
import com.quavinor.kan.library.swipe.SwipeMenuItem;
import com.quavinor.kan.library.swipe.SwipeMenuListView;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.AddressEntity;
import com.quavinor.kan.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 收获地址列表：管理或选择收获地址
 */
public class MineAddressActivity extends BaseActivity {

    // 页面模式：4097 管理收获地址，4098 选择收获地址
    int mode = 4097;
    @Bind(R.id.mine_address_add_button)
    Button mMineAddressAddButton;
    @Bind(R.id.mine_address_swipe_list)
    SwipeMenuListView mMineAddressSwipeList;
    @Bind(R.id.toolbar_primary_right_btn)
    TextView mToolbarPrimaryRightBtn;
    @Bind(R.id.toolbar_primary_title)
    TextView mToolbarPrimaryTitle;


    /**
     * Created once in initData; its data is replaced on each successful load, and the entities'
     * selected and default flags are the state that row taps change.
     */
    AbsListViewAdapterBase<AddressEntity> addressAdapter = null;
    /**
     * Confirmed choice; confirmSelection recomputes it from the adapter's flags before posting it.
     */
    AddressEntity selectedAddress = null;


    // 预置收获地址ID
    int selectedAddressId = 0;


    /**
     * 是否含有自定制Toolbar
     *
     * @return true:有自定制Toolbar
     */
    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    /**
     * 返回页面导航标题文本
     *
     * @return 页面导航标题文本
     */
    @Override
    protected String getTitleText() {
        // The title is set per mode directly on mToolbarPrimaryTitle in initData.
        return null;
    }

    /**
     * 是否隐藏返回按钮
     *
     * @return true:隐藏返回按钮，false：显示返回按钮
     */
    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * 读取启动该Activity的时的附带参数
     *
     * @param bundle
     */
    @Override
    protected void readArguments(Bundle bundle) {
        // Without a bundle, mode stays 4097 and selectedAddressId stays 0, meaning no preset
        // address.
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 matches neither the 4097 nor the
            // 4098 branch used elsewhere.
            mode = bundle.getInt("KEY_BUNDLE_TYPE");
            selectedAddressId = bundle.getInt("KEY_BUNDLE_ADDRESS_ID");
        }
    }

    /**
     * 返回主页面的Layout Id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_address;
    }

    /**
     * 初始化视图与数据
     *
     * @param bundle 启动该Activity的时的传递过来的附带信息
     */
    @Override
    protected void initData(Bundle bundle) {
        // Mode decides toolbar and swipe behaviour. Swiping, and with it the delete menu, is on
        // only in manage mode, and only select mode shows the button that finishes the choice.
        if (mode == 4097) {
            mToolbarPrimaryTitle.setText("我的收获地址");
            mMineAddressSwipeList.setEnableSwipe(true);
            mToolbarPrimaryRightBtn.setVisibility(View.GONE);
        } else if (mode == 4098) {
            mToolbarPrimaryTitle.setText("选择收获地址");
            mMineAddressSwipeList.setEnableSwipe(false);
            mToolbarPrimaryRightBtn.setText("完成");
            mToolbarPrimaryRightBtn.setVisibility(View.VISIBLE);
            mToolbarPrimaryRightBtn.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    confirmSelection();
                }
            });
        }

        mMineAddressAddButton.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // Passes no bundle, unlike a row tap, which passes the tapped address. The list
                // refreshes through onResume when the user comes back.
                openActivity(AddOrModifyAddressActivity.class);
            }
        });

        addressAdapter = new AbsListViewAdapterBase<AddressEntity>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_mine_address;
            }

            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, final int position) {

                ImageView checkBox = holder.findView(convertView, R.id.item_mine_address_check);
                ImageView arrow = holder.findView(convertView, R.id.item_mine_address_arrow);
                TextView addressName = holder.findView(convertView, R.id.item_mine_address_name);
                TextView addressPhone = holder.findView(convertView, R.id.item_mine_address_phone);
                TextView addressContent = holder.findView(convertView, R.id.item_mine_address_content);
                TextView defaultText = holder.findView(convertView, R.id.item_mine_address_set_default);

                final AddressEntity entity = getItem(position);
                if (entity != null) {

                    DisplayUtils.setTextOrEmpty(addressName, entity.getMan());
                    DisplayUtils.setTextOrEmpty(addressPhone, entity.getContact());
                    // Joins province, city, area and street with no separator. StringBuffer.append
                    // writes "null" for a null part, and trim removes only surrounding whitespace.
                    DisplayUtils.setTextOrEmpty(addressContent, (new StringBuffer().append(entity.getProvince()).
                            append(entity.getCity()).
                            append(entity.getArea()).
                            append(entity.getStreet())).toString().trim());

                    // Select mode shows the check box and hides the arrow and the default marker.
                    if (mode == 4098) {

                        checkBox.setVisibility(View.VISIBLE);
                        arrow.setVisibility(View.GONE);
                        defaultText.setVisibility(View.GONE);

                        // selectedAddress is assigned here while a row marked selected is being
                        // bound; confirmSelection also reads it again from the adapter data.
                        if (entity.isSelected()) {
                            selectedAddress = entity;
                            checkBox.setImageResource(R.drawable.ic_item_checked);
                        } else {
                            checkBox.setImageResource(R.drawable.ic_item_unchecked);
                        }

                        checkBox.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View v) {
                                if (mode == 4098) {
                                    // Makes the tapped row the only selected one, using the
                                    // position captured when the row was bound. For example, with
                                    // 3 rows and position 1 the flags become false, true, false,
                                    // and notifyDataSetChanged redraws every row to match.
                                    for (int index = 0; index < getCount(); index++) {
                                        // 总是选中单项
                                        if (index == position) {
                                            addressAdapter.getItem(index).setSelected(true);
                                        } else {
                                            addressAdapter.getItem(index).setSelected(false);
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else if (mode == 4097) {

                        checkBox.setVisibility(View.GONE);
                        arrow.setVisibility(View.VISIBLE);
                        defaultText.setVisibility(View.VISIBLE);

                        // Only an isDefault value of 1 counts as default; any other value shows
                        // the unchecked icon.
                        if (entity.getIsDefault() == 1) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_item_checked);
                            defaultText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_item_unchecked);
                            defaultText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }

                        defaultText.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View v) {
                                // Tapping the row that is already default sends no request.
                                if (entity.getIsDefault() != 1) {
                                    // 设置选择的项目为默认值
                                    getApiAction().setDefaultAddress(className, entity.getId(), new ApiCallBackListener() {
                                        @Override
                                        public void onRequestStart() {
                                        }

                                        @Override
                                        public void onRequestEnd() {
                                        }

                                        @Override
                                        public void onSuccess(Object response) {
                                            // The response is cast to ApiResponse<Object>, and its
                                            // content is never read.
                                            onDefaultSetResponse((ApiResponse<Object>) response);
                                        }

                                        @Override
                                        public void onFailure(int errorCode, String errorMessage) {
                                            showToast(errorMessage);
                                        }

                                        public void onDefaultSetResponse(ApiResponse<Object> response) {
                                            // 将其它的项目设置为非默认值
                                            for (int index = 0; index < getCount(); index++) {
                                                if (index == position) {
                                                    addressAdapter.getItem(index).setIsDefault(1);
                                                } else {
                                                    addressAdapter.getItem(index).setIsDefault(0);
                                                }
                                            }
                                            addressAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        };

        // 设置适配器
        mMineAddressSwipeList.setAdapter(addressAdapter);

        // 设置侧滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // Sets a red background and a width of 90 dp, converted to pixels for the current
                // screen density.
                deleteItem.setWidth(DensityUtils.dip2px(MineAddressActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // The creator adds only this one item, so it is the menu index 0 handled in the
                // click listener.
                menu.addMenuItem(deleteItem);
            }
        };
        mMineAddressSwipeList.setMenuCreator(creator);

        // 设置侧滑菜单点击事件
        mMineAddressSwipeList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the position of the tapped item inside the swipe menu, not the list
                // row.
                switch (index) {
                    case 0:
                        // 删除操作
                        if (addressAdapter != null && !addressAdapter.isEmpty()) {
                            // Deletion is done on the server first. The row at the captured
                            // position is removed from the adapter only in onSuccess, and a
                            // failure only shows the server's message.
                            getApiAction().deleteAddres(className, addressAdapter.getItem(position).getId(), new ApiCallBackListener() {
                                @Override
                                public void onRequestStart() {
                                }

                                @Override
                                public void onRequestEnd() {
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    onDeleteResponse((ApiResponse<Object>) response);
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    showToast(errorMessage);
                                }

                                public void onDeleteResponse(ApiResponse<Object> response) {
                                    addressAdapter.removeItemAt(position);
                                }
                            });
                        }
                        break;
                }
                return false;
            }
        });

        // 设置点击事件
        mMineAddressSwipeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode == 4097) {
                    // Checks the position against the adapter size before calling getItem.
                    if (addressAdapter != null && !addressAdapter.isEmpty() && position < addressAdapter.getCount()) {
                        Bundle bundle = new Bundle();
                        // Passes the tapped entity as a Parcelable under KEY_BUNDLE_ADDR.
                        bundle.putParcelable("KEY_BUNDLE_ADDR", addressAdapter.getItem(position));
                        openActivity(AddOrModifyAddressActivity.class, bundle);
                    }
                } else if (mode == 4098) {
                    // do nothing
                }
            }
        });
    }

    /**
     * 在控件绑定完成前初始化
     */
    protected void onBeforeInit() {
    }

    /**
     * 加载用户地址列表
     */
    private void loadAddressList() {
        // Failures are shown as a toast, and the list keeps whatever it held before the call.
        getApiAction().getAddressList(className, new ApiCallBackListener() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }

            @Override
            public void onSuccess(Object response) {
                // The untyped response is cast to the address-list response type before it is
                // read.
                onAddressListResponse((ApiResponse<ResAddressList>) response);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            public void onAddressListResponse(ApiResponse<ResAddressList> response) {
                // A null list leaves the adapter's current contents as they are.
                if (response.getData().getList() != null) {
                    addressAdapter.setData(response.getData().getList());

                    // Preselection runs only in select mode and only when the loaded list is
                    // non-empty.
                    if (mode == 4098 && !addressAdapter.isEmpty()) {
                        // 选择指定的收货地址
                        if (selectedAddressId != 0) {
                            // Marks only the address whose id equals the preset id. With ids 5, 12
                            // and 20 and a preset of 12, the flags become false, true, false; if
                            // no id matches, every row ends up unselected.
                            for (int index = 0; index < addressAdapter.getCount(); index++) {
                                // 总是选中单项
                                if (addressAdapter.getItem(index).getId() == selectedAddressId) {
                                    addressAdapter.getItem(index).setSelected(true);
                                } else {
                                    addressAdapter.getItem(index).setSelected(false);
                                }
                            }
                            addressAdapter.notifyDataSetChanged();
                        } else {
                            // Without a preset id, only the first item's flag is set, and the
                            // other items keep whatever selected flag they arrived with.
                            addressAdapter.getItem(0).setSelected(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 在控件绑定完成后初始化
     */
    protected void onAfterInit() {
    }

    /**
     * 此页面是否需要EventBus
     *
     * @return true:需要，false:不需要
     */
    @Override
    protected boolean isEventBusEnabled() {
        // This page receives no events. Posting in confirmSelection goes through
        // EventBus.getDefault() directly and does not need this page to subscribe.
        return false;
    }

    /**
     * 事件总线
     *
     * @param event 事件参数
     */
    @Override
    protected void onEventReceived(EventCenter event) {
        if (event.getEventCode() == 100028) {
        }
    }

    /**
     * 加载页面数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initData refetches the list every time the page returns to
        // the front, for example after an address is added or edited.
        loadAddressList();
    }

    /**
     * 完成地址选择，将选定的地址事件提交
     */
    final void confirmSelection() {

        // Clears the field, then scans every item. If several are flagged, the last flagged item
        // wins.
        selectedAddress = null;
        if (addressAdapter != null) {
            for (int index = 0; index < addressAdapter.getCount(); index++) {
                AddressEntity item = addressAdapter.getItem(index);
                if (item != null && item.isSelected()) {
                    selectedAddress = item;
                }
            }
        }

        // 提交选定的地址到事件总线
        if (addressAdapter != null && !addressAdapter.isEmpty() && selectedAddress != null) {
            EventBus.getDefault().post(new EventCenter<AddressEntity>(100027, selectedAddress));
            finish();
        } else {
            showToast("请选择一个收获地址");
        }
    }
}
