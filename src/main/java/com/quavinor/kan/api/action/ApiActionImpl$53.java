/*
 * Turns ResultCallback hooks for an ApiResponse<ResSessionDetail> request into ApiCallBackListener
 * calls, passing the response unchanged to onSuccess. Every hook checks the listener for null, so
 * a null listener means no notifications.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResSessionDetail;

import okhttp3.Request;

class ApiActionImpl$53 extends ResultCallback<ApiResponse<ResSessionDetail>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$53(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * The listener always gets 400 here regardless of the exception, with e.getMessage() as the
    * text, which may be null.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResSessionDetail> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
