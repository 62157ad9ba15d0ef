package com.soldetix.android.feature.subscriptions.ui.components

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.android.base.ui.compose.MainTheme

/** Shows a preview once in the light and once in the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class WithYollaThemesPreview

/** Wraps preview content in the app theme. */
@Composable
fun PreviewTheme(content: @Composable () -> Unit) {
    MainTheme(content = content)
}
