/*
 * Declares a callback that receives a string tag from a JavaScript-triggered call.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils.tencentweb.utils;

public interface WebViewJavaScriptFunction {
 
	public void  onJsFunctionCalled(String tag);
}
