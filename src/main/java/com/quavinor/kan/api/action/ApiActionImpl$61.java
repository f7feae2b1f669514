/*
 * Passes ResultCallback events for an ApiResponse<Object> request through to an
 * ApiCallBackListener, guarding each call against a null listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$61 extends ResultCallback<ApiResponse<Object>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$61(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

   /**
    * The base hook runs before the listener learns that the request ended.
    */
   public void onAfter() {
      super.onAfter();
      if(this.listener != null) {
         this.listener.onRequestEnd();
      }

   }

   /**
    * Likewise, super.onBefore(request) precedes onRequestStart.
    */
   public void onBefore(Request request) {
      super.onBefore(request);
      if(this.listener != null) {
         this.listener.onRequestStart();
      }

   }

   /**
    * A single status, 400, stands for every exception; the message is e.getMessage().
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<Object> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
