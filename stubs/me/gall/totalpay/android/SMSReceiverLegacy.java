/*
 * Stand-in for the TotalPay billing plugin's SMS receiver: it logs the broadcast it is handed.
 */
package me.gall.totalpay.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SMSReceiverLegacy {

	public void onReceive(Context context, Intent intent, BroadcastReceiver receiver) {
		Log.i(TotalPayManagerLegacy.TAG, "SMS broadcast " + intent.getAction());
	}
}
