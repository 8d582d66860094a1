/*
 * Holds the payment channel names and the production and test gateway URLs as mutable static
 * strings.
 */
package org.brironor.util;

public class GameConst {
	public static String TP_CHANNEL = "TP";
	public static String MM_CHANNEL = "MM";
	
	public static String GATE_URL = "http://gw.paygate.example/gateway/route";
	public static String TEST_GATE_URL = "http://test.paygate.example/gateway/route";
}
