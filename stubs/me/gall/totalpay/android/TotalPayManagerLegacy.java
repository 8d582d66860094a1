/*
 * Stand-in for the TotalPay billing plugin, whose classes TotalPayManager and the shells load by
 * reflection from a totalpay*.jar. No billing service is reached: it logs what it is handed under
 * one tag, and every payment answers unpaid.
 */
package me.gall.totalpay.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TotalPayManagerLegacy {
	static final String TAG = "TotalPayPlugin";
	/** The context the plugin was last given; UtilLegacy reads the SIM from it. */
	static Context context;

	private static void given(Context given, String what) {
		context = given;
		Log.i(TAG, what);
	}

	public static void init(Activity activity) {
		given(activity, "init");
	}

	public static void init(Activity activity, String channelId, boolean testMode, boolean mobileProxyClient) {
		given(activity, "init channel " + channelId + ", test mode " + testMode + ", mobile proxy client " + mobileProxyClient);
	}

	public static void setTestMode(Context context, boolean flag) {
		given(context, "test mode " + flag);
	}

	public static void setChannelId(Context context, String channelId) {
		given(context, "channel " + channelId);
	}

	public static void disableBlacklist(Context context) {
		given(context, "blacklist disabled");
	}

	public static void updateLocalBillingsAndResults(Activity activity) {
		given(activity, "local billings and results updated");
	}

	public static void destroy() {
		context = null;
		Log.i(TAG, "destroy");
	}

	public static void pay(int price, String id, String producttype, String paymenttype, String remark,
			String merOrderId, TotalPayManager.TotalPayListener listener, String randomCode) {
		Log.i(TAG, "pay " + price + " id " + id + " producttype " + producttype + " paymenttype " + paymenttype
				+ " remark " + remark + " order " + merOrderId + " random code " + randomCode + ": unpaid");
		listener.onFail(TotalPayManager.TotalPayListener.NETWORK_PROBLEM, null);
	}
}
