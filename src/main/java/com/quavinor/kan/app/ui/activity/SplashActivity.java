package com.quavinor.kan.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAdvertisement;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.AdvertisementEntity;
import com.quavinor.kan.model.AppSkin;
import com.quavinor.kan.utils.SkinGetHelper;

/**
 * The launcher. A start from a private-message notification (extra PRIVATE_MSG_KEY) is kept in
 * the shared preferences, where HomeActivity finds it. Each start counts towards the rating
 * prompt (SHOW_MARK_KEY) and fetches the app skin for the next start. The first start goes to
 * the guide; later ones to the splash advertisement when the server has one, else home.
 */
public class SplashActivity extends BaseActivity {

    /** the advertisement position of the splash screen */
    private static final int AD_POSITION_SPLASH = 1;

    private SharedPreferences prefs;

    @Override
    protected void readArguments(Bundle extras) {
        if (extras.getBoolean("PRIVATE_MSG_KEY", false)) {
            getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE).edit()
                    .putBoolean("PRIVATE_MSG_KEY", true).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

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
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        prefs = getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE);
        prefs.edit().putInt("SHOW_MARK_KEY", prefs.getInt("SHOW_MARK_KEY", 0) + 1).commit();
        SkinGetHelper.getInstance().fetchAppSkin(new SkinGetHelper.OnGetAppSkinCallBack() {
            @Override
            public void onSuccess(AppSkin appSkin) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void loadData() {
        if (!prefs.getBoolean("GUIDE_APP_KEY", false)) {
            prefs.edit().putBoolean("GUIDE_APP_KEY", true).commit();
            route(AppGuideActivity.class, null);
            return;
        }
        requestAdvertisement();
    }

    private void requestAdvertisement() {
        getApiAction().getAdvertisement(className, AD_POSITION_SPLASH,
                new ApiCallBackListener<ApiResponse<ResAdvertisement>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResAdvertisement> response) {
                        AdvertisementEntity ad = response == null || response.getData() == null
                                ? null : response.getData().getAd();
                        if (ad != null && !CommonUtils.isEmpty(ad.getImgPath())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INTENT_KEY", ad);
                            route(AdvertisementActivity.class, bundle);
                        } else {
                            route(HomeActivity.class, null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        route(HomeActivity.class, null);
                    }
                });
    }

    /** opens the next screen and leaves the splash */
    private void route(Class<?> next, Bundle bundle) {
        openActivity(next, bundle);
        finish();
    }
}
