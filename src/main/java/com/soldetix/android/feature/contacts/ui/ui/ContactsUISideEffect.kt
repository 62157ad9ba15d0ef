/*
 * Events that ContactsScreen collects from the view model and maps to the caller's callbacks.
 */
package com.soldetix.android.feature.contacts.ui.ui

sealed interface ContactsUISideEffect {
    data class OnContactClicked(val contactId: Long) : ContactsUISideEffect
    data object OnAddContactClicked : ContactsUISideEffect
    data object OpenContactsPermissionSettings : ContactsUISideEffect
}
