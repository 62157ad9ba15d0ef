/*
 * Assembles the app's Koin dependency graph as a set of Module values. Four of them (main, user
 * and authority, call, subscriptions) sit in vars with private setters and can be rebuilt through
 * their recreate functions, which build a fresh Module, store it and return it. The others are
 * vals built once when the object is first used. Every module is created with createdAtStart =
 * false, so Koin builds its definitions only when they are first requested. Most modules just
 * include feature modules, while the main module also declares the network service, the
 * repositories and a post-call notifier.
 */
package com.soldetix.android.mvvm.core.di

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.android.base.data.api.di.networkApiFactoryModule
import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.base.data.network.di.networkModule
import com.soldetix.android.contact.picker.ContactPickerFeature
import com.soldetix.android.dao.Config
import com.soldetix.android.di.paymentSettingsFeatureModule
import com.soldetix.android.feature.analytics.di.analyticsFeatureModule
import com.soldetix.android.feature.applaunched.di.appLaunchedFeatureModule
import com.soldetix.android.feature.appscope.di.appScopeFeatureModule
import com.soldetix.android.feature.auth.data.di.authDataFeatureModule
import com.soldetix.android.feature.banners.di.bannersFeatureModule
import com.soldetix.android.feature.call.ui.di.callFeatureModule
import com.soldetix.android.feature.clevertap.di.clevertapFeatureModule
import com.soldetix.android.feature.config.di.configFeatureModule
import com.soldetix.android.feature.contact.card.di.contactCardUIFeatureModule
import com.soldetix.android.feature.contact.quick.actions.di.contactQuickActionsModule
import com.soldetix.android.feature.contacts.impl.di.contactsFeatureModule
import com.soldetix.android.feature.contacts.ui.di.contactsUIModule
import com.soldetix.android.feature.country.picker.di.countryPickerFeatureModule
import com.soldetix.android.feature.dialpadnew.di.dialpadNewFeatureModule
import com.soldetix.android.feature.intercom.di.intercomFeatureModule
import com.soldetix.android.feature.language.di.languageFeatureModule
import com.soldetix.android.feature.navigation.di.legacyNavigationModule
import com.soldetix.android.feature.onboarding.di.legacyOnboardingModule
import com.soldetix.android.feature.onboarding.di.onboardingFeatureModule
import com.soldetix.android.feature.other.di.legacyOthersModule
import com.soldetix.android.feature.phone.di.phoneNumberUtilsFeatureModule
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.phones.di.phonesFeatureModule
import com.soldetix.android.feature.play.integrity.PlayIntegrityEnabledProvider
import com.soldetix.android.feature.play.integrity.di.playIntegrityFeatureModule
import com.soldetix.android.feature.post.call.PostCallStartedNotifier
import com.soldetix.android.feature.post.call.di.postCallScreenFeatureModule
import com.soldetix.android.feature.post.call.domain.repository.PostCallScreenRepository
import com.soldetix.android.feature.post.call.domain.usecase.NotifyCallStartedUseCase
import com.soldetix.android.feature.recents.di.recentsModule
import com.soldetix.android.feature.recents.ui.di.recentsUiModule
import com.soldetix.android.feature.registration.di.legacyRegistrationModule
import com.soldetix.android.feature.registration.di.registrationFeatureModule
import com.soldetix.android.feature.secrets.di.secretsFeatureModule
import com.soldetix.android.feature.settings.di.legacySettingsModule
import com.soldetix.android.feature.subscriptions.di.legacySubscriptionsModule
import com.soldetix.android.feature.subscriptions.di.subscriptionsFeatureModule
import com.soldetix.android.feature.subscriptions.entity.SubscriptionStatusAdapter
import com.soldetix.android.feature.mobile.top.up.domain.serialization.EpochDateAdapter
import com.soldetix.android.feature.template.di.templateFeatureModule
import com.soldetix.android.feature.toggle.di.legacyFeatureToggleModule
import com.soldetix.android.feature.topup.yolla.friend.di.topupYollaFriendModule
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.di.legacyUserModule
import com.soldetix.android.feature.user.di.userFeatureModule
import com.soldetix.android.feature.welcomeoffers.di.welcomeOffersFeatureModule
import com.soldetix.android.home.di.homeFeatureModule
import com.soldetix.android.mvvm.modules.callsettings.di.callSettingsModule
import com.soldetix.android.mvvm.modules.cashback.di.cashbackModule
import com.soldetix.android.mvvm.modules.main.settings.profile.di.profileModule
import com.soldetix.android.mvvm.network.RetrofitInstance
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.ContactsRepository
import com.soldetix.android.mvvm.repository.CurrencyRepository
import com.soldetix.android.mvvm.repository.HistoryRepository
import com.soldetix.android.mvvm.repository.LanguageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.impl.AnalyticsRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.ContactsRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.CurrencyRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.HistoryRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.LanguageRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.ResManagerRepositoryImpl
import com.soldetix.android.mvvm.repository.BonusRepository
import com.soldetix.android.mvvm.repository.FeatureRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.SettingsRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.repository.UtilsRepository
import com.soldetix.android.mvvm.repository.impl.BonusRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.FeatureRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.LocalStorageRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.SettingsRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.UserRepositoryImpl
import com.soldetix.android.mvvm.repository.impl.UtilsRepositoryImpl
import com.soldetix.android.phone.RetryCompleteTestCallHelper
import com.soldetix.android.sms.di.smsFeatureModule
import com.soldetix.android.ui.addcredits.di.uiAddCreditsFeatureModule
import com.soldetix.android.ui.banners.di.uiBannersFeatureModule
import com.soldetix.android.ui.bonus.di.uiBonusFeatureModule
import com.soldetix.android.ui.profile.di.uiProfileFeatureModule
import com.soldetix.android.ui.template.di.uiTemplateFeatureModule
import com.soldetix.android.utils.isDevBuild
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Touching any member of this object runs every property initializer below once, so all of these
 * modules are built together on first access.
 */
