/*
 * Callbacks for a provider's mobile top-up screen: the product list or its load error, and the
 * purchase URL to open or a purchase error.
 */
package com.soldetix.android.modules.payment.iview;

import com.soldetix.android.modules.payment.model.TopupProduct;

import java.util.List;

public interface PaymentMobileTopupIView {
    void onMobilePurchaseError(String error);

    void openMobilePurchaseWebview(String url);

    void onProductsLoaded(List<TopupProduct> products);

    void onProductsLoadFailed(String msg);
}
