/*
 * Bridges an ApiResponse<ResListHelp> request to an ApiCallBackListener. The start and end hooks
 * run the superclass version first, success and error go straight to the listener, and nothing is
 * forwarded when the listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResListHelp;

import okhttp3.Request;

class ApiActionImpl$58 extends ResultCallback<ApiResponse<ResListHelp>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$58(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * The fixed code 400 is used for every exception, alongside e.getMessage().
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResListHelp> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
