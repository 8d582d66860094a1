/*
 * Builds the payload for a billing SMS. The constructor checks its inputs and reads the SIM
 * subscriber ID through TelephonyManager. It left-pads that ID to fifteen characters and passes
 * it, with the charge, transaction and channel identifiers, to two native functions. Their results
 * are stored once and returned unchanged by getData and getSmsString.
 */
package com.bralenix.iap;

import android.content.Context;
import android.telephony.TelephonyManager;

public class LocalSmsSend {
  private byte[] data;
  private String mPhoneNum = "11803080";
  private final int APPCHARGEID_LENGTH = 32;
  private final int TRANSACTIONID_LENGTH = 32;
  private final int CHANNELID_LENGTH = 4;
  private final int VER_LENGTH = 2;
  private final int VCODE_LENGTH = 8;
  private final int IMSI_LENGTH = 15;
  private byte[] mAppChargeId = null;
  private byte[] mTransactionId = null;
  private byte[] mChannelId = null;
  private byte[] mVer = null;
  private byte[] mVCode = null;
  private byte[] mImsi = null;

  private Context mContext = null;
  
  private String SENT_SMS_ACTION = null;
  private String DELIVERED_SMS_ACTION = null;
  private String SDK_VER = "2";

  private String smsString = null;

  /**
   * The native library is loaded first because both native methods need it. apSecret and code are
   * not checked and reach the native code as given, null included. A null context, appChargeId,
   * requestId or channelId throws IllegalArgumentException.
   */
  public LocalSmsSend(Context context, String apSecret, String appChargeId, String requestId, String channelId, String code) {
	  try {
		System.loadLibrary("ndktools");
	  } catch (Exception e) {
		 throw new IllegalArgumentException("load ndktools.so error");
	  }
	  
	  if (context == null) {
		  throw new IllegalArgumentException("context is null");
	  }
	  
	  this.mContext = context;
	  
	  if (appChargeId == null) {
		  throw new IllegalArgumentException("appChargeId is null");
	  }
	  
	  if (requestId == null) {
		  throw new IllegalArgumentException("transactionId is null");
	  }
	  
	  if (channelId == null) {
		  throw new IllegalArgumentException("channelId is null");
	  }
	  
	  // Both native calls get the same six arguments, so the string form and the byte form come
	  // from identical input.
	  String imsi = getIms();
	  smsString = getSmsString(appChargeId,requestId,channelId,code,apSecret,imsi);
	  data = getSmsData(appChargeId,requestId,channelId,code,apSecret,imsi);
  }

  public byte[] getData() {
	  return this.data;
  }
  
  public String getSmsString() {
	  return smsString;
  }

  private String getIms()
  {
    try
    {
      // Any failure here, including a SecurityException when the phone-state permission is
      // missing, is caught and becomes the IllegalArgumentException below, which aborts the
      // constructor.
      TelephonyManager telMgr = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
      return formatDeviceString(telMgr.getSubscriberId());
    } catch (Exception e) {
    }
    throw new IllegalArgumentException("get imsi err");
  }

  // Left-pads the value with zeros to 15 characters
  private String formatDeviceString(String s)
  {
    if (s == null) {
      s = "";
    }
    // For example "12345" becomes "000000000012345" and null becomes fifteen zeros; a value
    // already fifteen characters or longer is returned as is.
    while (s.length() < IMSI_LENGTH) {
      s = "0" + s;
    }

    return s;
  }

  public native byte[] getSmsData(String appChargeId, String transactionId, String channelId, String vCode, String apSecret, String imsi);
  
  public native String getSmsString(String appChargeId, String transactionId, String channelId, String vCode, String apSecret, String imsi);
  
}
