/*
 * Event that reports a purchase outcome. Depending on the constructor, it carries a bare success
 * flag, a flag plus whether it came from a notification, or a full transaction with its payment
 * method. The createWithBalanceUpdate factory marks the event as a request to refresh the balance.
 */
package com.soldetix.android.model.event;

import com.soldetix.android.modules.payment.model.Transaction;

public class PurchaseResultEvent extends Event {
    private boolean success;
    private boolean updateBalance;
    private String method;
    private Transaction transaction;
    private boolean notificationSource;

    public PurchaseResultEvent(boolean success, boolean notificationSource) {
        this.success = success;
        this.notificationSource = notificationSource;
    }

    public PurchaseResultEvent(boolean success) {
        this.success = success;
    }

    /**
     * Success comes from the transaction, so the transaction must not be null.
     */
    public PurchaseResultEvent(Transaction transaction, String method) {
        this.success = transaction.isSuccessCompleted();
        this.transaction = transaction;
        this.method = method;
    }


    /**
     * Builds a successful event that is not from a notification and has no transaction, with
     * updateBalance set.
     */
    public static PurchaseResultEvent createWithBalanceUpdate() {
        final PurchaseResultEvent purchaseResultEvent = new PurchaseResultEvent(true, false);
        purchaseResultEvent.success = true;
        purchaseResultEvent.updateBalance = true;
        return purchaseResultEvent;
    }

    public boolean isNotificationSource() {
        return notificationSource;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * The transaction is dereferenced before the method is checked. Only call this on events built
     * from a transaction, because the other constructors leave it null.
     */
    public boolean isRequirring() {
        return transaction.isRecurringSupported() || "digital_river".equalsIgnoreCase(method);
    }

    public boolean isUpdateBalance() {
        return updateBalance;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return "PurchaseResultEvent{" +
                "success=" + success +
                '}';
    }
}
