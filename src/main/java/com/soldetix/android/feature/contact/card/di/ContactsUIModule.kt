/*
 * Builds a Koin module for the contact card that registers two factories: the view model, and
 * ContactCardUIFeatureImpl as ContactCardUIFeature.
 */
package com.soldetix.android.feature.contact.card.di

import com.soldetix.andorid.feature.contact.card.ContactCardUIFeature
import com.soldetix.android.feature.contact.card.ContactCardUIFeatureImpl
import com.soldetix.android.feature.contact.card.ui.ContactCardViewModel
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import org.koin.core.module.Module
import org.koin.dsl.module

fun contactCardUIFeatureModule(): Module {
    return module {
        // The contact id must be supplied as an injection parameter. The four feature dependencies
        // are resolved from the container. Factory scope creates a new view model on every
        // resolution.
        factory { (contactId: Long) ->
            ContactCardViewModel(
                contactId,
                get<FeatureContacts>(),
                get<LegacyPhoneUtilsFeature>(),
                get<PhoneNumberUtilsFeature>(),
                get<FormattersFeature>(),
            )
        }
        // Factory scope also gives a new implementation instance on each request.
        factory<ContactCardUIFeature> { ContactCardUIFeatureImpl() }
    }
}
