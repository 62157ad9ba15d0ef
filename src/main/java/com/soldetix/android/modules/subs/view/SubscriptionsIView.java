/*
 * Callbacks from the subscription presenter to its screens. Every method has an empty default, so
 * each screen overrides only the ones it uses.
 */
package com.soldetix.android.modules.subs.view;

import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.subs.model.Subscription;

import java.util.List;

@Deprecated public interface SubscriptionsIView {

    default void onLoaded( List<Subscription> items ) {
    }

    default void show( Subscription data ) {
    }

    default void onError( String error ) {
    }

    default void openBillingWebview( Transaction.Request transaction ) {
    }
}
