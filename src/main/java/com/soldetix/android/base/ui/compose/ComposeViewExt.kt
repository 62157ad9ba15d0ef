/*
 * Extensions that give a ComposeView its content together with a composition strategy, which
 * decides when the composition is disposed. The fragment helpers default to disposing when the
 * view tree's lifecycle is destroyed, and composeContent builds a new ComposeView that wraps the
 * content in MainTheme.
 */
package com.soldetix.android.base.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * Passing a strategy makes this call the two-argument extension below.
 */
fun ComposeView.setFragmentContent(content: @Composable () -> Unit) {
    this.setContent(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed, content)
}

fun ComposeView.setContent(
    viewCompositionStrategy: ViewCompositionStrategy,
    content: @Composable () -> Unit
) {
    this.setViewCompositionStrategy(viewCompositionStrategy)
    // Overload resolution picks ComposeView's own one-argument setContent here, not this
    // extension.
    this.setContent(content)
}

/**
 * Set [ComposeView] in given fragment
 * @param compositionStrategy to apply to internal [ComposeView]
 * @param content used to create the [ComposeView]'s children.
 */
fun Fragment.composeContent(
    compositionStrategy: ViewCompositionStrategy =
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    content: @Composable () -> Unit
): ComposeView {
    // requireContext throws if the fragment has no context, so call this only while the fragment
    // is attached, such as from onCreateView.
    return ComposeView(requireContext()).apply {
        setViewCompositionStrategy(compositionStrategy)
        setContent {
            MainTheme {
                content()
            }
        }
    }
}
