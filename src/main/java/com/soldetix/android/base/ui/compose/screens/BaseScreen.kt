/*
 * Resolves a view model of the reified type through Koin, collects its state while the lifecycle
 * is at least started, and draws a Scaffold with the given top bar, a snackbar host and a fixed
 * surface color. Content sits in a Box inset by the Scaffold padding. On each recomposition it
 * gets a new ScreenContext with the latest state, the side-effect flow, the snackbar host state
 * and the current Android context.
 */
package com.soldetix.android.base.ui.compose.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import org.koin.compose.viewmodel.koinViewModel

/**
 * Inline with a reified ViewModel so koinViewModel can look up the concrete type at the call site;
 * the lambdas are noinline because they are passed on to Scaffold.
 */
@Composable
inline fun <State : Any, SideEffect : Any, reified ViewModel : BaseViewModel<State, SideEffect>> BaseScreen(
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    noinline topBar: @Composable () -> Unit = {},
    noinline content: @Composable (screenContext: ScreenContext<State, SideEffect>) -> Unit,
) {
    val viewModel = koinViewModel<ViewModel>()

    val state by viewModel.state.collectAsStateWithLifecycle()
    Scaffold(
        topBar = topBar,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = YollaSurfaceColors.surface0,
    ) { paddingValues ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            content(
                ScreenContext(
                    state = state,
                    sideEffectFlow = viewModel.sideEffect,
                    snackBarHostState = snackbarHostState,
                    context = LocalContext.current,
                ),
            )
        }
    }
}
