package com.quavinor.kan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.utils.TokenHelper;

import java.lang.reflect.Field;

import backend.Backend;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app under Robolectric against the backend stand-in. Robolectric starts the app
 * anew for each test, but the app's singletons live on: the token of the test before is dropped,
 * so that each start authorizes as a fresh install does, and so is the time of the last tap let
 * through the app's guard against double taps (Robolectric starts the clock anew, and a tap of the
 * next test would seem to come before it). Each test class starts the stand-in in
 * a {@code @BeforeClass} of its own: under Robolectric one here is not run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @After
    public void forgetTheToken() {
        TokenHelper.getInstance().clearAuthorizeEntity();
    }

    /** the answers to requests still in flight (10 s at the most) reach this test's screens, not the next test's */
    @After
    public void deliverTheRequestsInFlight() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetTheLastTap() throws ReflectiveOperationException {
        Field lastClickTime = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
    }
}
