/*
 * Lets the user pick a city: a circular reveal opens the screen, a grid lists cities from the
 * region-list API, and a label shows the device's located city. Location runs only while the
 * activity is started, after PermissionsDispatcher confirms fine-location permission, and fixes
 * reach the label through LocatedCityHandler on the main thread. Tapping a grid entry, or the
 * located city once it is known, posts the choice on EventBus and calls onBack. onBack plays the
 * reveal in reverse and finishes the activity when it ends. cityAdapter and locatedCity are the
 * state shared between the callbacks and the activity.
 */
package com.quavinor.kan.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRegionList;
import com.quavinor.kan.app.base.BaseRevealActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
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
import java.util.List;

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

        // Posts code 100033 with the chosen entity on the default bus. onEventReceived here is
        // empty, so handling is left to other subscribers.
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


        // The reveal needs the container's measured size, so the animation waits for the first
        // pre-draw callback instead of starting here.
        mRevealContainer.getViewTreeObserver().addOnPreDrawListener(this);

        cityAdapter = new HotCityAdapter(this, this);

        mHotCities.setAdapter(cityAdapter);

        mHotCities.setOnItemClickListener(new HotCityClickListener(this));


        mLocatedCity.setOnClickListener(new LocatedCityClickListener(this));


        // Shows a previously cached city right away. The 全国 entry, which RegionListCallback
        // prepends to the list, is skipped so the label is never set to it.
        CityEntity cachedCity = LocationGetUtil.getLocatedCity(context);

        if (cachedCity != null) {


            String cachedCityName = cachedCity.getCity();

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

        // Sizes the label like one of three equal columns: screen width minus both margins and
        // both paddings, divided by 3. For example, a 1080px screen with 30px margins, and
        // dip2px(10) giving 30px, yields (1080 - 60 - 60) / 3 = 320px. The cast to int drops any
        // fraction.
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

    /**
     * Requests the region list tagged with className. RegionListCallback fills the grid only when
     * a non-empty list comes back.
     */
    @Override
    protected void loadData() {

        // 获取所有城市列表
        getApiAction().getRegionList(className, new RegionListCallback(this));

    }


    @Override
    protected void onBack() {


        // Back is ignored until the opening reveal exists and has finished, and also while a
        // closing reveal is running, so the reverse animation cannot be started twice.
        if (mRevealContainer == null || revealAnimator == null || revealAnimator.isRunning()) {


        } else {


            // reverse() returns a new animator that shrinks the circle back down. It replaces the
            // field, so a second back press finds it running and does nothing.
            revealAnimator = revealAnimator.reverse();

            revealAnimator.setDuration(600);
            revealAnimator.addListener(new RevealAnimatorListener(this));
            revealAnimator.start();


        }

    }


    private SupportAnimator revealAnimator = null;
    /**
     * 初始化动画
     */
    protected void startRevealAnimation() {

        // The circle grows from radius 0 at (getLeft, getTop) up to the container's diagonal so it
        // reaches the far corner. For example, a 1080x1920 container needs hypot(1920, 1080),
        // about 2203px.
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
        // Removed at once so the reveal starts only one time; returning true lets this first frame
        // draw.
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

        // Pairs with onStart: location stops whenever the activity is stopped and restarts through
        // the permission check on the next start.
        GaodeUtils.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs the permission check on every start, so locating resumes after onStop. locateCity
        // is called only once permission is granted; otherwise the rationale, denied or
        // never-ask-again method runs.
        CityChooseActivityPermissionsDispatcher.doLocatingWithPermissionCheck(this);

    }

    /**
     * Created along with the activity, so it binds to the looper of the thread building the
     * activity, and its dispatchMessage updates the label on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new LocatedCityHandler(this);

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
                new RationaleButtonListener(this, request)).show();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Null fixes are dropped. Others are forwarded as what=1 so that LocatedCityHandler, not
        // this callback, updates locatedCity and the label.
        if (aMapLocation != null) {

            Message message = handler.obtainMessage();
            message.obj = aMapLocation;
            message.what = 1;
            handler.sendMessage(message);

        }


    }

    static class HotCityAdapter extends AbsListViewAdapterBase<CityEntity> {
      HotCityAdapter( CityChooseActivity activity,  Context context) {
        super(context);

        this.activity = activity;
      }

      final CityChooseActivity activity;

      public int getLayoutId() {
        return R.layout.item_city_choose_city;
      }

      /**
       * Rows come from cityAdapter's data, whose first entry is the 全国 item added in
       * RegionListCallback.
       */
      public void bindView(View itemView, AbsListViewAdapterViewHolder holder, int position) {
        TextView textView = holder.findView(itemView, R.id.tv_city_choose_city);
        CityEntity cityEntity = getItem(position);
        if (cityEntity != null)
          textView.setText(cityEntity.getCity()); 
      }
    }

    static class HotCityClickListener implements AdapterView.OnItemClickListener {
      HotCityClickListener( CityChooseActivity activity) {
        this.activity = activity;
      }

      final CityChooseActivity activity;

      /**
       * position indexes cityAdapter directly, so position 0 chooses the prepended 全国 entry.
       * onBack then closes the screen through the reverse reveal, or does nothing if that is not
       * yet possible.
       */
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.postCityChosen(activity.cityAdapter.getItem(position));
        activity.onBack();
      }
    }

    static class LocatedCityClickListener implements View.OnClickListener {
      LocatedCityClickListener( CityChooseActivity activity) {
        this.activity = activity;
      }

      final CityChooseActivity activity;

      public void onClick(View v) {
        // locatedCity stays null until LocatedCityHandler receives its first message, so taps
        // before then do nothing.
        if (activity.locatedCity != null) {
          activity.postCityChosen(activity.locatedCity);
          activity.onBack();
        } 
      }
    }

    static class RegionListCallback extends ApiCallBackListener {
      RegionListCallback( CityChooseActivity activity) {
        this.activity = activity;
      }

      final CityChooseActivity activity;

      public void onRequestStart() {}

      public void onRequestEnd() {}

      public void onSuccess(Object data) {
        handleRegionList((ApiResponse<ResRegionList> )data);
      }

      /**
       * The error text from the API layer is shown as it is.
       */
      public void onFailure(int errorCode, String error) {
        activity.showToast(error);
      }

      public void handleRegionList(ApiResponse<ResRegionList> response) {
        // A null or empty list leaves the adapter's previous data in place. The 全国 entry is
        // inserted at index 0 of the response's own list, so a 20-city response gives 21 grid
        // items.
        if (response.getData().getCityList() != null && response.getData().getCityList().size() != 0) {
          List<CityEntity> cityList = response.getData().getCityList();
          // 在list头部加入 全国 以供用户选择。
          CityEntity allCity = new CityEntity();
          allCity.setCity("全国");
          cityList.add(0, allCity);
          activity.cityAdapter.setData(cityList);
        } 
      }


    }

    static class RevealAnimatorListener implements SupportAnimator.AnimatorListener {
      RevealAnimatorListener( CityChooseActivity activity) {
        this.activity = activity;
      }

      final CityChooseActivity activity;

      public void onAnimationStart() {
      }

      public void onAnimationEnd() {
        // 8 is View.GONE. The container is hidden as the closing reveal ends, and then the
        // activity finishes.
        if (activity.mRevealContainer != null)
          activity.mRevealContainer.setVisibility(8); 
        activity.finish();
      }

      public void onAnimationCancel() {
      }

      public void onAnimationRepeat() {
      }
    }

    /**
     * This ties the rationale dialog's two buttons to the request it was shown for: positive calls
     * proceed, negative calls cancel.
     */
    static class RationaleButtonListener implements HaokanDlgUtil.onDialogButtonClickListener {
      RationaleButtonListener( CityChooseActivity activity,  PermissionRequest request) {
        this.activity = activity;
        this.request = request;
      }

      final CityChooseActivity activity;

      final PermissionRequest request;

      public void onConfirm() {
        request.proceed();
      }

      public void onCancel() {
        request.cancel();
      }
    }

    static class LocatedCityHandler extends Handler {
      LocatedCityHandler( CityChooseActivity activity) {
        this.activity = activity;
      }

      final CityChooseActivity activity;

      public void dispatchMessage(Message msg) {
        // Only what=1, sent by onLocationChanged, is handled; other messages are ignored.
        switch (msg.what) {
          case 1:
            CityEntity city = (CityEntity)msg.obj;
            activity.locatedCity = city;
            String locatedText = activity.mLocatedCity.getText().toString();
            String result;
            // A null entity and an entity without a city name both show fail_to_located. The
            // second case still becomes locatedCity, so a tap on the label will post it.
            if (city == null) {
              Log.e("hello", "is null");
              result = activity.getString(R.string.fail_to_located);
            } else if (city.getCity() == null) {
              // 定位城市成功但不在省市中
              result = activity.getString(R.string.fail_to_located);
            } else {
              result = city.getCity();
              Log.e("hello", "city: " + result);
            } 
            if (activity.mLocatedCity != null)
              activity.mLocatedCity.setText(result); 
            break;
        } 
      }
    }
}
