/*
 * Drives TotalPayManager, the payment screens, the receivers and Util against the loaded billing
 * plugin, and checks what reaches it by reading back the lines it logs under the TotalPayPlugin
 * tag. Each test starts a fresh AppActivity, whose onCreate already initialises TotalPayManager.
 * Several tests set TotalPayManager.cl to null to see how the calls behave without it.
 */
package me.gall.totalpay.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TotalPayTest {
	private AppActivity app;

	@Before
	public void start() {
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Cleared so that the init line written by AppActivity's onCreate does not lead every
		// expected list.
		ShadowLog.clear();
	}

	/**
	 * Collects the plugin's log messages in the order they were written; lines under other tags
	 * are ignored.
	 */
	private static List<String> pluginLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TotalPayPlugin")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** Records the answers a payment gets. */
	static class Answers implements TotalPayManager.TotalPayListener {
		/**
		 * Each listener callback appends one entry: the fail reason itself, or a fixed word for
		 * the other callbacks.
		 */
		final List<String> got = new ArrayList<String>();

		public void onSuccess(PaymentDetail paydetail) {
			got.add("success");
		}

		public void onFail(String reason, PaymentDetail paydetail) {
			got.add(reason);
		}

		public void onCancel() {
			got.add("cancel");
		}

		public void onComplete(int state) {
			got.add("complete");
		}
	}

	@Test
	public void setUpReachesThePlugin() throws Exception {
		// The three-argument init reaches the plugin as three calls: channel first, then test
		// mode, then plain init. The four-argument form goes over as one call.
		TotalPayManager.init(app, "c7", true);
		TotalPayManager.init(app, "c8", false, true);
		TotalPayManager.disableBlacklist(app);
		TotalPayManager.updateLocalBillingsAndResults(app);
		TotalPayManager.destroy();
		assertEquals(List.of("channel c7", "test mode true", "init",
				"init channel c8, test mode false, mobile proxy client true", "blacklist disabled",
				"local billings and results updated", "destroy"), pluginLog());
	}

	@Test
	public void paymentsReachThePluginWhichAnswersUnpaid() {
		Answers answers = new Answers();
		// The short overloads fill id, product type, payment type, remark and order with null and
		// the random code with an empty string, which is why the first two lines show nothing
		// after "random code".
		TotalPayManager.pay(100, answers);
		// TYPE_CHARGES and TYPE_ESCROW travel as the words charges and escrow; payByRandomCode
		// leaves the product type null.
		TotalPayManager.pay(200, TotalPayManager.TYPE_CHARGES, answers);
		TotalPayManager.pay(300, "p3", "goods", TotalPayManager.TYPE_ESCROW, "gems", "o3", answers);
		TotalPayManager.payByRandomCode(400, "p4", "gems", "o4", answers, "r4");
		assertEquals(List.of(
				"pay 100 id null producttype null paymenttype null remark null order null random code : unpaid",
				"pay 200 id null producttype null paymenttype charges remark null order null random code : unpaid",
				"pay 300 id p3 producttype goods paymenttype escrow remark gems order o3 random code : unpaid",
				"pay 400 id p4 producttype null paymenttype null remark gems order o4 random code r4: unpaid"),
				pluginLog());
		assertEquals(4, answers.got.size());
		// The plugin answers every payment through onFail with NETWORK_PROBLEM, once each.
		assertTrue(answers.got.stream().allMatch(TotalPayManager.TotalPayListener.NETWORK_PROBLEM::equals));
	}

	@Test
	public void payBeforeInitReachesNoListener() {
		// With cl null, pay neither throws nor reaches the listener.
		TotalPayManager.cl = null;
		Answers answers = new Answers();
		TotalPayManager.pay(100, answers);
		assertEquals(List.of(), answers.got);
	}

	@Test
	public void paymentScreensForwardTheirCallbacks() {
		ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class).setup();
		// A new intent reaches the plugin as a resume with that intent, and RESULT_OK shows as -1
		// in the result line.
		payment.newIntent(new Intent("again"));
		payment.get().onActivityResult(1, Activity.RESULT_OK, null);
		// Back is handled by the plugin, which finishes the screen.
		payment.get().onBackPressed();
		assertTrue(payment.get().isFinishing());
		payment.pause().destroy();

		ActivityController<MobileProxyActivity> proxy = Robolectric.buildActivity(MobileProxyActivity.class).setup();
		// The proxy screen logs no pause, so its expected lines go straight from back to
		// onDestroy.
		proxy.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(proxy.get().isFinishing());
		proxy.pause().destroy();

		assertEquals(List.of("payment screen onCreate", "payment screen onResume",
				"payment screen new intent again", "payment screen result 1 -1",
				"payment screen back", "payment screen onPause", "payment screen onDestroy",
				"mobile proxy onCreate", "mobile proxy onResume", "mobile proxy back", "mobile proxy onDestroy"),
				pluginLog());
	}

	@Test
	public void receiversForwardBroadcastsEvenBeforeInit() {
		// With cl null the receivers still forward both broadcasts. Idling the main looper
		// delivers them before the log is read.
		TotalPayManager.cl = null;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(app.getMainLooper()).idle();
		assertEquals(List.of("SMS broadcast android.provider.Telephony.SMS_RECEIVED",
				"network broadcast android.net.conn.CONNECTIVITY_CHANGE"), pluginLog());
	}

	@Test
	public void carrierNameComesFromThePlugin() {
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("China Mobile");
		assertEquals("China Mobile", Util.getCarrierName());
		TotalPayManager.cl = null;
		// Without cl, Util returns a fixed text instead of asking the plugin.
		assertEquals("未知", Util.getCarrierName());
	}
}
