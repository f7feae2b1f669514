/*
 * Bridges a ResultCallback for ApiResponse<ResListShow> to an ApiCallBackListener, turning the
 * start, end, success and error hooks into listener calls; a null listener makes each of them a
 * no-op.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResListShow;

import okhttp3.Request;

class ApiActionImpl$47 extends ResultCallback<ApiResponse<ResListShow>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$47(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * Failures carry status 400 regardless of the exception type, so the code does not distinguish
    * one exception from another; the text comes from e.getMessage(), possibly null.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResListShow> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
