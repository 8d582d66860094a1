/*
 * Static facade that forwards initialisation, configuration and payment calls to
 * TotalPayManagerLegacy, loaded through a DexClassLoader obtained from Util. The loader lives in a
 * static field shared with the proxy activities and receivers, which read it through
 * getClassLoader. init always replaces the loader, while the setters create one only if none
 * exists. destroy and pay only log when it is null. Every pay overload funnels into one
 * eight-argument pay, which receives null for the omitted parameters and an empty random code.
 */
package me.gall.totalpay.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TotalPayManager {
	final static String TAG = "TotalPayManager";
	/**
	 * Shared by the proxies in this package via getClassLoader; null until an init or one of the
	 * setters runs.
	 */
	static DexClassLoader cl = null;

	// 初始化该类的本地变量.
	public static void init(Activity activity) {
		// Replaced on every call, even when a loader already exists.
		cl = Util.getDexClassLoader(activity);
		try {
			 
			Class<?> totalpayManagerClass = cl.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
			Method method = totalpayManagerClass.getDeclaredMethod("init",Activity.class);
			method.invoke(totalpayManagerClass,activity);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化该类的本地变量，设置渠道号和测试标志
	public static void init(Activity activity, String channelID,
			boolean isTEST_MODE) throws Exception {
		// Channel and test flags reach the legacy class before its init runs; each setter creates
		// a loader if needed, and init(activity) then assigns a new one.
		setChannelId(activity, channelID);
		setTestMode(activity, isTEST_MODE);
		init(activity);
	}

	// 初始化该类的本地变量，设置渠道号和测试标志,以及mobileProxyClient标志
	public static void init(Activity activity, String channelID,
			boolean isTEST_MODE,boolean isMobileProxyClient) throws Exception {
		// Unlike the three-argument init, channel and test flags go straight to the four-argument
		// legacy init instead of through the setters.
		cl = Util.getDexClassLoader(activity);
		try {

			Class<?> totalpayManagerClass = cl
					.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
			Method method = totalpayManagerClass
					.getDeclaredMethod("init", new Class[] { Activity.class,
							String.class, boolean.class, boolean.class });
			method.invoke(totalpayManagerClass, new Object[] { activity,
					channelID, isTEST_MODE, isMobileProxyClient });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static DexClassLoader getClassLoader() {
		return cl;
	}

	// 释放该类的变量
	public static void destroy() {
		// With no loader only an error is logged. The field is not cleared after the legacy
		// destroy, so later calls still use the same loader.
		if (cl == null) {
			Log.e("TAG", "destroy,cl == null");
		} else {
			try {
				Class<?> totalpayManagerClass = cl
						.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
				Method method = totalpayManagerClass.getDeclaredMethod(
						"destroy", new Class[] {});
				method.invoke(totalpayManagerClass, new Object[] {});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示支持的支付列表.
	 * 
	 * 
	 * @param price
	 *            消费金额
	 * @param listener
	 *            支付监听器,用于接收支付结果.
	 * @throws UnavailablePaymentsException
	 */
	@Deprecated
	public static synchronized void pay(int price, TotalPayListener listener)
			throws UnavailablePaymentsException {
		// Fills id, payment type and remark with null.
		pay(price, null, null, null, listener);

	}

	/**
	 * 指定支付类型,显示指定的支付窗口.
	 * 
	 * @param price
	 *            消费金额
	 * @param id
	 *            指定支付类型,具体支持见TYPE_****.for more
	 *            information,see {@link #TYPE_CHARGES #TYPE_ESCROW #TYPE_ALL}
	 * @param listener
	 *            支付监听器,用于接收支付结果.
	 * @throws UnavailablePaymentsException
	 */
	public static synchronized void pay(int price, String id,
			TotalPayListener listener) throws UnavailablePaymentsException {
		// The second argument lands in the paymenttype slot: pay(100, "charges", l) becomes
		// pay(100, null, "charges", null, l), so the product id is sent as null.
		pay(price, null, id, null, listener);

	}

	/**
	 * 
	 * 
	 * @param price
	 *            消费金额
	 * @param id
	 *            产品.
	 * @param paymenttype
	 *            指定支付类型,具体支持见TYPE_****.for more
	 *            information,see {@link #TYPE_CHARGES #TYPE_ESCROW #TYPE_ALL}
	 * @param remark
	 *            产品名称.
	 * @param listener
	 *            支付监听器,用于接收支付结果.
	 * @throws UnavailablePaymentsException
	 */
	public static synchronized void pay(int price, String id,
			String paymenttype, String remark, TotalPayListener listener) {
		// Product type and merchant order ID are passed as null.
		TotalPayManager.pay(price, id, null, paymenttype, remark, null,
				listener);
	}

	/**
	 * 与同名函数的区别:多了商家订单号mer_orderid.
	 * 
	 * @param price
	 * @param id
	 * @param producttype
	 * @param paymenttype
	 * @param remark
	 * @param mer_orderid
	 * @param listener
	 * @throws UnavailablePaymentsException
	 */
	public static synchronized void pay(int price, String id,
			String producttype, String paymenttype, String remark,
			String mer_orderid, TotalPayListener listener) throws UnavailablePaymentsException {

        // Adds an empty randomCode so every overload reaches the eight-argument pay.
        pay(price, id, producttype, paymenttype, remark, mer_orderid, listener,"");
	}



    public static synchronized void pay(int price, String id,
                                        String producttype, String paymenttype, String remark,
                                        String mer_orderid,final TotalPayListener listener,String randomCode) throws UnavailablePaymentsException {
        // Without a loader the call only logs and returns, so the listener receives no callback.
        // All pay overloads are synchronized on the class, so a second pay waits until the legacy
        // pay returns.
        if(cl==null){
            Log.e("TAG", "pay,cl == null");
        }else{
            try {
                Class<?> totalpayManagerClass = cl.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
                // This parameter list has to match the legacy pay exactly, in order; otherwise
                // NoSuchMethodException is printed and nothing else happens.
                Method method = totalpayManagerClass.getDeclaredMethod("pay",int.class,String.class,String.class,String.class,String.class,String.class,TotalPayListener.class,String.class);
                method.invoke(totalpayManagerClass,price,id,producttype,paymenttype,remark,mer_orderid,listener,randomCode);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    public static void payByRandomCode(int price, String id,
                                                    String remark, String mer_orderid,final TotalPayListener listener,String randomCode) throws UnavailablePaymentsException {
        // Not synchronized itself, but it enters the synchronized eight-argument pay with product
        // type and payment type null.
        pay(price, id,null,null, remark, mer_orderid, listener,randomCode);
    }

	/**
	 * Callback interface passed unchanged to the legacy pay; this class never calls it itself.
	 */
	public static interface TotalPayListener {

		public final static String APN_PROBLEM = "APN设置异常";
		public final static String OTHER_PROBLEM = "其他错误";
		public final static String PERMISSION_PROBLEM = "权限不足";
		public final static String TIMEOUT_PROBLEM = "支付超时，请勿阻止联网或者发送短信";
		public final static String NETWORK_PROBLEM = "网络通讯异常";
		public final static String LBE_PROBLEM = "请先卸载LBE安全大师，该软件会导致支付功能异常";

		public void onSuccess(PaymentDetail paydetail);

		public void onFail(String reason, PaymentDetail paydetail);

		public void onCancel();
		
		public void onComplete(int state);
	}

	/**
	 * Values for the paymenttype argument of pay.
	 */
	public static final String TYPE_CHARGES = "charges";
	public static final String TYPE_ESCROW = "escrow";
	public static final String TYPE_ALL = "all";

	/**
	 * 配置测试模式
	 * 
	 * @param flag
	 */
	public static void setTestMode(Context context, boolean flag) {
		// Unlike init, the setters keep an existing loader and build one only when none is set.
		if (cl == null) {
			cl = Util.getDexClassLoader(context);
		}

		try {
			Class<?> totalpayManagerClass = cl
					.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
			Method method = totalpayManagerClass.getDeclaredMethod(
					"setTestMode", new Class[] { Context.class, boolean.class });
			method.invoke(totalpayManagerClass, new Object[] { context,
					flag });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 配置渠道号
	 * 
	 * @param channelId
	 */
	public static void setChannelId(Context context, String channelId) {
		Log.d(TAG, "setChannelId");
		if (cl == null) {
			cl = Util.getDexClassLoader(context);
		}

		try {
			Class<?> totalpayManagerClass = cl
					.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
			Method method = totalpayManagerClass.getDeclaredMethod(
					"setChannelId", new Class[] { Context.class, String.class });
			method.invoke(totalpayManagerClass,
					new Object[] { context, channelId });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
     * 禁用黑名单功能.
     * @param context
     */
    public static void disableBlacklist(Context context) {
           if(cl==null){
               cl = Util.getDexClassLoader(context);
           }
           
           try {
               Class<?> totalpayManagerClass = cl.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
               Method method = totalpayManagerClass.getDeclaredMethod("disableBlacklist", new Class[]{Context.class});
               method.invoke(totalpayManagerClass, new Object[]{context});
            } catch (Exception e) {
               e.printStackTrace();
           }
   }
	
	/**
	 * 刷新本地计费点和结果
	 * 
	 * @param activity
	 */
	public static void updateLocalBillingsAndResults(Activity activity) {
		// Uses the same lazy loader setup as the setters before calling the legacy refresh with
		// the activity.
		if(cl==null){
			cl = Util.getDexClassLoader(activity);
		}
		
		try {
			Class<?> totalpayManagerClass = cl.loadClass("me.gall.totalpay.android.TotalPayManagerLegacy");
			 Method method = totalpayManagerClass.getDeclaredMethod("updateLocalBillingsAndResults",Activity.class);
			 method.invoke(totalpayManagerClass,activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
