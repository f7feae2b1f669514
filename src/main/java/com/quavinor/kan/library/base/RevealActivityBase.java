/*
 * Base activity that runs subclass hooks in a fixed order. onCreate passes the intent extras to
 * initParams, registers with EventBus when useEventBus says so, hides the SmartBar if present,
 * adds itself to BaseAppManager, records screen size and density, sets the layout from
 * getContentViewId, then calls initViews and initData. loadData runs on every onStart, so it
 * repeats each time the activity comes back into view. The back key and the action bar home button
 * both go to onBack, and subscribed events go to onEventReceived.
 */
package com.quavinor.kan.library.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.quavinor.kan.library.R;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.quavinor.kan.library.utils.BaseAppManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.SmartBarUtils;
import com.quavinor.kan.library.utils.TLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extension of active activity
 *
 *
 */
public abstract class RevealActivityBase extends AppCompatActivity {
    /**
     * Filled from the display metrics in onCreate before setContentView, so they read 0 until
     * then.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected float density = 0;
    protected Context context = null;

    /**
     * Static, so it holds the simple name of whichever subclass ran onCreate last, and logMessage
     * in every instance tags its output with that name.
     */
    public static String className = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, before event registration and layout; extras are null when the intent
        // carries none, so subclasses must allow a null bundle.
        initParams(getIntent().getExtras());
        // useEventBus is asked again in onDestroy, so it should give the same answer both times
        // for register and unregister to pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (SmartBarUtils.hasSmartBar()) {
            SmartBarUtils.hideSmartBar(getWindow().getDecorView());
        }
        context = this;
        className = getClass().getSimpleName();
        BaseAppManager.getInstance().addActivity(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // A zero id is rejected before any layout is set.
        if (getContentViewId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(getContentViewId());
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // ButterKnife binds only after the layout is inflated, so bound fields exist by the time
        // initViews runs; the status and navigation bars are then tinted black.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//激活状态栏着色
        //设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.black);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setNavigationBarTintResource(R.color.black);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void finish() {
        // Removal from BaseAppManager happens here, matching the add in onCreate.
        BaseAppManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getWindow().getDecorView() != null) {
            DeviceUtils.hideSoftInput(getApplicationContext(), getWindow().getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the default close does not run; onBack must call finish
        // itself for the activity to leave.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openActivity(Class<?> clz) {
        openActivity(clz, null);
    }

    public void openActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Show the short duration toast
     *
     * @param text
     *            will be displayed on the toast
     */
    public void showToast(String text) {
        CommonUtils.showToast(this, text);
    }

    /**
     * Events arrive on the main thread; null events are dropped before onEventReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (null != eventCenter) {
            onEventReceived(eventCenter);
        }
    }

    /**
     * when the activity is back,we need close a lot of views
     */
    protected abstract void onBack();

    public void logMessage(String string) {
        TLog.log(className, string);
    }

    /**
     * init parameter
     *
     * @param extras
     */
    protected abstract void initParams(Bundle extras);

    /**
     * load the layout for current page, must return a layoutId
     *
     * @return the layoutId
     */
    protected abstract int getContentViewId();

    /**
     * init all view,such as find view by id,make listener and so on
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * init the data for current page
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * load data
     */
    protected abstract void loadData();

    /**
     * 是否使用eventBus
     *
     * @return
     */
    protected abstract boolean useEventBus();

    /**
     * handle an event received through eventbus
     */
    protected abstract void onEventReceived(EventCenter eventCenter);
}
