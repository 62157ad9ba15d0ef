/*
 * Holds the payment setup: products, the auto-topup token and the gateways whose saved tokens are
 * merged into one list. The default is chosen by flipping isDefault on the token objects the
 * gateways own, so setDefault and setAutotopup change what getDefaultRecurring returns later.
 */
package com.soldetix.android.modules.payment.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentSettings {

	private List<Sku> products;
	private RecurringToken autotopup;
	private List<PaymentGateway> gateways;

	/**
	 * Sorts the stored list in place by ascending amount, so callers share the reordered list;
	 * null stays null.
	 */
	public List<Sku> getProducts() {
		if(products != null) {
			Collections.sort(products);
		}
		return products;
	}

	public List<RecurringToken> getRecurringTokens(){
		List<RecurringToken> tokens = new ArrayList<>();
		if(gateways != null){
			for(PaymentGateway gateway : gateways){
				tokens.addAll(gateway.getTokens());
			}
		}
		return tokens;
	}

	/**
	 * Returns the first flagged token, else the first token, else null.
	 */
	public RecurringToken getDefaultRecurring() {
		for(RecurringToken token : getRecurringTokens()){
			if(token.isDefault()){
				return token;
			}
		}
		return getRecurringTokens().isEmpty()? null : getRecurringTokens().get(0);
	}

	public void setDefault(String defaultId) {
		if(defaultId == null){
			return;
		}

		for(RecurringToken token : getRecurringTokens()){
			// Matches by id, so only tokens with that id stay flagged; every token id must be
			// non-null here.
			token.setDefault(token.getId().equals(defaultId));
		}
	}

	public RecurringToken getAutotopup() {
		return autotopup;
	}

	public boolean isAutotopupEnabled(){
		return autotopup != null;
	}

	public void setAutotopup(RecurringToken autotopup) {
		// Null clears auto-topup and leaves the flags untouched.
		if(autotopup != null){
			for(RecurringToken token : getRecurringTokens()){
				token.setDefault(token.equals(autotopup));
			}
		}
		this.autotopup = autotopup;
	}

	public List<PaymentGateway> getGateways() {
		return gateways;
	}

	@Override
	public String toString() {
		return "PaymentSettings{" +
				"products=" + products +
				", gateways=" + gateways +
				'}';
	}

}
