/*
 * Holds reusable composable lambdas for the details screen as mutable static fields, so each is
 * built once and shared by reference. Two are RowScope text slots: the auto top-up amount label in
 * the secondary color, and a centered, full-width delete-payment-method label in the error color.
 * The other five call DetailsScreenView with fixed sample values and empty callbacks. They differ
 * only in isDifferent, the two auto toggles, showLoader and the back arrow.
 */
@file:Suppress("UnusedReceiverParameter")

package com.soldetix.android.screens.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.payment.settings.R

object ComposableSingletonsDetailsViewKt {
  @JvmField
  internal var lambda_1: @Composable (RowScope.() -> Unit) = @Composable {
    Text(
      text = stringResource(
        R.string.payment_settings_auto_top_up_amount,
      ),
      style = YollaTextStyles.headlineM(
        YollaTextColors.secondary,
      ),
      modifier = Modifier,
    )
  }

  @JvmField
  internal var lambda_2: @Composable (RowScope.() -> Unit) = @Composable {
    // fillMaxWidth gives the text the row's full width, which TextAlign.Center needs; without it
    // the text would wrap to its content and the centering would have no visible effect.
    Text(
      text = stringResource(
        R.string.payment_settings_delete_payment_method,
      ),
      style = YollaTextStyles.headlineM(
        YollaTextColors.error,
      ),
      modifier = Modifier.fillMaxWidth(),
      textAlign = TextAlign.Center,
    )
  }

  @JvmField
  internal var lambda_3: @Composable () -> Unit = @Composable {
    // Baseline case: isDifferent is false and the back arrow is shown, with both auto features off
    // and no loader.
    DetailsScreenView(
      isDifferent = false,
      topUpAmount = "$8",
      onTopUpAmountSelected = {},
      onAutoTopUpChanged = {},
      onAutoPayChanged = {},
      isAutoTopUpEnabled = false,
      onTopUpOrderClick = {},
      onPayBillClick = {},
      isAutoPayEnabled = false,
      onDeletePaymentMethodClicked = {},
      onPaymentMethodNicknameChanged = {},
      showLoader = false,
      paymentMethodNickname = "0",
      onBackClick = {},
      isBackArrowVisible = true,
    )
  }

  @JvmField
  internal var lambda_4: @Composable () -> Unit = @Composable {
    // Same values as lambda_3, except that isDifferent is true and the back arrow is hidden.
    DetailsScreenView(
      isDifferent = true,
      topUpAmount = "$8",
      onTopUpAmountSelected = {},
      onAutoTopUpChanged = {},
      onAutoPayChanged = {},
      isAutoTopUpEnabled = false,
      onTopUpOrderClick = {},
      onPayBillClick = {},
      isAutoPayEnabled = false,
      onDeletePaymentMethodClicked = {},
      onPaymentMethodNicknameChanged = {},
      showLoader = false,
      paymentMethodNickname = "0",
      onBackClick = {},
      isBackArrowVisible = false,
    )
  }

  @JvmField
  internal var lambda_5: @Composable () -> Unit = @Composable {
    // Of the toggles, only isAutoTopUpEnabled is on, and the back arrow is shown.
    DetailsScreenView(
      isDifferent = true,
      topUpAmount = "$8",
      onTopUpAmountSelected = {},
      onAutoTopUpChanged = {},
      onAutoPayChanged = {},
      isAutoTopUpEnabled = true,
      onTopUpOrderClick = {},
      onPayBillClick = {},
      isAutoPayEnabled = false,
      onDeletePaymentMethodClicked = {},
      onPaymentMethodNicknameChanged = {},
      showLoader = false,
      paymentMethodNickname = "0",
      onBackClick = {},
      isBackArrowVisible = true,
    )
  }

  @JvmField
  internal var lambda_6: @Composable () -> Unit = @Composable {
    // Only isAutoPayEnabled is on, and the back arrow is hidden.
    DetailsScreenView(
      isDifferent = true,
      topUpAmount = "$8",
      onTopUpAmountSelected = {},
      onAutoTopUpChanged = {},
      onAutoPayChanged = {},
      isAutoTopUpEnabled = false,
      onTopUpOrderClick = {},
      onPayBillClick = {},
      isAutoPayEnabled = true,
      onDeletePaymentMethodClicked = {},
      onPaymentMethodNicknameChanged = {},
      showLoader = false,
      paymentMethodNickname = "0",
      onBackClick = {},
      isBackArrowVisible = false,
    )
  }

  @JvmField
  internal var lambda_7: @Composable () -> Unit = @Composable {
    // Shows the loader while both auto features are off, so the screen is drawn in its loading
    // state.
    DetailsScreenView(
      isDifferent = true,
      topUpAmount = "$8",
      onTopUpAmountSelected = {},
      onAutoTopUpChanged = {},
      onAutoPayChanged = {},
      isAutoTopUpEnabled = false,
      onTopUpOrderClick = {},
      onPayBillClick = {},
      isAutoPayEnabled = false,
      onDeletePaymentMethodClicked = {},
      onPaymentMethodNicknameChanged = {},
      showLoader = true,
      paymentMethodNickname = "0",
      onBackClick = {},
      isBackArrowVisible = true,
    )
  }
}
