/*
 * Delivers the events of an ApiResponse<ResShowDetail> request to an ApiCallBackListener. onBefore
 * and onAfter call the superclass before notifying, while onResponse and onError notify directly;
 * all four skip the listener when it is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResShowDetail;

import okhttp3.Request;

class ApiActionImpl$52 extends ResultCallback<ApiResponse<ResShowDetail>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$52(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * Any exception becomes status 400 plus e.getMessage(), possibly null; no other code is
    * produced here.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResShowDetail> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
