/*
 * Shows a money-transfer info screen and sends its two buttons to links read through
 * RemitlyViewModel. On create, the view model is attached as a lifecycle observer. An InfoFragment
 * built from the view model's data is then placed in the fragment container, with this activity as
 * both its primary and secondary click listener. The primary button opens the stored link in the
 * in-app WebViewActivity with a confirm-on-back flag. The secondary button opens the help link
 * through an ACTION_VIEW intent.
 */
package com.soldetix.android.mvvm.modules.others.remitly.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.soldetix.android.R
import com.soldetix.android.mvvm.core.BaseActivity
import com.soldetix.android.mvvm.modules.others.dialogs.view.InfoFragment
import com.soldetix.android.mvvm.modules.others.remitly.vm.RemitlyViewModel
import com.soldetix.android.ui.activity.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemitlyActivity : BaseActivity(),
    InfoFragment.OnClickPrimaryListener,
    InfoFragment.OnClickSecondaryListener {

    private val viewModel by viewModel<RemitlyViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_remitly)
        // Registering here lets the view model's ON_CREATE handler run and store the visited flag.
        lifecycle.addObserver(viewModel)

        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_container,
                InfoFragment.newInstance(
                    viewModel.getData(this@RemitlyActivity),
                    this@RemitlyActivity,
                    this@RemitlyActivity,
                    false
                )
            )
        }.commit()
    }

    override fun onClickPrimary() {
        // When no URL is stored, the click does nothing.
        viewModel.getRemitlyURL()?.let {
            val intent = Intent(
                this@RemitlyActivity,
                WebViewActivity::class.java
            )
            intent.putExtra("url", it)
            intent.putExtra("title", getString(R.string.remitly_landing_title))
            intent.putExtra("open_links_external", false)
            intent.putExtra("SHOW_REMITLY_TITLE", true)
            intent.putExtra("CONFIRM_BACKPRESS", true)
            startActivity(intent)
        }
    }

    override fun onClickSecondary() {
        // Unlike the primary link, this one leaves the app for whatever handles the link.
        viewModel.getRemitlyHelpURL()?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    override fun getActionBarTitle() {
        supportActionBar?.title = getString(R.string.remitly_landing_title)
    }
}
