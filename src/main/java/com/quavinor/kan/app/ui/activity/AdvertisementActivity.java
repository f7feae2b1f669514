/*
 * Splash-style advertisement screen that shows the image of the AdvertisementEntity passed under
 * "INTENT_KEY". A delayed handler message with what 100 opens HomeActivity after 4000 ms. Tapping
 * cancel or the image first removes that pending message, so only one navigation happens. The
 * image tap opens WebActivity with the ad's URL instead.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.model.AdvertisementEntity;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class AdvertisementActivity extends BaseActivity {

    @Bind(R.id.advertisement_iv)
    ImageView mAdvertisementIv;
    @Bind(R.id.advertisement_cancel)
    Button mCancel;
    Handler handler = null;
    AdvertisementEntity advertisement;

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
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the handler is already non-null if the base class's
        // onCreate reaches loadData or initData.
        handler = new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs only for the delayed message posted in loadData, which means the user
                // tapped nothing within 4000 ms.
                openActivity(HomeActivity.class);
                finish();
            }
        };
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout, so a destroyed screen cannot still open HomeActivity later.
        handler.removeMessages(100);
        super.onDestroy();
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected void loadData() {
        // 4000 ms auto-advance; 100 is the only message code this handler is used with.
        handler.sendEmptyMessageDelayed(100, 4000);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the timeout first; otherwise HomeActivity would be opened a second time
                // when the delay expires.
                if (handler.hasMessages(100)) {
                    handler.removeMessages(100);
                }
                openActivity(HomeActivity.class);
                finish();
            }
        });
        // Must be present: both the image load below and the image click call methods on it
        // without a null check.
        advertisement = (AdvertisementEntity) getIntent().getSerializableExtra("INTENT_KEY");
        mAdvertisementIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (handler.hasMessages(100)) {
                    handler.removeMessages(100);
                }
                Bundle bundle = new Bundle();
                // Empty title, the ad URL and the flag "Advertisement" are the extras WebActivity
                // receives from this screen.
                bundle.putString("KEY_BUNDLE_TITLE", "");
                bundle.putString("KEY_BUNDLE_URL", advertisement.getUrl());
                bundle.putString("KEY_BUNDLE_FLG", "Advertisement");
                openActivity(WebActivity.class, bundle);
                finish();
            }
        });
        ImageLoaderProxy.getInstance().loadImage(this, mAdvertisementIv, advertisement.getImgPath());
    }

    protected void onPrepare() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
