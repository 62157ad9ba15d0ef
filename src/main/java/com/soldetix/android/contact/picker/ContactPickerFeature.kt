/*
 * Exposes the contact picker as a Koin module and a composable entry point. Component starts
 * MainHost with its own navigation controller at the start destination and shows the caller's
 * content as the top bar. It forwards the chosen phone number, with the matching Contact or null,
 * back to the caller.
 */
package com.soldetix.android.contact.picker

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.soldetix.android.contact.picker.di.contactPickerFeatureModule
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.contact.picker.ui.navigation.Destination
import com.soldetix.android.contact.picker.ui.navigation.MainHost
import com.soldetix.android.feature.contacts.api.models.Contact
import org.koin.core.module.Module

object ContactPickerFeature {

    /**
     * Each call returns whatever contactPickerFeatureModule builds, with no caching here.
     */
    fun module(): Module = contactPickerFeatureModule()

    @Composable
    fun Component(
        params: ContactPickerParams,
        content: @Composable () -> Unit = {},
        onPhoneNumberSelected: (String, Contact?) -> Unit
    ) {
        // rememberNavController keeps one controller across recompositions, so the picker's back
        // stack lasts while Component stays composed.
        MainHost(
            params = params,
            navController = rememberNavController(),
            onPhoneNumberSelected = onPhoneNumberSelected,
            topBar = content,
            destination = Destination.startDestination()
        )
    }

}
