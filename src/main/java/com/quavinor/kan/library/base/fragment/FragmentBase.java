package com.quavinor.kan.library.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.TLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments, with the screens' hooks: readArguments (the arguments, when there
 * are any), getLayoutId (inflated and bound), initViews, loadData; EventCenter events reach
 * onEventReceived while isEventBusEnabled. Requests are tagged with className.
 */
public abstract class FragmentBase extends Fragment {

    /** the tag of this fragment's requests: its simple class name */
    protected String className;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        loadWhenReady();
    }

    /** loads the data once the views are set up; a lazy fragment waits until it is shown */
    protected void loadWhenReady() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventCenter eventCenter) {
        onEventReceived(eventCenter);
    }

    /** writes a debug line to the log under this fragment's tag, when logging is on */
    public void logDebug(String msg) {
        TLog.log(className, msg);
    }

    /** opens a screen whose result comes back to this fragment's onActivityResult */
    public void openActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String text) {
        CommonUtils.showToast(getActivity(), text);
    }

    public void openActivity(Class<?> clz) {
        openActivity(clz, null);
    }

    public void openActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected abstract int getLayoutId();

    protected void readArguments(Bundle arguments) {
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected void loadData() {
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void onEventReceived(EventCenter eventCenter) {
    }
}
