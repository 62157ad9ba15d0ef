/*
 * Coordinates the main purchase screen. Creating the view loads payment settings and top-up
 * bonuses, and the settings become product and gateway callbacks. The presenter also prices a
 * chosen sku per gateway and starts a purchase whose flow depends on the returned transaction and
 * the gateway type. The loaded PaymentSettings sit in a field that the gateway lookups,
 * updatePrices and startPurchase read, so these find nothing until settings have loaded. Prices
 * combine VAT for the user's SIM country with currency conversion, and a main-thread event
 * subscription reports purchase success.
 */
package com.soldetix.android.modules.payment.presenter;

import com.soldetix.android.dao.CurrencyProvider;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiIOException;
import com.soldetix.android.model.Bonus;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.User;
import com.soldetix.android.model.event.PurchaseResultEvent;
import com.soldetix.android.modules.payment.iview.PaymentIView;
import com.soldetix.android.modules.payment.model.PaymentGateway;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.modules.payment.model.Sku;
import com.soldetix.android.modules.payment.model.TaxTable;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.shared.Presenter;
import com.soldetix.android.mvvm.modules.billing.helper.GooglePlayPurchaseConsumer;
import com.soldetix.android.utils.Log;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentPresenter extends Presenter<PaymentIView> {

    private YollaAPi api;
    private PaymentSettings settings;
    private CurrencyProvider currencyProvider;
    private TaxTable taxTable;
    /**
     * Read once from Settings in the constructor, so hasVat and updatePrices see this snapshot and
     * not later changes.
     */
    private User user;
    /**
     * The top-up recipient, or null; when it is set, its E.164 number is sent with createPurchase.
     */
    private Contact friend;
    private GooglePlayPurchaseConsumer googlePlayPurchaseConsumer;

    public PaymentPresenter(PaymentIView view, YollaAPi api, Contact friend, GooglePlayPurchaseConsumer googlePlayPurchaseConsumer) {
        super(view);
        this.api = api;
        taxTable = new TaxTable();
        user = Settings.getInstance().getUser();
        // The currency provider is built on the same api instance as this presenter.
        currencyProvider = new CurrencyProvider(api);
        this.friend = friend;
        if(friend != null) {
            Log.d(String.format("topup for %s", friend));
        }
        this.googlePlayPurchaseConsumer = googlePlayPurchaseConsumer;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        loadPaymentSettings();
        loadAvailableBonuses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The consumer is checked for null here because the constructor stores it without a check.
        if (googlePlayPurchaseConsumer != null) {
            googlePlayPurchaseConsumer.onDestroy();
        }
    }

    public Contact getFriend() {
        return friend;
    }

    private void loadPaymentSettings() {
        new Interactor<PaymentSettings>() {
            @Override
            public PaymentSettings onTask() throws Exception {
                // Settings already held are returned without a network call, so a repeat load
                // reuses them.
                if (settings != null) {
                    return settings;
                }
                return api.getPaymentSettings();
            }

            @Override
            public void onSuccess(PaymentSettings result) {
                if (result != null) {
                    Log.d("settings: " + result);
                }

                // Called even for a null result; onLoadSettings then stores null and reports a
                // gateway error.
                onLoadSettings(result);
            }

            @Override
            public void onFailure(Exception e) {
                if (view != null) {
                    view.onGatewaysLoadingError(e);
                }
            }
        }.execute();
    }

    private void loadAvailableBonuses() {
        new Interactor<List<Bonus>>() {
            @Override
            public List<Bonus> onTask() throws Exception {
                return api.getBonuses();
            }

            @Override
            public void onSuccess(List<Bonus> bonuses) {
                // US locale with at most one fraction digit, so a fixed bonus of 2.5 shows as
                // "$2.5" and one of 3.0 as "$3".
                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                formatter.setMaximumFractionDigits(1);

                for(Bonus bonus : bonuses) {
                    // Only the first bonus of type topup_bonus is used; the break ends the loop
                    // there even when the view is null.
                    if ("topup_bonus".equals(bonus.getType())) {
                        if (view != null) {

                            // A positive percent bonus is truncated to an int, so 12.7 shows as
                            // "12%"; a value of zero or less sends null.
                            String value = bonus.getValue() > 0 ? (bonus.isPercent() ?
                                    (int) bonus.getValue() + "%" : "$" + formatter.format(bonus.getValue())) : null;

                            view.onBonusLoaded(value, bonus.getTitle());
                        }
                        break;
                    }
                }
            }
        }.execute();
    }

    /**
     * Matches names case-insensitively and returns the first match; returns null when settings are
     * not loaded or no name matches.
     */
    private PaymentGateway getGatewayByName(String name) {
        if (settings != null && settings.getGateways() != null) {
            for (PaymentGateway g : settings.getGateways()) {
                if (g.getName() != null && g.getName().equalsIgnoreCase(name)) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Finds the product equal to sku and returns the name of its first gateway whose type matches
     * case-insensitively; returns null when nothing matches.
     */
    public String getGatewayByType(Sku sku, String type) {
        if (settings != null && settings.getProducts() != null) {
            for (Sku product : settings.getProducts()) {
                if (product.equals(sku)) {
                    for (PaymentGateway gw : product.getGateways()) {
                        if (gw.getType() != null && gw.getType().equalsIgnoreCase(type)) {
                            return gw.getName();
                        }
                    }
                }
            }
        }
        return null;
    }

    private void onLoadSettings(PaymentSettings settings) {
        // The result is stored before any check, so later lookups see exactly what was loaded,
        // including null.
        this.settings = settings;
        if (view != null) {
            // A missing or empty gateway list is reported with a null exception, yet products are
            // still sent whenever settings exist.
            if (this.settings == null || this.settings.getGateways() == null || this.settings.getGateways().isEmpty()) {
                view.onGatewaysLoadingError(null);
            }

            if (settings != null) {
                view.onProductsLoaded(settings.getProducts());
            }
            hasVat();
        }
    }

    /**
     * Uses the SIM country unchanged as the key, while the table's keys are upper-case codes.
     */
    public boolean hasVat() {
        return taxTable.containsKey(user.getSimCountry());
    }

    /**
     * Asks the store for the sku's details and builds a map from gateway name to price in the
     * callback; nothing is sent if settings have not loaded by then.
     */
    public void updatePrices(final Sku sku) {
        Log.d("setup prices for "+ sku);
        googlePlayPurchaseConsumer.loadSkuDetails(sku.toString(), skuDetails -> {
            if (settings == null) {
                return;
            }
            Log.d("found sku " + skuDetails + " / " + skuDetails.getPriceCurrencyCode() + " / " + skuDetails.getOriginalPrice());

            String country = user.getSimCountry();
            // A sku amount of 10 with SIM country DE gives 10 * 1.19 = 11.9, while a country
            // absent from the table keeps 10.
            double amountWithTax = taxTable.getAmountWithTax(sku.getAmount(), country);

            String originalCurrency = skuDetails.getPriceCurrencyCode();
            String amount = currencyProvider.convertToCurrency(amountWithTax, originalCurrency);
            Map<String, String> productPrices = new HashMap<>();

            // A converted price is marked as approximate with "~" unless the store currency is
            // USD.
            String prefix = "USD".equalsIgnoreCase(originalCurrency) ? "" : "~";

            if (settings.getGateways() != null) {
                for (PaymentGateway g : settings.getGateways()) {
                    // Each gateway first gets the converted price with tax included.
                    productPrices.put(g.getName(), prefix + amount);
                }
            }

            String gatewayByType = getGatewayByType(sku, "inapp");
            if (gatewayByType != null) {
                // The in-app gateway's entry is then replaced by the store's own price: 4990000
                // micros / 1,000,000 = 4.99 in the store currency.
                productPrices.put(gatewayByType, CurrencyProvider.formatToUserLocale(skuDetails.getPriceAmountMicros() / 1000000D, skuDetails.getPriceCurrencyCode()));
            }

            // Runs after the prices above are already strings, so it cannot change them.
            currencyProvider.asyncUpdateIfNeed(originalCurrency);

            Log.d("prices " + productPrices);
            if (view != null) {
                view.onPricesLoaded(productPrices);
            }
        });
    }

    public void startPurchase(final Sku sku, final String gatewayName) {
        Log.d("startPurchase " + sku+ " via "+gatewayName);

        new Interactor<Transaction>() {
            @Override
            public Transaction onTask() throws Exception {
                // Null is sent as the recipient when no friend was given; when a friend is given,
                // its phone must be set.
                return api.createPurchase(sku.toString(), gatewayName, friend != null ? friend.getPhone().getE164() : null);
            }

            @Override
            public void onFailure(Exception e) {
                // I/O failures get their own callback, and any other exception is passed on as its
                // message.
                if (e instanceof ApiIOException) {
                    if (view != null) {
                        view.onCreatePurchaseIOError();
                    }
                } else {
                    if (view != null) {
                        view.onCreatePurchaseError(e.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(Transaction transaction) {
                Log.d("transaction " + transaction);

                // Amount and default recurring token are filled in before the view gets the
                // transaction, and its id is saved under billing.TRANSACTION_ID.
                transaction.setAmount(sku.getAmount());
                transaction.setDefaultRecurringToken(Settings.getInstance().getString("billing.DEFAULT_RECURRING_TOKEN"));
                Settings.getInstance().putString("billing.TRANSACTION_ID", transaction.getId());

                // A transaction carrying a recurring token takes the recurring flow, whatever
                // gateway was chosen.
                if (transaction.getReccuringToken() != null) {
                    if (view != null) {
                        view.startReccuringPurchase(sku, transaction);
                    }
                } else {
                    // Otherwise the gateway type decides: inapp starts the store purchase and any
                    // other type opens a web view; if the name matches no gateway, nothing starts.
                    PaymentGateway gateway = getGatewayByName(gatewayName);
                    if (gateway != null) {
                        if ("inapp".equals(gateway.getType())) {
                            if (view != null) {
                                view.startGooglePlayPurchase(sku, transaction);
                            }
                        } else {
                            if (view != null) {
                                view.startWebViewPurchase(sku, transaction);
                            }
                        }
                    }
                }
            }
        }.execute();
    }


    /**
     * Only successful purchase results reach the view; failed events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResultEvent(PurchaseResultEvent event) {
        if (event.isSuccess()) {
            if (view != null) {
                view.onSuccessPurchase();
            }
        }
    }
}
