/*
 * Shows a modal dialog where the user picks a star rating from 1 to MAX_STARS and then either
 * submits it or dismisses the dialog. The chosen rating is held in local remembered state that
 * starts at 0. Tapping a star sets that state, which redraws the row with filled or outlined
 * icons. The confirm button passes the value to onRate only once it is above zero. Neither
 * callback hides the dialog here, so the caller decides when to stop composing it.
 */
package com.soldetix.android.feature.main.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.main.R

/**
 * Upper bound of the star range; changing it changes both how many icons are drawn and the highest
 * value onRate can receive.
 */
private const val MAX_STARS = 5

@Composable
internal fun RateUsDialog(onDismiss: () -> Unit, onRate: (rating: Int) -> Unit) {
    // 0 means nothing chosen yet; the value survives recomposition but starts over at 0 whenever
    // the dialog leaves and re-enters composition.
    var rating: Int by remember { mutableIntStateOf(0) }
    AlertDialog(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        onDismissRequest = onDismiss,
        title = { Text(text = stringResource(R.string.main_rate_us)) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    for (value in 1..MAX_STARS) {
                        // Every star up to and including the chosen one is filled, so with rating
                        // 3, stars 1 to 3 are accent-tinted and 4 to 5 stay muted.
                        val isSelected = value <= rating
                        val tint = if (isSelected) YollaTextColors.accent else YollaTextColors.muted
                        val icon: ImageVector = if (isSelected) Icons.Filled.Star else Icons.Outlined.Star
                        // The circle clip keeps the ripple round, and remember(value) gives each
                        // star its own stable click handler that sets rating to that star's
                        // number.
                        Icon(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(CircleShape)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(color = YollaTextColors.accent),
                                    onClick = remember(value) { { rating = value } }
                                ),
                            imageVector = icon,
                            tint = tint,
                            contentDescription = null
                        )
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onRate(rating) }, enabled = rating > 0) {
                // The surrounding button is enabled only while rating > 0, so onRate never
                // receives 0.
                Text(text = stringResource(R.string.rate_us_btn_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // This button and a tap outside the dialog both call the same onDismiss, so the
                // caller cannot tell the two apart.
                Text(text = stringResource(R.string.dialog_btn_not_now))
            }
        },
        containerColor = YollaSurfaceColors.surface1,
        tonalElevation = 0.dp,
    )
}

@PreviewLightDark
@Composable
private fun RateUsDialogPreview() {
    MainTheme {
        // The callbacks do nothing, so the preview only shows the initial state with no star
        // selected.
        RateUsDialog({}, {})
    }
}
