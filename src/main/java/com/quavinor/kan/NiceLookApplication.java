package com.quavinor.kan;

import android.app.Application;

import com.quavinor.kan.api.action.ApiAction;
import com.quavinor.kan.api.action.ApiActionImpl;
import com.quavinor.kan.utils.Env;
import com.quavinor.kan.utils.OpenFireUserDataHelper;
import com.quavinor.kan.utils.PreferencesHelper;
import com.quavinor.kan.utils.TokenHelper;
import com.quavinor.kan.utils.UserDataHelper;

import org.litepal.LitePalApplication;

public class NiceLookApplication extends Application {

    private static NiceLookApplication instance;

    private ApiAction apiAction;

    public static NiceLookApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        apiAction = new ApiActionImpl();
        // FeedbackActivity may have switched the environment; else env_config.xml decides
        Env.setEnvironment(this, getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE)
                .getString("ENV_CONFIG_KEY", getString(R.string.env)));
        LitePalApplication.initialize(this);
        UserDataHelper.getInstance().init(this);
        OpenFireUserDataHelper.getInstance().init(this);
        TokenHelper.getInstance().init(this, null);
        PreferencesHelper.getInstance().init();
    }

    public ApiAction getApiAction() {
        return apiAction;
    }
}
