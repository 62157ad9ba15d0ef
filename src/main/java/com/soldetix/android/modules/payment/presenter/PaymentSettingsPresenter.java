/*
 * Backs the payment settings screen. It fetches cards, auto top-up state and top-up amounts from
 * the API, keeps them in settings, and applies enable, disable, default-change and delete
 * requests. onCreateView starts the first load, and setAutopupEnabled and setDefault read
 * settings, so they rely on that load having finished. Loading, auto top-up changes and deletes
 * run in an Interactor, whose onTask calls the API and whose onSuccess reports to the view if one
 * is still attached. The id under billing.DEFAULT_RECURRING_TOKEN is written on enable and on
 * default change, and read back when disabling without a default token.
 */
package com.soldetix.android.modules.payment.presenter;

import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.modules.payment.iview.PaymentSettingsIView;
import com.soldetix.android.modules.payment.model.AutoTopupProduct;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.modules.payment.model.RecurringToken;
import com.soldetix.android.modules.shared.Presenter;

import java.util.ArrayList;
import java.util.List;

public class PaymentSettingsPresenter extends Presenter<PaymentSettingsIView> {

    private PaymentSettings settings;
    private YollaAPi api;
    /**
     * Static, so the last loaded list is shared by every presenter instance, and setDefault reuses
     * it without refetching.
     */
    private static List<AutoTopupProduct> autoTopupProducts;

    public PaymentSettingsPresenter(PaymentSettingsIView view, YollaAPi api) {
        super(view);
        this.api = api;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        loadPaymentSettings();
    }

    /**
     * The view is told the requested state, not a state read back from the server.
     */
    public void setAutopupEnabled(boolean isChecked, double amount){
        new Interactor<Boolean>(){
            @Override
            public Boolean onTask() throws Exception {

                RecurringToken defualtToken = settings.getDefaultRecurring();

                if(isChecked){//enable
                    Settings.getInstance().putString("billing.DEFAULT_RECURRING_TOKEN", defualtToken.getId());
                    api.enableAutoTopup(defualtToken.getId(), amount);
                    settings.setAutotopup(defualtToken);
                } else {//disable
                    // Without a default token, the id saved on the last enable or default change
                    // is used instead.
                    if(defualtToken != null){
                        api.disableAutoTopup(defualtToken.getId());
                    }else{
                        api.disableAutoTopup(Settings.getInstance().getString("billing.DEFAULT_RECURRING_TOKEN"));
                    }
                    settings.setAutotopup(null);
                }
                return isChecked;
            }

            @Override
            public void onSuccess(Boolean result) {
                if(view != null)view.onAutopupChanged(isChecked);
            }
        }.execute();

    }

    public void setDefault(String id, double amount){
        Settings.getInstance().putString("billing.DEFAULT_RECURRING_TOKEN", id);
        settings.setDefault(id);
        // With a single card, nothing else changes and the view is not refreshed.
        if(settings.getRecurringTokens().size() > 1) {

            // While auto top-up is on, it is re-enabled on the new default token, with the chosen amount.
            if(settings.isAutotopupEnabled())
                setAutopupEnabled(true, amount);

            // Passes the loaded product list, so the amount spinner keeps its amounts.
            view.onLoadSettings(settings, autoTopupProducts);
            view.onDefaultChanged();
        }
    }

    private void loadPaymentSettings(){
        new Interactor<PaymentSettings>(){
            @Override
            public PaymentSettings onTask() throws Exception {
                // The auto top-up token is fetched separately from the settings and attached to
                // them with setAutotopup.
                RecurringToken autopupToken = api.getAutoTopupToken();
                PaymentSettings result = api.getPaymentSettings();
                autoTopupProducts = api.getAutotopupAmounts();
                result.setAutotopup(autopupToken);
               return result;
            }

            @Override
            public void onSuccess(PaymentSettings result) {
                settings = result;
                if(view != null)view.onLoadSettings(result, autoTopupProducts);
            }
        }.execute();
    }

    public void deleteCard(String gateway, String token){
        new Interactor(){
            @Override
            public Object onTask() throws Exception {
                api.deleteReccuring(gateway, token);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // The reload runs only while a view is attached, so the list is redrawn from fresh
                // server data.
                if(view != null){
                    view.onDeleted();
                    loadPaymentSettings();
                }
            }
        }.execute();
    }


}
