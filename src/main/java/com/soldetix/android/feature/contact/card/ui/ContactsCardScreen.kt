package com.soldetix.android.feature.contact.card.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.v3.YollaTopBar
import com.soldetix.android.feature.recents.ui.RecentsUiFeature
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Contact card of one contact: a top bar that closes the screen, the card itself and, below the
 * numbers, the recents of this contact.
 */
@Composable
fun ContactsCardScreen(
    contactId: Long,
    onClose: () -> Unit,
    model: ContactCardViewModel = koinViewModel { parametersOf(contactId) },
    recentsUiFeature: RecentsUiFeature = koinInject(),
) {
    val state by model.state.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxSize()) {
        YollaTopBar(onBackClick = onClose)
        ContactCardView(
            state = state,
            onPhoneClick = model::onPhoneClick,
            onQuickActionsDismissRequest = model::onQuickActionsDismissRequest,
            recentsContent = { id -> recentsUiFeature.Content(recentId = id) },
        )
    }
}
