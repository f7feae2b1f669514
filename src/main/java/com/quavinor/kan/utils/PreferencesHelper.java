/*
 * Provides one lazily created instance whose init requests the preference list from the app's API
 * and replaces the locally stored PreferenceEntity rows with the response. Request start, end and
 * failure are only logged. Nothing is returned to the caller, and the local table changes only
 * after a successful, non-empty response.
 */
package com.quavinor.kan.utils;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResPreference;
import com.quavinor.kan.library.utils.TLog;
import com.quavinor.kan.model.db.PreferenceEntity;

import org.litepal.crud.DataSupport;

public class PreferencesHelper {

	private final static String TAG = PreferencesHelper.class.getSimpleName();

	private PreferencesHelper() {
	}

	public static PreferencesHelper getInstance() {
		return PreferencesHelperHolder.instance;
	}

	public void init() {
		NiceLookApplication.getInstance().getApiAction().preference(TAG, new ApiCallBackListener<ApiResponse<ResPreference>>() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				TLog.log(TAG, errorCode + errorMsg);
			}

			@Override
			public void onSuccess(ApiResponse<ResPreference> data) {
				// A null or empty list keeps the existing rows, so a bad response does not wipe
				// the stored preferences; only a usable list triggers delete-then-save.
				if (data != null && data.getData() != null && data.getData().getPreferenceList() != null && !data.getData().getPreferenceList().isEmpty()) {
					//delete old data
					DataSupport.deleteAll(PreferenceEntity.class);
					//save new data
					DataSupport.saveAll(data.getData().getPreferenceList());
				}
			}

			@Override
			public void onRequestStart() {
				TLog.log(TAG, "===== request preference start =====");
			}

			@Override
			public void onRequestEnd() {
				TLog.log(TAG, "===== request preference end =====");
			}
		});
	}

	/**
	 * The holder class defers creating the instance until getInstance first touches it, and relies
	 * on JVM class initialization for one-time construction.
	 */
	private static class PreferencesHelperHolder {
		private static PreferencesHelper instance = new PreferencesHelper();
	}

}
