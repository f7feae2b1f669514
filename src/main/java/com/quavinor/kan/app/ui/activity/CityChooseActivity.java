package com.quavinor.kan.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseRevealActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.reveal.animation.SupportAnimator;
import com.quavinor.kan.library.reveal.animation.ViewAnimationUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.CityEntity;
import com.quavinor.kan.utils.AnimatorUtils;
import com.quavinor.kan.utils.GaodeUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.LocationGetUtil;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

// 为了使用@NeedsPermission而提供的注解。
@RuntimePermissions
public class CityChooseActivity extends BaseRevealActivity
        implements ViewTreeObserver.OnPreDrawListener, AMapLocationListener {


    // ButterKnife 注射视图。
    @Bind(R.id.reveal_container)
    LinearLayout mRevealContainer;

    @Bind(R.id.located_city)
    TextView mLocatedCity;

    @Bind(R.id.hot_cities)
    GridView mHotCities;

    // 下分页面的Adapter
    AbsListViewAdapterBase<CityEntity> cityAdapter = null;
    // 当前定位到的城市
    CityEntity locatedCity = null;

    /**
     * 点击城市事件
     */
    void postCityChosen(CityEntity city) {

        // Other screens learn of the choice through the event bus under code 100033. This activity
        // does not subscribe itself, because useEventBus returns false.
        EventBus.getDefault().post(new EventCenter<>(100033, city));
    }

    @Override
    protected void initParams(Bundle params) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_city_choose;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        // The reveal waits for the first pre-draw, when the container has its measured size.
        mRevealContainer.getViewTreeObserver().addOnPreDrawListener(this);

        cityAdapter = new CityChooseActivity$1(this, this);

        mHotCities.setAdapter(cityAdapter);

        mHotCities.setOnItemClickListener(new CityChooseActivity$2(this));


        mLocatedCity.setOnClickListener(new CityChooseActivity$3(this));


        // The cached city only fills the label. locatedCity stays null until a fresh location
        // arrives, so tapping the label does nothing before then.
        CityEntity cachedCity = LocationGetUtil.getLocatedCity(context);

        if (cachedCity != null) {


            String cachedCityName = cachedCity.getCity();

            // "全国" is the all-country entry added to the list, not a located city, so it is not
            // shown as one.
            if (cachedCityName != null && !cachedCityName.equals("全国")) {
                mLocatedCity.setText(cachedCityName);
            }
        }

        setLocatedCityWidth();

    }

    /**
     * 设置当前城市 textView 宽度
     */
    private void setLocatedCityWidth() {

        // The label is one third of the screen width left after both margins and 10dp padding per
        // side. For example, 1080px with 45px margins and 30px padding gives (1080-90-60)/3 =
        // 310px, truncated to int.
        final float MARGIN_LEFT_RIGHT = getResources().getDimension(R.dimen.city_choose_left_margin);
        final float PADDING_LEFT_RIGHT = DensityUtils.dip2px(context, 10);

        final int MAX_IN_COLUMN = 3;

        int gridViewWidth = DensityUtils.getScreenWidth(context);

        // 实际填充的长度
        float actual = gridViewWidth - MARGIN_LEFT_RIGHT * 2 - PADDING_LEFT_RIGHT * 2;

        // 得到textview的宽度
        float width = actual / MAX_IN_COLUMN;

        mLocatedCity.setWidth((int) width);
    }

    @Override
    protected void loadData() {

        // 获取所有城市列表
        getApiAction().getRegionList(className, new CityChooseActivity$4(this));

    }


    @Override
    protected void onBack() {


        // Back is ignored until the reveal exists and has finished, and also while the reverse run
        // plays, so repeated presses cannot start it twice.
        if (mRevealContainer == null || revealAnimator == null || revealAnimator.isRunning()) {


        } else {


            // The returned animator replaces the field so the running check above sees it. Its
            // listener hides the container and finishes.
            revealAnimator = revealAnimator.reverse();

            revealAnimator.setDuration(600);
            revealAnimator.addListener(new CityChooseActivity$5(this));
            revealAnimator.start();


        }

    }


    private SupportAnimator revealAnimator = null;
    /**
     * 初始化动画
     */
    protected void startRevealAnimation() {

        // The circle grows from the container's top-left corner out to its diagonal, so it covers
        // the whole container. For example, 1080x1920 gives a radius of about 2203.
        revealAnimator =
                ViewAnimationUtils.createCircularReveal(
                        mRevealContainer,
                        mRevealContainer.getLeft(),
                        mRevealContainer.getTop(),
                        +0,
                        AnimatorUtils.hypot(mRevealContainer.getHeight(), mRevealContainer.getWidth()), 1);

        revealAnimator.setDuration(600);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.start();

    }


    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the reveal is created only once. Returning true lets
        // this frame draw.
        mRevealContainer.getViewTreeObserver().removeOnPreDrawListener(this);

        startRevealAnimation();

        return true;
    }


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_select_city);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This pairs with onStart: location is requested on every start and stopped on every stop.
        GaodeUtils.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // locateCity runs only once ACCESS_FINE_LOCATION is granted. Otherwise the rationale,
        // denied or never-ask-again method runs.
        CityChooseActivityPermissionsDispatcher.doLocatingWithPermissionCheck(this);

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new CityChooseActivity$7(this);

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void locateCity() {

        // 开始定位。
        GaodeUtils.startLocation(this, handler);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 如果Permissions没被同意的话：
        // 1. showRationaleForX() 被调用，解释向用户为何需要Permissions。
        // 2. 如果用户拒绝了的话，onXDenied()方法则被调用。
        // 3. 如果用户标记“never ask again”且拒绝了，onXNeverAskAgain()方法被调用。
        CityChooseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showLocationRationale(final PermissionRequest request) {

        showPermissionDialog(R.string.permission_location_rationale, request);

    }

    /**
     * Both refusal paths leave locatedCity null and show the failure text in place of a city.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationPermissionDenied() {
        this.showToast(this.getString(R.string.permission_location_denied));
        mLocatedCity.setText(R.string.fail_to_located);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationPermissionNeverAskAgain() {
        this.showToast(this.getString(R.string.permission_location_never_askagain));
        mLocatedCity.setText(R.string.fail_to_located);
    }

    /**
     * 显示向用户解释为何需要Permission。
     *
     * @param messageResId 解释语的id。
     * @param request      回调。
     */
    private void showPermissionDialog(@StringRes final int messageResId, final PermissionRequest request) {
        HaokanDlgUtil.createConfirmDialog(CityChooseActivity.this,
                getResources().getString(R.string.permission_title),
                getResources().getString(messageResId),
                getResources().getString(R.string.button_allow),
                getResources().getString(R.string.button_deny),
                false,
                new CityChooseActivity$6(this, request)).show();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {

            // Only non-null locations are forwarded. They use what 1, the only code the handler
            // acts on.
            Message message = handler.obtainMessage();
            message.obj = aMapLocation;
            message.what = 1;
            handler.sendMessage(message);

        }


    }

}
