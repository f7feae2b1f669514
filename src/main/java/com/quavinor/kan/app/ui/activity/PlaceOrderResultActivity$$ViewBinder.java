/*
 * Copies the views of the order-result screen into fields of a PlaceOrderResultActivity, and later
 * clears them. In bind, each statement asks the Finder for a view by resource id, casts it to the
 * field's declared type and stores it on the target. unbind nulls exactly the same fields in the
 * same order, so both methods must change together whenever a field is added, renamed or removed.
 * The quoted string passed with each lookup names the field and is used to describe the failure if
 * the view is missing or of the wrong class.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * The generic bound lets this binder serve the activity or any subclass, because every assignment
 * reaches fields declared on PlaceOrderResultActivity. Those fields are written directly from this
 * class in the same package, so they cannot be private.
 */
public class PlaceOrderResultActivity$$ViewBinder<T extends PlaceOrderResultActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for ids, such as the activity itself or a root
     * view. Lookups run top to bottom, and findRequiredView throws when an id has no view. On such
     * a failure the earlier fields are already set and every later one stays unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The outer (View) cast only widens the found view for castView. castView then converts it
        // to the type of mRootContainer, inferred from the assignment, and fails with the field
        // description if the inflated view is of another class.
        target.mRootContainer = finder.castView((View) finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'"), R.id.root_container, "field 'mRootContainer'");
        // Image, project name, stadium name and time are all required lookups, so any layout used
        // with this activity must contain every one of these ids.
        target.mPlaceOrderResultProjectImage = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_project_image, "field 'mPlaceOrderResultProjectImage'"), R.id.place_order_result_project_image, "field 'mPlaceOrderResultProjectImage'");
        target.mPlaceOrderResultProjectName = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_project_name, "field 'mPlaceOrderResultProjectName'"), R.id.place_order_result_project_name, "field 'mPlaceOrderResultProjectName'");
        target.mPlaceOrderResultStadiumName = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_stadium_name, "field 'mPlaceOrderResultStadiumName'"), R.id.place_order_result_stadium_name, "field 'mPlaceOrderResultStadiumName'");
        target.mPlaceOrderResultTime = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_time, "field 'mPlaceOrderResultTime'"), R.id.place_order_result_time, "field 'mPlaceOrderResultTime'");
        target.mPlaceOrderResultProductInfo = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_product_info, "field 'mPlaceOrderResultProductInfo'"), R.id.place_order_result_product_info, "field 'mPlaceOrderResultProductInfo'");
        // Each address text and its container have separate ids and separate lookups, so renaming
        // one in the layout breaks only its own binding.
        target.mPlaceOrderResultTakeExpressAddress = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_express_address, "field 'mPlaceOrderResultTakeExpressAddress'"), R.id.place_order_result_take_express_address, "field 'mPlaceOrderResultTakeExpressAddress'");
        target.mPlaceOrderResultTakeExpressContainer = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_express_container, "field 'mPlaceOrderResultTakeExpressContainer'"), R.id.place_order_result_take_express_container, "field 'mPlaceOrderResultTakeExpressContainer'");
        target.mPlaceOrderResultTakeSelfAddress = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_self_address, "field 'mPlaceOrderResultTakeSelfAddress'"), R.id.place_order_result_take_self_address, "field 'mPlaceOrderResultTakeSelfAddress'");
        target.mPlaceOrderResultTakeSelfContainer = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_self_container, "field 'mPlaceOrderResultTakeSelfContainer'"), R.id.place_order_result_take_self_container, "field 'mPlaceOrderResultTakeSelfContainer'");
        // The combined take-or-express container is a third id, distinct from the two single
        // containers, and is resolved independently of them.
        target.mPlaceOrderResultTakeOrExpressContainer = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_or_express_container, "field 'mPlaceOrderResultTakeOrExpressContainer'"), R.id.place_order_result_take_or_express_container, "field 'mPlaceOrderResultTakeOrExpressContainer'");
        // For each option, the layout and icon ids are looked up separately from that option's
        // address views.
        target.mPlaceOrderResultTakeExpressLayout = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_express_layout, "field 'mPlaceOrderResultTakeExpressLayout'"), R.id.place_order_result_take_express_layout, "field 'mPlaceOrderResultTakeExpressLayout'");
        target.mPlaceOrderResultTakeExpressIcon = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_express_icon, "field 'mPlaceOrderResultTakeExpressIcon'"), R.id.place_order_result_take_express_icon, "field 'mPlaceOrderResultTakeExpressIcon'");
        target.mPlaceOrderResultTakeSelfLayout = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_self_layout, "field 'mPlaceOrderResultTakeSelfLayout'"), R.id.place_order_result_take_self_layout, "field 'mPlaceOrderResultTakeSelfLayout'");
        target.mPlaceOrderResultTakeSelfIcon = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_self_icon, "field 'mPlaceOrderResultTakeSelfIcon'"), R.id.place_order_result_take_self_icon, "field 'mPlaceOrderResultTakeSelfIcon'");
        // The user address block binds five ids: container, modify control, info, content and
        // tips. The tips-content and tips-container pair sits between them and binds the same way.
        target.mPlaceOrderResultUserAddressContainer = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_user_address_container, "field 'mPlaceOrderResultUserAddressContainer'"), R.id.place_order_result_user_address_container, "field 'mPlaceOrderResultUserAddressContainer'");
        target.mPlaceOrderResultUserAddressModify = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_user_address_modify, "field 'mPlaceOrderResultUserAddressModify'"), R.id.place_order_result_user_address_modify, "field 'mPlaceOrderResultUserAddressModify'");
        target.mPlaceOrderResultTakeTipsContent = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_tips_content, "field 'mPlaceOrderResultTakeTipsContent'"), R.id.place_order_result_take_tips_content, "field 'mPlaceOrderResultTakeTipsContent'");
        target.mPlaceOrderResultTakeTipsContainer = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_take_tips_container, "field 'mPlaceOrderResultTakeTipsContainer'"), R.id.place_order_result_take_tips_container, "field 'mPlaceOrderResultTakeTipsContainer'");
        target.mPlaceOrderResultUserAddressInfo = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_user_address_info, "field 'mPlaceOrderResultUserAddressInfo'"), R.id.place_order_result_user_address_info, "field 'mPlaceOrderResultUserAddressInfo'");
        target.mPlaceOrderResultUserAddressContent = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_user_address_content, "field 'mPlaceOrderResultUserAddressContent'"), R.id.place_order_result_user_address_content, "field 'mPlaceOrderResultUserAddressContent'");
        target.mPlaceOrderResultUserAddressTips = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_user_address_tips, "field 'mPlaceOrderResultUserAddressTips'"), R.id.place_order_result_user_address_tips, "field 'mPlaceOrderResultUserAddressTips'");
        // Count and price belong to the order section. mPlaceOrderResultPrice near the end uses a
        // different id, so the two price fields point at different views.
        target.mPlaceOrderResultOrderCount = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_count, "field 'mPlaceOrderResultOrderCount'"), R.id.place_order_result_order_count, "field 'mPlaceOrderResultOrderCount'");
        target.mPlaceOrderResultOrderPrice = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_price, "field 'mPlaceOrderResultOrderPrice'"), R.id.place_order_result_order_price, "field 'mPlaceOrderResultOrderPrice'");
        // Points and wallet each bind a tips view and a switch. castView demands the switch
        // field's declared type, so changing the widget class in the layout also requires changing
        // the field's type.
        target.mPlaceOrderResultOrderPointsUseTips = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_points_use_tips, "field 'mPlaceOrderResultOrderPointsUseTips'"), R.id.place_order_result_order_points_use_tips, "field 'mPlaceOrderResultOrderPointsUseTips'");
        target.mPlaceOrderResultOrderPointsSwitch = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_points_switch, "field 'mPlaceOrderResultOrderPointsSwitch'"), R.id.place_order_result_order_points_switch, "field 'mPlaceOrderResultOrderPointsSwitch'");
        target.mPlaceOrderResultOrderWalletUseTips = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_wallet_use_tips, "field 'mPlaceOrderResultOrderWalletUseTips'"), R.id.place_order_result_order_wallet_use_tips, "field 'mPlaceOrderResultOrderWalletUseTips'");
        target.mPlaceOrderResultOrderWalletSwitch = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_wallet_switch, "field 'mPlaceOrderResultOrderWalletSwitch'"), R.id.place_order_result_order_wallet_switch, "field 'mPlaceOrderResultOrderWalletSwitch'");
        // The bill switch, title container, bottom divider and title edit field are bound as four
        // independent required ids.
        target.mPlaceOrderResultOrderBillSwitch = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_bill_switch, "field 'mPlaceOrderResultOrderBillSwitch'"), R.id.place_order_result_order_bill_switch, "field 'mPlaceOrderResultOrderBillSwitch'");
        target.mPlaceOrderResultOrderBillTitleContainer = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_bill_title_container, "field 'mPlaceOrderResultOrderBillTitleContainer'"), R.id.place_order_result_order_bill_title_container, "field 'mPlaceOrderResultOrderBillTitleContainer'");
        // Unlike its neighbours, this lookup skips castView and assigns the found view directly.
        // The code compiles only while mPlaceOrderResultOrderBillBottomDivider is declared as View
        // or a supertype, so narrowing its type needs a castView call like the others.
        target.mPlaceOrderResultOrderBillBottomDivider = (View) finder.findRequiredView(source, R.id.place_order_result_order_bill_bottom_divider, "field 'mPlaceOrderResultOrderBillBottomDivider'");
        target.mPlaceOrderResultOrderBillTitleEdit = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_order_bill_title_edit, "field 'mPlaceOrderResultOrderBillTitleEdit'"), R.id.place_order_result_order_bill_title_edit, "field 'mPlaceOrderResultOrderBillTitleEdit'");
        // Each payment option binds three ids: a content view, an icon and the option view itself.
        // The Alipay set that follows repeats the same pattern.
        target.mPlaceOrderResultPayWeChatContent = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_pay_wechat_content, "field 'mPlaceOrderResultPayWeChatContent'"), R.id.place_order_result_pay_wechat_content, "field 'mPlaceOrderResultPayWeChatContent'");
        target.mPlaceOrderResultPayWechatIcon = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_pay_wechat_icon, "field 'mPlaceOrderResultPayWechatIcon'"), R.id.place_order_result_pay_wechat_icon, "field 'mPlaceOrderResultPayWechatIcon'");
        target.mPlaceOrderResultPayWechat = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_pay_wechat, "field 'mPlaceOrderResultPayWechat'"), R.id.place_order_result_pay_wechat, "field 'mPlaceOrderResultPayWechat'");
        target.mPlaceOrderResultPayAliPayContent = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_pay_alipay_content, "field 'mPlaceOrderResultPayAliPayContent'"), R.id.place_order_result_pay_alipay_content, "field 'mPlaceOrderResultPayAliPayContent'");
        target.mPlaceOrderResultPayAlipayIcon = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_pay_alipay_icon, "field 'mPlaceOrderResultPayAlipayIcon'"), R.id.place_order_result_pay_alipay_icon, "field 'mPlaceOrderResultPayAlipayIcon'");
        target.mPlaceOrderResultPayAlipay = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_pay_alipay, "field 'mPlaceOrderResultPayAlipay'"), R.id.place_order_result_pay_alipay, "field 'mPlaceOrderResultPayAlipay'");
        // The submit button and the total price close the lookups. Because they come last, they
        // are the first fields left unset when any earlier required view is missing and the
        // exception ends bind.
        target.mPlaceOrderResultSubmitBtn = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_submit_btn, "field 'mPlaceOrderResultSubmitBtn'"), R.id.place_order_result_submit_btn, "field 'mPlaceOrderResultSubmitBtn'");
        target.mPlaceOrderResultPrice = finder.castView((View) finder.findRequiredView(source, R.id.place_order_result_price, "field 'mPlaceOrderResultPrice'"), R.id.place_order_result_price, "field 'mPlaceOrderResultPrice'");
    }

    /**
     * unbind sets every field that bind assigned back to null, so the activity no longer holds
     * references into the view hierarchy. It makes no Finder calls, so it neither checks nor needs
     * the views to still exist.
     */
    @Override
    public void unbind(T target) {
        // The field order mirrors bind, so the two lists can be compared line by line. A field
        // bound but not cleared here would keep its view referenced after unbind.
        target.mRootContainer = null;
        target.mPlaceOrderResultProjectImage = null;
        target.mPlaceOrderResultProjectName = null;
        target.mPlaceOrderResultStadiumName = null;
        target.mPlaceOrderResultTime = null;
        target.mPlaceOrderResultProductInfo = null;
        target.mPlaceOrderResultTakeExpressAddress = null;
        target.mPlaceOrderResultTakeExpressContainer = null;
        target.mPlaceOrderResultTakeSelfAddress = null;
        target.mPlaceOrderResultTakeSelfContainer = null;
        target.mPlaceOrderResultTakeOrExpressContainer = null;
        target.mPlaceOrderResultTakeExpressLayout = null;
        target.mPlaceOrderResultTakeExpressIcon = null;
        target.mPlaceOrderResultTakeSelfLayout = null;
        target.mPlaceOrderResultTakeSelfIcon = null;
        target.mPlaceOrderResultUserAddressContainer = null;
        target.mPlaceOrderResultUserAddressModify = null;
        target.mPlaceOrderResultTakeTipsContent = null;
        target.mPlaceOrderResultTakeTipsContainer = null;
        target.mPlaceOrderResultUserAddressInfo = null;
        target.mPlaceOrderResultUserAddressContent = null;
        target.mPlaceOrderResultUserAddressTips = null;
        target.mPlaceOrderResultOrderCount = null;
        target.mPlaceOrderResultOrderPrice = null;
        target.mPlaceOrderResultOrderPointsUseTips = null;
        target.mPlaceOrderResultOrderPointsSwitch = null;
        target.mPlaceOrderResultOrderWalletUseTips = null;
        target.mPlaceOrderResultOrderWalletSwitch = null;
        target.mPlaceOrderResultOrderBillSwitch = null;
        target.mPlaceOrderResultOrderBillTitleContainer = null;
        // The divider is bound without castView but is cleared the same way as the cast fields.
        target.mPlaceOrderResultOrderBillBottomDivider = null;
        target.mPlaceOrderResultOrderBillTitleEdit = null;
        target.mPlaceOrderResultPayWeChatContent = null;
        target.mPlaceOrderResultPayWechatIcon = null;
        target.mPlaceOrderResultPayWechat = null;
        target.mPlaceOrderResultPayAliPayContent = null;
        target.mPlaceOrderResultPayAlipayIcon = null;
        target.mPlaceOrderResultPayAlipay = null;
        target.mPlaceOrderResultSubmitBtn = null;
        // The last cleared field matches the last bound one, which closes the mirror of bind.
        target.mPlaceOrderResultPrice = null;
    }
}
