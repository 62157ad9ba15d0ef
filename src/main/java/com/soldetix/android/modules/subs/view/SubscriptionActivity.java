/*
 * Detail screen for one subscription, passed in as a Serializable intent extra, showing flag,
 * country, volume, price and status with buttons to activate or cancel. The presenter is built
 * from that extra and draws the screen through show. Activate and cancel first ask for
 * confirmation, then hide their controls and show progress until the presenter answers with show,
 * openBillingWebview or onError. A PurchaseResultEvent reloads the list so that the held
 * subscription, and the screen with it, pick up the result of a payment.
 */
package com.soldetix.android.modules.subs.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.model.event.PurchaseResultEvent;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.modules.subs.model.Subscription;
import com.soldetix.android.modules.subs.presenter.SubsPresenter;
import com.soldetix.android.ui.activity.BillingWebviewActivity;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows details about the Subscription of a country: volume, price, active period, etc.
 */
@Deprecated public class SubscriptionActivity extends BaseActivity<SubsPresenter> implements SubscriptionsIView {

    /**
     * Intent key under which callers put the Subscription to show.
     */
    public static final String SUBS_EXTRA = "subs_extra";
    /**
     * Shared formatter for expiry dates in the caption; it takes the device's default locale when
     * the class is initialised.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat( "MMM dd, yyyy", Locale.getDefault() );

    View progress;
    View active;
    TextView amount;
    TextView noDiscountAmount;
    TextView amountLabel;
    TextView caption;
    TextView country;
    TextView cancelBtn;
    ImageView flag;
    TextView value;
    View activateBtn;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_subscription );
        flag = (ImageView) findViewById( R.id.subs_flag );
        country = (TextView) findViewById( R.id.subs_country );
        value = (TextView) findViewById( R.id.subs_value );
        amount = (TextView) findViewById( R.id.subs_amount );
        noDiscountAmount = (TextView) findViewById( R.id.subs_no_discount_amount );
        amountLabel = (TextView) findViewById( R.id.subs_amount_label );
        caption = (TextView) findViewById( R.id.subs_caption );
        active = findViewById( R.id.subs_active );
        activateBtn = findViewById( R.id.subs_activate_btn );
        cancelBtn = (TextView) findViewById( R.id.subs_cancel_btn );
        progress = findViewById( R.id.subs_progress );

        // The buttons only call the handlers, which ask for confirmation before any request is
        // made.
        activateBtn.setOnClickListener( v -> onActivateClick() );
        cancelBtn.setOnClickListener( v -> onCancelClick() );
    }

    @Override
    protected SubsPresenter createPresenter() {
        // The subscription comes from the SUBS_EXTRA extra. The presenter shows it once the view
        // is created and later replaces it with fresh copies.
        return new SubsPresenter( this, App.getApi( this ), (Subscription) getIntent().getSerializableExtra( SUBS_EXTRA ) );
    }

    @Override
    protected String getActionbarTitle() {
        Subscription s = getPresenter().getSubscription();
        return s.getCountryName();
    }

    @Override
    public void openBillingWebview( Transaction.Request transaction ) {
        // Once the billing page starts, the activate button comes back and progress hides, undoing
        // what the activate confirmation changed.
        startActivity( BillingWebviewActivity.createIntent( transaction, SubscriptionActivity.this ) );
        activateBtn.setVisibility( View.VISIBLE );
        progress.setVisibility( View.GONE );
    }

    public void onActivateClick() {
        // Builds the confirmation from the volume, the country and the truncated price. When there
        // is a discount, a longer text replaces it that also gives the full renew price and the
        // discount percent, e.g. "30%".
        String text = getString( R.string.subs_activate_subscription_confirm_details, getPresenter().getSubscription().getVolume(),
                getPresenter().getSubscription().getCountryName(), formatAmount( getPresenter().getSubscription() ) );
        SpannableString spannedText = new SpannableString( text );
        if ( getPresenter().getSubscription().getDiscountAmount() > 0 ) {
            String finalText = getString( R.string.subs_activate_confirm_discount_details, getPresenter().getSubscription().getVolume(),
                    getPresenter().getSubscription().getCountryName(), formatAmount( getPresenter().getSubscription() ),
                    formatNoDiscountAmount( getPresenter().getSubscription() ), getPresenter().getSubscription().getDiscount() + "%" );
            spannedText = new SpannableString( finalText );
        }
        DialogBuilder.showConfirm( this, getString( R.string.subs_activate_confirm ),
                spannedText,
                () -> {
                    // Hiding the button while the request runs stops a second tap;
                    // openBillingWebview, show or onError bring it back.
                    progress.setVisibility( View.VISIBLE );
                    activateBtn.setVisibility( View.GONE );
                    getPresenter().activate();
                }, getString( R.string.yes ) );
    }

    public void onCancelClick() {
        DialogBuilder.showConfirm( this, getString( R.string.subs_cancel ),
                getString( R.string.subs_cancel_confirm ),
                () -> {
                    // After the confirmation the active marker hides and progress shows until the
                    // server reply redraws the screen through show, or onError restores it.
                    progress.setVisibility( View.VISIBLE );
                    active.setVisibility( View.GONE );
                    getPresenter().cancel();
                } );
    }

    /**
     * Redraws everything from data. It is called for the first display, after each reload or
     * enable change, and to restore the views after an error.
     */
    @Override
    public void show( Subscription data ) {
        progress.setVisibility( View.GONE );
        showFlag( data.getCountry() );
        country.setText( data.getCountryName() );
        value.setText( String.valueOf( data.getVolume() ) );
        amount.setText( formatAmount( data ) );
        // The label defaults to per month. A discount switches it to first month and crosses out
        // the full renew price beside it, and VAT appends the excluding-VAT note to whichever
        // label was chosen.
        amountLabel.setText( R.string.subs_per_month );

        if ( data.getDiscountAmount() > 0.00 ) {
            noDiscountAmount.setText( formatNoDiscountAmount( data ) );
            noDiscountAmount.setVisibility( View.VISIBLE );
            noDiscountAmount.setPaintFlags( noDiscountAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
            amountLabel.setText( R.string.subs_fist_month );
        }
        if ( data.getVat() > 0 ) {
            amountLabel.setText( String.format( "%s%s", amountLabel.getText().toString(), getString( R.string.subs_excl_vat ) ) );
        }
        caption.setText( generateCaption( data ) );
        // Auto-renewing subscriptions show the active marker and the cancel button. Otherwise
        // cancel is INVISIBLE, so it keeps its space, and activate shows only when the
        // subscription is neither archived nor auto-renewing.
        active.setVisibility( data.isAutoRenew() ? View.VISIBLE : View.GONE );
        cancelBtn.setVisibility( data.isAutoRenew() ? View.VISIBLE : View.INVISIBLE );
        activateBtn.setVisibility( !data.isArchive() && !data.isAutoRenew() ? View.VISIBLE : View.GONE );
    }

    /**
     * EventBus calls this on the main thread after a purchase; the reload refreshes the held
     * subscription by id and calls show with it.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onSuccess( PurchaseResultEvent e ) {
        Log.d( "on PurchaseResultEvent " + e );
        getPresenter().loadAll();
    }

    @Override
    public void onError( String error ) {
        DialogBuilder.showAlert( this, getString( R.string.error ), error );
        // Showing the held subscription again restores the buttons and hides the progress left by
        // the confirm actions.
        show( getPresenter().getSubscription() );
    }

    private String generateCaption( Subscription data ) {
        String caption = getString( R.string.subs_caption, data.getVolume(), data.getCountryName(), formatAmount( data ) );
        // With VAT, a second line gives the price including it.
        if ( data.getVat() > 0 ) {
            caption += "\n" + getString( R.string.subs_vat_caption, formatAmountWithVAT( data ) );
        }
        // An active subscription gets a caption with the remaining amount and the expiry date
        // instead, which replaces the whole text including any VAT line; auto-renew decides which
        // string is used.
        if ( data.isActive() ) {
            caption = getString( data.isAutoRenew() ? R.string.subs_caption_active : R.string.subs_caption_expires,
                    data.getRemain(), DATE_FORMAT.format( data.getActiveTo() ) );
        }
        return caption;
    }

    private String formatNoDiscountAmount( Subscription data ) {
        // The renew price is cast to int, so the fraction is dropped: 9.99 shows as $9.
        return String.format( "$%s", (int) data.getRenewAmount() );
    }

    private String formatAmount( Subscription data ) {
        // Same truncation as the renew price, e.g. 4.50 shows as $4.
        return String.format( "$%s", (int) data.getAmount() );
    }

    private String formatAmountWithVAT( Subscription data ) {
        // Not truncated, so the VAT price keeps its decimals, e.g. 12.0 shows as $12.0.
        return String.format( "$%s", data.getAmountWithVAT() );
    }

    private void showFlag( String code ) {
        // Loads the flag image from the remote prefix plus the country code and ".png". The
        // bundled drawable named "f_" plus the lower-case code goes into the default image
        // options, and getIdentifier gives 0 when no such drawable exists.
        String url = getString( R.string.flags_url_prefix ) + code + ".png";
        int drawable = getResources().getIdentifier( "f_" + code.toLowerCase(Locale.ROOT), "drawable", getPackageName() );
        ImageLoader.getInstance().displayImage( url, flag, ImageUtils.createDefImageOptions( drawable ) );
    }
}
