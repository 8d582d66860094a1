/*
 * Reports one payment outcome per instance to Lua: cancel gives "1", complete gives "4" and fail
 * gives "3". Each result is logged to analytics with the amount, then passed to the Lua function
 * handle given at construction.
 */
package org.brironor.bridge.listener;

import me.gall.totalpay.android.PaymentDetail;
import me.gall.totalpay.android.TotalPayManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.brironor.bridge.AnalyticsBridge;

public class MyTpListener implements TotalPayManager.TotalPayListener {

	private int tag = 0;
	private int rmb = 0;
	
	public MyTpListener(int tag, int rmb) {
		this.tag = tag;
		this.rmb = rmb;
	}
	
	@Override
	public void onCancel() {
		callBackLua("1");
	}

	@Override
	public void onComplete(int amount) {
		callBackLua("4");
	}

	@Override
	public void onFail(String reason, PaymentDetail detail) {
		callBackLua("3");
	}

	@Override
	public void onSuccess(PaymentDetail detail) {
		
	}
	
	private void callBackLua(final String result) {
		AnalyticsBridge.analytics(18, result, rmb+"", "TP", "", "");
		// The Lua call is queued onto the GL thread, and the handle is released after its first
		// call, so each instance reports only once.
		AppActivity.mainAct.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tag, result);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(tag);
			}	
		});
	}
	
}
