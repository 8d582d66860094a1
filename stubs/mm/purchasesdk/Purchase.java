/*
 * Stand-in for the MM billing SDK. No billing service is reached: every order answers unpaid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	/** The code every order finishes with: not paid. */
	public static final int UNPAID = 401;

	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.i("Purchase", "order " + paycode + ": unpaid");
		listener.onBillingFinish(UNPAID, new HashMap());
	}
}
