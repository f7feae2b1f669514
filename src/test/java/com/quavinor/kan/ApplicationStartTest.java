/*
 * Checks the app's start-up authorization and how ApiAction reports failures, against a backend
 * started once for the class. The token tests wait until the token TokenHelper holds is also a
 * session the backend knows. They then call TokenHelper.init again to make the app authorize anew,
 * and compare the tokens on both sides. The failure tests call authorize directly, with a Result
 * that records the callback's outcome.
 */
package com.quavinor.kan;

import org.junit.BeforeClass;
import java.io.IOException;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAuthorize;
import com.quavinor.kan.utils.Env;
import com.quavinor.kan.utils.TokenHelper;


import backend.Backend;
import org.junit.Test;

public class ApplicationStartTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }



    /** Keeps what an ApiAction call reported. */
    static class Result extends ApiCallBackListener<ApiResponse<ResAuthorize>> {
        /**
         * Null until onFailure runs, which the tests take to mean that no failure has been
         * reported yet.
         */
        Integer code;
        ApiResponse<ResAuthorize> response;

        @Override
        public void onSuccess(ApiResponse<ResAuthorize> r) {
            response = r;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
        }
    }

    @Test
    public void authorizesAtStartAndARefreshReplacesTheToken() {
        // The checks below hold only in the inner-dev environment, so that is asserted before
        // anything else.
        assertTrue(Env.isInnerDev());
        TokenHelper tokens = TokenHelper.getInstance();
        // A token alone is not enough: the backend must also list it as a session before the test
        // goes on.
        waitUntil(() -> tokens.getToken() != null && backend.sessions.containsKey(tokens.getToken()));
        String first = tokens.getToken();

        // A second init authorizes again, and once the new token arrives the old session must be
        // gone from the backend.
        tokens.init(NiceLookApplication.getInstance(), null);
        waitUntil(() -> !first.equals(tokens.getToken()));
        assertTrue(backend.sessions.containsKey(tokens.getToken()));
        assertFalse(backend.sessions.containsKey(first));
    }

    @Test
    public void aRefusedRefreshIsDroppedAndTheNextStartFetchesANewToken() {
        TokenHelper tokens = TokenHelper.getInstance();
        waitUntil(() -> tokens.getToken() != null && backend.sessions.containsKey(tokens.getToken()));
        // With its session dropped, the token can no longer be refreshed, so the backend refuses
        // the next init.
        backend.sessions.remove(tokens.getToken());

        tokens.init(NiceLookApplication.getInstance(), null);
        // The refused refresh leaves the app with no token rather than the stale one, and only a
        // further init fetches a new one.
        waitUntil(() -> tokens.getToken() == null);
        tokens.init(NiceLookApplication.getInstance(), null);
        waitUntil(() -> tokens.getToken() != null && backend.sessions.containsKey(tokens.getToken()));
    }

    @Test
    public void anEmptyRequiredParameterFailsWithoutAskingTheServer() {
        Result result = new Result();
        // result.code is read right after the call with no wait, so the 431 must be reported
        // before anything is sent; the loop then makes sure no recorded request carried this sign.
        NiceLookApplication.getInstance().getApiAction().authorize("t", "aaa", "", "never-sent", result);
        assertEquals(Integer.valueOf(431), result.code);
        for (Backend.Call call : backend.calls) {
            assertNotEquals("never-sent", call.params.get("sign"));
        }
    }

    @Test
    public void aRefusedRequestReportsTheServersCode() {
        Result result = new Result();
        // A bad sign does reach the backend, which answers later, so the test waits for the code
        // it refused with.
        NiceLookApplication.getInstance().getApiAction().authorize("t", "aaa", "some-device", "bad sign", result);
        waitUntil(() -> result.code != null);
        assertEquals(Integer.valueOf(412), result.code);
    }
}
