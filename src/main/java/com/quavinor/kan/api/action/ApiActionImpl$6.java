/*
 * Adapts a ResultCallback over ApiResponse<Object> to an ApiCallBackListener, mapping the start,
 * end, success and error hooks one to one. Each hook checks the listener for null before calling
 * it.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$6 extends ResultCallback<ApiResponse<Object>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$6(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * Whatever the exception, the listener sees 400 and e.getMessage(); nothing else about the
    * failure is passed on.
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
