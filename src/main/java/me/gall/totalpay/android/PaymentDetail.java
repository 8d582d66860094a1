/*
 * Wraps one purchase's JSON object and reads fields from it according to a mode. Escrow mode uses
 * keys such as id, name and paytype, while charges mode uses keys prefixed TP_. A missing key
 * gives null from getParam, but the integer getters that parse a string throw when it is absent.
 * In escrow mode the price comes from setPrice rather than from the JSON.
 */
package me.gall.totalpay.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDetail {

	public static final int MODE_CHARGES = 0;
	public static final int MODE_ESCROW = 1;

	/**
	 * Indexed by the integer paytype in escrow mode, so paytype 2 yields "uppay" and paytype 6
	 * yields "alipayws"; values below 0 or above 6 throw ArrayIndexOutOfBoundsException.
	 */
	private final static String[] payTypes = {
			"",
			"lthj",
			"uppay",
			"yeepayhc",
			"yeepaycp",
            "alipayws",
            "alipayws"
	};

	private int mode;
	private JSONObject payDetail;
	private int price;
	
	public PaymentDetail(JSONObject payDetail, int mode) {
		super();
		this.payDetail = payDetail;
		this.mode = mode;
	}

	public boolean containsKey(String key) {
		return payDetail.has(key);
	}

	public String getParam(String key) {
		if (payDetail.has(key))
			try {
				return payDetail.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}

	private int getParamInt(String key) {
		if (!payDetail.has(key))
			throw new NullPointerException(key + " not found.");
		// A present value that JSONObject.getInt cannot convert leaves 0 here, which getType then
		// uses as the payTypes index.
		int val = 0;
		try {
			val = payDetail.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}

	/**
	 * 返回购买的产品ID
	 */
	public String getId() {
		if (mode == MODE_ESCROW) {
			return getParam("id");
		} else if (mode == MODE_CHARGES) {
			return getParam("TP_fid");
		}
		return null;
	}

	/**
	 * 返回购买的产品名称
	 */
	public String getName() {
		if (mode == MODE_ESCROW) {
			return getParam("name");
		} else if (mode == MODE_CHARGES) {
			return getParam("TP_remark");
		}
		return null;
	}

	/**
	 * 返回购买的产品的支付方式,如果返回空,表示支付方式未知
	 * 
	 * @return 支付方式
	 */
	public String getType() {
		if (mode == MODE_ESCROW)
			return payTypes[getParamInt("paytype")];
		else if (mode == MODE_CHARGES)
			return getParam("TP_type");
		return null;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * 返回购买产品的金额
	 */
	public int getPrice() {
		// Escrow mode returns whatever setPrice stored, or 0 if it was never called. Charges mode
		// parses TP_price, so a missing key throws NumberFormatException.
		if (mode == MODE_ESCROW)
			return price;
		else if (mode == MODE_CHARGES)
			return Integer.parseInt(getParam("TP_price"));
		return 0;
	}

	/**
	 * 返回购买时,计费点中的备注.只有计费点模式下才有效
	 */
	public String getRemark() {
		return getParam("TP_remark");
	}

	/**
	 * 返回运营商信息,参考计费点列表中的定义.
	 * 只有计费点模式下才有效.
	 */
	public int getCarrier() {
		return Integer.parseInt(getParam("TP_carrier"));
	}

	/**
	 * 返回此计费点是否支持多次购买,只有计费点模式下才有效
	 */
	public boolean isRepeatable() {
		// Any mode other than escrow reads TP_repeat; Boolean.parseBoolean yields true only for
		// "true", ignoring case, and false for a missing key.
		if (mode == MODE_ESCROW)
			return true;
		else
			return Boolean.parseBoolean(getParam("TP_repeat"));
	}

	public int getMode() {
		return mode;
	}

}
