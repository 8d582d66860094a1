/*
 * Static string-returning entry points. getVersionTag builds a JSON object from the GameConst
 * channel and gate URL, and getPhoneInfos returns the TelephonyManager device id. saveData and
 * callServer return fixed strings whatever their arguments.
 */
package org.brironor.bridge;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.cocos2dx.lua.AppActivity;
import org.brironor.util.GameConst;

public class BridgeChannel {
	public static String getVersionTag() 
	{
		return "{\"tag\":\"" + GameConst.MM_CHANNEL+ "\",\"url\":\"" + GameConst.TEST_GATE_URL+ "\"}";
	}
	public static String saveData(String datas) 
	{
		return "hello java~ ";
	}
	public static String getPhoneInfos()
	{
		TelephonyManager tm = (TelephonyManager) AppActivity.mainAct.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	public static String callServer(String serviceName,String funName,String param,int tag) 
	{
		return "OK";
	}
}
