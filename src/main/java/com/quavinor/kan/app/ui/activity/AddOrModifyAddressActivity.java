package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProvinceList;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.AddressEntity;
import com.quavinor.kan.model.ServerAddrEntity;
import com.quavinor.kan.widgets.PopupWheelView;

/**
 * Adds an address, or changes the one given as KEY_BUNDLE_ADDR: the receiver, the phone, the
 * province, city and area (each picked from the server's list of the level above) and the street.
 * The city and area pickers are AddOrModifyAddressActivity$8 and $9.
 */
public class AddOrModifyAddressActivity extends BaseSwipeBackActivity {

    static final String TAG = AddOrModifyAddressActivity.class.getSimpleName();

    EditText mAddOrModifyAddressNameEdit;
    EditText mAddOrModifyAddressPhoneEdit;
    EditText mAddOrModifyAddressDetailEdit;
    TextView mAddOrModifyAddressProvinceSelect;
    TextView mAddOrModifyAddressCitySelect;
    TextView mAddOrModifyAddressAreaSelect;

    AddressEntity mAddress = new AddressEntity();
    private boolean modify;

    @Override
    protected void readArguments(Bundle extras) {
        AddressEntity address = extras.getParcelable("KEY_BUNDLE_ADDR");
        if (address != null) {
            mAddress = address;
            modify = true;
        }
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(modify ? R.string.title_modify_address : R.string.title_add_address);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_or_modify_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAddOrModifyAddressNameEdit = (EditText) findViewById(R.id.add_or_modify_address_name_edit);
        mAddOrModifyAddressPhoneEdit = (EditText) findViewById(R.id.add_or_modify_address_phone_edit);
        mAddOrModifyAddressDetailEdit = (EditText) findViewById(R.id.add_or_modify_address_detail_edit);
        mAddOrModifyAddressProvinceSelect = (TextView) findViewById(R.id.add_or_modify_address_province_select);
        mAddOrModifyAddressCitySelect = (TextView) findViewById(R.id.add_or_modify_address_city_select);
        mAddOrModifyAddressAreaSelect = (TextView) findViewById(R.id.add_or_modify_address_area_select);

        mAddOrModifyAddressNameEdit.setText(mAddress.getMan());
        mAddOrModifyAddressPhoneEdit.setText(mAddress.getContact());
        mAddOrModifyAddressDetailEdit.setText(mAddress.getStreet());
        mAddOrModifyAddressProvinceSelect.setText(mAddress.getProvince());
        mAddOrModifyAddressCitySelect.setText(mAddress.getCity());
        mAddOrModifyAddressAreaSelect.setText(mAddress.getArea());

        mAddOrModifyAddressProvinceSelect.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                pickProvince();
            }
        });
        mAddOrModifyAddressCitySelect.setOnClickListener(new AddOrModifyAddressActivity$8(this, 1000));
        mAddOrModifyAddressAreaSelect.setOnClickListener(new AddOrModifyAddressActivity$9(this, 1000));

        rightButton.setText(R.string.btn_save);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                save();
            }
        });
    }

    private void pickProvince() {
        getApiAction().getProvinceList(TAG, new ApiCallBackListener<ApiResponse<ResProvinceList>>() {
            @Override
            public void onSuccess(ApiResponse<ResProvinceList> response) {
                new PopupWheelView(AddOrModifyAddressActivity.this, new PopupWheelView.onWheelButtonClickListener() {
                    @Override
                    public void onConfirm(ServerAddrEntity province) {
                        mAddress.setProvince(province.getAreaName());
                        mAddress.setProvinceCode(province.getAreaCode());
                        mAddOrModifyAddressProvinceSelect.setText(province.getAreaName());
                        setCity(null);
                    }

                    @Override
                    public void onDismiss() {
                    }
                }, response.getData().getProvinceList()).showPopup(mAddOrModifyAddressProvinceSelect);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /** a city picked by $8$1, or none: either way the area is to be picked again */
    void setCity(ServerAddrEntity city) {
        mAddress.setCity(city == null ? null : city.getAreaName());
        mAddress.setCityCode(city == null ? 0 : city.getAreaCode());
        mAddOrModifyAddressCitySelect.setText(mAddress.getCity());
        mAddress.setArea(null);
        mAddress.setAreaCode(0);
        mAddOrModifyAddressAreaSelect.setText(null);
    }

    private void save() {
        mAddress.setMan(mAddOrModifyAddressNameEdit.getText().toString().trim());
        mAddress.setContact(mAddOrModifyAddressPhoneEdit.getText().toString().trim());
        mAddress.setStreet(mAddOrModifyAddressDetailEdit.getText().toString().trim());
        if (CommonUtils.isEmpty(mAddress.getMan()) || CommonUtils.isEmpty(mAddress.getContact())
                || mAddress.getAreaCode() == 0 || CommonUtils.isEmpty(mAddress.getStreet())) {
            showToast(getString(R.string.tips_address_incomplete));
            return;
        }
        ApiCallBackListener<ApiResponse<Object>> saved = new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        };
        if (modify) {
            getApiAction().modifyAddress(TAG, mAddress, saved);
        } else {
            getApiAction().addAddress(TAG, mAddress, saved);
        }
    }
}
