package org.brironor.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	private static List<String> luaCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void upTo3000PaysThroughMm() {
		assertEquals("Called gem", PayChannel.payMechant(3000, "gem", "60 gems", "m1", 7));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("call Lua function 7 with 1", "release Lua function 7"), luaCalls());
	}

	@Test
	public void above3000PaysThroughTotalPay() {
		PayChannel.payMechant(3001, "gem", "600 gems", "m2", 8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("call Lua function 8 with 3", "release Lua function 8"), luaCalls());
	}
}
