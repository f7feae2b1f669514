/*
 * Forwards the events of an ApiResponse<ResPersonalStatistics> request to an ApiCallBackListener,
 * with each call guarded against a null listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResPersonalStatistics;

import okhttp3.Request;

class ApiActionImpl$55 extends ResultCallback<ApiResponse<ResPersonalStatistics>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$55(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

   /**
    * There is no super.onAfter() call here, so the superclass end hook is replaced by the
    * listener's onRequestEnd.
    */
   public void onAfter() {
      if(this.listener != null) {
         this.listener.onRequestEnd();
      }

   }

   /**
    * super.onBefore(request) is likewise not called; only onRequestStart runs.
    */
   public void onBefore(Request request) {
      if(this.listener != null) {
         this.listener.onRequestStart();
      }

   }

   /**
    * Any exception maps to status 400 with its message.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResPersonalStatistics> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
