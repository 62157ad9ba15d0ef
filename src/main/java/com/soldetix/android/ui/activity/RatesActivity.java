/*
 * Configures the rates screen on top of its base class: it records the screen view, sets the
 * action-bar title and up navigation, adds the prices menu, and supplies the layout and an offered
 * size of 6.
 */
package com.soldetix.android.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.soldetix.android.R;
import com.soldetix.android.utils.Analytics;

public class RatesActivity extends BaseRatesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.sendView("Rates_Scr");
        // The action bar may be absent, so every change is guarded. The title is prefixed with two
        // spaces and the elevation is set to zero.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("  " + getString(R.string.nav_prices));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }
    }

    @Override
    int getOfferedSize() {
        return 6;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prices_actionbar_menu, menu);
        // Returns the base class result, so the base class decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();
    }




    @Override
    public int getLayoutId() {
        return R.layout.rates_activity;
    }



}
