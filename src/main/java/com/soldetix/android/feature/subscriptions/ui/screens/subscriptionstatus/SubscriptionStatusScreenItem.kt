/*
 * Renders the subscription status card as one lazy-list item. The renew and resume callbacks are
 * passed straight through. The cancel-auto-renewal and covered-countries clicks only set the
 * caller's two MutableState flags to true. The caller reads those flags to show the dialog or
 * sheet, and nothing here clears them.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class SubscriptionStatusScreenItem(
    private val state: SubscriptionStatusUIState,
    private val onRenewNowClick: () -> Unit,
    private val onResumeSubscriptionClick: () -> Unit,
    private val isCancelAutoRenewalDialogVisible: MutableState<Boolean>,
    private val isCoveredCountriesSheetVisible: MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // remember keeps the same lambda instance across recompositions, so the card receives a
        // stable callback instead of a new one each time.
        val onCancelAutoRenewalClick = remember {
            {
                isCancelAutoRenewalDialogVisible.value = true
            }
        }
        val onCoveredCountriesClick = remember {
            {
                isCoveredCountriesSheetVisible.value = true
            }
        }
        SubscriptionStatusCard(
            state = state,
            onCancelAutoRenewalClick = onCancelAutoRenewalClick,
            onRenewNowClick = onRenewNowClick,
            onResumeSubscriptionClick = onResumeSubscriptionClick,
            onCoveredCountriesClick = onCoveredCountriesClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }

}
