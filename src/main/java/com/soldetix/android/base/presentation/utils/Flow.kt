/*
 * Runs a flow only while a lifecycle is at least the given state, restarting collection each time
 * it returns there, and stops it when the lifecycle's scope ends.
 */
package com.soldetix.android.base.presentation.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun <T> LifecycleOwner.observeFlow(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend (value: T) -> Unit,
) {
    flow
        .flowWithLifecycle(lifecycle, state)
        .onEach(block)
        .launchIn(lifecycleScope)
}

fun <T> Fragment.observeFlowWithViewLifecycle(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend (value: T) -> Unit,
) {
    // Reading viewLifecycleOwner throws when the fragment has no view, so call this from
    // onViewCreated or later.
    val viewLifecycleOwner = viewLifecycleOwner
    flow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, state)
        .onEach(block)
        .launchIn(viewLifecycleOwner.lifecycleScope)
}
