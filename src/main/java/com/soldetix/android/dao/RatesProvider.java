/*
 * Keeps a local table of call rates keyed by dialing prefix and by country, fills it from a remote
 * JSON file, and answers lookups by phone number or by country. initialize opens the store and
 * creates the phone number helper and the currency converter, so it must run before any lookup.
 * syncWithServer opens a reader on the download URL, then destroys and reopens the store and
 * writes each item through putItem, which keeps per-country price maps in memory for the length of
 * the sync. isNeedSync compares the last sync time with the server time recorded by
 * setServerState.
 */
package com.soldetix.android.dao;

import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.impl.SnappyDbCacheImpl;
import com.soldetix.android.model.Price;
import com.soldetix.android.utils.Analytics;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.RatesJsonReader;
import com.soldetix.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Work with local DB cache
 */
public class RatesProvider {
    /**
     * Settings key for the rates file URL; getDownloadUrl seeds it from a string resource when it
     * is absent.
     */
    private static final String DOWNLOAD_URL = "rates.DOWNLOAD_URL";

    /**
     * Settings key for the server update time; a last sync at or before this value makes
     * isNeedSync return true.
     */
    private static final String SERVER_UPDATED_KEY = "rates.SERVER_TIME";
    /**
     * Settings key for the wall-clock time of the last finished sync, read as 0 until one
     * finishes.
     */
    private static final String SYNC_TIME_KEY = "rates.LAST_SYNC_TIME";
    /**
     * Settings key for a text summary of the last sync, written near the end of syncWithServer.
     */
    private static final String UPDATE_INFO = "rates.UPDATE_INFO";

    private Context context;
    /**
     * Replaced by createDb on every sync; lookups return empty results while it is null.
     */
    private DataCache db;
    /**
     * Marks a sync in progress; syncWithServer returns at once when this is set on entry.
     */
    private boolean syncProccess;
    private PhoneNumberUtil phoneNumberUtil;
    private CurrencyProvider currencyProvider;


    public interface OnCurrencyFoundListener{
        void onComplete(String code);
    }


    public RatesProvider(Context context) {
        this.context = context;
    }

    /**
     * Opens the store and builds the helpers that findPrice and findPricesForCountry use;
     * findPricesForCountry calls phoneNumberUtil outside any try, so it needs this to have run
     * first.
     */
    public synchronized void initialize(){
        long time = System.currentTimeMillis();
        createDb("init");
        long lastSyncTime = getLastSyncTime();
        phoneNumberUtil = PhoneNumberUtil.getInstance();
        currencyProvider = new CurrencyProvider(App.getApi(context));
        Log.d("initialized by " + (System.currentTimeMillis() - time) + "ms"+", last sync: "+new Date(lastSyncTime));
    }


    public CurrencyProvider getCurrencyProvider() {
        return currencyProvider;
    }



    synchronized private void createDb(String source) {
        Log.d( "create rates Db, source = "+source);
        db = new SnappyDbCacheImpl(context, "rates");
    }


    /**
     * Longest-prefix match on the digits of the number: for "4930123" it tries "4930123", "493012"
     * and so on down to "4", and returns the first prefix that has a stored price, or null when
     * none does.
     */
    public Price findPrice(String number){
        if (null == db) return null;

        String filter = StringUtils.removeNonDigits(number);
        if (null == filter) return null;

        Price price = null;

        String prefix = "";
        for (int index = filter.length(); index>0; index--){
            prefix = filter.substring(0, index);

            double price_ = db.getDouble(prefix + ".price");
            // The store returns -1 for a missing key, so -1 means there is no rate for this
            // prefix.
            if (price_ != -1) {
                price = new Price(prefix, price_, db.getString(prefix + ".country"));
                try {
                    // A null local value means the price is shown in USD only; a conversion
                    // failure leaves the local value unset and still returns the price.
                    String localValue = currencyProvider.isUserCurrencyUSD()
                            ? null
                            : currencyProvider.convertToUserCurrency(price_);
                    price.setFormattedLocal(localValue);
                }catch (Exception ex){ /*ignore convertation exception*/}
                return price;
            }
        }
        return null;
    }


    public boolean hasRatesFor(String country){
        return (null != db)&&(null != db.getString(country + ".prices"));
    }

