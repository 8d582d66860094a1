/*
 * Checks the values BridgeChannel hands back to Lua: a JSON version tag with the gateway address,
 * the device id (which needs READ_PHONE_STATE), a fixed greeting from saveData and OK from
 * callServer.
 */
package org.brironor.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeChannelTest {

	@Test
	public void answersLua() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");

		assertEquals("{\"tag\":\"MM\",\"url\":\"http://test.paygate.example/gateway/route\"}",
				BridgeChannel.getVersionTag());
		assertEquals("861234567890123", BridgeChannel.getPhoneInfos());
		// For the empty object given, saveData answers with this text, trailing space included.
		assertEquals("hello java~ ", BridgeChannel.saveData("{}"));
		assertEquals("OK", BridgeChannel.callServer("user", "login", "{}", 3));
	}
}
