/*
 * Drives the confirm and delete actions for a saved recurring payment and reports results to the
 * attached view. Both actions share the transaction given to setTransaction, so it must be set
 * before either runs, because each onTask dereferences it. confirmPurchase sends the CVV to the
 * API and refreshes the stored balance. It then marks the transaction successful, posts a
 * PurchaseResultEvent on the default EventBus and notifies the view, with connection errors and
 * other errors going to different view callbacks. deleteReccuring removes the saved token at the
 * gateway and tells the view.
 */
package com.soldetix.android.modules.payment.presenter;

import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiIOException;
import com.soldetix.android.model.event.PurchaseResultEvent;
import com.soldetix.android.modules.payment.iview.ReccuringIView;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.shared.Presenter;
import com.soldetix.android.utils.Log;

import org.greenrobot.eventbus.EventBus;

public class ReccuringPresenter extends Presenter<ReccuringIView> {
    private Transaction transaction;
    private YollaAPi api;

    public ReccuringPresenter(ReccuringIView view, YollaAPi api) {
        super(view);
        this.api = api;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public void confirmPurchase(final String cvv) {
        new Interactor() {

            @Override
            public Object onTask() throws Exception {
                api.confirmReccuringPurchase(transaction.getId(), transaction.getGateway(), cvv);
                // The balance refresh is best effort: its errors are logged and swallowed, so
                // onTask still returns normally after the API has confirmed the purchase.
                try {
                    Settings.getInstance().updateBalance(api.getActualBalance());
                } catch (Exception e) {
                    Log.e(e);
                }
                return null;
            }

            @Override
            public void onSuccess(Object object) {
                // Status is set before the event is posted, so subscribers receive the transaction
                // already marked successful.
                transaction.setSuccess();
                EventBus.getDefault().post(new PurchaseResultEvent(transaction, transaction.getGateway()));
                if (view != null) view.onSuccessPurchase(transaction);
            }

            @Override
            public void onFailure(Exception e) {
                // ApiIOException is treated as a connectivity problem; any other exception shows
                // its message as a purchase error.
                if (e instanceof ApiIOException) {
                    if (view != null) view.onConnectionError();
                } else {
                    if (view != null) view.onPurchaseError(e.getMessage());
                }
            }

        }.execute();
    }

    public void deleteReccuring() {
        new Interactor() {

            @Override
            public Object onTask() throws Exception {
                api.deleteReccuring(transaction.getGateway(), transaction.getReccuringToken().getId());
                return null;
            }

            @Override
            public void onSuccess(Object object) {
                if (view != null) view.onDeleted();
            }

        }.execute();
    }

}
