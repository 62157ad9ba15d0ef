/*
 * Drives the post-call screen. Two coroutines start at construction: one loads the contact and
 * then the screen, falling back to an error screen on failure, and the other counts down to an
 * automatic close. User callbacks edit the feedback fields of the Ready state or emit one-shot
 * side effects through a buffered channel. Every navigation and the close first commit feedback,
 * and a feedbackSent flag limits that to one send. Callbacks that need a Ready state do nothing
 * while the state is still Loading.
 */
package com.soldetix.android.feature.post.call.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.post.call.domain.entity.PostCallAction
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.entity.PostCallFeedbackInput
import com.soldetix.android.feature.post.call.domain.entity.PostCallScreen
import com.soldetix.android.feature.post.call.domain.usecase.GetPostCallScreenUseCase
import com.soldetix.android.feature.post.call.domain.usecase.SendPostCallFeedbackUseCase
import com.soldetix.android.feature.post.call.ui.mapper.PostCallScreenUiMapper
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsUiModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Post-call screen ViewModel. Loads the domain [PostCallScreen] together with the
 * contact for the dialled number, maps it to UI models via [PostCallScreenUiMapper],
 * tracks the in-progress feedback selection locally, and emits one-shot side effects
 * (navigation, clipboard, close) for the UI layer to act on.
 *
 * Auto-closes the screen after [closeTimeoutMillis]. Closing sends the collected
 * feedback if it has not been sent yet.
 */
