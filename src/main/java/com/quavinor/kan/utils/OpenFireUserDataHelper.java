/*
 * Holds one set of chat login credentials (name and password) in a process-wide singleton. The
 * credentials are fetched from the API, kept in memory, and persisted as an EncodeUtils-encoded
 * JSON string in ACache. init must run before any other call, since it creates the Gson and cache
 * the rest rely on. getUserData prefers the in-memory copy and otherwise decodes the stored
 * string. saveUserData and clearUserData change memory and cache together.
 */
package com.quavinor.kan.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResXmppUserData;
import com.quavinor.kan.library.utils.ACache;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.EncodeUtils;
import com.quavinor.kan.library.utils.TLog;

public class OpenFireUserDataHelper {

    static final String TAG = OpenFireUserDataHelper.class.getSimpleName();
    private ACache cache;
    private Gson gson;
    private ResXmppUserData cachedUser;

    private OpenFireUserDataHelper() {
    }

    public static OpenFireUserDataHelper getInstance() {
        return OpenFireUserDataHelperHolder.instance;
    }

    public void init(Context context) {
        TLog.log(TAG, "===== OpenFireUserDataHelper init =====");
        gson = new Gson();
        cache = ACache.get(context, "APP_CACHE_NAME");
    }

    /**
     * On success the response data is saved and then passed to callBack, possibly as null. On
     * failure callBack gets null and the stored credentials stay as they were.
     */
    public void fetchUserDataFromServer(final XmppUserDataLoadedCallBack callBack) {
        TLog.log(TAG, "===== OpenFireUserDataHelper need get from server =====");
        NiceLookApplication.getInstance().getApiAction().getOpenfireUser(TAG, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ApiResponse<ResXmppUserData>) o);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onUserDataLoaded(null);
                }
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }

            // A null data goes to saveUserData, which ignores it, so an empty response keeps the
            // previous credentials while callBack still receives null.
            public void handleResponse(ApiResponse<ResXmppUserData> response) {
                if (response.getData() != null) {
                    TLog.i(TAG, "===== OpenFireUserDataHelper name =====" + response.getData().getName());
                }
                saveUserData(response.getData());
                if (callBack != null) {
                    callBack.onUserDataLoaded(response.getData());
                }
            }
        });
    }

    /**
     * Returns null when nothing is stored or the decoded string is empty. Reading from the cache
     * does not set cachedUser, so each call while it is null decodes and parses again; only
     * saveUserData sets it.
     */
    public ResXmppUserData getUserData() {
        TLog.log(TAG, "===== get xmpp user data ===== ");
        ResXmppUserData resXmppUserData = null;
        if (cachedUser == null) {
            String xmpp_user = cache.getAsString("XMPP_USER_KEY");
            if (!CommonUtils.isEmpty(xmpp_user)) {
                String userData = EncodeUtils.decode(xmpp_user);
                if (!CommonUtils.isEmpty(userData)) {
                    resXmppUserData = gson.fromJson(userData, ResXmppUserData.class);
                }
            }
        } else {
            resXmppUserData = cachedUser;
        }
        return resXmppUserData;
    }

    /**
     * Only name and password are copied into a new object. Later changes to userData therefore
     * reach neither the memory copy nor the cache.
     */
    public void saveUserData(ResXmppUserData userData) {
        TLog.log(TAG, "===== set xmpp user data =====");
        if (userData != null) {
            clearUserData();
            ResXmppUserData copy = new ResXmppUserData();
            copy.setName(userData.getName());
            copy.setPassword(userData.getPassword());
            cachedUser = copy;
            String xmpp_user = gson.toJson(copy);
            xmpp_user = EncodeUtils.encode(xmpp_user);
            cache.put("XMPP_USER_KEY", xmpp_user);
        }
    }

    /**
     * Drops both the memory copy and the persisted entry; init must have run first.
     */
    public void clearUserData() {
        cachedUser = null;
        cache.remove("XMPP_USER_KEY");
    }


    public interface XmppUserDataLoadedCallBack {
        void onUserDataLoaded(ResXmppUserData resXmppUserData);
    }

    private static class OpenFireUserDataHelperHolder {
        private static OpenFireUserDataHelper instance = new OpenFireUserDataHelper();
    }
}
