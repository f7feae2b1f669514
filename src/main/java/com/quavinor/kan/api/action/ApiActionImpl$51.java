/*
 * Wraps an ApiCallBackListener as the ResultCallback for an ApiResponse<ResProjectTypeList>
 * request, forwarding start, end, success and failure. The response is passed to onSuccess without
 * inspection, and a null listener turns every hook into a no-op.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResProjectTypeList;

import okhttp3.Request;

class ApiActionImpl$51 extends ResultCallback<ApiResponse<ResProjectTypeList>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$51(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * The failure code is fixed at 400 for every exception; the message is e.getMessage().
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResProjectTypeList> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
