/*
 * Forwards the events of a request whose payload is typed as Object, wrapped in ApiResponse, to an
 * ApiCallBackListener. The response is passed on as is, and every hook skips a null listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$57 extends ResultCallback<ApiResponse<Object>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$57(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * Every exception is reported as 400 with e.getMessage(), which may be null, so the exception's
    * type is lost.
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
