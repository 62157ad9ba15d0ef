/*
 * Holds fixed composable lambdas that nest into a sample top bar: lambda_8 draws YollaMainTopBar
 * titled Home, whose actions slot is lambda_7, a no-op IconButton wrapping the BadgedBox in
 * lambda_6. The lambdas read one another only when they run, so their declaration order inside the
 * object does not matter.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

object `ComposableSingletons$YollaMainTopBarKt` {

    internal val lambda_1: @Composable (RowScope.() -> Unit) = IconButton@{}

    internal val lambda_2: @Composable (BoxScope.() -> Unit) = Icon@{}

    internal val lambda_3: @Composable (BoxScope.() -> Unit) = Icon@{}

    internal val lambda_4: @Composable (BoxScope.() -> Unit) = {
        Text(text = "5", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
    }

    internal val lambda_5: @Composable (BoxScope.() -> Unit) = Icon@{}

    internal val lambda_6: @Composable (() -> Unit) = content@{
        // Badge and content are both empty lambdas, so this box shows neither an icon nor a badge.
        BadgedBox(badge = lambda_2, content = lambda_5)
    }

    internal val lambda_7: @Composable (RowScope.() -> Unit) = IconButton@{
        // The click handler is empty, so pressing the button has no effect.
        IconButton(onClick = { }, content = lambda_6)
    }

    internal val lambda_8: @Composable (() -> Unit) = content@{
        YollaMainTopBar(actions = lambda_7, title = "Home")
    }
}
