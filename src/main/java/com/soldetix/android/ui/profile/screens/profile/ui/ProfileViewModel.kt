package com.soldetix.android.ui.profile.screens.profile.ui

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.legacy.api.LegacyFeatureToggleFeature
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.screens.profile.ui.converter.toProfileUIData
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Profile main screen: user data with the unread-support badge and the payment-settings toggle,
 * pull-to-refresh, avatar change and logout.
 */
internal class ProfileViewModel(
    private val userFeature: UserFeature,
    intercomFeature: IntercomFeature,
    private val legacyNavigationFeature: LegacyNavigationFeature,
    private val legacyFeatureToggleFeature: LegacyFeatureToggleFeature,
) : ViewModel() {

    private val localState = MutableStateFlow(LocalState())

    val uiState: StateFlow<ProfileUIState> = combine(
        userFeature.user,
        intercomFeature.unreadMessagesCount,
        localState,
    ) { user, unreadCount, localState ->
        ProfileUIState(
            data = user.toProfileUIData(),
            isRefreshing = localState.isRefreshing,
            hasUnreadFromSupport = unreadCount > 0,
            showPaymentSettings = legacyFeatureToggleFeature.isPaymentSettingsEnabled,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ProfileUIState())

    private val _sideEffect = MutableSharedFlow<ProfileUISideEffect>()
    val sideEffect: Flow<ProfileUISideEffect> = _sideEffect

    fun onRefresh() = viewModelScope.launch {
        localState.update { it.copy(isRefreshing = true) }
        val result = userFeature.forceRefresh()
        localState.update { it.copy(isRefreshing = false) }
        if (result is Result.Error) {
            _sideEffect.emit(ProfileUISideEffect.ShowError(result.message))
        }
    }

    fun onLogoutConfirm() {
        legacyNavigationFeature.logout()
    }

    /**
     * The picked image is cut to 800x800, sent as JPEG in Base64 and the profile refreshed.
     */
    fun onChangeAvatarImage(uri: Uri) = viewModelScope.launch {
        localState.update { it.copy(isRefreshing = true) }
        val base64 = withContext(Dispatchers.IO) {
            runCatching {
                val bitmap = Picasso.get().load(uri).resize(800, 800).centerCrop().get()
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
            }.getOrNull()
        }
        val result = base64?.let { userFeature.saveAvatar(it) }
        if (result is Result.Success) {
            userFeature.forceRefresh()
        } else if (result is Result.Error) {
            _sideEffect.emit(ProfileUISideEffect.ShowError(result.message))
        }
        localState.update { it.copy(isRefreshing = false) }
    }
}
