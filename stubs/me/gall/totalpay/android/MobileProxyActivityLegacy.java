/*
 * Stand-in for the TotalPay billing plugin's mobile proxy screen behind MobileProxyActivity: it
 * logs each callback, and back finishes the activity.
 */
package me.gall.totalpay.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class MobileProxyActivityLegacy {
	private final Activity activity;

	public MobileProxyActivityLegacy(Activity activity) {
		this.activity = activity;
	}

	public MobileProxyActivityLegacy(Context context) {
		this((Activity) context);
	}

	public void onCreate(Bundle savedInstanceState) {
		Log.i(TotalPayManagerLegacy.TAG, "mobile proxy onCreate");
	}

	public void onResume() {
		Log.i(TotalPayManagerLegacy.TAG, "mobile proxy onResume");
	}

	public void onDestroy() {
		Log.i(TotalPayManagerLegacy.TAG, "mobile proxy onDestroy");
	}

	public void onKeyUp(int keyCode, KeyEvent event) {
		Log.i(TotalPayManagerLegacy.TAG, "mobile proxy back");
		activity.finish();
	}
}
