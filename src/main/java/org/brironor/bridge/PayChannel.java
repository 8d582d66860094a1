/*
 * Posts a purchase to the UI thread and returns at once; the amount decides which payment API
 * handles it.
 */
package org.brironor.bridge;

import me.gall.totalpay.android.TotalPayManager;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lua.AppActivity;
import org.brironor.bridge.listener.MmListener;
import org.brironor.bridge.listener.MyTpListener;

public class PayChannel {
	public static String payMechant(final int amount,final String name,final String desc,final String mid,final int tag)
	{
		AppActivity.mainAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Amounts above 3000 go to TotalPayManager in escrow mode, with a listener holding
				// tag and amount. An amount of exactly 3000 or less takes the Purchase branch.
				if(amount>3000) {
					TotalPayManager.pay(amount, name, "goods", TotalPayManager.TYPE_ESCROW, desc, mid, new MyTpListener(tag,amount));
				} else {
					try {
					
						// tag and amount reach the Purchase callback only through these static
						// MmListener fields, so they must be set before order is called.
						MmListener.FUN_FLAG = tag;
						MmListener.RMB_COUNT = amount;
						Purchase.getInstance().order(AppActivity.mainAct, name, AppActivity.MML);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	
		// The returned text only confirms the request was posted, not its outcome.
		return "Called "+name;
	}
}
