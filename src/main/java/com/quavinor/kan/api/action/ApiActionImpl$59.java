/*
 * Relays the lifecycle hooks of a request typed ApiResponse<Object> to an ApiCallBackListener,
 * leaving interpretation of the untyped payload to the listener's onSuccess. Each call is skipped
 * if the listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$59 extends ResultCallback<ApiResponse<Object>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$59(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

   /**
    * super.onAfter() runs first, then onRequestEnd.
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
    * Errors become status 400 plus the exception message, possibly null.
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
