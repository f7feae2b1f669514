package com.quavinor.kan.app;

import org.junit.BeforeClass;
import backend.Backend;
import com.quavinor.kan.AppTest;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.activity.WebActivity;
import com.quavinor.kan.library.eventbus.EventCenter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreenFrameworkTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }


    @Test
    public void theWebPageShowsWhatTheServerServesUnderItsTitleAndBackClosesIt() throws IOException {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_TITLE", "用户协议");
        bundle.putString("KEY_BUNDLE_URL", ApiConstants.getRegisterNote());
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(NiceLookApplication.getInstance(), WebActivity.class).putExtras(bundle)).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.toolbar_primary_title)).getText().toString());
        String shown = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(ApiConstants.getRegisterNote(), shown);
        try (InputStream page = new URL(shown).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>用户协议</h1>"));
        }

        activity.findViewById(R.id.toolbar_primary_lib).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A screen on the bases that notes what its hooks saw. */
    public static class HookScreen extends BaseActivity {
        final List<String> hooks = new ArrayList<>();
        String requestTag;

        @Override
        protected void readArguments(Bundle extras) {
            hooks.add("readArguments " + extras.getString("word") + " views:" + (findViewById(R.id.web_view) != null));
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_web;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            hooks.add("initData views:" + (findViewById(R.id.web_view) != null));
        }

        @Override
        protected void loadData() {
            hooks.add("loadData");
            requestTag = className;
        }

        @Override
        protected boolean isEventBusEnabled() {
            return true;
        }

        @Override
        protected void onEventReceived(EventCenter eventCenter) {
            hooks.add("event " + eventCenter.getEventCode() + " " + eventCenter.getData());
        }

        @Override
        protected boolean hasCustomLayout() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return "hooks";
        }

        @Override
        protected boolean isBackHidden() {
            return false;
        }
    }

    private static ActivityController<HookScreen> hookScreen() {
        return Robolectric.buildActivity(HookScreen.class,
                new Intent(NiceLookApplication.getInstance(), HookScreen.class).putExtra("word", "hello"));
    }

    @Test
    public void aScreenRunsItsHooksInOrderAndHearsTheBus() {
        HookScreen screen = hookScreen().setup().get();
        EventBus.getDefault().post(new EventCenter<>(100002, "news"));
        assertEquals(Arrays.asList("readArguments hello views:false", "initData views:true", "loadData",
                "event 100002 news"), screen.hooks);
    }

    @Test
    public void pausingAScreenCancelsItsRequests() {
        ActivityController<HookScreen> controller = hookScreen().setup();
        final boolean[] answered = {false};
        // the stand-in answers no request while the test holds it, so this one is still out
        synchronized (backend) {
            NiceLookApplication.getInstance().getApiAction().getServerTime(controller.get().requestTag,
                    new ApiCallBackListener<ApiResponse<Object>>() {
                        @Override
                        public void onSuccess(ApiResponse<Object> response) {
                            answered[0] = true;
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            answered[0] = true;
                        }
                    });
            controller.pause();
        }
        // a request of another tag still comes back meanwhile
        final boolean[] other = {false};
        NiceLookApplication.getInstance().getApiAction().getServerTime("other", new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                other[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                other[0] = true;
            }
        });
        waitUntil(() -> other[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answered[0]);
    }
}