    /**
     * Builds the rate list for one country from the comma-joined code and price strings that
     * putItem stored, optionally marking each entry as fixed-line or mobile.
     */
    public List<Price> findPricesForCountry(String country, boolean filterByType){
        if (null == db){
            return new ArrayList<>();
        }

        List<Price> prices = new ArrayList<>();

        String codes = db.getString(country + ".codes");
        String source = db.getString(country + ".prices");
        // The store keys use the country exactly as passed, while the phone number library expects
        // an upper-case region, so the case changes only after the reads.
        country = country.toUpperCase();

        PhoneNumberUtil.PhoneNumberType type= PhoneNumberUtil.PhoneNumberType.FIXED_LINE;
        Phonenumber.PhoneNumber example_number = phoneNumberUtil.getExampleNumberForType(country, type);

        if ((null == codes)||(null == source)) return prices;

        // Both strings were joined from the values and keySet of the same map in putItem, so
        // position i in each array refers to the same entry.
        String[] arrCodes = TextUtils.split(codes, ",");
        String[] arrPrices = TextUtils.split(source, ",");
        if ((arrCodes.length <= 0)||(arrPrices.length <= 0)) return prices;

        for (int index = 0; index<arrCodes.length;index++){
            Price price = new Price(arrCodes[index], StringUtils.toDouble(arrPrices[index], 0d), country);

            // Entries with a price of 0, which includes prices that fail to parse, are left out of
            // the list.
            if (price.getUSD() > 0) {

                // A code counts as fixed-line only when the country's example fixed-line number,
                // rewritten to start with that code, is valid and still fixed-line; every other
                // code is marked mobile.
                if (filterByType) {
                    if (isThisType(arrCodes[index], country, PhoneNumberUtil.PhoneNumberType.FIXED_LINE, example_number)) {
                        price.setMobile(false);
                    }else{
                        price.setMobile(true);
                    }
                }
                prices.add(price);
            }

        }

        // Sorted by the natural order of Price.
        Collections.sort(prices);
        return prices;
    }



    /**
     * Checks whether the example number with its prefix replaced by the code is valid and of the given type
     * @param countryCode
     * @param region - SALV, US ..
     * @param type
     * @param numberExample
     * @return
     */
    private boolean isThisType(String countryCode, String region, PhoneNumberUtil.PhoneNumberType type, Phonenumber.PhoneNumber numberExample) {

        String basic = phoneNumberUtil.format(numberExample, PhoneNumberUtil.PhoneNumberFormat.E164);
        // Overwrites the leading digits with the code: example "+441212345678" and code "4420"
        // give "+4420" plus substring(5) "12345678", so "+442012345678".
        basic = "+"+countryCode+""+basic.substring(countryCode.length()+1);

        try {
            Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(basic, region);
            if (PhoneNumberUtil.getInstance().isValidNumber(number)){
                return (phoneNumberUtil.getNumberType(number) == type);
            }
        } catch (NumberParseException e) { }

        return false;
    }


    public long getLastSyncTime(){
        return Settings.getInstance().getLong(SYNC_TIME_KEY, 0l);
    }

    /**
     * True when the last sync is not later than the server update time, or older than 10 days
     * (864,000,000 ms); with both values at 0 it is true, so a fresh install syncs.
     */
    public boolean isNeedSync(){
        return ((getLastSyncTime() <= Settings.getInstance().getLong(SERVER_UPDATED_KEY, 0l))||
                (((System.currentTimeMillis() - getLastSyncTime()) > (1000l * 60l * 60l * 24l * 10l))) );
    }


    public void setServerState(long serverTime, String downloadUrl){
        Settings.getInstance().putLong(SERVER_UPDATED_KEY, serverTime );
        if (!StringUtils.isEmpty(downloadUrl)) {
            if (!(downloadUrl.equalsIgnoreCase(getDownloadUrl()))) {
                Log.d("replaced download url to: '"+downloadUrl+"'");
                // A changed URL resets the server time to now, which is after the last sync, so
                // the next isNeedSync check returns true.
                Settings.getInstance().putLong(SERVER_UPDATED_KEY, System.currentTimeMillis());

            }
            Settings.getInstance().putString(DOWNLOAD_URL, downloadUrl);
        }
    }

