/*
 * Maps top-up products to and from SKU strings made of a fixed prefix plus the formatted amount,
 * with DEBUG as a special product whose string is the SKU_DEBUG constant. Instances compare and
 * sort by amount, and an optional gateway list limits which gateways may sell the product.
 */
package com.soldetix.android.modules.payment.model;

import com.soldetix.android.utils.StringUtils;

import java.util.List;

public class Sku implements Comparable<Sku> {

	private static final String SKU_PREFIX = "com.yollacalls.topup.";
	private static final String SKU_DEBUG = "com.yollacalls.topup.05";

	public static final Sku DEBUG = new Sku(0.05);

	private double amount;
	private List<PaymentGateway> gateways;

	public Sku(double amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		if(DEBUG.equals(this)){
			return SKU_DEBUG;
		}
		return SKU_PREFIX + getFormattedAmount();
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;

		Sku sku = (Sku) o;

		return Double.compare(sku.amount, amount) == 0;

	}

	public double getAmount() {
		return amount;
	}

	public String getFormattedAmount(){
		// Amounts below 1 keep their decimals and others are truncated: 0.5 gives "0.5", 10.0
		// gives "10" and 9.99 gives "9".
		return (amount < 1? String.valueOf(amount) : String.valueOf((int)amount)) + "";
	}

	public static Sku parse(String sku){
		if(SKU_DEBUG.equals(sku)) {
			return DEBUG;
		}

		// sku must be non-null; text that does not parse, or parses to zero or less, yields null.
		double amount = StringUtils.toDouble(sku.replaceAll(SKU_PREFIX, ""), 0);
		return amount > 0? new Sku(amount) : null;
	}

	@Override
	public int compareTo(Sku sku) {
		return ((Double) amount).compareTo(sku.getAmount());
	}

	public List<PaymentGateway> getGateways() {
		return gateways;
	}

	/**
	 * Check if gateway is enabled for this SKU
	 */
	public boolean isGatewayEnabled(String gateway) {
		// No list means every gateway is allowed; otherwise a gateway passes when some entry's
		// name ends with the given text.
		if (gateways == null || gateways.isEmpty()) {
			return true;
		}

		for (PaymentGateway item : gateways) {
			if (item.getName().endsWith(gateway)) {
				return true;
			}
		}
		return false;
	}
}
