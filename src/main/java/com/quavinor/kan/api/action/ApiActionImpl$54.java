/*
 * Relays the events of an ApiResponse<ResSenderChipVo> request to an ApiCallBackListener, guarding
 * each call against a null listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResSenderChipVo;

import okhttp3.Request;

class ApiActionImpl$54 extends ResultCallback<ApiResponse<ResSenderChipVo>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$54(ApiActionImpl impl, ApiCallBackListener listener) {
      this.impl = impl;
      this.listener = listener;
   }

   /**
    * Does not call super.onAfter(), so any base-class end handling is replaced by the listener
    * notification alone.
    */
   public void onAfter() {
      if(this.listener != null) {
         this.listener.onRequestEnd();
      }

   }

   /**
    * Likewise skips super.onBefore(request) and only signals the listener.
    */
   public void onBefore(Request request) {
      if(this.listener != null) {
         this.listener.onRequestStart();
      }

   }

   /**
    * Errors are reported as status 400 with e.getMessage(), which may be null.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResSenderChipVo> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
