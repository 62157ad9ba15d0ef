package com.soldetix.android.ui.banners.ui.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A custom FlowCollector that collects the current index from a flow of integers.
 *
 * @param coroutineScope The coroutine scope in which the index update is launched.
 * @param onUpdateCurrentIndex A lambda function that will be called when the current index is updated.
 */
internal class IndexCollector(
    private val coroutineScope: CoroutineScope,
    private val onUpdateCurrentIndex: (index: Int) -> Unit
) : FlowCollector<Int?> {
    /**
     * Null values are dropped. Each non-null value starts a new coroutine, so emit returns without
     * waiting for the callback to run.
     */
    override suspend fun emit(value: Int?) {
        if (value != null) {
            coroutineScope.launch {
                onUpdateCurrentIndex.invoke(value)
            }
        }
    }
}
