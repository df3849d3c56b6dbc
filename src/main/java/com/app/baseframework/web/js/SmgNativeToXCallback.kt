/*
 * Contract for returning a native result to a caller by callback id and type, with an optional
 * error, plus the context to use.
 */
package com.app.baseframework.web.js

import android.content.Context

public interface SmgNativeToXCallback {
   public abstract val  context:Context;
   public abstract fun  callback(callbackId:String,type:String,data:Any);
   public abstract fun  callback(callbackId:String,type:String,data:Any,error:Any?);
}
