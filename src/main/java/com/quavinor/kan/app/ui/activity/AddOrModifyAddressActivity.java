/*
 * Works one AddressEntity through a form. readArguments decides between add and modify, and
 * initData copies the entity into the fields and wires the pickers. Each picker fetches the next
 * level from the API and writes the choice back into mAddress. Picking a province clears city and
 * area, and picking a city clears the area, so mAddress never keeps a lower level under an old
 * parent. save reads the text fields, checks them, and sends the same entity to modifyAddress or
 * addAddress, closing the screen on success.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResNextLevelList;
import com.quavinor.kan.api.response.ResProvinceList;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.AddressEntity;
import com.quavinor.kan.model.ServerAddrEntity;
import com.quavinor.kan.widgets.PopupWheelView;

/**
 * Adds an address, or changes the one given as KEY_BUNDLE_ADDR: the receiver, the phone, the
 * province, city and area (each picked from the server's list of the level above) and the street.
 * The city and area pickers are CitySelectClickListener and AreaSelectClickListener.
 */
public class AddOrModifyAddressActivity extends BaseSwipeBackActivity {

    /**
     * Tag passed with every request this screen makes.
     */
    static final String TAG = AddOrModifyAddressActivity.class.getSimpleName();

    EditText mAddOrModifyAddressNameEdit;
    EditText mAddOrModifyAddressPhoneEdit;
    EditText mAddOrModifyAddressDetailEdit;
    TextView mAddOrModifyAddressProvinceSelect;
    TextView mAddOrModifyAddressCitySelect;
    TextView mAddOrModifyAddressAreaSelect;

    /**
     * Starts empty for a new address and is replaced by the passed-in entity when modifying.
     * Either way it is edited in place, so the same object is sent on save.
     */
    AddressEntity mAddress = new AddressEntity();
    /**
     * Set only by readArguments; it chooses both the title and whether save calls modify or add.
     */
    private boolean modify;

