/*
 * Stand-in for the TotalPay billing plugin's network state receiver: it logs the broadcast it is
 * handed.
 */
package me.gall.totalpay.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkStateChangeReceiverLegacy {

	public void onReceive(Context context, Intent intent) {
		Log.i(TotalPayManagerLegacy.TAG, "network broadcast " + intent.getAction());
	}
}
