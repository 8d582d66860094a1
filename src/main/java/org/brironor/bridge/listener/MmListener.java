/*
 * Turns the purchase SDK's billing result into a status string, logs it to analytics with the
 * amount held in RMB_COUNT, and passes it to one pending Lua callback whose handle callers store
 * in FUN_FLAG before a purchase. The other SDK callbacks do nothing.
 */
package org.brironor.bridge.listener;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.brironor.bridge.AnalyticsBridge;

public class MmListener implements OnPurchaseListener {
	public static int FUN_FLAG = 0;
	public static int RMB_COUNT = 0;
	public static String PAY_RESULT = "1";
	
	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		PAY_RESULT = "3";
		// codes 102, 104 and 1001 are reported to Lua as a completed purchase
		if (code == 102 || code == 104 || code == 1001) {
			PAY_RESULT = "4";
		} else {
			// Every other code, including failures, yields "1".
			PAY_RESULT = "1";
		}
		AnalyticsBridge.analytics(18, PAY_RESULT, RMB_COUNT+"", "MM", "", "");
		AppActivity.mainAct.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Zero marks no pending callback, and resetting it after release keeps a handle
				// from being called twice.
				if (FUN_FLAG != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(FUN_FLAG, PAY_RESULT);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(FUN_FLAG);
					FUN_FLAG = 0;
				}
			}	
		});
	}

	@Override
	public void onInitFinish(int code) {
		
	}

	@Override
	public void onQueryFinish(int code, HashMap result) {
		
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		
	}

}
