/*
 * Connects a ResultCallback for ApiResponse<ResLogin> to an ApiCallBackListener, which receives
 * onRequestStart, onRequestEnd, onSuccess with the unmodified response, or onFailure. Null
 * listeners are tolerated by checking before each call.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResLogin;

import okhttp3.Request;

class ApiActionImpl$5 extends ResultCallback<ApiResponse<ResLogin>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$5(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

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
    * The exception is flattened to status 400 plus its message, so its type and stack trace do not
    * reach the listener.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResLogin> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
