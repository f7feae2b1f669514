/*
 * Fetches the app skin from the API and keeps the latest one both in memory and as JSON in ACache
 * under app_skin_key, inside a lazily created singleton. getAppSkin and fetchAppSkin create Gson
 * and the cache on first use. fetchAppSkin tries the request twice before reporting failure. A
 * successful response goes to the callback first and is then saved, while a second failure calls
 * onFailure and drops the stored skin.
 */
package com.quavinor.kan.utils;

import com.google.gson.Gson;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAppSkin;
import com.quavinor.kan.library.utils.ACache;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.AppSkin;

public class SkinGetHelper {
    private ACache cache;
    private Gson gson;
    private AppSkin cachedSkin;

    private SkinGetHelper() {
    }

    public static SkinGetHelper getInstance() {
        return TokenHolder.instance;
    }

    /**
     * Returns the memory copy if there is one; otherwise it parses the stored JSON and keeps the
     * result. It returns null when nothing is stored or parsing yields null, and it never goes to
     * the network.
     */
    public AppSkin getAppSkin() {
        if (cache == null || gson == null) {
            gson = new Gson();
            cache = ACache.get(NiceLookApplication.getInstance(), "APP_CACHE_NAME");
        }
        if (cachedSkin == null) {
            String skin = cache.getAsString("app_skin_key");
            if(!CommonUtils.isEmpty(skin)){
                AppSkin parsed = gson.fromJson(skin, AppSkin.class);
                if (parsed != null)
                    cachedSkin = parsed;
            }
        }
        return cachedSkin;
    }

    /**
     * Replaces the stored entry. A null skin leaves both memory and cache unchanged, so a response
     * without a skin keeps the previous one.
     */
    private void saveSkin(AppSkin appSkin) {
        if (appSkin != null) {
            clearSkin();
            cachedSkin = appSkin;
            String skin = gson.toJson(appSkin);
            cache.put("app_skin_key", skin);
        }
    }

    /**
     * Uses cache without creating it, so getAppSkin or fetchAppSkin must have run first.
     */
    final void clearSkin() {
        cachedSkin = null;
        cache.remove("app_skin_key");
    }

    /**
     * Gson and the cache are created here as well, because handleResponse and clearSkin use them
     * without checking.
     */
    public void fetchAppSkin(final OnGetAppSkinCallBack callBack){
        if (cache == null || gson == null) {
            gson = new Gson();
            cache = ACache.get(NiceLookApplication.getInstance(), "APP_CACHE_NAME");
        }
        NiceLookApplication.getInstance().getApiAction().getAppSkin("getAppSkin", new ApiCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ApiResponse<ResAppSkin>)o );
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                // one retry; the retry's failure reports back and drops the cached skin
                NiceLookApplication.getInstance().getApiAction().getAppSkin("getAppSkin", new ApiCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((ApiResponse<ResAppSkin>)o );
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        // clearSkin runs only when a callback was given, and only after onFailure,
                        // so the callback can still read the old skin through getAppSkin.
                        if (callBack != null) {
                            callBack.onFailure();
                            clearSkin();
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    public void handleResponse(ApiResponse<ResAppSkin> response) {
                        if (callBack != null) {
                            // A missing data object or skin gives null, which is still passed to
                            // onSuccess.
                            AppSkin appSkin = response.getData() == null ? null : response.getData().getSkin();
                            callBack.onSuccess(appSkin);
                            saveSkin(appSkin);
                        }
                    }
                });
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            // The skin is saved only when a callback is given, so a fetch made with a null
            // callback caches nothing.
            public void handleResponse(ApiResponse<ResAppSkin> response) {
                if (callBack != null) {
                    AppSkin appSkin = response.getData() == null ? null : response.getData().getSkin();
                    callBack.onSuccess(appSkin);
                    saveSkin(appSkin);
                }
            }
        });
    }



    /**
     * onSuccess may receive null when the response carried no skin.
     */
    public interface OnGetAppSkinCallBack {
        void onSuccess(AppSkin appSkin);

        void onFailure();
    }

    /**
     * The JVM creates the instance on first access to TokenHolder, which makes it lazy and
     * thread-safe.
     */
    private static class TokenHolder {
        private static SkinGetHelper instance = new SkinGetHelper();
    }
}