object ApplicationModule {

    /**
     * The private setter leaves recreateMainModule as the only way to replace this value from
     * outside the object.
     */
    var mainModule = createMainModule()
        private set
    /**
     * The property is overwritten before returning, so a caller that has to unload the old module
     * from Koin must read mainModule before calling this; the old instance is not unloaded here.
     */
    fun recreateMainModule(): Module {
        mainModule = createMainModule()
        return mainModule
    }

    /**
     * Same rebuild pattern as mainModule, applied to the user and auth data definitions, which are
     * grouped so they are replaced together.
     */
    var userAndAuthorityModule = createUserAndAuthorityModule()
        private set
    fun recreateUserAndAuthorityModule(): Module {
        userAndAuthorityModule = createUserAndAuthorityModule()
        return userAndAuthorityModule
    }

    /**
     * Rebuilt independently of the other modules, so the call feature can be reloaded without
     * touching the main graph.
     */
    var callModule = createCallModule()
        private set
    fun recreateCallModule(): Module {
        callModule = createCallModule()
        return callModule
    }

    /**
     * Another module that can be rebuilt, holding only the subscriptions feature definitions.
     */
    var subscriptionsModule = createSubscriptionsModule()
        private set
    fun recreateSubscriptionsModule(): Module {
        subscriptionsModule = createSubscriptionsModule()
        return subscriptionsModule
    }

    /**
     * Unlike the var modules above, this val and the ones after it have no recreate path, so every
     * read returns the same Module instance.
     */
    val analyticsModule = module(createdAtStart = false) {
        includes(analyticsFeatureModule())
    }

    val intercomModule = module(createdAtStart = false) { includes(intercomFeatureModule()) }

    val clevertapModule = module(createdAtStart = false) { includes(clevertapFeatureModule()) }

    /**
     * paymentSettingsFeatureModule() is also included inside createMainModule, so loading both
     * modules registers the same feature definitions twice.
     */
    val paymentSettingsModule = module(createdAtStart = false) {
        includes(paymentSettingsFeatureModule())
    }

    val countryPickerModule = module(createdAtStart = false) {
        includes(countryPickerFeatureModule())
    }

    val contactPickerModule = module(createdAtStart = false) {
        includes(ContactPickerFeature.module())
    }


    val homeModule = module(createdAtStart = false) {
        includes(homeFeatureModule())
    }

    val smsModule = module(createdAtStart = false) {
        includes(smsFeatureModule())
    }

    val callManagerModule = module(createdAtStart = false) {
        // The fully qualified call keeps this function separate from this object's property with
        // the same name.
        includes(com.soldetix.android.feature.call.manager.di.callManagerModule())
    }

    val topUpFeatureModule = module(createdAtStart = false) {
        // Qualified for the same reason as callManagerModule: the enclosing property shares the
        // function's name.
        includes(com.soldetix.android.feature.mobile.top.up.di.topUpFeatureModule())
    }

    val commonModule = module(createdAtStart = false) {
        // Also fully qualified, because commonModule is the name of this property too.
        includes(com.soldetix.android.base.common.di.commonModule())
    }

