/*
 * Builds the recents screen state by combining the recents flow, a local state for the quick
 * actions and delete dialog, and the refresh controller's state into one StateFlow. When a contact
 * id is given, the list is narrowed to that contact's numbers. User actions change the local state
 * through compare-and-set retry loops, which makes the combined flow recompute. Deletions go to
 * the recents feature, and refreshes go through RecentsRefreshController.
 */
package com.soldetix.android.feature.recents.ui.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.call.ui.entity.LastCallOriginMeta
import com.soldetix.android.base.common.utils.contains
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.recents.RecentsFeature
import com.soldetix.android.feature.recents.ui.domain.usecase.ConvertRecentsItemToUiItemUseCase
import com.soldetix.android.feature.recents.ui.domain.usecase.FormatDateTitleUseCase
import com.soldetix.android.feature.user.UserFeature
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A null contactId means the general recents list; a non-null one restricts the list to that
 * contact and never sets the last call origin.
 */
class RecentsViewModel(
    private val contactId: Long?,
    private val recentsFeature: RecentsFeature,
    private val userFeature: UserFeature,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    featureContacts: FeatureContacts,
    private val convertRecentsItemToUiItemUseCase: ConvertRecentsItemToUiItemUseCase,
    private val formatDateTitleUseCase: FormatDateTitleUseCase,
    private val callFeatureUi: CallFeatureUi,
) : ViewModel() {
    /**
     * Holds choices that live only in the UI and are not stored by the recents feature; every
     * change here re-runs the combine block below.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * The controller gets both a waiting and a non-waiting refresh; its state supplies
     * isPullRefreshing and isFirstRefreshAttemptFinished used below.
     */
    private val recentsRefreshController =
        RecentsRefreshController(
            scope = viewModelScope,
            refreshRecentsAndWait = { recentsFeature.refreshFromApiAndWait() },
            refreshRecents = { recentsFeature.refreshFromApi() },
        )

    /**
     * Recomputed whenever any of the three sources emits; collection starts eagerly, with Loading
     * until the first result.
     */
    val state: StateFlow<RecentsUIState> =
        combine(
            recentsFeature.recentsFlow,
            localState,
            recentsRefreshController.state,
        ) { recents, localState, refresh ->
            // For a contact screen, only recents matching one of the contact's numbers are shown
            val recentsToShow =
                if (contactId != null) {
                    // first() takes the current contacts snapshot on each recomputation, so a
                    // contact change alone does not rebuild the list; a null list or a missing id
                    // both lead to an empty result.
                    val contact = featureContacts.contactsFlow.first()?.find { it.id == contactId }
                    if (contact != null) {
                        recents.filter { recent ->
                            contact.phoneNumbers.contains {
                                // Both sides go through the same digit filter, so two numbers that
                                // differ only in formatting characters still match.
                                it.number.leaveOnlyDigits() == recent.number.leaveOnlyDigits()
                            }
                        }
                    } else {
                        emptyList()
                    }
                } else {
                    recents
                }
            // A contact screen always renders ListOfRecents, even with zero sections, instead of
            // Loading or EmptyRecents.
            if (recentsToShow.isNotEmpty() || contactId != null) {
                val allRecents =
                    recentsToShow
                        .groupBy {
                            // Sections are calendar days; inside a day items are sorted newest
                            // first.
                            it.dateTime.toLocalDate()
                        }.map { (localDate, dayItems) ->
                            RecentsUIState.ListOfRecents.Section(
                                title = formatDateTitleUseCase(localDate),
                                items =
                                    dayItems.sortedByDescending { it.dateTime }.map {
                                        convertRecentsItemToUiItemUseCase(it)
                                    },
                            )
                        }.sortedByDescending {
                            // Because items are sorted descending, the first item is the day's
                            // newest call. groupBy never yields an empty group, so the MIN
                            // fallback does not come into play.
                            it.items.firstOrNull()?.dateTime ?: LocalDateTime.MIN
                        }
                RecentsUIState.ListOfRecents(
                    sections = allRecents,
                    quickActionsForPhone = localState.quickActionsForPhone,
                    confirmDeletionDialogForItemId = localState.confirmDeletionDialogForItemId,
                    isRefreshing = refresh.isPullRefreshing,
                )
            } else if (!refresh.isFirstRefreshAttemptFinished) {
                // The general list shows Loading only until the first refresh attempt has
                // finished; after that an empty list becomes EmptyRecents.
                RecentsUIState.Loading
            } else {
                // The user is read once per recomputation; only a balance of exactly 0.0 sets
                // balanceIsZero.
                val user = userFeature.user.first()
                RecentsUIState.EmptyRecents(
                    balanceIsZero = user.balance == 0.0,
                    isRefreshing = refresh.isPullRefreshing,
                )
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            RecentsUIState.Loading,
        )

    init {
        if (contactId == null) {
            // The general list also sets this origin again on each item click.
            callFeatureUi.setLastCallOrigin(LastCallOriginMeta.Recents)
        }
    }

    fun onItemClick(item: RecentsUIState.RecentsUiItem) =
        viewModelScope.launch {
            if (contactId == null) {
                callFeatureUi.setLastCallOrigin(LastCallOriginMeta.Recents)
            }
            // Re-reads the value and retries when another update changed localState between the
            // read and the write, so concurrent edits are not lost; the flag and rate are
            // recomputed on each attempt.
            while (true) {
                val existedState = localState.value
                val newState =
                    existedState.copy(
                        quickActionsForPhone =
                            RecentsUIState.ListOfRecents.Phone(
                                flag = phoneNumberUtilsFeature.getCountryFlagByNumber(item.number),
                                number = item.number,
                                contactId = item.contactId,
                                type = item.type,
                                rate = legacyPhoneUtilsFeature.getCallPriceForPhone(item.number)?.toString().orEmpty(),
                            ),
                    )
                val isSuccessAttempt = localState.compareAndSet(existedState, newState)
                if (isSuccessAttempt) {
                    break
                }
            }
        }

    /**
     * Runs synchronously on the caller's thread, using the same retry pattern.
     */
    fun onQuickActionsDismissRequest() {
        while (true) {
            val existedState = localState.value
            val newState = existedState.copy(quickActionsForPhone = null)
            val isSuccessAttempt = localState.compareAndSet(existedState, newState)
            if (isSuccessAttempt) {
                break
            }
        }
    }

    fun onDeleteItemClick(item: RecentsUIState.RecentsUiItem) =
        viewModelScope.launch {
            while (true) {
                val existedState = localState.value
                // Storing the id opens the confirmation dialog for that item.
                val newState = existedState.copy(confirmDeletionDialogForItemId = item.id)
                val isSuccessAttempt = localState.compareAndSet(existedState, newState)
                if (isSuccessAttempt) {
                    break
                }
            }
        }

    fun onConfirmDeleteItemClick(id: String) =
        viewModelScope.launch {
            while (true) {
                val existedState = localState.value
                // The dialog is cleared before the deletion call, so it closes without waiting for
                // the deletion to finish.
                val newState = existedState.copy(confirmDeletionDialogForItemId = null)
                val isSuccessAttempt = localState.compareAndSet(existedState, newState)
                if (isSuccessAttempt) {
                    break
                }
            }
            // Deletes by the id passed in, not by the id stored in localState.
            recentsFeature.deleteItem(id = id)
        }

    /**
     * Closes the dialog without deleting anything.
     */
    fun onDeletionDialogDismiss() {
        while (true) {
            val existedState = localState.value
            val newState = existedState.copy(confirmDeletionDialogForItemId = null)
            val isSuccessAttempt = localState.compareAndSet(existedState, newState)
            if (isSuccessAttempt) {
                break
            }
        }
    }

    fun onRefresh() {
        recentsRefreshController.onPullToRefresh()
    }

    fun onResume() {
        recentsRefreshController.onScreenResumed()
    }

    /**
     * Both fields default to null, meaning no quick actions and no dialog are shown.
     */
    data class LocalState(
        val quickActionsForPhone: RecentsUIState.ListOfRecents.Phone? = null,
        val confirmDeletionDialogForItemId: String? = null,
    )
}
