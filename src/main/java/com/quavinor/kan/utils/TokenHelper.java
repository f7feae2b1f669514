package com.quavinor.kan.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.api.action.ApiErrorCode;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAuthorize;
import com.quavinor.kan.library.utils.ACache;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.EncodeUtils;
import com.quavinor.kan.library.utils.Md5Utils;
import com.quavinor.kan.library.utils.TLog;
import com.quavinor.kan.model.AuthorizeEntity;

/**
 * Process-wide holder of the authorization entity. The entity is persisted as encoded JSON under
 * "AUTH_KEY" in the "APP_CACHE_NAME" cache.
 */
public class TokenHelper {
	public interface onTokenInitCallBack {
		void onInitFailure();
		void onInitSuccess(AuthorizeEntity authorizeEntity);
		void onInitMessage(String msg);
	}
	
	private static final String TAG = TokenHelper.class.getSimpleName();
	
	private Gson gson;
	private ACache cache;
	
	private AuthorizeEntity authorizeEntity;

	private static class TokenHolder {
		/**
		 * Created on the first getInstance call. JVM class initialization makes this single
		 * instance safe without locking.
		 */
		private static TokenHelper INSTANCE = new TokenHelper();
	}
	
	private TokenHelper() {
	}
	
	public static TokenHelper getInstance() {
		return TokenHolder.INSTANCE;
	}
	
	/**
	 * A stored entity leads to a refresh; otherwise a new token is fetched using the device UUID.
	 * The sign is MD5 of key + refresh token or UUID + secret. It is computed here only for the
	 * messages; the request methods compute it again. callBack may be null.
	 */
	public void init(final Context context, final onTokenInitCallBack callBack) {
		TLog.log(TAG, "===== init =====");
		
		gson = new Gson();
		cache = ACache.get(context, "APP_CACHE_NAME");
		// init local authorizeEntity
		
		if (getAuthorizeEntity() != null) {
			if (callBack != null) {
				callBack.onInitMessage("本地存在token,刷新Token");
			}
			String sign = Md5Utils.md5(ApiConstants.getApiKey() + getRefreshToken() + ApiConstants.getApiSecret());
			if (callBack != null) {
				callBack.onInitMessage("刷新token参数: \n" + "sign: " + sign + "\n" + "token: " + getToken() + "\n" + "refreshToken: " + getRefreshToken() + "\n");
			}
			refreshTokenFromServer(context, new ApiCallBackListener<ApiResponse<ResAuthorize>>() {
				@Override
				public void onRequestStart() {}
				
				@Override
				public void onRequestEnd() {}
				
				@Override
				public void onSuccess(ApiResponse<ResAuthorize> response) {
					handleAuthorizeResponse(response);
				}
				
				public void handleAuthorizeResponse(ApiResponse<ResAuthorize> response) {
					// saveAuthorizeEntity ignores a null auth response and keeps the old entity,
					// yet onInitSuccess still receives that null.
					saveAuthorizeEntity(response.getData().getAuthResponse());
					if (callBack != null) {
						callBack.onInitSuccess(response.getData().getAuthResponse());
					}
				}

				@Override
				public void onFailure(int errNo, String errMsg) {
					// A refresh the server refused leaves a token that no later refresh renews, so it
					// is dropped and the next init fetches a new one. An unreachable server keeps it.
					if (errNo != ApiErrorCode.CODE_400) {
						clearAuthorizeEntity();
					}
					if (callBack != null) {
						callBack.onInitFailure();
					}
				}
			});
		} else {
			if (callBack != null) {
				callBack.onInitMessage("本地不存在token,需要从网络获取");
			}
			String sign = Md5Utils.md5(ApiConstants.getApiKey() + DeviceUtils.getUuid(context) + ApiConstants.getApiSecret());
			if (callBack != null) {
				callBack.onInitMessage("获取token参数: \n" + "sign: " + sign + "\n" + "UUID: " + DeviceUtils.getUuid(context) + "\n");
			}
			// try getting authorize info
			fetchTokenFromServer(context, new ApiCallBackListener<ApiResponse<ResAuthorize>>() {
				@Override
				public void onRequestStart() {}
	
				@Override
				public void onRequestEnd() {}
				
				@Override
				public void onSuccess(ApiResponse<ResAuthorize> response) {
					handleAuthorizeResponse(response);
				}
				
				public void handleAuthorizeResponse(ApiResponse<ResAuthorize> response) {
					saveAuthorizeEntity(response.getData().getAuthResponse());
					if (callBack != null) {
						callBack.onInitSuccess(response.getData().getAuthResponse());
					}
				}

				@Override
				public void onFailure(int errNo, String errMsg) {
					if (callBack != null) {
						callBack.onInitFailure();
					}
				}
			});	
		}
	}
	
