package com.soldetix.android.feature.subscriptions.ui.components

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Shows a preview once in the light and once in the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class WithYollaThemesPreview
