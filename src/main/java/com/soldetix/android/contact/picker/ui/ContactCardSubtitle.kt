/*
 * Draws a contact's subtitle as one line of text inside a row, in the medium body style with the
 * secondary text color.
 */
package com.soldetix.android.contact.picker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.contact.picker.domain.models.UIContact

/**
 * Renders the contact subtitle in the card.
 */
@Composable
internal fun RowScope.ContactCardSubtitle(
    uiContact: UIContact
) {
    // Shows the subtitle string unchanged; nothing is formatted or shortened here.
    Text(
        text = uiContact.subtitle,
        style = YollaTextStyles.bodyM(YollaTextColors.secondary)
    )
}
