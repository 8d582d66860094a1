/*
 * Checks how PaymentDetail reads JSON in escrow mode, with plain keys, and in charges mode, with
 * TP_ keys, and which exceptions bad or missing fields raise.
 */
package me.gall.totalpay.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailTest {

	@Test
	public void escrowFields() throws Exception {
		PaymentDetail detail = new PaymentDetail(new JSONObject("{\"id\":\"p1\",\"name\":\"gems\",\"paytype\":2}"),
				PaymentDetail.MODE_ESCROW);
		// In escrow mode the price is set through setPrice; the JSON given holds none.
		detail.setPrice(600);
		assertEquals("p1", detail.getId());
		assertEquals("gems", detail.getName());
		// paytype 2 reads back as the type name uppay.
		assertEquals("uppay", detail.getType());
		assertEquals(600, detail.getPrice());
		assertTrue(detail.isRepeatable());
	}

	@Test
	public void chargesFields() throws Exception {
		// Charges JSON holds every value as a string, so getPrice and getCarrier parse "600" and
		// "1" to ints, and TP_repeat TRUE marks the detail repeatable.
		PaymentDetail detail = new PaymentDetail(new JSONObject("{\"TP_fid\":\"f1\",\"TP_remark\":\"gems\","
				+ "\"TP_type\":\"sms\",\"TP_price\":\"600\",\"TP_carrier\":\"1\",\"TP_repeat\":\"TRUE\"}"),
				PaymentDetail.MODE_CHARGES);
		assertEquals("f1", detail.getId());
		assertEquals("gems", detail.getName());
		assertEquals("sms", detail.getType());
		assertEquals(600, detail.getPrice());
		assertEquals(1, detail.getCarrier());
		assertTrue(detail.isRepeatable());
		// An empty object is accepted, and without TP_repeat the detail is not repeatable.
		assertFalse(new PaymentDetail(new JSONObject(), PaymentDetail.MODE_CHARGES).isRepeatable());
	}

	@Test
	public void badFieldsAreRefused() throws Exception {
		// paytype 7 lies past the known type names, a missing paytype gives NullPointerException,
		// and a non-numeric TP_price fails when it is parsed.
		assertThrows(ArrayIndexOutOfBoundsException.class,
				() -> new PaymentDetail(new JSONObject("{\"paytype\":7}"), PaymentDetail.MODE_ESCROW).getType());
		assertThrows(NullPointerException.class,
				() -> new PaymentDetail(new JSONObject(), PaymentDetail.MODE_ESCROW).getType());
		assertThrows(NumberFormatException.class,
				() -> new PaymentDetail(new JSONObject("{\"TP_price\":\"six\"}"), PaymentDetail.MODE_CHARGES).getPrice());
	}
}
