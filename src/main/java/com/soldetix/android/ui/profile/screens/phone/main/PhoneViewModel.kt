/*
 * Drives a phone-number settings screen by merging the user's main phone, the phone list and local
 * dialog and loading flags into one UI state, and by running delete and activate actions. Each
 * action and each refresh increments a shared counter before its work and decrements it in
 * endLoading, so the spinner stays on while any of them is still running. Phone-operation errors
 * are sent as one-off side effects, not as state. After a successful action, local recents are
 * cleared and the user and phone list are reloaded at the same time.
 */
package com.soldetix.android.ui.profile.screens.phone.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.phones.PhonesFeature
import com.soldetix.android.feature.phones.entity.Result
import com.soldetix.android.feature.recents.RecentsFeature
import com.soldetix.android.feature.user.UserFeature
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PhoneViewModel(
    private val userFeature: UserFeature,
    private val phonesFeature: PhonesFeature,
    private val analyticsFeatureAccount: AnalyticsFeatureAccount,
    private val recentsFeature: RecentsFeature
) : ViewModel() {

    /**
     * Holds the dialog targets and the loading flag, which only this ViewModel changes.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * Counts operations in flight, so overlapping work cannot clear isLoading early. For example,
     * a confirmed delete raises it to 1 and its refresh raises it to 2. When the refresh ends it
     * drops to 1 and loading stays on; the final endLoading brings it to 0.
     */
    private val loadingCount = AtomicInteger(0)

    /**
     * Loading also shows while phones is null, before the list first arrives. The calling-numbers
     * group needs two or more phones. Eagerly starts collecting at construction, so the value is
     * current before any UI collects it.
     */
    val uiState: StateFlow<PhoneUIState> = combine(
        userFeature.user,
        phonesFeature.phones,
        localState
    ) { user, phones, localState ->
        PhoneUIState(
            isLoading = localState.isLoading || phones == null,
            mainNumber = user.mainPhone,
            allPhonesList = phones ?: emptyList(),
            showAvailableCallingNumbersGroup = (phones?.size ?: 0) > 1,
            deleteDialogForPhone = localState.deleteDialogForPhone,
            changeDialogForPhone = localState.changeDialogForPhone
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = PhoneUIState()
    )

    /**
     * With no replay or buffer, an error emitted while nothing is collecting is dropped.
     */
    private val _sideEffect = MutableSharedFlow<PhoneUISideEffect>()
    val sideEffect: Flow<PhoneUISideEffect> = _sideEffect

    init {
        viewModelScope.launch {
            refresh()
        }

        analyticsFeatureAccount.aliasVisited()
    }

    fun onDeletePhoneNumber(number: String) = viewModelScope.launch {
        localState.update { state -> state.copy(deleteDialogForPhone = number) }
    }

    fun onDeletePhoneNumberConfirmed(number: String) = viewModelScope.launch {
        loadingCount.incrementAndGet()
        localState.update { state -> state.copy(isLoading = true, deleteDialogForPhone = null) }
        when (val result = phonesFeature.deletePhone(number)) {
            is Result.Error -> {
                _sideEffect.emit(PhoneUISideEffect.ShowError(result.message))
            }

            Result.Success -> {
                recentsFeature.clearLocalRecentsHistory()

                // Both reloads run concurrently, and awaitAll holds endLoading until both finish.
                awaitAll(
                    async { userFeature.forceRefresh() },
                    async { refresh() },
                )
            }
        }
        endLoading()
    }

    fun onDeletePhoneNumberCanceled() {
        localState.update { state -> state.copy(deleteDialogForPhone = null) }
    }

    fun onChangePhoneNumber(number: String) {
        localState.update { state -> state.copy(changeDialogForPhone = number) }
    }

    fun onChangePhoneNumberConfirmed(number: String) = viewModelScope.launch {
        loadingCount.incrementAndGet()
        localState.update { state -> state.copy(isLoading = true, changeDialogForPhone = null) }
        when (val result = phonesFeature.activatePhone(number)) {
            is Result.Error -> {
                _sideEffect.emit(PhoneUISideEffect.ShowError(result.message))
            }

            Result.Success -> {
                recentsFeature.clearLocalRecentsHistory()

                awaitAll(
                    async { userFeature.forceRefresh() },
                    async { refresh() },
                )

                // Recorded only after a successful activation and both reloads.
                analyticsFeatureAccount.aliasActivated()
            }
        }
        endLoading()
    }

    fun onChangePhoneNumberCanceled() {
        localState.update { state -> state.copy(changeDialogForPhone = null) }
    }

    /**
     * Raises and lowers the counter on its own, so it can nest inside an action's count or run
     * alone from init.
     */
    private suspend fun refresh() {
        loadingCount.incrementAndGet()
        localState.update { state -> state.copy(isLoading = true) }
        phonesFeature.forceRefreshSync()
        endLoading()
    }

    private fun endLoading() {
        loadingCount.decrementAndGet()
        // Derives the flag from the counter instead of setting false, so another running operation
        // keeps it true.
        localState.update { state -> state.copy(isLoading = loadingCount.get() > 0) }
    }
}
