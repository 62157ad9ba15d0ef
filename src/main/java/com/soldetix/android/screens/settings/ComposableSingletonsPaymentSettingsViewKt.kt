/*
 * Holds composable lambdas as fields of one object, so each is built once, when the object is
 * first initialised, and then shared. Most take a RowScope receiver and fill row slots with a
 * text, a chevron or a shimmer placeholder. The last two call PaymentSettingsView with fixed
 * sample arguments.
 */
package com.soldetix.android.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron
import com.soldetix.android.domain.models.Card
import com.soldetix.android.feature.payment.settings.R

object ComposableSingletonsPaymentSettingsViewKt {
  /**
   * Agreement text in headlineM style with the secondary text colour.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.payment_settings_credentials_saving_agreement),
        style = YollaTextStyles.headlineM(YollaTextColors.secondary))
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    YollaChevron()
  }

  /**
   * Shimmer placeholder placed in a row slot.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    PaymentSettingsShimmers()
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    YollaChevron()
  }

  /**
   * Same headline style as lambda_1, but in the accent colour.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id =
        R.string.proceed_to_payment_process), style =
        YollaTextStyles.headlineM(YollaTextColors.accent))
  }

  internal val lambda_6: @Composable RowScope.() -> Unit = {
    YollaChevron()
  }

  /**
   * Arguments follow the order paymentMethods, isLoading, onCardClick,
   * onProceedToPaymentProcessClick, onCredentialsClick: an empty list, loading true, and every
   * callback a no-op.
   */
  internal val lambda_7: @Composable () -> Unit = {
    PaymentSettingsView(emptyList(), true, { _, _ -> }, {}, { _, _ -> })
  }

  /**
   * A single fixed Card with loading false, the filled counterpart of lambda_7.
   */
  internal val lambda_8: @Composable () -> Unit = {
    PaymentSettingsView(listOf(Card(123123123, "image", false, "vendor", "name",
        true, true, "id", 100, "autotopupCurrency", 1, "gateway")), false, { _, _ ->
    }, {}, { _, _ -> })
  }
}