    private fun createMainModule() = module(createdAtStart = false) {
        // A single shared instance, injected into the RetrofitInstance below.
        single { HttpErrorHandler() }

        // Resolves user, settings and error-handler singletons from the same container, then
        // builds the YollaService proxy; the !! throws when getRetrofitInstance returns null, and
        // that surfaces on the first get of YollaService.
        single {
            RetrofitInstance(get<UserRepository>(), get<SettingsRepository>(), get<HttpErrorHandler>())
                .getRetrofitInstance(androidContext())!!.create(YollaService::class.java)
        }

        // Declaration order inside the module does not matter: UserRepository is declared after
        // the service that uses it, because Koin resolves get() calls only when an instance is
        // first created.
        single<UserRepository> { UserRepositoryImpl() }

        // The argument's type comes from BonusRepositoryImpl's constructor; get() resolves it when
        // BonusRepository is first requested.
        single<BonusRepository> { BonusRepositoryImpl(get()) }

        single<SettingsRepository> { SettingsRepositoryImpl() }

        // androidContext() works only if Koin was started with an Android context; otherwise these
        // definitions fail when first resolved.
        single<LocalStorageRepository> { LocalStorageRepositoryImpl(androidContext()) }

        // The second argument is resolved by type from FeatureRepositoryImpl's constructor
        // parameter.
        single<FeatureRepository> { FeatureRepositoryImpl(androidContext(), get()) }

        single<UtilsRepository> { UtilsRepositoryImpl(androidContext()) }

        single<AnalyticsRepository> { AnalyticsRepositoryImpl() }

        single<ResManagerRepository> { ResManagerRepositoryImpl(androidContext()) }

        single<ContactsRepository> { ContactsRepositoryImpl(androidContext()) }

        single<HistoryRepository> { HistoryRepositoryImpl(androidContext()) }

        single<CurrencyRepository> { CurrencyRepositoryImpl(androidContext()) }

        single<LanguageRepository> { LanguageRepositoryImpl(androidContext()) }

        // One shared helper for the whole graph; its single dependency is inferred from the
        // constructor.
        single {RetryCompleteTestCallHelper(get())}

        // cashbackModule, profileModule and callSettingsModule are module values, not calls, so
        // every module built by createMainModule shares these same instances, while the factory
        // calls below produce fresh modules on each rebuild.
        includes(cashbackModule)
        includes(profileModule)
        includes(callSettingsModule)
        includes(appScopeFeatureModule())
        // The adapter list is passed as is; a new serialization adapter for the network API
        // factory has to be added to this list.
        includes(networkApiFactoryModule(listOf(SubscriptionStatusAdapter, EpochDateAdapter)))
        // isDevBuild() is evaluated when createMainModule runs, so its value is fixed in each
        // built module and read again only by recreateMainModule.
        includes(networkModule(isDevBuild()))
        includes(templateFeatureModule())
        includes(configFeatureModule())
        includes(bannersFeatureModule())
        includes(phoneNumberUtilsFeatureModule())
        includes(legacySettingsModule())
        includes(legacyOthersModule())
        includes(appLaunchedFeatureModule())
        includes(legacyNavigationModule())
        includes(legacyUserModule())
        includes(phonesFeatureModule())
        includes(languageFeatureModule())
        // Same feature module as in paymentSettingsModule; see the note there.
        includes(paymentSettingsFeatureModule())
        // The anonymous provider reads the flag from Config on every isEnabled call rather than
        // caching it, so later changes to the config are picked up without rebuilding this module.
        single<PlayIntegrityEnabledProvider> {
            object : PlayIntegrityEnabledProvider {
                override fun isEnabled(): Boolean = Config.getInstance().getBoolean(
                    "bool_android_play_integrity"
                )
            }
        }
        includes(playIntegrityFeatureModule())
        includes(secretsFeatureModule())
        includes(legacyFeatureToggleModule())
        includes(legacySubscriptionsModule())
        includes(contactsFeatureModule())
        includes(contactsUIModule())
        includes(contactCardUIFeatureModule())
        includes(onboardingFeatureModule())
        includes(legacyOnboardingModule())
        includes(legacyRegistrationModule())
        includes(registrationFeatureModule())
        includes(welcomeOffersFeatureModule())
        includes(uiTemplateFeatureModule())
        includes(uiBannersFeatureModule())
        includes(dialpadNewFeatureModule())
        includes(uiProfileFeatureModule())
        includes(uiBonusFeatureModule())
        includes(uiAddCreditsFeatureModule())
        includes(contactQuickActionsModule())
        includes(recentsModule())
        includes(recentsUiModule())
        includes(topupYollaFriendModule())
        // Fully qualified because mainModule is also the name of this object's property.
        includes(com.soldetix.android.feature.main.di.mainModule())
        includes(postCallScreenFeatureModule())

        // None of the five dependencies is declared by a single in this module, so they must come
        // from included or separately loaded modules. If any is missing, the first get of
        // PostCallStartedNotifier throws. onClose calls stop() when Koin drops the instance, for
        // example on unload or stop, and the safe call covers a null instance.
        single {
            PostCallStartedNotifier(
                callManagerFeature = get<CallManagerFeature>(),
                userFeature = get<UserFeature>(),
                phoneNumberUtilsFeature = get<PhoneNumberUtilsFeature>(),
                notifyCallStarted = get<NotifyCallStartedUseCase>(),
                postCallScreenRepository = get<PostCallScreenRepository>()
            )
        } onClose { it?.stop() }

    }

    /**
     * Both feature modules are rebuilt together, so user and auth data definitions are always
     * replaced as one unit.
     */
    private fun createUserAndAuthorityModule() = module(createdAtStart = false) {

        includes(userFeatureModule())

        includes(authDataFeatureModule())
    }

    /**
     * A thin wrapper, so callFeatureModule() is called again on every recreateCallModule.
     */
    private fun createCallModule() = module(createdAtStart = false) {
        includes(callFeatureModule())
    }

    /**
     * A thin wrapper rebuilt by recreateSubscriptionsModule. legacySubscriptionsModule stays in
     * the main module.
     */
    private fun createSubscriptionsModule() = module(createdAtStart = false) {
        includes(subscriptionsFeatureModule())
    }
}
