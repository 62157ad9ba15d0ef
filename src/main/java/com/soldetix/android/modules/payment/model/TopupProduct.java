/*
 * Serializable top-up offer holding its sku, the amount and currency paid, the amount and currency
 * topped up, the provider id and the VAT figures. It has getters only, so its values are set
 * outside this class; the mobile top-up presenter passes lists of it to the view and buys by sku.
 */
package com.soldetix.android.modules.payment.model;

import java.io.Serializable;

public class TopupProduct implements Serializable {
    private String sku;
    private double paymentAmount;
    private String paymentCurrency;
    private double topupAmount;
    private String topupCurrency;
    private String providerId;
    private double vatAmount;
    private double varPercent;

    public TopupProduct() {
    }

    public String getProviderId() {
        return providerId;
    }

    public String getSku() {
        return sku;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentCurrency() {
        return paymentCurrency;
    }

    public double getTopupAmount() {
        return topupAmount;
    }

    public String getTopupCurrency() {
        return topupCurrency;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public double getVarPercent() {
        return varPercent;
    }
}
