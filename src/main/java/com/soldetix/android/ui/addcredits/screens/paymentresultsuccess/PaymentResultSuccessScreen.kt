/*
 * Shows a full-screen confirmation that a credit payment succeeded: an image, a title and a
 * centered message sit in the middle, and a continue button is pinned to the bottom. Both the
 * button and the system back gesture call the single onClose callback, so the caller decides where
 * to go next. The preview renders it in MainTheme with a no-op callback.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresultsuccess

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.addcredits.impl.R

@Composable
internal fun PaymentResultSuccessScreen(onClose: () -> Unit) {
   // Padding comes after background, so the surface color fills edge to edge while all content is
   // inset 16dp at the sides and 32dp at the top and bottom.
   Box(
      modifier = Modifier
         .fillMaxSize()
         .background(
            color = YollaSurfaceColors.surface0,
         )
         .padding(horizontal = 16.dp, vertical = 32.dp),
      contentAlignment = Alignment.TopStart,
   ) {
      // The column centers itself through align, which overrides the box's TopStart default.
      Column(
         modifier = Modifier.align(Alignment.Center),
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.CenterHorizontally,
      ) {
         Image(
            painter = painterResource(id = R.drawable.payment_result_success),
            contentDescription = "Success",
         )

         VerticalSpacer(4.dp)

         Text(
            text = stringResource(R.string.addcredits_feature_text_success),
            style = YollaTextStyles.titleSAccent(YollaTextColors.secondary),
         )

         VerticalSpacer(8.dp)

         Text(
            text = stringResource(R.string.addcredits_feature_text_your_payment_has_been_completed_successfully),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.headlineM(YollaTextColors.secondary),
         )
      }

      // BottomCenter inside the padded box keeps the button 32dp above the screen's bottom edge.
      YollaButtonPrimary(
         stringResource(R.string.addcredits_feature_button_continue),
         onClick = onClose,
         modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
      )
   }

   // Without this handler, back would leave the screen without calling onClose.
   BackHandler {
      onClose()
   }
}

@Composable
@Preview
private fun Preview() {
    MainTheme {
        // The trailing lambda is onClose, left empty so clicks do nothing in the preview.
        PaymentResultSuccessScreen {
        }
    }
}
