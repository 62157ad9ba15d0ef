/*
 * Wraps payment settings content with shared error and loading feedback from a BaseViewModel. Two
 * effects collect the view model's error and loading flows, turning errors into snackbar messages
 * and loading values into a local flag. While the flag is set, a centered progress indicator
 * covers the content, with the snackbar host at the bottom.
 */
package com.soldetix.android.base

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.errors.GenericError
import com.soldetix.android.feature.payment.settings.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun <State, SideEffect> BasePaymentSettingsScreen(
    viewModel: BaseViewModel<State, SideEffect>,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    content: @Composable () -> Unit
) {
    val context: Context = LocalContext.current
    var showProgress by remember { mutableStateOf(false) }

    // Keyed on Unit, so the collection is not restarted if a different viewModel is passed later.
    LaunchedEffect(Unit) {
        viewModel.errorSideEffect.collect { error ->
            launch {
                // Only GenericError maps to the general message; every other error type is shown
                // as a connection problem.
                val message = when (error) {
                    is GenericError -> context.getString(R.string.payment_settings_error_message)
                    else -> context.getString(R.string.payment_settings_error_connection)
                }

                snackbarHostState.showSnackbar(message)
            }
        }
    }

    LaunchedEffect(Unit) {
        viewModel.loading.collectLatest { running ->
            showProgress = running
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        content()

        if (showProgress) {
            Box(
                modifier = Modifier.fillMaxSize().zIndex(1f),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(trackColor = YollaTextColors.accent)
            }
        }

        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}
