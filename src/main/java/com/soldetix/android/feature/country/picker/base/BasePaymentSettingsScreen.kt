/*
 * Wraps screen content in a Scaffold that turns a view model's flows into UI. Two effects started
 * once on entering composition collect the error side effects, each shown as a snackbar, and the
 * loading flow, which sets a remembered flag. That flag decides whether a spinner is drawn over
 * the content.
 */
package com.soldetix.android.feature.country.picker.base

import com.soldetix.android.base.BaseViewModel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@Composable
fun <State, SideEffect> BaseScreen(
    viewModel: BaseViewModel<State, SideEffect>,
    state: SnackbarHostState = remember { SnackbarHostState() },
    content: @Composable () -> Unit
) {
    // Starts false, so no spinner shows until the loading flow emits true.
    var showLoading by remember { mutableStateOf(false) }

    // Keyed on Unit, so collection is not restarted on recomposition. It is cancelled when the
    // screen leaves composition.
    LaunchedEffect(Unit) {
        viewModel.errorSideEffect.collect { error ->
            launch {
                state.showSnackbar(error.localizedMessage ?: "")
            }
        }
    }

    LaunchedEffect(Unit) {
        viewModel.loading.collectLatest {
            showLoading = it
        }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(state) },
        containerColor = YollaSurfaceColors.surface0
    ) { paddingValues ->
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            if (showLoading) {
                // Overlay the spinner above the content while loading
                Box(Modifier.fillMaxSize().zIndex(1f), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        trackColor = YollaTextColors.accent
                    )
                }
            }
            // Content stays composed while loading, so its state is kept; zIndex keeps the spinner
            // on top even though content is drawn later.
            content()
        }
    }
}
