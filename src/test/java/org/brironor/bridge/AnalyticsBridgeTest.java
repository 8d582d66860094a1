/*
 * Checks how AnalyticsBridge.analytics turns an event code and five string fields into Umeng
 * calls. MobclickAgent and UMGameAgent are mocked statically, so the calls are recorded rather
 * than sent.
 */
package org.brironor.bridge;

import static org.junit.Assert.assertThrows;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
	private MockedStatic<MobclickAgent> events;
	private MockedStatic<UMGameAgent> game;

	@Before
	public void start() {
		// The activity is built before the mocks, so onCreate's UMGameAgent.init is not recorded
		// and mainAct is set for the events that pass it.
		Robolectric.buildActivity(AppActivity.class).setup();
		events = mockStatic(MobclickAgent.class);
		game = mockStatic(UMGameAgent.class);
	}

	@After
	public void stop() {
		// Static mocks must be closed, or the next test's mockStatic on the same thread fails.
		game.close();
		events.close();
	}

	@Test
	public void eventsReachUmengWithParsedValues() {
		// Code 4 parses its fields as double, string, int, double and int: "6.5", "diamond", "60",
		// "6.5" and "1".
		AnalyticsBridge.analytics(4, "6.5", "diamond", "60", "6.5", "1");
		game.verify(() -> UMGameAgent.pay(6.5, "diamond", 60, 6.5, 1));

		// Code 9 puts the first four fields into a map under fixed keys; the empty fifth field
		// does not appear in it.
		AnalyticsBridge.analytics(9, "s1", "2", "3", "40", "");
		Map<String, String> stars = new HashMap<String, String>();
		stars.put("stageId", "s1");
		stars.put("starCount", "2");
		stars.put("maxStars", "3");
		stars.put("leftStone", "40");
		events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "StarsInWar", stars));
	}

	@Test
	public void nonNumericFieldIsRefused() {
		// Code 7's first field must be numeric.
		assertThrows(NumberFormatException.class, () -> AnalyticsBridge.analytics(7, "lots", "1", "", "", ""));
	}

	@Test
	public void helpOrAchievement() {
		AnalyticsBridge.analytics(16, "1", "", "", "", "");
		events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "OnHelp"));
		AnalyticsBridge.analytics(16, "2", "", "", "", "");
		events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "OnAch"));
	}

	@Test
	public void payResultsAreCountedByCode() {
		// Code 3 sends the amount as PayFail and the channel as PayChannel. Code 2 sends only the
		// channel, so exactly one event carries "600" and none of them is PayOk.
		AnalyticsBridge.analytics(18, "3", "600", "MM", "", "");
		events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "PayFail", "600"));
		AnalyticsBridge.analytics(18, "2", "600", "TP", "", "");
		events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "PayChannel", "MM"));
		events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "PayChannel", "TP"));
		events.verify(() -> MobclickAgent.onEvent(eq(AppActivity.mainAct), anyString(), eq("600")), times(1));
		events.verify(() -> MobclickAgent.onEvent(AppActivity.mainAct, "PayOk", "600"), never());
	}
}
