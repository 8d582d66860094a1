/*
 * Checks that payMechant picks the billing route by amount. Up to 3000 inclusive goes to MM, whose
 * unpaid answer reaches Lua as 1; above that goes to TotalPay, whose failure reaches Lua as 3.
 */
package org.brironor.bridge;

import static org.junit.Assert.assertEquals;
import static org.brironor.bridge.listener.ListenersTest.luaCalls;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	@Test
	public void upTo3000PaysThroughMm() {
		assertEquals("Called gem", PayChannel.payMechant(3000, "gem", "60 gems", "m1", 7));
		// Idles the main looper so that anything the payment posted runs before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("call Lua function 7 with 1"), luaCalls());
	}

	@Test
	public void above3000PaysThroughTotalPay() {
		PayChannel.payMechant(3001, "gem", "600 gems", "m2", 8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("call Lua function 8 with 3"), luaCalls());
	}
}
