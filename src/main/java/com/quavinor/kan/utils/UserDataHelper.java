/*
 * Keeps the current user as an encoded JSON string under one key in an ACache, through a lazily
 * created singleton. init must run before saveUser, getUser or clearUser, because it creates the
 * Gson instance and the cache they use.
 */
package com.quavinor.kan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavinor.kan.library.utils.ACache;
import com.quavinor.kan.library.utils.EncodeUtils;
import com.quavinor.kan.model.UserEntity;

/**
 * 用户数据
 */
public class UserDataHelper {

    private static final String TAG = UserDataHelper.class.getSimpleName();
    /**
     * 存储的key
     */
    private static final String USER_KEY = "USER_KEY";
    private ACache cache;
    private Gson gson;

    private UserDataHelper() {
    }

    /**
     * 获取单例
     */
    public static UserDataHelper getInstance() {
        return UserDataHolder.instance;
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialization
     * ensures there is only one.
     */
    private static class UserDataHolder {
        private static UserDataHelper instance = new UserDataHelper();
    }

    public void init(Context context) {
        gson = new Gson();
        cache = ACache.get(context, "APP_CACHE_NAME");
    }

    /**
     * 保存用户
     */
    public void saveUser(UserEntity user) {
        if (user == null) {
            return;
        }

        // 清除用户数据
        clearUser();

        String userJsonStr = gson.toJson(user);
        // The JSON is passed through EncodeUtils.encode before it is stored, and getUser reverses
        // this with decode.
        userJsonStr = EncodeUtils.encode(userJsonStr);

        cache.put(USER_KEY, userJsonStr);
    }

    /**
     * 获取用户
     */
    public UserEntity getUser() {
        String userJsonStr = cache.getAsString(USER_KEY);
        // 如果缓存为空
        if (TextUtils.isEmpty(userJsonStr)) {
            // A missing or empty entry means no user has been saved, so callers get null.
            return null;
        }

        userJsonStr = EncodeUtils.decode(userJsonStr);
        return gson.fromJson(userJsonStr, UserEntity.class);
    }

    public void clearUser() {
        cache.remove(USER_KEY);
    }

}
