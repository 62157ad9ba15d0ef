/*
 * Hosts a bonus screen whose content fragment and action bar title both come from the injected
 * UiBonusFeature. It also adds an info menu item that passes a URL string resource to
 * DeeplinkHandler. Koin supplies both dependencies lazily, on first access.
 */
package com.soldetix.android.mvvm.modules.main.get_free_credits.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.soldetix.andorid.ui.bonus.UiBonusFeature
import com.soldetix.android.R
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.mvvm.core.BaseActivity
import org.koin.android.ext.android.inject

class GetBonusActivity : BaseActivity() {

    private val bonusFeature: UiBonusFeature by inject()
    private val deeplinkHandler: DeeplinkHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_get_bonus)

        // replace, rather than add, keeps one fragment in the container; after recreation the
        // restored fragment is swapped for a new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, bonusFeature.getFragment()).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_get_free_credits, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_info -> {
                deeplinkHandler.handleWebLink(getString(R.string.get_free_credits_about_url))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Overrides BaseActivity's title hook; the title is not set when there is no action bar.
     */
    override fun getActionBarTitle() {
        supportActionBar?.setTitle(bonusFeature.getTitle())
    }
}
