/*
 * List screen showing one row per subscription with flag, country, volume and price, and tapping a
 * row opens the detail screen with that subscription. The presenter, built without a selected
 * subscription, loads the list and calls onLoaded, which rebuilds the rows. Visits and row
 * selections are reported to the payments analytics feature obtained from Koin.
 */
package com.soldetix.android.modules.subs.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.modules.subs.model.Subscription;
import com.soldetix.android.modules.subs.presenter.SubsPresenter;
import com.soldetix.android.utils.ImageUtils;

import java.util.List;
import java.util.Locale;

import org.koin.java.KoinJavaComponent;

/**
 * Shows values and prices of Subscriptions for different countries.
 * <p>
 * Selecting a subscription opens its details.
 */
@Deprecated public class SubscriptionsActivity extends BaseActivity<SubsPresenter> implements SubscriptionsIView {

    ViewGroup list;
    View progress;

    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The visit is reported once each time the activity is created, before the layout is set.
        KoinJavaComponent.<AnalyticsFeaturePayments>get( AnalyticsFeaturePayments.class ).subscriptionVisited();

        setContentView( R.layout.activity_subscriptions );
        list = findViewById( R.id.subs_list );
        progress = findViewById( R.id.subs_progress );
    }

    @Override protected SubsPresenter createPresenter() {
        return new SubsPresenter( this, App.getApi( this ) );
    }

    @Override protected String getActionbarTitle() {
        return getString( R.string.subs_title );
    }

    @Override public void onLoaded( List<Subscription> items ) {
        progress.setVisibility( View.GONE );
        // Clearing first means a repeated load replaces the rows rather than adding them twice.
        list.removeAllViews();
        for ( Subscription s : items ) {
            View item = createItemView( s );
            if ( item != null ) list.addView( item );
        }
    }

    private View createItemView( Subscription s ) {
        String code = s.getCountry();
        // Subscriptions without a country code get no row, since both the country name and the
        // flag depend on it.
        if ( code == null ) return null;

        String country = s.getCountryName();
        View v = getLayoutInflater().inflate( R.layout.country_price_item, null );
        ( (TextView) v.findViewById( R.id.country ) ).setText( country );
        ( (TextView) v.findViewById( R.id.price ) ).setText( getString( R.string.subs_item_caption, s.getVolume(), formatAmount( s ) ) );

        // Uses the remote flag image with the bundled "f_" drawable as the default, as on the
        // detail screen.
        int drawable = getResources().getIdentifier( "f_" + code.toLowerCase(Locale.ROOT), "drawable", getPackageName() );
        ImageView flag = (ImageView) v.findViewById( R.id.flag );
        String url = getString( R.string.flags_url_prefix ) + code + ".png";
        ImageLoader.getInstance().displayImage( url, flag, ImageUtils.createDefImageOptions( drawable ) );

        v.findViewById( R.id.item ).setOnClickListener( view -> {
            Intent intent = new Intent( SubscriptionsActivity.this, SubscriptionActivity.class );
            // The whole Subscription is passed as a Serializable extra under SUBS_EXTRA.
            intent.putExtra( SubscriptionActivity.SUBS_EXTRA, s );
            startActivity( intent );

            KoinJavaComponent.<AnalyticsFeaturePayments>get( AnalyticsFeaturePayments.class ).subscriptionSelected( s.getCountry() );
        } );
        return v;
    }

    private String formatAmount( Subscription s ) {
        // The price is cast to int, which drops the cents, e.g. 4.99 shows as $4.
        return String.format( "$%s", (int) s.getAmount() );
    }
}
