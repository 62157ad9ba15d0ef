/*
 * Describes one payment gateway as read by Gson: its name, type, tax rate and the saved recurring
 * tokens listed under recurring_data. getTokens hands those tokens out stamped with this gateway's
 * name, so each token still knows its gateway after settings merge the tokens of every gateway
 * into one list.
 */
package com.soldetix.android.modules.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentGateway implements Serializable {

	/**
	 * Known values for the type field.
	 */
	public static final String TYPE_CARD = "card";
	public static final String TYPE_INAPP = "inapp";
	public static final String TYPE_CASHU = "cashu";
	public static final String TYPE_PAYPAL = "paypal";

	@SerializedName("recurring_data") List<RecurringToken> tokens;
	private String name;
	private String type;
	private int vat;//tax rate

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVat() {
		return vat;
	}

	public void setVat(int vat) {
		this.vat = vat;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Re-stamps every token with the gateway name on each call. A null list yields a fresh empty
	 * list that is never stored, so anything added to it is lost.
	 */
	public List<RecurringToken> getTokens() {
		if(tokens != null){
			for(RecurringToken token : tokens){
				token.setGateway(getName());
			}
		}
		return tokens != null ? tokens : new ArrayList<>();
	}

	@Override
	public String toString() {
		return "PaymentGateway{" +
				"name='" + name + '\'' +
				", type='" + type + '\'' +
				", tokens='" + tokens + '\'' +
				'}';
	}
}
