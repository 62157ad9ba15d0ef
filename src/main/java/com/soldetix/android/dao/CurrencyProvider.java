/*
 * Keeps USD exchange rates in Settings and formats prices in the current user's locale and
 * currency. asyncUpdateIfNeed fetches a rate from the API on a new thread, at most once per day
 * per currency, and saveCurrency stores it as a float under a per-currency key. convertToCurrency
 * reads that stored rate, multiplies the USD price by it and formats the result. It falls back to
 * a dollar-prefixed plain number when no rate is known or formatting fails.
 */
package com.soldetix.android.dao;

import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;

import java.text.NumberFormat;
import java.util.Currency;

public class CurrencyProvider {
    public static final String USD = "USD";
    private final YollaAPi api;

    public CurrencyProvider(YollaAPi api) {
        this.api = api;
    }

    /**
     * The last-start time is recorded only after a positive rate arrives, so a failed or zero
     * result lets the next call try again at once.
     */
    public void asyncUpdateIfNeed(final String currency) {
        new Thread(() -> {
            // refresh at most once a day
            if (Settings.getInstance().isTimeToStart("update_currency_" + currency, 86400000L)) {
                double rate = api.getCurrencyUSDRate(currency);
                if (rate > 0) {
                    Settings.getInstance().updateLastStartTime("update_currency_" + currency);
                    saveCurrency(currency, rate);
                }
            }
        }).start();
    }

    /**
     * Rates of zero or below are ignored, so getCurrencyRate keeps the last good value; the double
     * is narrowed to float, which keeps only about seven significant digits.
     */
    public void saveCurrency(String currency, double rate) {
        if (rate > 0) {
            Log.d("save currency " + currency + " > " + rate);
            Settings.getInstance().putFloat("billing.CURRENCY" + currency, (float) rate);
        }
    }

    /**
     * Returns 0 when no rate has been saved for this code, which convertToCurrency treats as
     * missing.
     */
    public double getCurrencyRate(String currency) {
        return Settings.getInstance().getFloat("billing.CURRENCY" + currency, 0f);
    }

    /**
     * Applies no exchange rate; an unknown currency code makes Currency.getInstance throw
     * IllegalArgumentException, and the plain number is returned instead, so 12.5 becomes "12.5".
     */
    public static String formatToUserLocale(double sum, String currency) {
        try {
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Settings.getInstance().getUser().getLocale());
            numberFormat.setCurrency(Currency.getInstance(currency));

            return numberFormat.format(sum);
        } catch (IllegalArgumentException ignored) {
            return "" + sum;
        }
    }

    public boolean isUserCurrencyUSD() {
        return USD.equalsIgnoreCase(Settings.getInstance().getUser().getCurrency().getCurrencyCode());
    }

    /**
     * The USD price in the user's currency, formatted (see convertToCurrency).
     */
    public String convertToUserCurrency(double priceUSD) {
        return convertToCurrency(priceUSD, Settings.getInstance().getUser().getCurrency().getCurrencyCode());
    }

    /**
     * USD prices are formatted with no rate lookup. For another code, a stored rate of 0.92 and
     * priceUSD 10.0 give 9.2, formatted in the user's locale with that currency's symbol. Without
     * a stored rate the result is "$10.0", and any exception, such as a null currencyName or user,
     * gives the same fallback.
     */
    public String convertToCurrency(double priceUSD, String currencyName) {
        try {
            User user = Settings.getInstance().getUser();

            if (currencyName.equalsIgnoreCase(USD)) {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance(user.getLocale());
                numberFormat.setCurrency(Currency.getInstance(currencyName));
                return numberFormat.format(priceUSD);
            }

            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(user.getLocale());
            numberFormat.setCurrency(Currency.getInstance(currencyName));

            double rate = getCurrencyRate(currencyName);

            if (rate > 0) {
                return numberFormat.format(rate * priceUSD);
            }

            Log.e("not found currency rate for " + currencyName);
            return "$" + priceUSD;

        } catch (Exception e) {
            return "$" + priceUSD;
        }
    }
}
