/*
 * Shows a single informational landing screen for mobile top-up, then hands off to
 * PaymentForFriendActivity when its primary button is pressed. The activity passes itself to
 * InfoFragment as the primary-click listener, so the button tap comes back to onClickPrimary here.
 * That callback stores an onboarding-viewed flag, starts the next screen with the same action and
 * any MSISDN extra, and then closes this one.
 */
package com.soldetix.android.mvvm.modules.payment.view

import android.content.Intent
import android.os.Bundle

import com.soldetix.android.R
import com.soldetix.android.modules.payment.PaymentForFriendActivity
import com.soldetix.android.mvvm.core.BaseActivity
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel
import com.soldetix.android.mvvm.modules.others.dialogs.view.InfoFragment
import com.soldetix.android.mvvm.repository.impl.LocalStorageRepositoryImpl

class TopUpLandingActivity : BaseActivity(), InfoFragment.OnClickPrimaryListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_up_landing)

        showLanding()
    }

    /**
     * The flag is saved before navigating, and finish() removes this screen from the back stack,
     * so pressing back from the next screen does not return here.
     */
    override fun onClickPrimary() {
        LocalStorageRepositoryImpl(this).putBoolean(
            "MOBILE_TOP_UP_ONBOARDING_VIEWED",
            true
        )
        // The incoming action is copied onto the new intent, so the next screen is launched with
        // the same action as this one.
        Intent(this, PaymentForFriendActivity::class.java)
            .setAction(intent.action).let {
                // Forward the number this screen was opened with
                if (intent.hasExtra("MSISDN")) {
                    it.putExtra(
                        "MSISDN",
                        intent.getStringExtra("MSISDN")
                    )
                }
                startActivity(it)
            }
        finish()
    }

    /**
     * This runs on every onCreate, including when the activity is recreated; replace() keeps a
     * single fragment in the container instead of stacking another one.
     */
    private fun showLanding() {
        InfoModel(
            R.drawable.ic_mobile_top_up_landing,
            getString(R.string.payment_mobile_topup),
            getString(R.string.payment_mobile_topup_landing_message),
            getString(R.string.continue_button),
            null,
        ).let {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container_view,
                    InfoFragment.newInstance(it, this, null, false)
                )
                .commit()
        }
    }

    /**
     * This reuses the landing title string, so the action bar title matches the info screen. It
     * does nothing when there is no action bar.
     */
    override fun getActionBarTitle() {
        supportActionBar?.title = getString(R.string.payment_mobile_topup)
    }
}
