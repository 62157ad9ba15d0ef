/*
 * Finds, for one country, the cheapest mobile and landline rates from RatesProvider and how many
 * minutes a money amount buys at each. updateAmount stores the amount and then runs recalculate,
 * which fills the price fields. Until the first updateAmount call, the price getters return null
 * and the counts return 0.
 */
package com.soldetix.android.ui.adapter;

import com.soldetix.android.dao.RatesProvider;
import com.soldetix.android.model.Price;
import com.soldetix.android.utils.Log;

import java.util.Collections;
import java.util.List;

public class CountryRateCalculator {
    /**
     * Countries are matched against countryIso upper-cased, so "ru" also gets the prefix
     * exception.
     */
    private static final List<String> COUNTRIES_WITH_EXCEPTIONS = Collections.singletonList("RU");
    private RatesProvider ratesProvider;
    private String countryIso;
    private Price minMobilePrice;
    private Price minLandlinePrice;
    private Price minPrice;
    private double moneyAmount;
    private int pricesCount;

    public CountryRateCalculator(String countryIso, RatesProvider ratesProvider) {
        this.countryIso = countryIso;
        this.ratesProvider = ratesProvider;
    }

    private void recalculate() {
        List<Price> priceList = ratesProvider.findPricesForCountry(countryIso, true);
        // With no prices the method returns before touching any field, so earlier results and
        // pricesCount stay as they were.
        if (priceList.isEmpty()) {
            return;
        }
        pricesCount = priceList.size();
        Log.d("found prices " + priceList);
        // The default price is the first entry of the list, not the cheapest one.
        minPrice = priceList.get(0);
        for (Price price : priceList) {
            if (price.isMobile()) {
                if (minMobilePrice != null) {
                    // A mobile rate replaces the current minimum when it is strictly cheaper or
                    // when isException allows it; on an exact tie the existing minimum stays.
                    price = minMobilePrice.getUSD() > price.getUSD() || isException(minMobilePrice, price) ? price : minMobilePrice;
                }
                minMobilePrice = price;
            } else {
                // Landline uses <=, so the first of several equally priced rates is kept; no
                // prefix exception applies here.
                price = minLandlinePrice != null && minLandlinePrice.getUSD() <= price.getUSD() ? minLandlinePrice : price;
                minLandlinePrice = price;
            }
        }
    }

    public int getPricesCount() {
        return pricesCount;
    }

    public double getMoneyAmount() {
        return moneyAmount;
    }

    // A shorter prefix replaces the current minimum if it is less than half as cheap (only for listed countries)
    private boolean isException(Price minPrice, Price newPrice) {
        // Example: the minimum is 0.02 with prefix "7916" and the new rate is 0.05 with prefix
        // "79". Then 0.02 / 0.05 = 0.4 < 0.5, so the pricier, shorter prefix wins.
        return COUNTRIES_WITH_EXCEPTIONS.contains(countryIso.toUpperCase())
                && minPrice.getPrefix().length() > newPrice.getPrefix().length()
                && (minPrice.getUSD() / newPrice.getUSD() < 0.5);
    }

    public Price getMobilePrice() {
        return minMobilePrice;
    }

    public Price getLandlinePrice() {
        return minLandlinePrice;
    }

    public Price getDefaultPrice() {
        return minPrice;
    }

    public int getMobileMins() {
        // Rounds to the nearest minute: an amount of 5.0 at 0.12 gives 41.67, returned as 42.
        return minMobilePrice != null ? (int) Math.round(moneyAmount / minMobilePrice.getUSD()) : 0;
    }

    public int getDefaultMins() {
        return minPrice != null ? (int) Math.round(moneyAmount / minPrice.getUSD()) : 0;
    }

    public int getLandlineMins() {
        return minLandlinePrice != null ? (int) Math.round(moneyAmount / minLandlinePrice.getUSD()) : 0;
    }

    public boolean isHasDivision() {
        return minLandlinePrice != null && minMobilePrice != null
                && minLandlinePrice.getUSD() != minMobilePrice.getUSD();
    }

    public void updateAmount(double value) {
        moneyAmount = value;
        recalculate();
    }
}
