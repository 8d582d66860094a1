/*
 * Checks LocalSmsSend under Robolectric: the SMS text it builds from its arguments and the phone's
 * subscriber id, the bytes it hands out, and its refusal of null arguments.
 */
package com.bralenix.iap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalSmsSendTest {
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * Each test first grants READ_PHONE_STATE so that the subscriber id may be read.
	 */
	@Before
	public void grant() {
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void smsIsMadeFromTheValuesAndPaddedImsi() {
		shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId("4600012345");
		LocalSmsSend sms = new LocalSmsSend(context, "secret", "charge1", "request1", "ch01", "12345678");
		// The secret never appears in the text. Charge, request, channel and value are joined by #
		// in that order, and the 10-digit id 4600012345 gets five leading zeros to reach 15
		// digits.
		assertEquals("charge1#request1#ch01#12345678#000004600012345", sms.getSmsString());
		// getData is that same text encoded as UTF-8.
		assertArrayEquals(sms.getSmsString().getBytes(StandardCharsets.UTF_8), sms.getData());
	}

	@Test
	public void missingSubscriberIdIsFifteenZeros() {
		// A null subscriber id does not fail; it becomes fifteen zeros.
		shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId(null);
		assertEquals("c#r#ch01#v#000000000000000", new LocalSmsSend(context, "s", "c", "r", "ch01", "v").getSmsString());
	}

	@Test
	public void nullArgumentsAreRefused() {
		assertThrows(IllegalArgumentException.class, () -> new LocalSmsSend(null, "s", "c", "r", "ch", "v"));
		assertThrows(IllegalArgumentException.class, () -> new LocalSmsSend(context, "s", null, "r", "ch", "v"));
		assertThrows(IllegalArgumentException.class, () -> new LocalSmsSend(context, "s", "c", null, "ch", "v"));
		assertThrows(IllegalArgumentException.class, () -> new LocalSmsSend(context, "s", "c", "r", null, "v"));
	}
}