    /**
     * Read remote file and update prices
     * @param api
     */
    public synchronized void syncWithServer(YollaAPi api){
        if (syncProccess) { return; }
        syncProccess = true;
        Map<String, Map> hashMap = new HashMap<>();

        RatesJsonReader reader = null;
        try{
            Log.d("started rates sync");

            // The reader is opened before the old store is destroyed.
            reader = new RatesJsonReader(getDownloadUrl());
            Thread.sleep(2 * 1000);

            if (null != db) {
                // Destroys the whole store, so lookups find nothing until the new items are
                // written.
                db.clear();
            }
            Thread.sleep(1 * 1000);

            createDb("sync");
            Thread.sleep(1 * 1000);

            if (null == db){
                Log.e("db was not created");
                return;
            }

            long start = System.currentTimeMillis();
            int loaded = 0;
            int added = 0;

            // hashMap collects the per-country price maps across all items, so every later item
            // for a country rewrites that country's full code and price lists.
            while (reader.hasNext()){
                RatesJsonReader.Item item = reader.read();

                loaded++;
                if (putItem(hashMap, item)){
                    added++;
                }
            }

            reader.close();
            // The sync time is recorded only after every item has been read; an exception skips
            // this and the analytics event.
            Settings.getInstance().putLong(SYNC_TIME_KEY, System.currentTimeMillis());

            long serverTime = Settings.getInstance().getLong(SERVER_UPDATED_KEY, 0l);
            Settings.getInstance().putString(UPDATE_INFO, "Updated at: " + (new Date()) + ", from: "+getDownloadUrl()+(serverTime > 0 ? ", server time: "+new Date(serverTime) : ""));

            Log.d("Rates updated,  items count="+loaded +", inserted items=" + added + " items by "+(System.currentTimeMillis() - start)+"ms");

            Map<String, Object> params = new HashMap<>();
            params.put("local_time", new Date());
            params.put("url", getDownloadUrl());
            params.put("server_rates_time", new Date(serverTime));
            params.put("server_rates_count", loaded);
            params.put("local_inserted", added);

            Analytics.onEvent("rates_updated", params);
        }
        catch (Exception ex){
            Log.e("", ex);
        }
        finally {
            if (null != reader) {
                try { reader.close(); } catch (Exception e) { Log.e("", e); }
            }
        }
        // Drops the in-memory maps after the sync.
        hashMap.clear();
        syncProccess = false;
    }


    /**
     * Stores one rate item and returns whether its price was written. Per country it keeps price
     * to shortest code and, under country+".volumes", price to item count. For example, DE items
     * ("49", 0.02), ("4930", 0.02) and ("4915", 0.1) give the map {0.02: "49", 0.1: "4915"} with
     * counts {0.02: 2, 0.1: 1}.
     */
    private boolean putItem(Map<String, Map> map, RatesJsonReader.Item item){

        String country = item.getCountry();
        String code = item.getCode();
        Double price = item.getPrice();


        // Skips items whose price is zero, negative or NaN, or whose country is missing.
        if (!(price > 0) || (null == country)) return false;
        Map<Double, String> codeMap = map.get(country);
        Map<Double, Integer> countMap = map.get(country+".volumes");
        if (null == codeMap){
            codeMap = new HashMap<>();
            countMap = new HashMap<>();
            map.put(country, codeMap);
            map.put(country+".volumes", countMap);
        }

        if (codeMap.get(price) == null){
            codeMap.put(price, code);
            countMap.put(price, 1);
        }else{
            //keep the shortest code
            if (codeMap.get(price).length() > code.length()){
                codeMap.put(price, code);
            }
            //count how often each price occurs
            countMap.put(price, countMap.get(price) + 1);
        }

        // Every code keeps its own price and country keys, so findPrice can match it even when it
        // is not the one listed for the country.
        db.putString(code + ".country", country);
        db.putString(country + ".codes", TextUtils.join(",", codeMap.values()));
        db.putString(country + ".prices", TextUtils.join(",", codeMap.keySet()));

        return db.putDouble(code + ".price", price);
    }


    /**
     * Falls back to the default URL from resources and saves it, so later calls read it from
     * Settings.
     */
    private String getDownloadUrl(){
        String url = Settings.getInstance().getString(DOWNLOAD_URL);
        if (null == url){
            url = context.getResources().getString(R.string.rates_default_url);
            Settings.getInstance().putString(DOWNLOAD_URL, url);
        }
        return url;
    }


}
