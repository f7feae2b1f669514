/*
 * Adapts the callback of an ApiResponse<ResProjectDetail> request to an ApiCallBackListener; a
 * null listener silences every hook.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResProjectDetail;

import okhttp3.Request;

class ApiActionImpl$56 extends ResultCallback<ApiResponse<ResProjectDetail>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$56(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

   /**
    * Replaces the superclass hook outright: super.onAfter() is not invoked, only onRequestEnd.
    */
   public void onAfter() {
      if(this.listener != null) {
         this.listener.onRequestEnd();
      }

   }

   /**
    * The same applies to the start hook; super.onBefore(request) is not invoked.
    */
   public void onBefore(Request request) {
      if(this.listener != null) {
         this.listener.onRequestStart();
      }

   }

   /**
    * The status is the constant 400 for every exception; the message is e.getMessage().
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResProjectDetail> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
