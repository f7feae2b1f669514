package com.quavinor.kan.library.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quavinor.kan.library.R;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.BaseAppManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.TLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate runs the hooks in this order: readArguments (the intent's
 * extras, when it has any), setContentView(getLayoutId()) with ButterKnife binding, initLayout,
 * initData, loadData. A screen whose isEventBusEnabled returns true receives EventCenter events
 * in onEventReceived while it exists. Requests are tagged with className.
 */
public abstract class AppCompatActivityBase extends AppCompatActivity {

    /** the tag of this screen's requests: its simple class name */
    protected String className;

    /** the width of the device's screen in pixels */
    protected int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
        BaseAppManager.getInstance().addActivity(this);
        if (getIntent().getExtras() != null) {
            readArguments(getIntent().getExtras());
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        tintStatusBar();
        initLayout(savedInstanceState);
        initData(savedInstanceState);
        loadData();
    }

    /** colours the status bar black; the NoneStatusBarCompat screens leave it */
    protected void tintStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventCenter eventCenter) {
        onEventReceived(eventCenter);
    }

    public void hiddenInputSoft() {
        InputMethodUtils.with(this).hideSoftInput();
    }

    /** writes a debug line to the log under this screen's tag, when logging is on */
    public void logDebug(String msg) {
        TLog.log(className, msg);
    }

    public void showToast(String text) {
        CommonUtils.showToast(this, text);
    }

    public void openActivity(Class<?> clz) {
        openActivity(clz, null);
    }

    public void openActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** opens clz with the extras in bundle (may be null); its result comes to onActivityResult */
    public void openActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** @return the layout of this screen */
    protected abstract int getLayoutId();

    /** reads the extras the screen was started with */
    protected void readArguments(Bundle extras) {
    }

    /** sets up the views common to a family of screens, after the layout is bound */
    protected void initLayout(Bundle savedInstanceState) {
    }

    /** sets up this screen's views */
    protected abstract void initData(Bundle savedInstanceState);

    /** loads the screen's data, once its views are set up */
    protected void loadData() {
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void onEventReceived(EventCenter eventCenter) {
    }
}
