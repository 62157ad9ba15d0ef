/*
 * Callbacks reporting a recurring purchase's success with its transaction, its errors, and
 * deletion.
 */
package com.soldetix.android.modules.payment.iview;

import com.soldetix.android.modules.payment.model.Transaction;

public interface ReccuringIView {
    void onSuccessPurchase(Transaction transaction);

    void onPurchaseError(String e);

    void onConnectionError();

    void onDeleted();
}
