/*
 * Serializable auto top-up choice with an amount and a selection flag; toString returns the title,
 * so text-based lists show it by title.
 */
package com.soldetix.android.modules.payment.model;

import java.io.Serializable;

public class AutoTopupProduct implements Serializable {
    private boolean selected;
    private String title;
    private double amount;

    public double getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
