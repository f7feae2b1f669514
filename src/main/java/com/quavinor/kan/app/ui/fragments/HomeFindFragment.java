/*
 * Hosts the find screen: a title bar with a city label and a search button above a two-page pager
 * driven by a tab strip. initViews builds the pages, the listeners and the location handler.
 * loadData then asks for fine location through the generated permissions dispatcher, which calls
 * back into startLocating or one of the denial handlers. Location results arrive on the handler,
 * which offers to switch to the located city. Accepting that offer, or a city event from the bus,
 * goes through updateCity, which shows and stores the city; becoming visible or hidden posts
 * events 100029 and 100030.
 */
package com.quavinor.kan.app.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.CityChooseActivity;
import com.quavinor.kan.app.ui.activity.SearchActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XViewPager;
import com.quavinor.kan.model.CityEntity;
import com.quavinor.kan.utils.GaodeUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.LocationGetUtil;
import com.quavinor.kan.utils.SkinUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

// 查找，频道
@RuntimePermissions
public class HomeFindFragment extends BasePageFragment {
    /**
     * Page fragments in tab order; the pager adapter keeps this same list object, so its contents
     * are exactly the pages shown.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Bind(R.id.home_find_smart_tab)
    SmartTabLayout mHomeFindSmartTab;
    @Bind(R.id.home_find_pager)
    XViewPager mHomeFindPager;
    @Bind(R.id.tv_sel_city)
    TextView mSelCityTextView;
    @Bind(R.id.ib_search)
    ImageButton mSearchImageButton;
    @Bind(R.id.rl_titleBar)
    RelativeLayout mTitleBar;

    /**
     * Created in initViews and handed to the location service by startLocating, so initViews must
     * run before loadData; messages with what 1 carry a CityEntity in obj.
     */
    private Handler locationHandler = null;

    private boolean initialized = true;

    @Override
    protected void readArguments(Bundle savedInstanceState) {}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_find;
    }

    private String cityName;
    private CityEntity currentCity;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Cleared first so a repeated initViews leaves exactly the two pages instead of appending
        // more.
        fragments.clear();
        fragments.add(new HomeFindLiveFragment());
        fragments.add(new HomeFindOfficialFragment());

        mHomeFindPager.setEnableScroll(false);
        mHomeFindPager.setAdapter(new FindPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count (2) keeps both pages alive instead of recreating one on
        // each switch.
        mHomeFindPager.setOffscreenPageLimit(fragments.size());

        // Registered on the tab layout, which forwards the pager's page changes to it once
        // setViewPager below attaches the pager.
        mHomeFindSmartTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the first page shows the city label and search button; INVISIBLE rather
                // than GONE keeps their space, so the title bar layout does not shift.
                if (position == 0){
                    mSelCityTextView.setVisibility(View.VISIBLE);
                    mSearchImageButton.setVisibility(View.VISIBLE);
                }else{
                    mSelCityTextView.setVisibility(View.INVISIBLE);
                    mSearchImageButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        mHomeFindSmartTab.setViewPager(mHomeFindPager);
        mSelCityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CityChooseActivity.class));
            }
        });

        // Label and entity come from the stored selection, the same store that updateCity writes
        // to.
        cityName = LocationGetUtil.getSelectedCityName(this.getActivity());
        mSelCityTextView.setText(cityName);
        currentCity = LocationGetUtil.getSelectedCity(this.getActivity());

        mSearchImageButton.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // 皮肤
        SkinUtil.applyTopBackground(mTitleBar);

        locationHandler = new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {

                case 1: {
                    // one time from gaode
                    CityEntity city = (CityEntity)msg.obj;
                    boolean locationSucceed = false;
                    // Every result counts, found or not. With maxRetryCount 3, a fourth result
                    // without a city (retryCount 4) stops locating, while a result that names a
                    // city shows the dialog and stops at once.
                    retryCount++;
                    if (city != null && city.getCity() != null) {
                        showChangeCityDialog(city);
                        // 停止定位
                        GaodeUtils.stopLocation();
                        locationSucceed = true;
                    }
                    if (retryCount > maxRetryCount || locationSucceed) {
                        GaodeUtils.stopLocation();
                    }
                }
                default:
                    break;
                }
            }
        };
    }

    /**
     * Location results are accepted until retryCount exceeds this value; see the handler above.
     */
    final int maxRetryCount = 3;
    int retryCount = 0;

    @Override
    protected void loadData() {
        // Starts locating directly when permission is already held; otherwise the dispatcher shows
        // the rationale or asks the system.
        HomeFindFragmentPermissionsDispatcher.requestLocationWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void startLocating() {
        GaodeUtils.startLocation(getActivity(), locationHandler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches its own request code and ends in startLocating or one of the
        // denial messages below.
        HomeFindFragmentPermissionsDispatcher.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // The dialog's allow and deny buttons map onto proceed and cancel of the pending request,
        // which either asks the system again or reports denial.
        showPermissionRationaleDialog(R.string.permission_location_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationPermissionDenied() {
        showToast(getString(R.string.permission_location_denied));
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationPermissionNeverAskAgain() {
        showToast(getString(R.string.permission_location_never_askagain));
    }

    private void showPermissionRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        HaokanDlgUtil.createConfirmDialog(getActivity(), getString(R.string.permission_title), getString(messageResId),
                getString(R.string.button_allow), getString(R.string.button_deny), false, new HaokanDlgUtil.onDialogButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        request.proceed();
                    }

                    @Override
                    public void onCancel() {
                        request.cancel();
                    }
                }).show();
    }

    private void showChangeCityDialog(final CityEntity city) {
        String msg = getString(R.string.title_if_change_city_to_located, city.getCity());
        // Only the first listener changes anything: it stores the city and posts event 100034 with
        // it. The second does nothing, so declining keeps the current city.
        HaokanDlgUtil.createOperationDialog(getActivity(), null, msg, new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // 修改城市,存储修改后的信息
                updateCity(city);
                // 抛出更新位置事件
                EventBus.getDefault().post(new EventCenter(100034, city));
            };
        }, new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
            }
        }).show();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        switch (event.getEventCode()) {
        case 100033: {
            // Event 100033 carries a CityEntity; a null payload is ignored, as are all other event
            // codes.
            CityEntity city = (CityEntity)event.getData();
            if (null != city) {
                updateCity(city);
            }
            break;
        }
        }

    }

    /**
     * Shows the new name and persists the city, so the next initViews reads it back through
     * LocationGetUtil.
     */
    private void updateCity(CityEntity city) {
        cityName = city.getCity();
        mSelCityTextView.setText(cityName);
        // 修改城市,存储修改后的信息
        LocationGetUtil.saveSelectedCity(getActivity(), city);
    }

    @Override
    public void onDestroyView() {
        // Pending location messages are dropped and updates stopped before the views go away, so a
        // late result cannot open the dialog or reach the released views.
        locationHandler.removeCallbacksAndMessages(null);
        GaodeUtils.stopLocation();
        super.onDestroyView();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        EventBus.getDefault().post(new EventCenter(100029));
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        EventBus.getDefault().post(new EventCenter(100030));
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the shared page list: an index outside the list gives null, and a null list gives
     * zero pages.
     */
    private class FindPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> pages = null;

        public FindPagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);

            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Fragment getItem(int index) {
            return (pages != null && index > -1 && index < pages.size()) ? pages.get(index) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled 演出 and any other position 频道, matching the two pages added in
            // initViews.
            return position == 0 ? "演出" : "频道";
        }
    }
}
