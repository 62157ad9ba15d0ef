/*
 * Builds the Koin module for the recents UI: one shared feature object, new use-case instances on
 * every lookup, and a view model built from an id the caller supplies. The features that get()
 * asks for but this module does not declare must come from other loaded modules, or creation fails
 * when the object is first resolved.
 */
package com.soldetix.android.feature.recents.ui.di

import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.recents.RecentsFeature
import com.soldetix.android.feature.recents.ui.RecentsUiFeature
import com.soldetix.android.feature.recents.ui.domain.usecase.ConvertRecentsItemToUiItemUseCase
import com.soldetix.android.feature.recents.ui.domain.usecase.FormatCallTimeUseCase
import com.soldetix.android.feature.recents.ui.domain.usecase.FormatDateTitleUseCase
import com.soldetix.android.feature.recents.ui.domain.usecase.GetCallDurationTextUseCase
import com.soldetix.android.feature.recents.ui.ui.RecentsViewModel
import com.soldetix.android.feature.user.UserFeature
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

public fun recentsUiModule(): Module {
    return module {
        // single keeps one RecentsUiFeature per container and returns it on every lookup.
        single {
            RecentsUiFeature()
        }

        // factory builds a new converter on each injection, and get() resolves each argument by
        // type. Order inside the module does not matter, so the use cases declared below are still
        // found.
        factory {
            ConvertRecentsItemToUiItemUseCase(
                getCallDurationTextUseCase = get(),
                formattersFeature = get(),
                formatCallTimeUseCase = get(),
                legacyPhoneUtilsFeature = get(),
            )
        }

        factory {
            GetCallDurationTextUseCase()
        }
        factory {
            // androidContext() works only if Koin was started with an Android context, and throws
            // otherwise.
            FormatCallTimeUseCase(context = androidContext())
        }
        factory {
            FormatDateTitleUseCase()
        }
        // The id comes in as a Koin parameter, so parametersOf(42L) gives contactId 42. Null is
        // accepted because the type is Long?.
        viewModel { (recentId: Long?) ->
            RecentsViewModel(
                contactId = recentId,
                recentsFeature = get(),
                userFeature = get(),
                legacyPhoneUtilsFeature = get(),
                phoneNumberUtilsFeature = get(),
                featureContacts = get(),
                convertRecentsItemToUiItemUseCase = get(),
                formatDateTitleUseCase = get(),
                callFeatureUi = get(),
            )
        }
    }
}
