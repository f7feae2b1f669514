/*
 * Adapts a ResultCallback over ApiResponse<ResIsPraise> to an ApiCallBackListener supplied at
 * construction. The start and end hooks call the superclass first and then the listener; responses
 * and errors go straight to the listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResIsPraise;

import okhttp3.Request;

class ApiActionImpl$48 extends ResultCallback<ApiResponse<ResIsPraise>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$48(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * The reported status is the constant 400 for every exception, paired with e.getMessage().
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResIsPraise> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
