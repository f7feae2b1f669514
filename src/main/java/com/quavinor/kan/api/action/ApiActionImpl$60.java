/*
 * Delivers the lifecycle of an ApiResponse<ResListCollection> request to an ApiCallBackListener.
 * The response reaches onSuccess unmodified, and every hook returns without effect when the
 * listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResListCollection;

import okhttp3.Request;

class ApiActionImpl$60 extends ResultCallback<ApiResponse<ResListCollection>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$60(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * The superclass hook runs first, then onRequestStart.
    */
   public void onBefore(Request request) {
      super.onBefore(request);
      if(this.listener != null) {
         this.listener.onRequestStart();
      }

   }

   /**
    * onFailure gets the fixed status 400 for any exception, with e.getMessage() as text, which can
    * be null.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResListCollection> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
