/*
 * Owns the app-wide Koin dependency graph. start registers the application context and every
 * feature, core and legacy screen module in one call, and stop tears the global container down.
 * The reload methods swap single modules for freshly built ones at runtime, so they only work
 * between start and stop. Each reload unloads the module held by ApplicationModule and loads the
 * one its recreate function returns, so instances created afterwards come from the new
 * definitions.
 */
package com.soldetix.android.mvvm.core

import android.app.Application
import com.soldetix.android.feature.deeplink.di.deeplinkFeatureModule
import com.soldetix.android.feature.esim.di.esimFeatureModule
import com.soldetix.android.feature.formatters.di.formattersFeatureModule
import com.soldetix.android.feature.incomingcallpermissions.di.incomingCallPermissionsModule
import com.soldetix.android.feature.incomingcallpermissions.ui.di.incomingCallPermissionsUiModule
import com.soldetix.android.feature.prices.di.pricesFeatureModule
import com.soldetix.android.feature.products.di.productsFeatureModule
import com.soldetix.android.feature.rates.di.ratesFeatureModule
import com.soldetix.android.feature.reachme.di.reachMeFeatureModule
import com.soldetix.android.feature.subscriptions.ui.di.subscriptionsUiModule
import com.soldetix.android.mvvm.core.di.ApplicationModule
import org.koin.android.ext.koin.androidContext
import com.soldetix.android.mvvm.modules.account_aliases.di.accountAliasesModule
import com.soldetix.android.mvvm.modules.contact.di.contactModule
import com.soldetix.android.mvvm.modules.dialpad.di.dialpadModule
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.di.didModule
import com.soldetix.android.mvvm.modules.main.get_free_credits.di.feeCreditsModule
import com.soldetix.android.mvvm.modules.main.settings.language.di.languageModule
import com.soldetix.android.mvvm.modules.news.di.newsModule
import com.soldetix.android.mvvm.modules.others.remitly.di.remitlyModule
import com.soldetix.android.mvvm.modules.rates.di.ratesModule
import com.soldetix.android.mvvm.modules.subscription.di.subscriptionModule
import com.soldetix.android.ui.feature.dialpad.impl.di.uiDialFeatureModule
import com.soldetix.android.feature.dialpad.impl.di.dialPadFeatureModule
import com.soldetix.android.feature.dialpad.impl.di.dialPadNavigationModule
import com.soldetix.android.feature.post.call.PostCallStartedNotifier
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.context.unloadKoinModules

class KoinIntegration {

    /**
     * Koin allows one global start, so this runs once per process; calling it again while started
     * throws.
     */
    fun start(application: Application) {
        startKoin {
            // Registers the application as the Android context so module definitions can resolve
            // it.
            androidContext(application)
            // Every module here is part of the single graph; a definition missing from this list
            // cannot be resolved by any screen until it is loaded.
            modules(
                ApplicationModule.mainModule,
                ApplicationModule.analyticsModule,
                ApplicationModule.userAndAuthorityModule,
                ApplicationModule.intercomModule,
                ApplicationModule.clevertapModule,
                ApplicationModule.homeModule,
                ApplicationModule.paymentSettingsModule,
                ApplicationModule.smsModule,
                ApplicationModule.countryPickerModule,
                ApplicationModule.callManagerModule,
                ApplicationModule.callModule,
                ApplicationModule.contactPickerModule,
                ApplicationModule.topUpFeatureModule,
                ApplicationModule.commonModule,
                ApplicationModule.subscriptionsModule,
                deeplinkFeatureModule(),
                incomingCallPermissionsModule(),
                incomingCallPermissionsUiModule(),
                formattersFeatureModule(),
                pricesFeatureModule(),
                productsFeatureModule(),
                ratesFeatureModule(),
                esimFeatureModule(),
                reachMeFeatureModule(),
                subscriptionsUiModule(),
                // the legacy screens' modules: their activities are declared and started by intent
                newsModule,
                accountAliasesModule,
                didModule,
                contactModule,
                remitlyModule,
                languageModule,
                ratesModule,
                dialpadModule,
                subscriptionModule,
                feeCreditsModule,
                uiDialFeatureModule(),
                dialPadFeatureModule(),
                dialPadNavigationModule(),
            )
        }
    }

    /**
     * Closes the global container; after this the reload methods fail until start runs again.
     */
    fun stop() {
        stopKoin()
    }

    fun reloadMainModule() {
        // Old definitions are dropped first so singletons from the previous main module are not
        // served after the swap.
        unloadKoinModules(ApplicationModule.mainModule)
        // The notifier is fetched only after loading, so it is the instance built from the new
        // definitions, and is then started.
        loadKoinModules(ApplicationModule.recreateMainModule())
        // The rebuilt notifier shares the rebuilt post-call repository, whose started cache the post-call screen reads.
        GlobalContext.get().get<PostCallStartedNotifier>().start()
    }

    /**
     * Same unload-then-load swap, for user and authority definitions.
     */
    fun reloadUserAndAuthorityModule() {
        unloadKoinModules(ApplicationModule.userAndAuthorityModule)
        loadKoinModules(ApplicationModule.recreateUserAndAuthorityModule())
    }

    /**
     * Same swap for call definitions; unlike the main reload, nothing is started afterwards.
     */
    fun reloadCallModule() {
        unloadKoinModules(ApplicationModule.callModule)
        loadKoinModules(ApplicationModule.recreateCallModule())
    }

    /**
     * Same swap for subscription definitions; objects already injected keep their old instances.
     */
    fun reloadSubscriptionsModule() {
        unloadKoinModules(ApplicationModule.subscriptionsModule)
        loadKoinModules(ApplicationModule.recreateSubscriptionsModule())
    }
}
