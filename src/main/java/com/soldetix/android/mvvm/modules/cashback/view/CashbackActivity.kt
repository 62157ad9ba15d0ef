/*
 * Shows the cashback screen. On creation it observes the view model's errors, retry and loading
 * signals, then requests the cashback status. A "disabled" status shows an InfoFragment landing
 * whose primary button activates cashback and fetches the status again. Any other status puts a
 * CashbackStateFragment, built from the model's fields, into the same container. The retry button
 * hides the retry view and fetches again.
 */
package com.soldetix.android.mvvm.modules.cashback.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import com.soldetix.android.R
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.mvvm.core.BaseActivity
import com.soldetix.android.mvvm.modules.cashback.model.CashbackStatusModel
import com.soldetix.android.mvvm.modules.cashback.vm.CashbackActivityViewModel
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel
import com.soldetix.android.mvvm.modules.others.dialogs.view.InfoFragment
import com.soldetix.android.mvvm.utils.ErrorHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val STATUS_DISABLED = "disabled"

class CashbackActivity :
    BaseActivity(),
    View.OnClickListener,
    InfoFragment.OnClickPrimaryListener {

    /**
     * The Koin delegate resolves the view model lazily on first access and ties it to this
     * activity.
     */
    private val activityViewModel: CashbackActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashback)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setApplyWindowInsetsListener(findViewById(android.R.id.content), EdgeToEdgeActivity.Target.ROOT)

        val loadingView = findViewById<ProgressBar>(R.id.progressBar)
        val fragmentContainerView = findViewById<View>(R.id.fragment_container_view)

        activityViewModel.errors.observe(this) {
            ErrorHandler(this, it)
        }

        // A true value means the retry view is shown, so the progress bar goes GONE and the retry
        // view VISIBLE. False reverses both.
        activityViewModel.retryItemViewVisibility.observe(this) {
            loadingView.visibility = if (!it) View.VISIBLE else View.GONE
            loadingView.visibility = if (it) View.GONE else View.VISIBLE
            findViewById<View>(R.id.retryItemView).visibility = if (!it) View.GONE else View.VISIBLE
        }

        // The first status request starts only after the error and retry observers are attached.
        fetchCashback()

        // The progress bar and the fragment container are never visible together. Loading shows
        // only the bar, and idle shows only the container.
        activityViewModel.isLoading.observe(this) { isLoading ->
            loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            fragmentContainerView.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    override fun getActionBarTitle() {
        supportActionBar?.title = getString(R.string.cashback_landing_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun fetchCashback() {
        // Each call attaches a new observer, bound to this activity's lifecycle, to the LiveData
        // returned by fetchIsCashbackEnabled.
        activityViewModel.fetchIsCashbackEnabled().observe(this) { model ->
            if (model.status != null && model.status == STATUS_DISABLED) {
                // The numbers are passed as text. For example, a cashbackPercent of 5 becomes "5".
                showLanding(model.goalCharge.toString(), model.cashbackPercent.toString())
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.fragment_container_view,
                        CashbackStateFragment.newInstance(model.toCashbackStateFragmentArgs()),
                    )
                    .commit()
            }
        }
    }

    /**
     * Only the retry button is handled. Setting the flag to false shows the progress bar and hides
     * the retry view before the request runs again.
     */
    override fun onClick(v: View?) {
        if(v?.id == R.id.buttonRetryRequest) {
            activityViewModel.retryItemViewVisibility.value = false
            fetchCashback()
        }
    }

    /**
     * When the activation LiveData emits, the status is fetched again so the container reflects
     * the new state.
     */
    override fun onClickPrimary() {
        activityViewModel.activate().observe(this) {
            fetchCashback()
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun showLanding(goalCharge: String, cashbackPercent: String) {
        val title = getString(R.string.cashback_landing_title)
        // The percent sign is appended before formatting, so 5 is inserted as "5%".
        val description = getString(R.string.cashback_landing_message, cashbackPercent + "%")
        val button = getString(R.string.cashback_landing_btn)
        val infoModel =  InfoModel(R.drawable.ic_cashback_landing, title, description, button,null)

        // This activity is passed to InfoFragment as the OnClickPrimaryListener, so its button
        // reaches onClickPrimary.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, InfoFragment.newInstance(infoModel, this, null, false))
            .commit()
    }

    /**
     * The arguments are positional and must follow the constructor's order. rewardAt is already in
     * milliseconds here.
     */
    private fun CashbackStatusModel.toCashbackStateFragmentArgs() =
        CashbackStateFragmentArgs(
            progress,
            goalCharge,
            currentCharge,
            cashbackPercent,
            rewardAmount,
            rewardAt,
        )
}
