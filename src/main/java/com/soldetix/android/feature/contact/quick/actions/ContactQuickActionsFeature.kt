/*
 * Provides a composable entry point for the contact quick-actions screen that hands its arguments
 * straight to QuickActionsScreen.
 */
package com.soldetix.android.feature.contact.quick.actions

import androidx.compose.runtime.Composable
import com.soldetix.android.feature.contact.quick.actions.ui.QuickActionsScreen

object ContactQuickActionsFeature {
    @Composable
    fun Content(
        id: Long,
        number: String,
        visible: Boolean,
        onDismissRequest: () -> Unit,
    ) {
        // visible is passed on as clickOnAvatarIsEnabled, and id becomes contactId.
        QuickActionsScreen(
            contactId = id,
            number = number,
            clickOnAvatarIsEnabled = visible,
            onDismissRequest = onDismissRequest,
        )
    }
}
