/*
 * Shows call rates for one country: onCreate checks that the rates provider has data for the
 * intent's country code, then sets the title, flag, back handling and window transitions. Two
 * background jobs then run independently. One loads payment settings (the stored copy first, else
 * from the API) and builds a three-button amount chooser; each choice recomputes minutes and
 * prices through the calculator. The other lists contacts with their prices for the country and
 * may play a short scroll hint. selectedAmountIndex is shared by the chooser and the top-up
 * button, and a successful purchase event closes the screen.
 */
package com.soldetix.android.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.RatesOffersHelper;
import com.soldetix.android.dao.RatesProvider;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Price;
import com.soldetix.android.model.event.PurchaseResultEvent;
import com.soldetix.android.modules.payment.PaymentActivity;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.modules.payment.model.Sku;
import com.soldetix.android.ui.adapter.CountryRateCalculator;
import com.soldetix.android.ui.adapter.ViewHelper;
import com.soldetix.android.utils.Analytics;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountryRatesActivity extends AppCompatActivity {

    public final static String SHARED_ELEMENT_ID = "flag";
    /**
     * Intent extra key read in onCreate; when true, analytics records the onboarding variant of
     * this screen.
     */
    public final static String FROM_ONBOARDING = "from_onboarding";

    RatesProvider ratesProvider;
    RatesOffersHelper offersHelper;
    String countryCode;
    boolean fromOnboarding;
    CountryRateCalculator calculator;

    TextView amount0, amount1, amount2;
    /**
     * Position of the chosen amount button, 0 to 2. It starts at the resource default, changes on
     * each chooser click and is sent to PaymentActivity as "choosed_amount_index".
     */
    int selectedAmountIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ratesProvider = App.getRates(this);
        offersHelper = new RatesOffersHelper(this);
        countryCode = getIntent().getStringExtra("country");

        setContentView(R.layout.country_rates_activity);

        fromOnboarding = getIntent().getBooleanExtra(FROM_ONBOARDING, false);
        // The same resource index picks the initial amount in onSuccess, so it must lie within 0
        // to 2 once the product list is padded to three.
        selectedAmountIndex = getResources().getInteger(R.integer.topup_amount_def_index);
        amount0 = findViewById(R.id.txt_country_rates_topup_amount_0);
        amount1 = findViewById(R.id.txt_country_rates_topup_amount_1);
        amount2 = findViewById(R.id.txt_country_rates_topup_amount_2);

        Analytics.sendView(fromOnboarding ? "Onboarding_Country_Rates_Scr" : "Country_Rates_Scr");


        // Without rates the screen closes before the calculator is built, and the return keeps
        // every later setup step from running.
        if (!ratesProvider.hasRatesFor(countryCode)) {
            Toast.makeText(this, R.string.prices_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        calculator = new CountryRateCalculator(countryCode, ratesProvider);

        // An empty display name also closes the screen before any view setup.
        String title = getCountryDisplay();
        if (StringUtils.isEmpty(title)) {
            finish();
            return;
        }

        setActionBar(title);

        setupFlagAndTitle();
        setupBackbutton();
        fixNavigationBarTransition();

        // Register EventBus only if activity doesn't have it yet
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The product list drives the chooser, so the chooser and the first rates appear only
        // after onSuccess receives the settings returned by onTask.
        new Interactor<PaymentSettings>() {

            @Override
            public PaymentSettings onTask() throws Exception {
                // Settings stored under this key take precedence; the API is queried only when
                // nothing is stored.
                PaymentSettings paymentSettings = (PaymentSettings) Settings.getInstance().getObject("billing.PAYMENT_SETTINGS", PaymentSettings.class);
                if (paymentSettings != null) {
                    return paymentSettings;
                }
                return App.getApi(CountryRatesActivity.this).getPaymentSettings();
            }

            @Override
            public void onSuccess(PaymentSettings paymentSettings) {
                // With no products there is nothing to offer or price, so the screen is closed.
                if (paymentSettings.getProducts() == null || paymentSettings.getProducts().isEmpty()) {
                    finish();
                    return;
                }
                // The chooser always has three buttons, so a shorter list is padded by
                // repeating the first product, e.g. [5, 10] becomes [5, 10, 5]. This changes the
                // settings list itself.
                while (paymentSettings.getProducts().size() < 3) {
                    paymentSettings.getProducts().add(paymentSettings.getProducts().get(0));
                }

                setupChooser(paymentSettings.getProducts());
                // Initial rates use the product at the default index, which matches the starting
                // selectedAmountIndex.
                double amount = paymentSettings.getProducts().get(getResources().getInteger(R.integer.topup_amount_def_index)).getAmount();
                updateRates(amount);
            }

        }.execute();

        // Runs independently of the payment settings job, so the contacts list and the chooser may
        // appear in either order.
        new AsyncTask<Void, Void, List<Contact>>() {

            @Override
            protected List<Contact> doInBackground(Void... voids) {
                try {
                    return offersHelper.getContactsByPrice(countryCode);
                } catch (ConcurrentModificationException e) {
                    Log.e(e);
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(List<Contact> contacts) {
                setupContactsInfo(contacts);
                scrollDownAnimated(contacts);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Plays a scroll-down-and-back hint at most twice, counted in settings. With n = 0 it stores 1
     * and animates, with n = 1 it stores 2 and animates, and with n = 2 it returns. The count is
     * stored before the delayed animation runs.
     */
    private void scrollDownAnimated(final List<Contact> contacts) {
        Settings settings = Settings.getInstance();

        final int n = settings.getInt("rates.SHOW_MORE_TIMES", 0);

        if (contacts.isEmpty() || n >= 2) return;

        settings.putInt("rates.SHOW_MORE_TIMES", n + 1);

        // The 500 ms delay comes before the content height is read for the scroll target.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The screen may be closing by the time the delay ends, so the animation is
                    // skipped then.
                    if (isFinishing()) return;

                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenHeight = size.y;
                    final ScrollView scrollView = findViewById(R.id.scrollView);
                    int maxHeight = findViewById(R.id.content).getMeasuredHeight();

                    // Target scroll is content height minus screen height, e.g. 2400 - 1920 = 480
                    // px, reached over one second.
                    ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{maxHeight - screenHeight})
                            .setDuration(1000)
                            .start();

                    // Fires 1500 ms after the first animation starts, i.e. 500 ms after it ends,
                    // and scrolls back to the top over 700 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            ObjectAnimator.ofInt(scrollView, "scrollY", 0).setDuration(700).start();
                        }
                    }, 1500);

                } catch (Exception ex) {
                    // Any failure in the hint is only logged, so the screen keeps working without
                    // it.
                    Log.e(ex);
                }
            }
        }, 500);
    }

    private String getCountryDisplay() {
        // An empty language with the country code yields the country's name in the device's
        // default language.
        Locale locale = new Locale("", countryCode);
        return locale.getDisplayCountry();
    }

    /**
     * Feeds the chosen amount to the calculator and then reads its results. When mobile and
     * landline rates differ, both rows show their own minutes and price; otherwise the mobile
     * label is hidden and the first row shows the default minutes and price. More than one price
     * adds the "from" prefix; a single price hides the up-to label.
     */
    private void updateRates(double amount) {
        calculator.updateAmount(amount);

        if (calculator.isHasDivision()) {
            findViewById(R.id.landlineInfo).setVisibility(View.VISIBLE);
            findViewById(R.id.ratesDivider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mobileLabel).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.mobileMinutes)).setText((calculator.isHasDivision() ? calculator.getMobileMins() : calculator.getDefaultMins()) + "");
        ((TextView) findViewById(R.id.landlineMinutes)).setText(calculator.getLandlineMins() + "");
        ((TextView) findViewById(R.id.mobilePrice)).setText(getFormattedPrice(calculator.isHasDivision() ? calculator.getMobilePrice() : calculator.getDefaultPrice(), calculator.getPricesCount() > 1));
        if (calculator.getPricesCount() == 1) {
            findViewById(R.id.upToLabel).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.landlinePrice)).setText(getFormattedPrice(calculator.getLandlinePrice(), calculator.getPricesCount() > 1));
    }

    /**
     * Reads indexes 0 to 2, so it relies on onSuccess having padded the list to three items. Each
     * button shows "$" followed by its product's formatted amount.
     */
    private void setupChooser(List<Sku> skuList) {
        findViewById(R.id.amountChooser).setVisibility(View.VISIBLE);
        findViewById(R.id.topupButtonContainer).setVisibility(View.VISIBLE);
        amount0.setOnClickListener(createAmountClickListener(0, skuList));
        amount1.setOnClickListener(createAmountClickListener(1, skuList));
        amount2.setOnClickListener(createAmountClickListener(2, skuList));


        amount0.setText(String.format("$%s", skuList.get(0).getFormattedAmount()));
        amount1.setText(String.format("$%s", skuList.get(1).getFormattedAmount()));
        amount2.setText(String.format("$%s", skuList.get(2).getFormattedAmount()));

        ViewHelper.setFormattedBalance((TextView) findViewById(R.id.balance), Settings.getInstance().getUser().getBalance());
        findViewById(R.id.topupButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records where the purchase began before PaymentActivity opens with the selected
                // index and the "rates" source.
                Settings.getInstance().setPurchaseSource("CountryRates");
                Intent intent = new Intent(CountryRatesActivity.this, PaymentActivity.class);
                intent.putExtra("choosed_amount_index", selectedAmountIndex);
                intent.putExtra("source", "rates");
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the loading indicator, then adds one row per contact whose price has no "from" prefix.
     * An empty list removes every child, progress included.
     */
    private void setupContactsInfo(List<Contact> contacts) {
        ViewGroup contactsContainer = findViewById(R.id.contacts);
        contactsContainer.findViewById(R.id.progress).setVisibility(View.GONE);

        if (!contacts.isEmpty()) {
            int i = 0;
            for (Contact c : contacts) {
                View child = getLayoutInflater().inflate(R.layout.prices_contact_item, null);

                // Incremented before use, so the first row (i = 1) gets the background colour and
                // the second the white one, alternating from there.
                i++;

                ((TextView) child.findViewById(R.id.name)).setText(c.getDisplayName());
                ((TextView) child.findViewById(R.id.price)).setText(getFormattedPrice(c.getPhone().getPrice(), false));

                child.setBackgroundColor(getResources().getColor(i % 2 == 1 ? R.color.background : R.color.background_white));

                contactsContainer.addView(child);
            }

            ((TextView) findViewById(R.id.contactsTitle)).setText(getString(R.string.prices_contacts_title, getCountryDisplay()));

        } else {
            contactsContainer.removeAllViews();
        }
    }

    private View.OnClickListener createAmountClickListener(final int index, final List<Sku> skuList) {
        // Updates the shared index, restyles all three buttons, swaps the chooser background to
        // the left, middle or right shape, and recomputes rates for that product's amount.
        return v -> {
            selectedAmountIndex = index;
            setSelected(amount0, index == 0);
            setSelected(amount1, index == 1);
            setSelected(amount2, index == 2);

            double amount = skuList.get(index).getAmount();
            findViewById(R.id.amountChooser).setBackgroundResource(index == 0
                    ? R.drawable.choose_payment_left : index == 1
                    ? R.drawable.choose_payment_mid : R.drawable.choose_payment_right);
            updateRates(amount);
        };
    }

    private void setSelected(View amount, boolean isSelected) {
        ((TextView) amount).setTextAppearance(this,
                isSelected ? R.style.AmountChooserSelected : R.style.AmountChooserUnselected);
    }


    /**
     * A null price gives an empty string. Otherwise the result is the optional "from" text plus a
     * space, then the USD price, "/" and the per-minute unit.
     */
    private String getFormattedPrice(Price price, boolean showFrom) {
        if (price == null) return "";
        return (showFrom ? getString(R.string.prices_from) + " " : "") + price.getFormattedUSD() + "/" + getString(R.string.min);
    }


    private void fixNavigationBarTransition() {
        //Add transition workaround
        Transition transition = new Fade();
        // Excludes the system navigation bar background from the fade, so only the content fades
        // when entering or leaving.
        transition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setExitTransition(transition);
        getWindow().setEnterTransition(transition);
    }

    private void setupBackbutton() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the enter transition before finishing instead of closing at once.
                supportFinishAfterTransition();
            }
        });
    }

    private void setActionBar(String title) {
        //init actionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }
    }

    private void setupFlagAndTitle() {
        ((TextView) findViewById(R.id.country)).setText(new Locale("", countryCode).getDisplayCountry());
        final ImageView flag = findViewById(R.id.flag);

        // Resource name is "f_" plus the lowercased code, e.g. "US" gives f_us; getIdentifier
        // returns 0 when no such drawable exists, and then the flag is left unset.
        final int flagDrawableId = getResources().getIdentifier("f_" + countryCode.toLowerCase(Locale.ROOT), "drawable", getPackageName());

        if (flagDrawableId > 0) {
            flag.setImageResource(flagDrawableId);
            // The remote URL keeps the code's original case, unlike the local resource name.
            final String url = getString(R.string.flags_url_prefix) + countryCode + ".png";
            // An image in neither the memory nor the disk cache needs a network download, so that
            // load starts 500 ms later; a cached image is shown at once. The local drawable shows
            // meanwhile and is passed as the default image.
            if (MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty() &&
                    DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) == null) {
                //real downloading - be smart
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().displayImage(url, flag,
                                ImageUtils.createDefImageOptions(flagDrawableId));
                    }
                }, 500);
            } else {
                ImageLoader.getInstance().displayImage(url, flag,
                        ImageUtils.createDefImageOptions(flagDrawableId));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen the same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResultEvent(PurchaseResultEvent event) {
        Log.d("PurchaseResultEvent " + event);

        // Null or failed results leave the screen open; a successful purchase closes it.
        if (event == null || !event.isSuccess()) return;
        finish();
    }
}
