/*
 * Turns each parsed deeplink command into a deferred action that either opens a matching screen or
 * triggers a side effect, such as an in-app review, a share intent, a messenger or an app inbox.
 * getAction only builds the lambda, and nothing runs until the caller executes it. Screen-opening
 * actions go through one of two startActivityWithBackStack overloads. Each overload launches from
 * the foreground activity when the provider returns one. Otherwise it starts a new task with
 * MainActivity beneath the target, so Back leads to the main screen.
 */
package com.soldetix.android.feature.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.soldetix.andorid.sms.SmsFeature
import com.soldetix.andorid.ui.profile.UiProfileFeature
import com.soldetix.andorid.ui.profile.domain.entity.ProfileInitialScreen
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.deeplink.api.DeeplinkAction
import com.soldetix.android.feature.deeplink.api.DeeplinkActionFactory
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand
import com.soldetix.android.feature.deeplink.webview.WebViewActivity
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.mobile.top.up.ui.screens.TopUpFeatureHostActivity
import com.soldetix.android.feature.prices.ui.PricesActivity
import com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity
import com.soldetix.android.feature.topup.yolla.friend.ui.TopupYollaFriendActivity
import com.soldetix.android.modules.reward.tester.TesterActivity
import com.soldetix.android.mvvm.modules.cashback.view.CashbackActivity
import com.soldetix.android.ui.activity.SupportActivity
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.ui.bonus.BonusActivity
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeActivity
import com.soldetix.android.ui.helpers.IntentHelper
import org.koin.java.KoinJavaComponent

