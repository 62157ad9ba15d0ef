/*
 * Draws an alphabet section header that shows one letter in the muted medium headline style,
 * followed by a fixed gap.
 */
package com.soldetix.android.contact.picker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Renders an alphabet section header inside the contact list.
 */
@Composable
internal fun LazyItemScope.ContactLetterHeader(
    letter: Char
) {
    Text(
        text = letter.toString(),
        style = YollaTextStyles.headlineM(YollaTextColors.muted)
    )
    // A 10dp gap separates the letter from the row that follows it.
    VerticalSpacer(height = 10.dp)
}
