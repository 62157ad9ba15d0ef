/*
 * Renders a payment-method picker from a PaymentMethodsUIState, showing one selectable row per
 * method with its title, remote icon and total, then a note and a confirm button. The view holds
 * no state of its own. Taps on a row go out through onMethodClicked, and the confirm tap goes out
 * through onConfirmButtonClick. A preview builds a three-item sample state inside MainTheme.
 */
package com.soldetix.android.ui.addcredits.screens.paymentmethods.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.addcredits.impl.R

/**
 * The radio mark comes only from each item's isSelected, so the caller must send back a new state
 * after onMethodClicked for the selection to move. The confirm callback passes no item, so the
 * caller decides which method is chosen.
 */
@Composable
fun PaymentMethodsView(
    state: PaymentMethodsUIState,
    onMethodClicked: (PaymentMethodsUIState.Item) -> Unit,
    onConfirmButtonClick: () -> Unit
) {
    // The Box lets the content column sit at the top while the button is pinned to the bottom.
    // Both get the same 16dp side padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(16.dp)
            YollaComponentsGroup {
                // itemsIndexed supplies the index that the separator rule needs. The row and its
                // radio button both pass the same item to onMethodClicked, so tapping either gives
                // the same result.
                LazyColumn {
                    itemsIndexed(state.paymentMethods) { index, method ->
                        YollaListRowOld(
                            center = ListRowContent.Center.Text(method.title),
                            left = ListRowContent.Left.RadioButtonAndRemoteIcon(
                                isSelected = method.isSelected,
                                onClick = { onMethodClicked(method) },
                                iconUrl = method.iconUrl,
                                iconContentDescription = "Payment icon"
                            ),
                            right = ListRowContent.Right.Text(method.total),
                            onClick = { onMethodClicked(method) }
                        )
                        // No separator after the last row
                        if (index != state.paymentMethods.lastIndex) {
                            // For three items lastIndex is 2, so separators follow rows 0 and 1
                            // only, giving two separators in total.
                            YollaSeparator()
                        }
                    }
                }
            }
            VerticalSpacer(10.dp)
            // The note is indented a further 16dp past the Box padding and uses the secondary text
            // colour.
            Text(
                text = stringResource(id = R.string.addcredits_feature_text_the_amount_charged_may_vary_from_the_topup_amount),
                modifier = Modifier.padding(start = 16.dp),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            )
        }

        // The button spans the full width, and the 32dp bottom padding keeps it off the screen
        // edge.
        YollaButtonPrimary(
            text = stringResource(R.string.addcredits_feature_button_confirm_payment_method),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp),
            onClick = onConfirmButtonClick
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The totals are ready-made strings that the view shows as given, with no formatting of its
    // own.
    val state = PaymentMethodsUIState(
        paymentMethods = listOf(
            PaymentMethodsUIState.Item(
                id = "1",
                title = "Bank card",
                iconUrl = "",
                total = "$8.75",
                isSelected = true
            ),
            PaymentMethodsUIState.Item(
                id = "2",
                title = "PayPal",
                iconUrl = "",
                total = "$6.32",
                isSelected = true
            ),
            PaymentMethodsUIState.Item(
                id = "3",
                title = "Google Play",
                iconUrl = "",
                total = "$8.12",
                isSelected = true
            )
        )
    )

    MainTheme {
        // The empty lambdas make taps do nothing in the preview.
        PaymentMethodsView(state, {  }, {  })
    }
}
