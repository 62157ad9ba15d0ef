/*
 * Hosts top-up screen content in a scaffold with a snackbar host and a top bar shown when a title
 * is given. Error side effects from the flow become snackbars. They are collected only while the
 * lifecycle is at least STARTED.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.base

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Composable
fun BaseTopUpScreen(
    title: String?,
    onBackClick: (() -> Unit)?,
    flow: Flow<BaseTopUpSideEffect> = emptyFlow(),
    content: @Composable BoxScope.() -> Unit,
) {
    // remember keeps the same host state across recompositions, so a snackbar in progress survives
    // redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // Keying on flow and owner restarts collection when either changes; repeatOnLifecycle cancels
    // collection below STARTED and resumes it on return.
    LaunchedEffect(flow, owner) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                when (it) {
                    is BaseTopUpSideEffect.ShowErrorSnackbar -> {
                        // showSnackbar suspends until dismissed, so later effects wait and appear
                        // one at a time in order.
                        snackbarHostState.showSnackbar(it.message.toString(context))
                    }
                }
            }
        }
    }

    YollaScaffold(
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { data -> Snackbar(snackbarData = data) },
            )
        },
        topBar = {
            title?.let {
                // A null onBackClick is passed through unchanged.
                YollaTopBar(
                    title = title,
                    onBackClick = onBackClick,
                )
            }
        },
        content = {
            content()
        },
    )
}
