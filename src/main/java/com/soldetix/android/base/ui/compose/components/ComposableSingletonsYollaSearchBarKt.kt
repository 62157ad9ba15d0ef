/*
 * Holds fixed composables for a search bar: a back-arrow icon, a muted one-line search label, and
 * two sample bars, one holding the text Argent and one empty. Every callback is a no-op, so
 * neither sample's value ever changes.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

object `ComposableSingletons$YollaSearchBarKt` {

    /**
     * A null contentDescription marks the arrow as decorative, so accessibility services do not
     * announce it.
     */
    internal val lambda_1: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    internal val lambda_2: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.search), modifier = Modifier.fillMaxWidth(), color = YollaTextColors.muted, softWrap = false, maxLines = 1)
    }

    internal val lambda_4: @Composable (() -> Unit) = {
        YollaSearchBar(onSearch = { }, onBackClick = { }, value = "Argent")
    }

    internal val lambda_3: @Composable (() -> Unit) = {
        YollaSearchBar(onSearch = { }, onBackClick = { }, value = "")
    }
}