	/**
	 * get authorize token entity from server
	 * @param context android context
	 * @param listener api callback listener
	 */
	private void fetchTokenFromServer(Context context, ApiCallBackListener<ApiResponse<ResAuthorize>> listener) {
		TLog.log(TAG, "===== getTokenFromServer =====");
		String uuid = DeviceUtils.getUuid(context);
		String sign = Md5Utils.md5(ApiConstants.getApiKey() + uuid + ApiConstants.getApiSecret());
		NiceLookApplication.getInstance().getApiAction().authorize(TAG, ApiConstants.getApiKey(), uuid, sign, listener);
	}
	
	/**
	 * refresh token, only when an authorize entity is stored
	 */
	public void refreshTokenFromServer(Context context, ApiCallBackListener<ApiResponse<ResAuthorize>> listener) {
		// With no stored entity no request is made, and the listener is never called.
		if (getAuthorizeEntity() != null) {
			TLog.log(TAG, "===== refreshTokenFromServer =====");
			String sign = Md5Utils.md5(ApiConstants.getApiKey() + getRefreshToken() + ApiConstants.getApiSecret());
			NiceLookApplication.getInstance().getApiAction().refreshToken(TAG, ApiConstants.getApiKey(), sign, getToken(), getRefreshToken(), listener);
		}
	}
	
	/**
	 * get authorizeEntity
	 * @return null if never authorize success
	 */
	public AuthorizeEntity getAuthorizeEntity() {
		// Lazy setup lets this work before init() by falling back to the application context.
		if (cache == null || gson == null) {
			gson = new Gson();
			cache = ACache.get(NiceLookApplication.getInstance(), "APP_CACHE_NAME");
		}
		
		// The cache is read only while the in-memory copy is null. An empty, undecodable or
		// unparsable entry leaves it null, and the next call reads again.
		if (authorizeEntity == null) {
			String encodeAuthorizeEntityStr = cache.getAsString("AUTH_KEY");
			if (!CommonUtils.isEmpty(encodeAuthorizeEntityStr)) {
				String authorizeEntityStr = EncodeUtils.decode(encodeAuthorizeEntityStr);
				if (!CommonUtils.isEmpty(authorizeEntityStr)) {
					try {
						AuthorizeEntity authorizeEntity = gson.fromJson(authorizeEntityStr, AuthorizeEntity.class);
						if (authorizeEntity != null) {
							this.authorizeEntity = authorizeEntity;
						}
					} catch (JsonParseException e) {
						TLog.log(TAG, "unparsable authorize entity");
					}
				}
			}
		}
		return authorizeEntity;
	}
	
	/**
	 * be called when authorize success
	 */
	final void saveAuthorizeEntity(AuthorizeEntity entity) {
		// Needs gson and cache to be set, as done by init() or getAuthorizeEntity().
		if (entity != null) {
			clearAuthorizeEntity();
			authorizeEntity = entity;
			String encodeAuthorizeEntityStr = EncodeUtils.encode(gson.toJson(entity));
			cache.put("AUTH_KEY", encodeAuthorizeEntityStr);
		}
	}
	
	/**
	 * @return stored token, or null
	 */
	public String getToken() {
		String token = null;
		if (getAuthorizeEntity() != null) {				
			token = getAuthorizeEntity().getToken();
		}
		return token;
	}
	
	/**
	 * @return stored refresh token, or null
	 */
	public String getRefreshToken() {
		String refreshToken = null;
		if (getAuthorizeEntity() != null) {				
			refreshToken = getAuthorizeEntity().getRefresh_token();
		}		
		return refreshToken;
	}
	
	/**
	 * removes the authorize entity from memory and cache
	 */
	public void clearAuthorizeEntity() {
		authorizeEntity = null;
		// cache must already exist; calling this before init() or getAuthorizeEntity() throws a
		// NullPointerException.
		cache.remove("AUTH_KEY");
	}
}
