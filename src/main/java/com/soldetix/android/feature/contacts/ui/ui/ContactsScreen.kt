/*
 * Shows the contacts screen. ContactsView is drawn from the view model's state and sends user
 * actions back to the view model. The screen collects side effects from the view model's effect
 * flow and passes each one to the matching callback given by the caller. Every resume triggers a
 * permission check and a refresh.
 */
package com.soldetix.android.feature.contacts.ui.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.OnLifecycleEvent
import org.koin.androidx.compose.koinViewModel

@Composable
fun ContactsScreen(
    onAddContactClicked: () -> Unit,
    onContactClicked: (contactId: Long) -> Unit,
    onOpenContactsPermissionSettingsClicked: () -> Unit,
    model: ContactsViewModel = koinViewModel()
) {

    // Reading state.value in the call below makes this composable recompose each time the state
    // changes.
    val state = model.state.collectAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(key1 = model.effect, key2 = lifecycleOwner) {
        // Collection stops when the lifecycle falls below STARTED and starts again when it
        // returns, so callbacks never run while the screen is in the background.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.effect.collect {
                when (it) {
                    is ContactsUISideEffect.OnContactClicked -> onContactClicked(it.contactId)
                    is ContactsUISideEffect.OnAddContactClicked -> onAddContactClicked()
                    is ContactsUISideEffect.OpenContactsPermissionSettings -> onOpenContactsPermissionSettingsClicked()
                }
            }
        }
    }

    OnLifecycleEvent { _, event ->
        when(event) {
            // This also runs after returning from the permission settings screen, so the
            // permission is read again.
            Lifecycle.Event.ON_RESUME -> model.checkPermissionAndRefresh()
            else -> Unit
        }
    }

    ContactsView(
        state.value.searchQuery,
        state.value.isContactsEnabled,
        state.value.contactsList,
        state.value.isRefreshing,
        model::onRefresh,
        model::onSearchQueryChanged,
        model::onAddContactClicked,
        model::onOpenSettingsClicked,
        model::onContactClicked
    )
}
