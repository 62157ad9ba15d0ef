/*
 * Carries out the legacy navigation requests by building explicit intents and starting them from
 * the injected context, or by handing URLs to the deeplink handler. Several methods add
 * FLAG_ACTIVITY_NEW_TASK because the stored context need not be an Activity. The eSIM and money
 * transfer paths record an analytics event before handing off their link. Logout is the only
 * multi-step path: it clears local recents, logs the analytics event, logs out the App, refreshes
 * auth data, and then restarts at the welcome screen with a cleared task.
 */
package com.soldetix.android.feature.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.soldetix.android.App
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.mobile.top.up.ui.screens.TopUpFeatureHostActivity
import com.soldetix.android.feature.recents.RecentsFeature
import com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity
import com.soldetix.android.modules.reward.tester.TesterActivity
import com.soldetix.android.mvvm.modules.callsettings.CallSettingsActivity
import com.soldetix.android.mvvm.modules.cashback.view.CashbackActivity
import com.soldetix.android.ui.activity.SupportActivity
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.ui.dialog.RateUsDialog
import com.soldetix.android.ui.helpers.IntentHelper

/**
 * Holds the injected context for the instance's lifetime. logout and toAddCreditsLegacyScreen cast
 * it to App, so it must be the App object or those calls throw ClassCastException.
 */
class LegacyNavigationFeatureImpl(
    private val context: Context,
    private val analyticsFeatureAccount: AnalyticsFeatureAccount,
    private val analyticsFeatureServices: AnalyticsFeatureServices,
    private val authDataFeature: AuthDataFeature,
    private val deeplinkHandler: DeeplinkHandler,
    private val recentsFeature: RecentsFeature,
): LegacyNavigationFeature {

    override fun navigateToContactSupport() {
        Intent(context, SupportActivity::class.java)
            .apply {
                // Starting an activity from a non-Activity context without NEW_TASK throws, so
                // this flag is required.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            .also(context::startActivity)
    }

    override fun navigateToAddCredits() {
        Intent(context, PaymentActivityNew::class.java)
            .apply {
                // With CLEAR_TOP, if the payment screen is already in the task, the activities
                // above it are finished instead of a second copy being stacked.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            .also(context::startActivity)
    }

    override fun navigateToHowToGetCode() {
        // Handled as a web link, not as an activity intent.
        deeplinkHandler.handleWebLink("https://app-provider.example/app/get-promo-code/")
    }

    override fun navigateToMain() {
        // The intent and its flags come entirely from MainActivity, and nothing is added here.
        MainActivity.getIntentForCallRestore(context)
            .let(context::startActivity)
    }

    override fun navigateToAddCredits(
        fromLocation: String,
        awaitPromoBonus: Boolean,
    ) {
        // Unlike the no-argument overload, this one passes the source and await_promo_bonus extras
        // and adds only NEW_TASK, without CLEAR_TOP.
        Intent(context, PaymentActivityNew::class.java)
            .putExtra("source", fromLocation)
            .putExtra("await_promo_bonus", awaitPromoBonus)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .also(context::startActivity)
    }

    override fun navigateToCashback() {
        Intent(context, CashbackActivity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .also(context::startActivity)
    }

    override fun navigateToTestingProgram() {
        Intent(context, TesterActivity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .also(context::startActivity)
    }

    override fun navigateToRateUs(activity: Activity) {
        // Uses the caller's Activity rather than the stored context, because the dialog needs an
        // activity window.
        RateUsDialog(activity)
            .also(RateUsDialog::show)
    }

    override fun navigateToEsim(url: String) {
        analyticsFeatureServices.esimVisited()
        deeplinkHandler.handleWebLink(url)
    }

    override fun navigateToMoneyTransfer() {
        analyticsFeatureServices.moneyTransferVisited()
        // The URL is read from Settings under money_transfer_url on each call, not cached.
        val url: String = Settings.getInstance().getString("money_transfer_url")
        deeplinkHandler.handleWebLink(url)
    }

    override fun navigateToDebugMenu() {
        Intent(context, CallSettingsActivity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .also(context::startActivity)
    }

    override fun createWelcomeActivityIntent(): Intent {
        return IntentHelper.createWelcomeActivity(context)
    }

    override fun navigateToMinuteBundles(country: String?, ownedSubscriptionId: String?) {
        // openOwnedSubscription is true only for a non-blank id: null, "" or "  " give false,
        // while "sub1" gives true.
        MinuteBundlesActivity
            .getIntent(
                context = context,
                country = country,
                subscriptionId = ownedSubscriptionId,
                openOwnedSubscription = !ownedSubscriptionId.isNullOrBlank(),
            )
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .also(context::startActivity)
    }

    override fun navigateToMobileTopup(
        phoneNumber: String?,
        defaultProviderId: String?,
        contactName: String?,
        selectedProductSku: String?,
    ) {
        TopUpFeatureHostActivity
            .getIntent(
                context = context,
                phoneNumber = phoneNumber,
                defaultProviderId = defaultProviderId,
                contactName = contactName,
                selectedProductSku = selectedProductSku,
            )
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .also(context::startActivity)
    }

    override fun logout() {
        // Recents are cleared and the logout event is logged before App.logout runs. Auth data is
        // refreshed only after it, and the welcome screen is opened last.
        recentsFeature.clearLocalRecentsHistory()

        analyticsFeatureAccount.loggedOut()
        val appContext = context as App
        appContext.logout()
        authDataFeature.refresh()

        val intent = IntentHelper.createWelcomeActivity(appContext.applicationContext)
        // Assigning flags replaces any flags set by IntentHelper. NEW_TASK with CLEAR_TASK removes
        // every existing activity in the task, so Back cannot return to screens from before
        // logout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        appContext.startActivity(intent)
    }

    override fun toAddCreditsLegacyScreen() {
        // This has the same App cast precondition as logout. The source is fixed to "menu", and
        // the promo-bonus extra is not set.
        val appContext = context as App
        appContext.startActivity(
            Intent(context, PaymentActivityNew::class.java)
                .putExtra("source", "menu")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