class DeeplinkActionFactoryImpl(
    private val context: Context,
    private val currentActivityProvider: CurrentActivityProvider,
    private val clevertapFeature: ClevertapFeature,
    private val analyticsFeatureServices: AnalyticsFeatureServices,
    private val uiProfileFeature: UiProfileFeature,
) : DeeplinkActionFactory {

    /**
     * The when is exhaustive over DeeplinkCommand. Object commands match by equality, and
     * data-carrying ones match with `is` so that their fields can be read inside the lambda.
     * Contacts is the only case that returns null.
     */
    override fun getAction(command: DeeplinkCommand): DeeplinkAction<DeeplinkCommand>? {
        return when (command) {
            // Alias opens the profile screen preset to its PHONE initial screen, while Profile and
            // Settings open it with the default screen.
            DeeplinkCommand.Alias -> DeeplinkAction {
                startActivityWithBackStack(
                    uiProfileFeature.getProfileActivityIntent(context, ProfileInitialScreen.PHONE)
                )
            }

            DeeplinkCommand.Cashback -> DeeplinkAction {
                startActivityWithBackStack(CashbackActivity::class.java)
            }

            DeeplinkCommand.FreeCredits -> DeeplinkAction {
                startActivityWithBackStack(BonusActivity::class.java)
            }

            DeeplinkCommand.Profile -> DeeplinkAction {
                startActivityWithBackStack(
                    uiProfileFeature.getProfileActivityIntent(context)
                )
            }

            // Settings builds exactly the same intent as Profile.
            DeeplinkCommand.Settings -> DeeplinkAction {
                startActivityWithBackStack(
                    uiProfileFeature.getProfileActivityIntent(context)
                )
            }

            DeeplinkCommand.Prices -> DeeplinkAction {
                startActivityWithBackStack(PricesActivity::class.java)
            }

            DeeplinkCommand.TopUpMobile -> DeeplinkAction {
                startActivityWithBackStack(TopUpFeatureHostActivity::class.java)
            }

            // DeeplinkHandlerImpl turns Contacts into a MainNavigation result before asking for an
            // action, so this null is reached only when getAction is called directly.
            DeeplinkCommand.Contacts -> null

            DeeplinkCommand.Review -> DeeplinkAction {
                // The foreground activity is used when there is one, and the application context
                // is the fallback.
                currentActivityProvider.getCurrentActivity()?.let { activity ->
                    IntentHelper.openInAppReview(activity)
                } ?: IntentHelper.openInAppReview(context)
            }

            DeeplinkCommand.ShareInvite -> DeeplinkAction {
                IntentHelper.createShareIntent(currentActivityProvider.getCurrentActivity() ?: context)
            }

            DeeplinkCommand.ContactSupport -> DeeplinkAction {
                // IntercomFeature is looked up in Koin's global container each time the action
                // runs, so Koin must be started before this deeplink executes.
                KoinJavaComponent.get<IntercomFeature>(IntercomFeature::class.java).displayMessenger()
            }

            DeeplinkCommand.Messages -> DeeplinkAction {
                // The intent comes from SmsFeature, which is also resolved from Koin at run time.
                // It is started as-is through the Intent overload.
                startActivityWithBackStack(
                    KoinJavaComponent.get<SmsFeature>(SmsFeature::class.java).getActivityIntent(context)
                )
            }

            DeeplinkCommand.PaymentSettings -> DeeplinkAction {
                startActivityWithBackStack(
                    uiProfileFeature.getProfileActivityIntent(
                        context,
                        ProfileInitialScreen.PAYMENT_SETTINGS
                    )
                )
            }

            DeeplinkCommand.Support -> DeeplinkAction {
                startActivityWithBackStack(SupportActivity::class.java)
            }

            DeeplinkCommand.TestingProgram -> DeeplinkAction {
                startActivityWithBackStack(TesterActivity::class.java)
            }

            DeeplinkCommand.TopUpFriend -> DeeplinkAction {
                startActivityWithBackStack(TopupYollaFriendActivity::class.java)
            }

            DeeplinkCommand.WhatsNew -> DeeplinkAction {
                // The analytics event is recorded before the inbox is shown. No activity is
                // launched here, so the back-stack logic is not involved.
                analyticsFeatureServices.whatsNewVisited()
                clevertapFeature.showAppInbox(context)
            }

            is DeeplinkCommand.AddCredits -> DeeplinkAction {
                // selected_product_id is added only when sku is non-null, so the payment screen
                // sees a missing extra rather than a null one.
                startActivityWithBackStack(PaymentActivityNew::class.java) {
                    putExtra("source", "deeplink")
                    command.sku?.let { putExtra("selected_product_id", it) }
                }
            }

            is DeeplinkCommand.OpenUrl.External -> DeeplinkAction {
                // External and Internal differ only in url_type_arg. Both store the whole command
                // under the key "OpenUrl", the simple name of the parent class, so the web view
                // reads a single key for either variant.
                startActivityWithBackStack(WebViewActivity::class.java) {
                    putExtra("url_type_arg", "type_external")
                    putExtra(
                        DeeplinkCommand.OpenUrl::class.simpleName,
                        command
                    )
                }
            }

            is DeeplinkCommand.OpenUrl.Internal -> DeeplinkAction {
                startActivityWithBackStack(WebViewActivity::class.java) {
                    putExtra("url_type_arg", "type_internal")
                    putExtra(
                        DeeplinkCommand.OpenUrl::class.simpleName,
                        command
                    )
                }
            }

            is DeeplinkCommand.PromoCode -> DeeplinkAction {
                startActivityWithBackStack(ApplyCodeActivity::class.java) {
                    putExtra("extra_promo_code", command.code)
                }
            }

            is DeeplinkCommand.Subscriptions -> DeeplinkAction {
                startActivityWithBackStack(MinuteBundlesActivity::class.java) {
                    // The country extra is omitted when country is null.
                    command.country?.let { country -> putExtra("extraCountry", country) }
                }
            }
        }
    }

    /**
     * This overload builds the target intent itself and applies configureIntent on both paths. The
     * extras are therefore identical whether the screen is stacked on the current activity's task
     * or launched as MainActivity → target in a new task.
     */
    private fun startActivityWithBackStack(
        targetActivity: Class<out Activity>,
        configureIntent: Intent.() -> Unit = {}
    ) {
        // The let chain yields Unit whenever an activity exists, so the elvis fallback runs only
        // when getCurrentActivity returns null.
        currentActivityProvider.getCurrentActivity()?.let { activity ->
            Intent(activity, targetActivity).apply { configureIntent.invoke(this) }.let { intent ->
                activity.startActivity(intent)
            }
        } ?: TaskStackBuilder.create(context).apply {
            addNextIntent(
                Intent(context, MainActivity::class.java).apply {
                    // NEW_TASK is set because context may not be an activity. CLEAR_TOP closes
                    // anything above an existing MainActivity in that task instead of stacking a
                    // second copy.
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            )
            addNextIntent(Intent(context, targetActivity).apply(configureIntent))
        }.startActivities()
    }

    /**
     * This overload takes a prebuilt intent from another feature and never modifies it. The same
     * intent object is used on both paths, with no configure step.
     */
    private fun startActivityWithBackStack(targetIntent: Intent) {
        // startActivity returns Unit, so the safe call yields null only when there is no current
        // activity, and only then is the task stack built.
        currentActivityProvider.getCurrentActivity()?.startActivity(
            targetIntent
        ) ?: TaskStackBuilder.create(context).apply {
            addNextIntent(
                Intent(context, MainActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            )
            addNextIntent(targetIntent)
        }.startActivities()
    }
}