class PostCallScreenViewModel(
    private val context: PostCallContext,
    private val getPostCallScreen: GetPostCallScreenUseCase,
    private val sendPostCallFeedback: SendPostCallFeedbackUseCase,
    private val featureContacts: FeatureContacts,
    private val uiMapper: PostCallScreenUiMapper,
    private val closeTimeoutMillis: Long = POST_CALL_SCREEN_CLOSE_TIMEOUT_MILLIS,
) : ViewModel() {

    /**
     * Starts as Loading and is replaced once by loadScreen with a Ready value; after that only
     * updateReady changes it.
     */
    private val _state = MutableStateFlow<PostCallScreenUiState>(PostCallScreenUiState.Loading)
    val state: StateFlow<PostCallScreenUiState> = _state.asStateFlow()

    /**
     * Effects go through a buffered channel so that they queue while the UI is not collecting;
     * receiveAsFlow hands each effect to a single collector.
     */
    private val _sideEffect = Channel<PostCallScreenSideEffect>(Channel.BUFFERED)
    val sideEffect: Flow<PostCallScreenSideEffect> = _sideEffect.receiveAsFlow()

    /**
     * Set only when loading succeeds, so in the fallback state any subscription or provider lookup
     * on it yields null.
     */
    private var domainScreen: PostCallScreen? = null
    private var contact: Contact? = null
    /**
     * closeEmitted and feedbackSent act as one-way latches: they are set to true once and never
     * reset.
     */
    private var closeEmitted: Boolean = false
    private var feedbackSent: Boolean = false

    init {
        // Both coroutines run independently. If the timeout fires before loading finishes, Close
        // is emitted with no feedback, because commitFeedback finds no Ready state.
        viewModelScope.launch { loadScreen() }
        viewModelScope.launch { closeOnTimeout() }
    }

    fun onRatingChanged(rating: Int) {
        // Ignored while Loading. A rating of 0 or less is treated as no rating by commitFeedback.
        updateReady { it.copy(feedbackRating = rating) }
    }

    fun onReasonToggled(reasonId: String, isSelected: Boolean) {
        updateReady { current ->
            val updated = current.feedbackSelectedReasonIds.toMutableSet()
            if (isSelected) updated.add(reasonId) else updated.remove(reasonId)
            current.copy(feedbackSelectedReasonIds = updated)
        }
    }

    fun onAddCreditsProductClick(productId: String) {
        if (readyState() == null) return
        commitFeedback()
        emit(PostCallScreenSideEffect.Navigate(PostCallAction.ShowAddCredits(productId)))
    }

    fun onSubscriptionClick() {
        if (readyState() == null) return
        // Needs a successful load that includes a subscription block. Otherwise the click returns
        // before feedback is committed.
        val subscription = domainScreen?.subscription ?: return
        commitFeedback()
        emit(PostCallScreenSideEffect.Navigate(PostCallAction.ShowSubscription(subscription.country)))
    }

    fun onMobileTopUpCarrierClick() {
        navigateToMobileTopUp(productSku = null)
    }

    fun onMobileTopUpProductClick(productSku: String) {
        navigateToMobileTopUp(productSku = productSku)
    }

    fun onCopyErrorReasonClick(reason: String) {
        // Unlike the navigation callbacks, this emits even while the state is Loading.
        emit(PostCallScreenSideEffect.CopyToClipboard(reason))
    }

    fun onCloseClick() {
        closeScreen()
    }

    private suspend fun loadScreen() {
        // The contact is looked up first because both the normal and the fallback mappers take it.
        contact = lookupContact()
        val result = getPostCallScreen(context)
        val readyState = when (result) {
            is Result.Success -> {
                domainScreen = result.result
                buildReadyState(result.result)
            }
            is Result.Error -> buildFallbackReadyState(result.message)
        }
        _state.value = readyState
    }

    private suspend fun lookupContact(): Contact? {
        // A null or blank number skips the lookup and leaves the contact null.
        val number = context.bNumber?.takeIf { it.isNotBlank() } ?: return null
        // Any exception thrown by the lookup becomes a null contact, so loading continues.
        return runCatching { featureContacts.findContactByNumber(number) }.getOrNull()
    }

    /**
     * Builds the initial Ready state. The pre-selected add-credits product is the one at
     * the block's default index, or the first product when that index is out of range.
     */
    private fun buildReadyState(screen: PostCallScreen): PostCallScreenUiState.Ready {
        val processed = uiMapper.map(context, screen, contact)
        val initialProductId = processed.addCredits
            ?.let { addCreditsBlock ->
                val serverDefaultIndex = screen.addCredits?.defaultProductIndex ?: 0
                // For example, a defaultProductIndex of 5 with three products gives null here, so
                // the first product's id is used. A domain model without an add-credits block uses
                // index 0. A mapped model with no add-credits block leaves the selection null.
                addCreditsBlock.products.getOrNull(serverDefaultIndex)?.id
                    ?: addCreditsBlock.products.firstOrNull()?.id
            }
        return PostCallScreenUiState.Ready(
            screen = processed,
            feedbackRating = 0,
            feedbackSelectedReasonIds = emptySet(),
            addCreditsSelectedProductId = initialProductId,
            addCreditsMobileVolume = processed.addCredits?.computeMobileVolume(initialProductId),
            addCreditsLandlineVolume = processed.addCredits?.computeLandlineVolume(initialProductId),
        )
    }

    /**
     * The fallback state has no selection or volumes, and domainScreen stays null.
     */
    private fun buildFallbackReadyState(errorMessage: TextResource): PostCallScreenUiState.Ready {
        return PostCallScreenUiState.Ready(
            screen = uiMapper.mapFallback(context, errorMessage, contact),
            feedbackRating = 0,
            feedbackSelectedReasonIds = emptySet(),
            addCreditsSelectedProductId = null,
            addCreditsMobileVolume = null,
            addCreditsLandlineVolume = null,
        )
    }

    private fun PostCallAddCreditsUiModel.computeMobileVolume(productId: String?): TextResource? {
        // Matched by id, so a null or unknown id yields a null volume instead of an error.
        val product = products.firstOrNull { it.id == productId } ?: return null
        return uiMapper.computeMinutes(product.amount, mobileMinRate)
    }

    private fun PostCallAddCreditsUiModel.computeLandlineVolume(productId: String?): TextResource? {
        val product = products.firstOrNull { it.id == productId } ?: return null
        return uiMapper.computeMinutes(product.amount, landlineMinRate)
    }

    private fun navigateToMobileTopUp(productSku: String?) {
        val current = readyState() ?: return
        // Becomes an empty string when the mapped screen has no mobile top-up block. The provider
        // id comes from the domain model, so it is null after a fallback load.
        val phone = current.screen.mobileTopUp?.phoneNumber.orEmpty()
        val operatorId = domainScreen?.mobileTopUp?.provider?.id
        commitFeedback()
        emit(
            PostCallScreenSideEffect.Navigate(
                PostCallAction.ShowMobileTopUp(
                    phoneNumber = phone,
                    providerId = operatorId,
                    productSku = productSku,
                )
            )
        )
    }

    /**
     * Sends at most once per ViewModel. The rating and reasons are captured at this moment, so
     * later edits are never sent.
     */
    private fun commitFeedback() {
        if (feedbackSent) return
        val current = readyState() ?: return
        // With no positive rating, feedbackSent stays false, so a later navigation or close can
        // still send.
        if (current.feedbackRating <= 0) return
        sendPostCallFeedback(
            PostCallFeedbackInput(
                context = context,
                rating = current.feedbackRating,
                selectedReasonIds = current.feedbackSelectedReasonIds.toList(),
            )
        )
        feedbackSent = true
    }

    /**
     * Returns null while Loading.
     */
    private fun readyState(): PostCallScreenUiState.Ready? =
        _state.value as? PostCallScreenUiState.Ready

    /**
     * The transform runs inside update's compare-and-set loop and may be retried, so it must only
     * compute a new value.
     */
    private inline fun updateReady(crossinline transform: (PostCallScreenUiState.Ready) -> PostCallScreenUiState.Ready) {
        _state.update { current ->
            if (current is PostCallScreenUiState.Ready) transform(current) else current
        }
    }

    private fun emit(effect: PostCallScreenSideEffect) {
        // Each send runs in its own coroutine, so callers never suspend. Feedback is committed
        // synchronously before this launch.
        viewModelScope.launch { _sideEffect.send(effect) }
    }

    private suspend fun closeOnTimeout() {
        // By default this waits 180 000 ms, which is three minutes.
        delay(closeTimeoutMillis.milliseconds)
        closeScreen()
    }

    private fun closeScreen() {
        // The timeout and onCloseClick both call this, and the latch makes sure Close is emitted
        // only once.
        if (closeEmitted) return
        closeEmitted = true
        // Send any pending feedback before closing.
        commitFeedback()
        emit(PostCallScreenSideEffect.Close)
    }

    private companion object {
        /** Auto-close threshold for the post-call screen (3 minutes). */
        private const val POST_CALL_SCREEN_CLOSE_TIMEOUT_MILLIS: Long = 180 * 1000L
    }
}
