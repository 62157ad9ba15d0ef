/*
 * Callbacks for the purchase screen: gateway methods to offer, products and per-gateway prices,
 * the purchase flow to start for a created transaction, success, errors and bonus text.
 */
package com.soldetix.android.modules.payment.iview;

import com.soldetix.android.modules.payment.model.Sku;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.shared.IView;

import java.util.List;
import java.util.Map;

public interface PaymentIView extends IView {

    void addCardMethod(String gatewayName, boolean vatIncluded);

    void addPaypalMethod(String gatewayName, boolean vatIncluded);

    void addGooglePlayMethod(String gatewayName, boolean vatIncluded);

    void addCashuMethod(String gatewayName, boolean vatIncluded);

    void onProductsLoaded(List<Sku> products);

    void startWebViewPurchase(Sku sku, Transaction transaction);

    void startGooglePlayPurchase(Sku sku, Transaction transaction);

    void startReccuringPurchase(Sku sku, Transaction transaction);

    /**
     * Keys are gateway names and values are display price strings.
     */
    void onPricesLoaded(Map<String, String> productsPrices);

    void onSuccessPurchase();

    void onCreatePurchaseError(String msg);

    void onCreatePurchaseIOError();

    /**
     * Receives null when settings loaded without any gateways.
     */
    void onGatewaysLoadingError(Exception e);

    void onBonusLoaded(String value, String message);
}
