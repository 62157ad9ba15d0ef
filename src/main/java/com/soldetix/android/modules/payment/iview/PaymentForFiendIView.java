/*
 * Callbacks for choosing a top-up recipient. The view receives recent and full contact lists,
 * search results for the typed text, and the providers found for a contact, while isMobileTopup
 * selects the presenter's filtering mode.
 */
package com.soldetix.android.modules.payment.iview;

import com.soldetix.android.model.Contact;
import com.soldetix.android.modules.payment.model.TopupProvider;

import java.util.List;

public interface PaymentForFiendIView {
    String MSISDN = "MSISDN";
    String ACTION_YOLLA_TOPUP = "com.soldetix.action.YOLLA_TOPUP";
    String ACTION_MOBILE_TOPUP = "com.soldetix.action.MOBILE_TOPUP";

    void onContactsLoaded(List<Contact> cs);

    void onFoundTopupProviders(Contact contact, List<TopupProvider> allFoundTopupProviders);

    void onSearchResult(String text, List<Contact> contacts);

    void onRecentLoaded(List<Contact> recentPaymentsFor);

    boolean isMobileTopup();
}
