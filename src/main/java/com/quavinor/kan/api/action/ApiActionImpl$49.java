/*
 * Passes the outcome of a request yielding ApiResponse<ResCityList> to an ApiCallBackListener. The
 * response object is handed over unchanged through onSuccess, and every hook is skipped when the
 * listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResCityList;

import okhttp3.Request;

class ApiActionImpl$49 extends ResultCallback<ApiResponse<ResCityList>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$49(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

   public void onAfter() {
      super.onAfter();
      if(this.listener != null) {
         this.listener.onRequestEnd();
      }

   }

   /**
    * The superclass hook runs before the listener is told the request started, so base-class
    * handling precedes the listener.
    */
   public void onBefore(Request request) {
      super.onBefore(request);
      if(this.listener != null) {
         this.listener.onRequestStart();
      }

   }

   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResCityList> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
