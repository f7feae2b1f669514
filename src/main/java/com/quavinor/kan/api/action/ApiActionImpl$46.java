/*
 * Relays request lifecycle events for an ApiResponse<ResBarrageSessionList> call to an
 * ApiCallBackListener. Each hook runs only when the listener is non-null, so passing null silences
 * all notifications.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResBarrageSessionList;

import okhttp3.Request;

class ApiActionImpl$46 extends ResultCallback<ApiResponse<ResBarrageSessionList>> {
   final ApiCallBackListener listener;
   final ApiActionImpl impl;

   ApiActionImpl$46(ApiActionImpl impl, ApiCallBackListener listener) {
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
    * Any exception is reported with the fixed code 400, whatever its cause; the message is
    * e.getMessage() and may be null.
    */
   public void onError(Request request, Exception e) {
      if(this.listener != null) {
         this.listener.onFailure(400, e.getMessage());
      }

   }

   public void onResponse(ApiResponse<ResBarrageSessionList> response) {
      if(this.listener != null) {
         this.listener.onSuccess(response);
      }

   }
}
