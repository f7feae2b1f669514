package com.quavinor.kan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nineoldandroids.animation.ValueAnimator;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.utils.TokenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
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

    /**
     * EventBus outlives the test: the screens of the tests before (Robolectric destroys none) stay
     * subscribed and would take this test's events and make its calls, and when Robolectric drops
     * the main looper's messages at the end of a test while a delivery waits, the main-thread
     * poster stays marked busy with its queue kept, and no later event reaches a screen. Both are
     * dropped before the test's screens start. So are the animations that nineoldandroids keeps
     * running (in static lists) for the screens of the tests before: their next frame was dropped
     * with the looper's messages, and while its lists hold any, it waits for that frame and starts
     * no new animation.
     */
    @Before
    public void dropTheEventsAndAnimationsOfTheTestsBefore() throws ReflectiveOperationException {
        EventBus bus = EventBus.getDefault();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        Object mainThreadPoster = poster.get(bus);
        Field queue = mainThreadPoster.getClass().getDeclaredField("queue");
        queue.setAccessible(true);
        Method poll = queue.getType().getDeclaredMethod("poll");
        poll.setAccessible(true);
        while (poll.invoke(queue.get(mainThreadPoster)) != null) {
            // a delivery left of the tests before
        }
        Field active = mainThreadPoster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(mainThreadPoster, false);
        ValueAnimator.clearAllAnimations();
    }

    /**
     * In this order: the answers to requests still in flight (10 s at the most) reach this test's
     * screens, not the next test's; then the token is dropped (an authorize answered after that
     * would leave the next test a token the stand-in dropped, as a device's next authorize drops
     * it), and the time of the last tap.
     */
    @After
    public void deliverTheRequestsInFlightThenForgetTheTokenAndTheLastTap()
            throws InterruptedException, ReflectiveOperationException {
        long end = System.currentTimeMillis() + 10000;
        while (OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        TokenHelper.getInstance().clearAuthorizeEntity();
        Launch.forgetLastTap();
    }
}
