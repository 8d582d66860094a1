/*
 * Stand-in for the TotalPay billing plugin's utilities: the carrier is the SIM operator's name,
 * read from the context the plugin was given.
 */
package me.gall.totalpay.android;

import android.content.Context;
import android.telephony.TelephonyManager;

public class UtilLegacy {

	public static String getCarrierName() {
		TelephonyManager tm = (TelephonyManager) TotalPayManagerLegacy.context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperatorName();
	}
}
