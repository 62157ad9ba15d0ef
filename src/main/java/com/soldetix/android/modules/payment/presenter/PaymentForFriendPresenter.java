/*
 * Drives the screen for paying for another person. When the view is created it pushes recent
 * recipients and then a capped contact list. On each input change it searches contacts and may
 * prepend an ad-hoc contact for a typed phone number. When a contact is chosen it asks the api
 * which top-up providers apply. Contact data comes from ContactsMgr and remote checks from the
 * api, and every callback checks the view for null before using it.
 */
package com.soldetix.android.modules.payment.presenter;

import com.soldetix.android.dao.ContactsMgr;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.modules.payment.iview.PaymentForFiendIView;
import com.soldetix.android.modules.payment.model.TopupProvider;
import com.soldetix.android.modules.shared.Presenter;
import com.soldetix.android.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PaymentForFriendPresenter extends Presenter<PaymentForFiendIView> {

    /**
     * Caps every list sent to the view; longer lists are cut with subList, which keeps the first
     * 20 in order.
     */
    private static final int MAX_SEARCH_RESULT = 20;

    private YollaAPi api;
    private ContactsMgr contactsMgr;

    public PaymentForFriendPresenter(PaymentForFiendIView view, YollaAPi api, ContactsMgr contactsMgr) {
        super(view);
        this.api = api;
        this.contactsMgr = contactsMgr;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        // Recent recipients for the current mode are sent before the full contact list, so the
        // view receives them in this order.
        view.onRecentLoaded(contactsMgr.getRecentPaymentsFor(view.isMobileTopup()));
        view.onContactsLoaded(searchSupportedContacts(view.isMobileTopup()));
    }

    private List<Contact> searchSupportedContacts(boolean isMobileTopup) {
        LinkedList<Contact> result = new LinkedList<>();
        for (Contact c : contactsMgr.getContacts()) {
            // Only SIP contacts that are not test contacts pass, and only outside mobile top-up
            // mode; with isMobileTopup true the loop adds nothing and the result is empty.
            if (!isMobileTopup && c.isSip() && !c.isTest()) {
                result.add(c);
            }
        }
        return result.size() > MAX_SEARCH_RESULT ? result.subList(0, MAX_SEARCH_RESULT) : result;
    }

    public void onInputChanged(String text) {
        if (view == null) {
            return;
        }

        List<Contact> contacts = contactsMgr.searchContacts(text);
        // The matches are copied into a LinkedList so that a typed number can be put at the front
        // with addFirst.
        LinkedList<Contact> searchResult = new LinkedList<>();
        for (Contact c : contacts) {
            searchResult.add(c);
        }
        // new phone if not in book
        Phone phone = PhoneUtils.getPhone(text);
        // The parsed number is prepended as a contact holding only that phone when no result has
        // an equal phone; a number matching a saved contact adds nothing, while an unknown number
        // appears first.
        if (phone != null) {
            boolean inBook = false;
            for (Contact c : searchResult) {
                if (phone.equals(c.getPhone())) {
                    inBook = true;
                    break;
                }
            }
            if (!inBook) {
                Contact c = new Contact();
                c.setPhone(phone);
                searchResult.addFirst(c);
            }
        }

        if (view != null) {
            // With 25 matches plus a new number, the 26 entries become the first 20, with the new
            // number first.
            view.onSearchResult(text, searchResult.size() > MAX_SEARCH_RESULT ? searchResult.subList(0, MAX_SEARCH_RESULT) : searchResult);
        }
    }

    /**
     * Sends the contact's MSISDN to the api and stores the returned id through ContactsMgr. A
     * normal return yields a list holding only the fixed provider, and a failure yields an empty
     * list, so the view gets a provider answer for the contact either way.
     */
    public void checkYollaTopupAbility(Contact contact) {
        new Interactor<Boolean>() {
            @Override
            public Boolean onTask() throws Exception {
                long id = api.checkYollaContact(contact.getPhone().getMsisdn());
                contactsMgr.setIsSipContact(contact.getPhone().getMsisdn(), id);
                return true;
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (view != null) {
                    view.onFoundTopupProviders(contact, Collections.singletonList(TopupProvider.createYollaTopupProbider()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (view != null) {
                    view.onFoundTopupProviders(contact, new ArrayList<>());
                }
            }
        }.execute();
    }

    /**
     * Asks the api for the providers matching the contact's MSISDN and forwards that list as is; a
     * failure is reported as an empty list.
     */
    public void checkMobileTopupAbility(Contact contact) {
        new Interactor<List<TopupProvider>>() {
            @Override
            public List<TopupProvider> onTask() throws Exception {
                return api.getMobileTopupProviders(contact.getPhone().getMsisdn());
            }

            @Override
            public void onSuccess(List<TopupProvider> providers) {
                if (view != null) {
                    view.onFoundTopupProviders(contact, providers);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (view != null) {
                    view.onFoundTopupProviders(contact, new ArrayList<>());
                }
            }
        }.execute();
    }
}
