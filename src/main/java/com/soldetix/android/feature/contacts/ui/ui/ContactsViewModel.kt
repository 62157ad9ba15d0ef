/*
 * Drives the contacts screen by turning contactsFlow into sections and publishing them, or search
 * results, as state. Each non-null emission is rebuilt with the default locale and stored in
 * baseSections. If a query is set, the rebuilt sections are filtered before they reach state; a
 * null emission leaves state alone. Query edits update state at once and start a cancellable
 * delayed search over baseSections. One-off navigation events go out through a channel exposed as
 * effect. previousPermissionState is shared by the flow collector and checkPermissionAndRefresh so
 * that a fresh grant can be detected.
 */
package com.soldetix.android.feature.contacts.ui.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.ui.domain.usecase.BuildContactsSectionsUseCase
import com.soldetix.android.feature.contacts.ui.domain.usecase.SearchContactsUseCase
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update


private const val SEARCH_DEBOUNCE_DELAY_MS = 300L

class ContactsViewModel(
    private val featureContacts: FeatureContacts,
    private val buildContactsSections: BuildContactsSectionsUseCase,
    private val searchContacts: SearchContactsUseCase,
) : ViewModel() {

    /**
     * The permission flag is read synchronously so the very first state already has it, while
     * contactsList stays null until the collector stores sections.
     */
    private val _state = MutableStateFlow(
        ContactsUIState(isContactsEnabled = featureContacts.isContactsPermissionGranted())
    )
    val state = _state.asStateFlow()

    /**
     * With the default rendezvous capacity, trySend succeeds only while a collector is waiting,
     * and send suspends until one takes the event.
     */
    private val _effect = Channel<ContactsUISideEffect>()
    val effect = _effect.receiveAsFlow()

    private var searchJob: Job? = null
    /**
     * Stays empty until the first non-null emission; blank queries restore it and searches read
     * from it.
     */
    private var baseSections: Map<String, List<ContactsUIState.Contact>> = emptyMap()
    private var previousPermissionState: Boolean = featureContacts.isContactsPermissionGranted()

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished block when a newer contacts list arrives, so
            // only the latest sections get written.
            featureContacts.contactsFlow.map { list ->
                list?.let { buildContactsSections(contacts = it, locale = Locale.getDefault()) }
            }.collectLatest { sections ->
                val isPermissionGranted = featureContacts.isContactsPermissionGranted()
                if (sections != null) {
                    baseSections = sections
                    // Reading the current state picks up a query typed earlier, so fresh data
                    // stays filtered; with query "an", only the searched sections are shown.
                    val uiState = state.value
                    val filtered =
                        if (uiState.searchQuery.isBlank()) sections
                        else searchContacts(
                            sections = sections,
                            query = uiState.searchQuery,
                            locale = Locale.getDefault()
                        )
                    _state.value = uiState.copy(
                        contactsList = filtered,
                        isContactsEnabled = isPermissionGranted
                    )
                }
                // Recorded even when sections is null, so a later checkPermissionAndRefresh
                // compares against this reading.
                previousPermissionState = isPermissionGranted
            }
        }

        viewModelScope.launch {
            // Contacts are updated before the Yolla info, one after the other in this coroutine.
            featureContacts.updateContacts()
            featureContacts.updateYollaContactsInfo()
        }

        featureContacts.initContactsObserverIfNeeded()
    }

    fun onSearchQueryChanged(query: String) {
        // The query is stored before any search so the flow collector filters new data with it.
        _state.value = _state.value.copy(searchQuery = query)
        searchJob?.cancel()
        if (query.isBlank()) {
            // A blank query shows baseSections at once, with no delay and no search.
            _state.value = _state.value.copy(contactsList = baseSections)
            return
        }
        // Debounced search that leaves out the "yolla" section
        searchJob = viewModelScope.launch {
            // Typing "a" then "an" within 300 ms cancels the first job, so only "an" is searched.
            delay(SEARCH_DEBOUNCE_DELAY_MS)
            val searched = searchContacts(
                sections = baseSections.filterKeys { it != "yolla" },
                query = query,
                locale = Locale.getDefault()
            )
            // Copies the state as it is now, not as it was at launch, so flags changed during the
            // delay survive.
            _state.value = _state.value.copy(contactsList = searched)
        }
    }

    fun onRefresh() {
        viewModelScope.launch {
            // update applies the change atomically against the latest state.
            _state.update { it.copy(isRefreshing = true) }

            featureContacts.updateContacts()
            featureContacts.updateYollaContactsInfo()

            // Cleared only after both update calls have returned.
            _state.update { it.copy(isRefreshing = false) }
        }
    }

    fun onAddContactClicked() {
        _effect.trySend(ContactsUISideEffect.OnAddContactClicked)
    }

    fun onOpenSettingsClicked() {
        _effect.trySend(ContactsUISideEffect.OpenContactsPermissionSettings)
    }

    fun onContactClicked(uiContact: ContactsUIState.Contact) {
        // send can suspend, so it runs in a coroutine instead of on the caller.
        viewModelScope.launch {
            _effect.send(ContactsUISideEffect.OnContactClicked(uiContact.id))
        }
    }

    fun checkPermissionAndRefresh() {
        viewModelScope.launch {
            // The enabled flag is refreshed on every call. Example: previous false, now true
            // triggers a reload; true then true does not.
            val isPermissionGranted = featureContacts.isContactsPermissionGranted()
            _state.update { it.copy(isContactsEnabled = isPermissionGranted) }
            // Reload contacts only when the permission has just been granted
            if (isPermissionGranted && !previousPermissionState) {
                featureContacts.updateContacts()
                featureContacts.updateYollaContactsInfo()
            }
            previousPermissionState = isPermissionGranted
        }
    }
}
