/*
 * Fills a screen with one row per offered country, showing its name, flag and a price, and opens
 * that country's rates screen when a row is tapped. Subclasses supply the layout and the offered
 * count. onCreate sets the layout, builds the helper and rates provider, fills the list, then
 * wires the "all" button to a country search. The search is started for a result, and a returned
 * country opens the same rates screen without a transition. countryChoose is set true whenever the
 * user taps a row or opens the search.
 */
package com.soldetix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.RatesOffersHelper;
import com.soldetix.android.dao.RatesProvider;
import com.soldetix.android.model.Price;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.Log;

import java.util.List;
import java.util.Locale;

public abstract class BaseRatesActivity extends AppCompatActivity {

    /**
     * Shared singleton that maps an ISO region to its dialing code.
     */
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    RatesProvider ratesProvider;
    RatesOffersHelper offersHelper;
    /**
     * Used both when starting the search and when matching its result.
     */
    public static final int REQUEST_CODE = 2;
    boolean countryChoose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupList, which looks up views in this layout.
        setContentView(getLayoutId());

        offersHelper = new RatesOffersHelper(this);
        ratesProvider = App.getRates(this);
        // Needs offersHelper and ratesProvider assigned above.
        setupList();

        findViewById(R.id.allButton).setOnClickListener(view -> openCountrySearch());
    }

    public abstract int getLayoutId();

    private boolean isOnboarding() {
        return this instanceof OnboardingRatesActivity;
    }


    abstract int getOfferedSize();

    private void setupList() {
        // Each returned item becomes at most one row, added in the returned order.
        List<RatesOffersHelper.CountrySizeItem> offer = offersHelper.searchCountries(getOfferedSize());

        ViewGroup list = findViewById(R.id.list);
        for (RatesOffersHelper.CountrySizeItem countryOffer : offer) {
            addView(list, countryOffer);
        }
    }


    private void addView(ViewGroup list, RatesOffersHelper.CountrySizeItem countryOffer) {
        String iso = countryOffer.iso;
        // Items without an ISO code get no row.
        if (iso == null) return;
        // Empty language plus the ISO as region yields the country name in the default locale,
        // e.g. "DE" gives "Germany" on an English device.
        Locale loc = new Locale("", iso);
        String countyName = loc.getDisplayCountry();
        // Returns 0 for regions the library does not know, so such countries are skipped below.
        int code = phoneUtil.getCountryCodeForRegion(iso);

        if (code > 0) {
            List<Price> prices = ratesProvider.findPricesForCountry(iso, false);
            if (!prices.isEmpty()) {
                Log.d("prices size "+prices.size()+" code=" + code + ", " + iso + ": " + prices);
                View item = getLayoutInflater().inflate(R.layout.country_price_item, null);
                ((TextView) item.findViewById(R.id.country)).setText(countyName);
                ((TextView) item.findViewById(R.id.price)).setText(
                        (prices.size() > 1 ? getString(R.string.prices_from) + " " : "") +
                                prices.get(0).getFormattedWithLocal(getResources()));

                // Local fallback drawable, e.g. "DE" looks up f_de; getIdentifier returns 0 if
                // none exists.
                int flagIconId = getResources().getIdentifier("f_" + iso.toLowerCase(Locale.ROOT), "drawable", getPackageName());

                ImageView image= item.findViewById(R.id.flag);
                // Remote flag URL keeps the ISO case as given, unlike the local drawable name.
                String flagUrl = getString(R.string.flags_url_prefix) + iso + ".png";
                ImageLoader.getInstance().displayImage(flagUrl, image, ImageUtils.createDefImageOptions(flagIconId));

                item.findViewById(R.id.item)
                    .setOnClickListener(v -> {
                        countryChoose = true;
                        // Passing the flag view makes it the shared element of the transition.
                        openCountryRates(this, iso, image);
                    });

                list.addView(item);
            } else {
                Log.e("not found price for " + iso + " / " + countyName);
            }
        } else {
           Log.e("not found code for " + iso  + " ");
        }

    }

    public static void openCountryRates(Activity activity, String iso, View flagImageView) {
        Intent i = new Intent(activity, CountryRatesActivity.class);
        i.putExtra("country", iso);
        // Tells the rates screen whether it was opened from the onboarding subclass.
        i.putExtra("from_onboarding", activity instanceof OnboardingRatesActivity);
        // Animates the flag under the shared-element name "flag"; without a view the screen opens
        // plainly.
        if (flagImageView != null) {
            activity.startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, flagImageView, "flag").toBundle());
        } else {
            activity.startActivity(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // getStringExtra returns null when the extra is absent, and that null is passed on.
            String countryCode = data.getStringExtra("country");
            openCountryRates(this, countryCode, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than home and search return false, leaving them unhandled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.search:
                openCountrySearch();
                return true;
        }
        return false;
    }

    private void openCountrySearch() {
        Intent i = new Intent(this, CountriesActivity.class);
        i.putExtra("source", 1);
        startActivityForResult(i, REQUEST_CODE);
        countryChoose = true;
    }
}
