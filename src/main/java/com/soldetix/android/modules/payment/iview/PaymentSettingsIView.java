/*
 * Callbacks for the payment settings screen: loaded settings with auto top-up products, and
 * confirmations of deletion, auto top-up toggling and a default change.
 */
package com.soldetix.android.modules.payment.iview;

import com.soldetix.android.modules.payment.model.AutoTopupProduct;
import com.soldetix.android.modules.payment.model.PaymentSettings;

import java.util.List;

public interface PaymentSettingsIView {
    void onLoadSettings(PaymentSettings settings, List<AutoTopupProduct> products);

    void onDeleted();

    void onAutopupChanged(boolean autopupEnabled);

    void onDefaultChanged();
}