    @Override
    protected void readArguments(Bundle extras) {
        // getParcelable gives null when the key is absent, so the empty entity stays and the
        // screen adds a new address.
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
        // modify must already be set here, so readArguments has to have run before the title is
        // asked for.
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

        // Fills the fields from mAddress: the stored values when modifying, and the empty entity's
        // values when adding.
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
        // The city and area fields pass 1000 as NoneFastClickListener's minimum click delay; the
        // province field uses the no-argument constructor.
        mAddOrModifyAddressCitySelect.setOnClickListener(new CitySelectClickListener(this, 1000));
        mAddOrModifyAddressAreaSelect.setOnClickListener(new AreaSelectClickListener(this, 1000));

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
        // The province list is fetched again on every tap. The wheel opens only after it arrives,
        // anchored to the province field.
        getApiAction().getProvinceList(TAG, new ApiCallBackListener<ApiResponse<ResProvinceList>>() {
            @Override
            public void onSuccess(ApiResponse<ResProvinceList> response) {
                new PopupWheelView(AddOrModifyAddressActivity.this, new PopupWheelView.onWheelButtonClickListener() {
                    @Override
                    public void onConfirm(ServerAddrEntity province) {
                        // Both name and code are stored: the code is what the city lookup sends,
                        // and the name is what is shown.
                        mAddress.setProvince(province.getAreaName());
                        mAddress.setProvinceCode(province.getAreaCode());
                        mAddOrModifyAddressProvinceSelect.setText(province.getAreaName());
                        // A new province invalidates any city and area picked under the old one.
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

    /** a city picked by CityListCallback, or none: either way the area is to be picked again */
    void setCity(ServerAddrEntity city) {
        // A null city clears the name and sets the code to 0. A city code of 0 is what
        // AreaSelectClickListener treats as no city chosen.
        mAddress.setCity(city == null ? null : city.getAreaName());
        mAddress.setCityCode(city == null ? 0 : city.getAreaCode());
        mAddOrModifyAddressCitySelect.setText(mAddress.getCity());
        // The area always resets, even when the same city is picked again.
        mAddress.setArea(null);
        mAddress.setAreaCode(0);
        mAddOrModifyAddressAreaSelect.setText(null);
    }

    private void save() {
        // The trimmed text is written into mAddress before the check, so a failed check still
        // leaves those edits in the entity.
        mAddress.setMan(mAddOrModifyAddressNameEdit.getText().toString().trim());
        mAddress.setContact(mAddOrModifyAddressPhoneEdit.getText().toString().trim());
        mAddress.setStreet(mAddOrModifyAddressDetailEdit.getText().toString().trim());
        // Name, phone and street must be non-empty after trimming, and the area code must not be
        // 0. An area can only be set after a city, which needs a province, so a non-zero area code
        // means the whole chain was picked. For example, a modified address whose area was reset
        // by picking a new city fails until an area is chosen again.
        if (CommonUtils.isEmpty(mAddress.getMan()) || CommonUtils.isEmpty(mAddress.getContact())
                || mAddress.getAreaCode() == 0 || CommonUtils.isEmpty(mAddress.getStreet())) {
            showToast(getString(R.string.tips_address_incomplete));
            return;
        }
        // One listener serves both calls: success closes the screen, and failure shows the
        // server's or the network's message and keeps the form open.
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

    /**
     * A static class with an explicit activity field. A click takes focus and cursor away from the
     * three text fields and moves it to the city field, then asks for the chosen province's
     * children.
     */
    static class CitySelectClickListener extends NoneFastClickListener {
        final AddOrModifyAddressActivity activity;

        CitySelectClickListener(AddOrModifyAddressActivity activity, int minClickDelayTime) {
            super(minClickDelayTime);
            this.activity = activity;
        }

        @Override
        public void OnNoneFastClick(View view) {
            // The keyboard is hidden and no text field keeps focus or a visible cursor while the
            // wheel popup is open.
            InputMethodUtils.with(this.activity).hideSoftInput();
            this.activity.mAddOrModifyAddressNameEdit.clearFocus();
            this.activity.mAddOrModifyAddressPhoneEdit.clearFocus();
            this.activity.mAddOrModifyAddressDetailEdit.clearFocus();
            this.activity.mAddOrModifyAddressCitySelect.requestFocus();
            this.activity.mAddOrModifyAddressNameEdit.setCursorVisible(false);
            this.activity.mAddOrModifyAddressPhoneEdit.setCursorVisible(false);
            this.activity.mAddOrModifyAddressDetailEdit.setCursorVisible(false);
            // Cities can only be listed once a province has been chosen
            if (this.activity.mAddress.getProvinceCode() == 0) {
                this.activity.showToast("");
            } else {
                // getProvinceNextLevelList takes any parent code; given the province code, it
                // lists that province's cities.
                this.activity.getApiAction().getProvinceNextLevelList(AddOrModifyAddressActivity.TAG, this.activity.mAddress.getProvinceCode(), new CityListCallback(this));
            }
        }
    }

    /**
     * The cities of the chosen province, for CitySelectClickListener (as AreaListCallback does the areas).
     */
    static class CityListCallback extends ApiCallBackListener {
        /**
         * Reaches the activity through the click listener that created it.
         */
        final CitySelectClickListener outerListener;

        CityListCallback(CitySelectClickListener outerListener) {
            this.outerListener = outerListener;
        }

        /**
         * The class extends the raw ApiCallBackListener, so the reply arrives as Object and is
         * cast to ApiResponse here.
         */
        @Override
        public void onSuccess(Object response) {
            showNextLevelPopup((ApiResponse) response);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            outerListener.activity.showToast(errorMessage);
        }

        public void showNextLevelPopup(ApiResponse<ResNextLevelList> response) {
            // A missing or empty list opens no popup and changes nothing.
            if ((response.getData().getNextLevel() == null) || (response.getData().getNextLevel().isEmpty())) {
                return;
            }
            // The chosen city goes through setCity, which also clears the area.
            new PopupWheelView(outerListener.activity, new PopupWheelView.onWheelButtonClickListener() {
                @Override
                public void onConfirm(ServerAddrEntity city) {
                    outerListener.activity.setCity(city);
                }

                @Override
                public void onDismiss() {
                }
            }, response.getData().getNextLevel()).showPopup(outerListener.activity.mAddOrModifyAddressCitySelect);
        }
    }

    static class AreaSelectClickListener extends NoneFastClickListener {
        final AddOrModifyAddressActivity activity;

        AreaSelectClickListener(AddOrModifyAddressActivity activity, int minClickDelayTime) {
            super(minClickDelayTime);
            this.activity = activity;
        }

        @Override
        public void OnNoneFastClick(View view) {
            InputMethodUtils.with(this.activity).hideSoftInput();
            this.activity.mAddOrModifyAddressNameEdit.clearFocus();
            this.activity.mAddOrModifyAddressPhoneEdit.clearFocus();
            this.activity.mAddOrModifyAddressDetailEdit.clearFocus();
            this.activity.mAddOrModifyAddressAreaSelect.requestFocus();
            this.activity.mAddOrModifyAddressNameEdit.setCursorVisible(false);
            this.activity.mAddOrModifyAddressPhoneEdit.setCursorVisible(false);
            this.activity.mAddOrModifyAddressDetailEdit.setCursorVisible(false);
            // Areas can only be listed once a city has been chosen
            if (this.activity.mAddress.getCityCode() == 0) {
                this.activity.showToast("");
            } else {
                // Same call as for cities, with the city code as the parent, so it lists that
                // city's areas.
                this.activity.getApiAction().getProvinceNextLevelList(AddOrModifyAddressActivity.TAG, this.activity.mAddress.getCityCode(), new AreaListCallback(this));
            }
        }
    }

    static class AreaListCallback
            extends ApiCallBackListener {
        final AreaSelectClickListener outerListener;

        AreaListCallback(AreaSelectClickListener outerListener) {
            this.outerListener = outerListener;
        }

        @Override
        public void onSuccess(Object response) {
            showNextLevelPopup((ApiResponse) response);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            outerListener.activity.showToast(errorMessage);
        }

        /**
         * With no caller set, the inherited versions would do nothing either, so these empty
         * overrides behave like CityListCallback's inherited ones.
         */
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestEnd() {
        }

        public void showNextLevelPopup(ApiResponse<ResNextLevelList> response) {
            if ((response.getData().getNextLevel() == null) || (response.getData().getNextLevel().isEmpty())) {
                return;
            }
            // Unlike the city popup, the area choice goes to the named AreaWheelClickListener,
            // which reaches the activity through this callback.
            new PopupWheelView(outerListener.activity, new AreaWheelClickListener(this), response.getData().getNextLevel()).showPopup(outerListener.activity.mAddOrModifyAddressAreaSelect);
        }
    }

    /**
     * Walks back through AreaListCallback and AreaSelectClickListener to reach the activity.
     */
    static class AreaWheelClickListener implements PopupWheelView.onWheelButtonClickListener {
        final AreaListCallback outerCallback;

        AreaWheelClickListener(AreaListCallback outerCallback) {
            this.outerCallback = outerCallback;
        }

        @Override
        public void onConfirm(ServerAddrEntity serverAddr) {
            // Only the area is written; province and city stay as picked, and the area field shows
            // the stored name.
            outerCallback.outerListener.activity.mAddress.setArea(serverAddr.getAreaName());
            outerCallback.outerListener.activity.mAddress.setAreaCode(serverAddr.getAreaCode());
            outerCallback.outerListener.activity.mAddOrModifyAddressAreaSelect.setText(outerCallback.outerListener.activity.mAddress.getArea());
        }

        /**
         * Closing the wheel without confirming leaves the earlier area in place.
         */
        @Override
        public void onDismiss() {

        }
    }
}
