/*
 * Stand-in for the TotalPay billing plugin's payment screen behind PaymentActivity: it logs each
 * callback, and back finishes the activity.
 */
package me.gall.totalpay.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PaymentActivityLegacy {
	private final Activity activity;

	public PaymentActivityLegacy(Context context) {
		activity = (Activity) context;
	}

	public void onCreate(Bundle savedInstanceState) {
		Log.i(TotalPayManagerLegacy.TAG, "payment screen onCreate");
	}

	public void onResume() {
		Log.i(TotalPayManagerLegacy.TAG, "payment screen onResume");
	}

	public void onResume(Intent intent) {
		Log.i(TotalPayManagerLegacy.TAG, "payment screen new intent " + intent.getAction());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TotalPayManagerLegacy.TAG, "payment screen result " + requestCode + " " + resultCode);
	}

	public void onPause() {
		Log.i(TotalPayManagerLegacy.TAG, "payment screen onPause");
	}

	public void onDestroy() {
		Log.i(TotalPayManagerLegacy.TAG, "payment screen onDestroy");
	}

	public void onBackPressed() {
		Log.i(TotalPayManagerLegacy.TAG, "payment screen back");
		activity.finish();
	}
}
