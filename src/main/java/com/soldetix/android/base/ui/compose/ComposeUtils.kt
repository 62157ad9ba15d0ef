package com.soldetix.android.base.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.flow.Flow

/**
 * Collects this [Flow] inside a [LaunchedEffect], restarting collection each time
 * the lifecycle reaches [minActiveState] and cancelling it when it falls below.
 *
 * @param minActiveState lifecycle state where collecting starts and is cancelled when fallen out of
 * @param collector receives the items emitted by the flow.
 */
@Composable
inline fun <T> Flow<T>.collectInLaunchedEffect(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    noinline collector: suspend (T) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the flow and owner, so a new flow or owner cancels the running collection and
    // starts a fresh one.
    LaunchedEffect(this, lifecycleOwner) {
        // Suspends until the lifecycle is destroyed, restarting collection each time
        // minActiveState is reached again.
        lifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            this@collectInLaunchedEffect.collect { collector(it) }
        }
    }
}

/**
 * Observes lifecycle events of the current [LifecycleOwner] while in composition
 */
@Composable
internal fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // The observer reads the latest onEvent through this state, so recomposing with a new lambda
    // needs no re-registration.
    val eventHandler by rememberUpdatedState(onEvent)
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    // Re-subscribes only when the owner changes, removing the previous observer in onDispose
    // first.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { owner, event -> eventHandler(owner, event) }
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
