/*
 * Renders the post-call screen from the view model's UI state, showing loading content or the
 * ready content, with each ready callback bound to a view model method. The view model comes from
 * Koin, with the PostCallContext passed as its parameter. One-time effects from the view model's
 * sideEffect flow are collected apart from the state. They become host callbacks or a clipboard
 * copy, and a navigate effect calls onNavigate before onClose.
 */
package com.soldetix.android.feature.post.call.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.feature.post.call.domain.entity.PostCallAction
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.ui.content.PostCallScreenLoadingContent
import com.soldetix.android.feature.post.call.ui.content.PostCallScreenReadyContent
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default model is built by Koin from the given context, and callers may pass their own
 * instead.
 */
@Composable
fun PostCallScreenView(
    context: PostCallContext,
    onClose: () -> Unit,
    onNavigate: (PostCallAction) -> Unit,
    model: PostCallScreenViewModel = koinViewModel(parameters = { parametersOf(context) }),
) {
    val state by model.state.collectAsStateWithLifecycle()
    val ctx = LocalContext.current

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Binding state to s lets the Ready branch smart-cast it, since a property read through a
        // delegate can't be smart-cast.
        when (val s = state) {
            PostCallScreenUiState.Loading -> PostCallScreenLoadingContent(
                onCloseClick = model::onCloseClick,
            )
            is PostCallScreenUiState.Ready -> PostCallScreenReadyContent(
                state = s,
                onCloseClick = model::onCloseClick,
                onCopyErrorReasonClick = model::onCopyErrorReasonClick,
                onRatingChanged = model::onRatingChanged,
                onReasonToggled = model::onReasonToggled,
                onSubscribeClick = model::onSubscriptionClick,
                onAddCreditsProductClick = model::onAddCreditsProductClick,
                onMobileTopUpCarrierClick = model::onMobileTopUpCarrierClick,
                onMobileTopUpProductClick = model::onMobileTopUpProductClick,
            )
        }
    }

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and lifecycle owner, so collection restarts only when one of them changes,
    // not on every recomposition.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Effects are collected only while the lifecycle is at least STARTED, and collection
        // restarts when the screen comes back.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    PostCallScreenSideEffect.Close -> onClose()
                    is PostCallScreenSideEffect.Navigate -> {
                        // The host gets the action first, then the screen closes.
                        onNavigate(effect.action)
                        onClose()
                    }
                    is PostCallScreenSideEffect.CopyToClipboard -> ctx.copyToClipboard(effect.text)
                }
            }
        }
    }
}

/**
 * Label describing the clip, not the copied text.
 */
private const val CLIPBOARD_LABEL = "post_call_error_reason"

private fun Context.copyToClipboard(text: String) {
    // If the service isn't a ClipboardManager, the copy is skipped without error.
    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    cm.setPrimaryClip(ClipData.newPlainText(CLIPBOARD_LABEL, text))
}
