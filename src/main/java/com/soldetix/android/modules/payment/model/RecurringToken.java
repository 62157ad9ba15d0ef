/*
 * Represents a saved payment token whose equality and hash depend only on id, so tokens with the
 * same id compare equal even across gateways, and setAutotopup can match them.
 * PaymentGateway.getTokens fills in its gateway name, and the settings and transaction models flip
 * isDefault.
 */
package com.soldetix.android.modules.payment.model;

import java.io.Serializable;

public class RecurringToken implements Serializable {

	public static final String VISA_VENDOR = "visa";

	public static final String MASTERCARD_VENDOR = "mastercard";

	private String id;
	private String name;
	private String vendor;

	private boolean isDefault;
	private boolean cvv;
	private String gateway;

	public boolean isNeedCvv() {
		return cvv;
	}

	public String getVendor() {
		return vendor;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	@Override public String toString() {
		return "Token{" +
				"id=" + id +
				", vendor='" + vendor + '\'' +
				", name='" + name + '\'' +
				'}';
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getGateway() {
		return gateway;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;

		RecurringToken that = (RecurringToken) o;

		// A null id equals only another null id.
		return id != null ? id.equals(that.id) : that.id == null;
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}
}
