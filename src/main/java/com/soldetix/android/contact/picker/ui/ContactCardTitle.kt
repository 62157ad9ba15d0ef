/*
 * Draws a contact's title as one line of text inside a row, in the medium headline style with the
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
 * Renders the contact title in the card.
 */
@Composable
internal fun RowScope.ContactCardTitle(
    uiContact: UIContact
) {
    // Uses the same secondary color as the subtitle, so only the text style sets the two apart.
    Text(
        text = uiContact.title,
        style = YollaTextStyles.headlineM(YollaTextColors.secondary)
    )
}
