/*
 * Forwards a request returning ApiResponse<ResLogin> to an ApiCallBackListener: the start and end
 * hooks become onRequestStart and onRequestEnd, onSuccess receives the response as is, and
 * onFailure reports errors. The listener is checked for null before every call.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResLogin;

import okhttp3.Request;

class ApiActionImpl$62 extends ResultCallback<ApiResponse<ResLogin>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$62(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * The code is always 400 regardless of the exception; the text comes from e.getMessage().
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
