/*
 * Runs the mobile top-up screen for one provider fixed at construction. Creating the view loads
 * the products for that provider's id. A purchase turns a contact's MSISDN and a sku into a
 * transaction whose request URL is opened in a web view. Both flows run as Interactor tasks and
 * report failures to the view as the exception message.
 */
package com.soldetix.android.modules.payment.presenter;

import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.model.Contact;
import com.soldetix.android.modules.payment.iview.PaymentMobileTopupIView;
import com.soldetix.android.modules.payment.model.TopupProduct;
import com.soldetix.android.modules.payment.model.TopupProvider;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.shared.Presenter;
import com.soldetix.android.utils.Log;

import java.util.List;

public class PaymentMobileTopupPresenter extends Presenter<PaymentMobileTopupIView> {
    private final YollaAPi api;
    /**
     * Fixed for the presenter's life; its id selects the products that onCreateView loads.
     */
    private final TopupProvider provider;

    public PaymentMobileTopupPresenter(PaymentMobileTopupIView view, YollaAPi api, TopupProvider provider) {
        super(view);
        this.api = api;
        this.provider = provider;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        Log.d("load products for "+provider.getId());
        loadProducts(provider.getId());
    }

    public TopupProvider getProvider() {
        return provider;
    }

    private void loadProducts(final String providerId) {
        new Interactor<List<TopupProduct>>() {
            @Override
            public List<TopupProduct> onTask() throws ApiException {
                return api.getMobileTopupProducts(providerId);
            }

            @Override
            public void onSuccess(List<TopupProduct> products) {
                if (view != null) {
                    view.onProductsLoaded(products);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (view != null) {
                    // e.getMessage() can be null, so the view may receive a null message.
                    view.onProductsLoadFailed(e.getMessage());
                }
            }
        }.execute();
    }

    /**
     * The contact must have a phone, because its MSISDN is read inside the task.
     */
    public void startMobilePurchase(Contact contact, String sku) {
        new Interactor<Transaction>() {
            @Override
            public Transaction onTask() throws Exception {
                return api.getMobileTopupPurchaseUrl(contact.getPhone().getMsisdn(), sku);
            }

            @Override
            public void onSuccess(Transaction transaction) {
                // When the transaction or its request is null, the success path shows nothing:
                // neither a web view nor an error.
                if (view != null && transaction != null && transaction.getRequest() != null) {
                    view.openMobilePurchaseWebview(transaction.getRequest().getUrl());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (view != null) {
                    view.onMobilePurchaseError(e.getMessage());
                }
            }
        }.execute();
    }
}
