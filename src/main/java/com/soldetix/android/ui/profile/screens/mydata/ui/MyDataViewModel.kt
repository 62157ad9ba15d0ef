/*
 * Drives the my-data screen. Uploading logs and downloading account data each run as a coroutine,
 * and both share one busy flag. Restricting data processing tells analytics first and then logs
 * out. The private LocalState is mapped into the public MyDataUIState, and request outcomes reach
 * the UI as one-off side effects rather than as state.
 */
package com.soldetix.android.ui.profile.screens.mydata.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.legacy.api.LegacyUploadLinphoneLogsFeature
import com.soldetix.android.feature.legacy.api.UploadLinphoneLogsFeatureResult
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.impl.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyDataViewModel(
    private val userFeature: UserFeature,
    private val legacyNavigationFeature: LegacyNavigationFeature,
    private val legacyUploadLinphoneLogsFeature: LegacyUploadLinphoneLogsFeature,
    private val analyticsFeatureRegistration: AnalyticsFeatureRegistration,
) : ViewModel() {

    /**
     * Holds the busy flag that both request methods read and write.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * Started eagerly, so the value is current before any collector subscribes. Only isUpdating is
     * carried into the UI type.
     */
    val state: StateFlow<MyDataUIState> = localState
        .map { localState ->
            MyDataUIState(
                isUpdating = localState.isUpdating,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = MyDataUIState(),
        )

    /**
     * Has no replay, so an effect emitted while no collector is subscribed is not delivered later.
     */
    private val _sideEffect = MutableSharedFlow<MyDataUISideEffect>()
    val sideEffect: Flow<MyDataUISideEffect> = _sideEffect

    /**
     * Returns early while any request is in flight. Because the flag is shared with
     * onDownloadMyData, an upload also blocks a download and the reverse.
     */
    fun onUploadLogsClick(): Job = viewModelScope.launch {
        if (localState.value.isUpdating) {
            return@launch
        }
        localState.update { it.copy(isUpdating = true) }
        val result = legacyUploadLinphoneLogsFeature.upload()
        when (result) {
            is UploadLinphoneLogsFeatureResult.Error -> {
                _sideEffect.emit(MyDataUISideEffect.ShowError(result.message))
            }

            is UploadLinphoneLogsFeatureResult.Success -> {
                _sideEffect.emit(
                    MyDataUISideEffect.ShowMessage(TextResource(R.string.profile_snackbar_text_requested))
                )
            }
        }
        // Cleared only after the effect is emitted, so the busy state covers both the upload and
        // the message delivery.
        localState.update { it.copy(isUpdating = false) }
    }

    /**
     * Not guarded by the busy flag.
     */
    fun onRestrictDataProcessing() {
        analyticsFeatureRegistration.restrictDataProcessing()
        legacyNavigationFeature.logout()
    }

    fun onDownloadMyData(): Job = viewModelScope.launch {
        if (localState.value.isUpdating) {
            return@launch
        }
        localState.update { it.copy(isUpdating = true) }
        val result = userFeature.requestUserAccountData()
        when (result) {
            is Result.Error -> {
                _sideEffect.emit(MyDataUISideEffect.ShowError(result.message))
            }

            is Result.Success -> {
                // Shows the same requested text as a successful log upload, so the message does
                // not tell the two actions apart.
                _sideEffect.emit(
                    MyDataUISideEffect.ShowMessage(TextResource(R.string.profile_snackbar_text_requested))
                )
            }
        }
        localState.update { it.copy(isUpdating = false) }
    }
}
