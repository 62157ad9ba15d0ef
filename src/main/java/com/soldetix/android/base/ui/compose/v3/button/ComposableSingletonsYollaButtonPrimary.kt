/*
 * Holds stored composable lambdas that show the primary button in three setups: a full-width
 * button given false and ButtonState.LOADING, a plain full-width button, and a slot variant whose
 * row content sits in its own lambda.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaButtonDefaults

object `ComposableSingletons$YollaButtonPrimaryKt` {

    internal val lambda_1: @Composable () -> Unit = @Composable {
        // The false and ButtonState.LOADING arguments are positional, so they must stay in the
        // order the primary button declares its parameters.
        YollaButtonPrimary("Button", Modifier.fillMaxWidth(), false, ButtonState.LOADING) {}
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // Only the text and modifier are given, so every other parameter keeps its default.
        YollaButtonPrimary("Button", Modifier.fillMaxWidth()) {}
    }

    // Slot content: icon, spacer and a single-line label
    internal val lambda_3: @Composable RowScope.() -> Unit = @Composable {
        Image(painterResource(R.drawable.ic_preview_demo), null)
        HorizontalSpacer(8.dp)
        // The label colour is taken from the default button colours' content colour, so it follows
        // YollaButtonDefaults rather than a fixed value.
        Text(
            "Share link",
            maxLines = 1,
            style = YollaTextStyles.headlineMAccent(YollaButtonDefaults.buttonColors().contentColor)
        )
    }

    internal val lambda_4: @Composable () -> Unit = @Composable {
        // The slot content is lambda_3, so editing its icon or label also changes this case.
        YollaButtonPrimarySlot(Modifier.fillMaxWidth(), onClick = {}, content = lambda_3)
    }
}
