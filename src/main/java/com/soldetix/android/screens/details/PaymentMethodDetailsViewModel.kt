/*
 * Drives the details screen for one saved payment card, read from the "card" entry of the saved
 * state. Construction loads every card, finds this one by id and stores its auto top-up support
 * and formatted amount in the state. Enabling auto top-up is sent at once, while disabling and
 * deleting first post a dialog effect and wait for a confirm call. Deletion needs the loaded list,
 * so it only works after the initial load.
 */
package com.soldetix.android.screens.details

import androidx.lifecycle.SavedStateHandle
import com.soldetix.android.base.BaseViewModel
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.domain.models.Card
import com.soldetix.android.domain.models.EnableAutoTopUpRequestBody
import com.soldetix.android.domain.usecases.cards.DeleteSavedCardUseCase
import com.soldetix.android.domain.usecases.cards.GetAllCardsUseCase
import com.soldetix.android.domain.usecases.topup.DisableAutoTopUpUseCase
import com.soldetix.android.domain.usecases.topup.EnableAutoTopUpUseCase
import com.soldetix.android.utils.formatCurrencyAmount

class PaymentMethodDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val disableAutoTopUpUseCase: DisableAutoTopUpUseCase,
    private val enableAutoTopUpUseCase: EnableAutoTopUpUseCase,
    private val getAllCardsUseCase: GetAllCardsUseCase,
    private val deleteSavedCardUseCase: DeleteSavedCardUseCase
) : BaseViewModel<DetailsState, DetailsEffect>(
    initialState = DetailsState.getInitialState(
        checkNotNull(savedStateHandle.get<Card>("card"))
    )
) {
    /**
     * Stays null until the initial load finishes, so deleting before then fails through
     * getCardError.
     */
    private var cards: List<Card>? = null
    val card: Card = checkNotNull(savedStateHandle.get<Card>("card"))
    /**
     * A card without an id throws here, before any loading starts.
     */
    var tokenId: String = card.id ?: getCardError()
        private set

    /**
     * Property initializers and this block run in textual order, so card and tokenId are already
     * set when the load begins.
     */
    init {
        updateTopUpAmountData()
    }

    fun onAutoTopUpSwitched(selected: Boolean) {
        launchAsync {
            // Switching off only asks for confirmation, and the state changes later in
            // onDisableAutoTopUp.
            if (!selected) {
                postSideEffect(DetailsEffect.ShowDisableAutoTopUpDialog)
                return@launchAsync
            }

            // The amount comes from the card passed in, not from the freshly loaded list.
            val body = EnableAutoTopUpRequestBody(
                tokenId = tokenId,
                amount = card.autotopupAmount.toString()
            )
            enableAutoTopUpUseCase.executeOrThrow(body)
            modifyState { copy(isAutoTopUpEnabled = true) }
        }
    }

    fun onDisableAutoTopUp() {
        launchAsync {
            disableAutoTopUpUseCase.executeOrThrow(tokenId)
            modifyState { copy(isAutoTopUpEnabled = false) }
        }
    }

    fun onDeletePaymentMethodClick() {
        launchAsync {
            postSideEffect(DetailsEffect.ShowDeleteSavedPaymentMethodDialog)
        }
    }

    fun onDeletePaymentMethodConfirmed() {
        launchAsync {
            // A card missing from the loaded list throws here instead of being deleted.
            val card = cards?.find { it.id == card.id } ?: getCardError()
            runCatching {
                deleteSavedCardUseCase.executeOrThrow(card.id.toString())
            }.onSuccess {
                postSideEffect(DetailsEffect.NavigateBack)
            }.onFailure {
                // A null failure message shows as empty text.
                postSideEffect(DetailsEffect.ShowUnablePaymentMethodDialog(TextResource(it.message.orEmpty())))
            }
        }
    }

    private fun updateTopUpAmountData() {
        launchAsync(showCircularLoading = true) {
            cards = getAllCardsUseCase.executeOrThrow(Unit)

            // A missing match, amount or currency throws inside the coroutine instead of putting
            // defaults into the state.
            val cardFromList = cards?.find { it.id == card.id } ?: getCardError()
            modifyState {
                copy(
                    isAutoTopUpSupported = cardFromList.autotopupSupported ?: false,
                    autoTopUpAmount = formatCurrencyAmount(
                        amount = cardFromList.autotopupAmount ?: getTopUpError(),
                        currency = cardFromList.autotopupCurrency ?: getTopUpError()
                    )
                )
            }
        }
    }

    /**
     * Returns Nothing, so it can end an elvis expression as if it were a value.
     */
    private fun getCardError(): Nothing {
        error("No card selected. This is unreachable error")
    }

    private fun getTopUpError(): Nothing {
        error("No top up amount set for selected card. This is unreachable error")
    }
}
