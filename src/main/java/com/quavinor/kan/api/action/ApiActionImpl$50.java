/*
 * Forwards the lifecycle of an ApiResponse<ResRegionList> request to an ApiCallBackListener. Each
 * hook guards against a null listener, so passing null produces no notifications at all.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResRegionList;

import okhttp3.Request;

class ApiActionImpl$50 extends ResultCallback<ApiResponse<ResRegionList>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$50(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

   /**
    * super.onAfter() runs before the listener hears that the request ended.
    */
   public void onAfter() {
      super.onAfter();
      if(this.listener != null) {
         this.listener.onRequestEnd();
      }

   }

   public void onBefore(Request request) {
      super.onBefore(request);
      if(this.listener != null) {
         this.listener.onRequestStart();
      }

   }

   /**
    * onFailure receives 400 for any exception together with e.getMessage(), which can be null.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResRegionList> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
