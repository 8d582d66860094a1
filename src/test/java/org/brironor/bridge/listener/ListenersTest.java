/*
 * Checks which value MmListener and MyTpListener pass to Lua functions for each billing result, as
 * read back from the bridge's log.
 */
package org.brironor.bridge.listener;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mockStatic;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ListenersTest {

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** What reached Lua functions, as the engine stand-in logs it. */
	public static List<String> luaCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (item.msg.startsWith("call")) {
				calls.add(item.msg);
			}
		}
		return calls;
	}

	@Test
	public void mmCodesReachLua() {
		try (MockedStatic<MobclickAgent> events = mockStatic(MobclickAgent.class)) {
			int[] codes = {102, 104, 1001, 401};
			for (int i = 0; i < codes.length; i++) {
				// FUN_FLAG is the Lua function to answer and RMB_COUNT the amount counted. Both
				// are set anew each time because the listener clears FUN_FLAG after answering.
				MmListener.FUN_FLAG = i + 1;
				MmListener.RMB_COUNT = 600;
				// Codes 102, 104 and 1001 count as paid, giving Lua 4 and a PayOk event with the
				// amount; 401 gives Lua 1.
				AppActivity.MML.onBillingFinish(codes[i], null);
			}
			events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "PayOk", "600"), org.mockito.Mockito.times(3));
		}
		assertEquals(List.of("call Lua function 1 with 4", "call Lua function 2 with 4",
				"call Lua function 3 with 4", "call Lua function 4 with 1"), luaCalls());
	}

	@Test
	public void mmResultReachesLuaOnce() {
		MmListener.FUN_FLAG = 5;
		AppActivity.MML.onBillingFinish(102, null);
		// The second result finds FUN_FLAG at 0 and reaches no Lua function.
		AppActivity.MML.onBillingFinish(102, null);
		assertEquals(0, MmListener.FUN_FLAG);
		assertEquals(List.of("call Lua function 5 with 4"), luaCalls());
	}

	@Test
	public void totalPayResultsReachLua() {
		// Cancel gives 1, complete gives 4 and fail gives 3, while success reaches no Lua
		// function.
		new MyTpListener(1, 5000).onCancel();
		new MyTpListener(2, 5000).onComplete(5000);
		new MyTpListener(3, 5000).onFail("x", null);
		new MyTpListener(4, 5000).onSuccess(null);
		assertEquals(List.of("call Lua function 1 with 1", "call Lua function 2 with 4",
				"call Lua function 3 with 3"), luaCalls());
	}
}
