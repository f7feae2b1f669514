package com.quavinor.kan;

import com.quavinor.kan.utils.TokenHelper;

import backend.Backend;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app under Robolectric against the backend stand-in. Robolectric starts the app
 * anew for each test, but the app's singletons live on: the token of the test before is dropped,
 * so that each start authorizes as a fresh install does. Each test class starts the stand-in in
 * a {@code @BeforeClass} of its own: under Robolectric one here is not run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @After
    public void forgetTheToken() {
        TokenHelper.getInstance().clearAuthorizeEntity();
    }
}
