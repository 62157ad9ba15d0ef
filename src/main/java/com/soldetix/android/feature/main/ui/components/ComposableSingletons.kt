package com.soldetix.android.feature.main.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.main.R
import com.soldetix.android.strings.R as StringsR

public object ComposableSingletons {

  public object NeverMissACallScreenKt {

    /**
     * The status bar inset is applied inside the content padding, so the image starts below both.
     */
    internal val lambda_1: @Composable (PaddingValues) -> Unit =
        { contentPadding ->
          Column(
              modifier = Modifier.fillMaxSize().padding(contentPadding).statusBarsPadding(),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
          ) {
            // The image is decorative, so accessibility services skip it. FillWidth scales it to
            // the full width and keeps its aspect ratio, so its height follows the screen width.
            Image(
                painter = painterResource(R.drawable.never_miss_a_call_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // weight(1F) gives this column whatever height is left below the image. It only
            // resolves inside the outer Column's scope.
            Column(
                modifier = Modifier.weight(1F).fillMaxWidth().padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              VerticalSpacer(24.dp)
              Text(
                  text = stringResource(StringsR.string.feature_main_never_miss_a_call_title),
                  textAlign = TextAlign.Center,
                  style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
              )
              VerticalSpacer(16.dp)
              Text(
                  text = stringResource(StringsR.string.feature_main_never_miss_a_call_subtitle),
                  textAlign = TextAlign.Center,
                  style = YollaTextStyles.bodyL(YollaTextColors.secondary),
              )
            }
          }
        }

    /**
     * The callback does nothing, so completing has no effect here.
     */
    internal val lambda_2: @Composable () -> Unit =
        { NeverMissACallScreen(onCompleted = { }) }
  }

  public object SecureAccountBottomSheetKt {

    /**
     * A positional argument may follow a named one only if the named one is in its own position.
     * So onDismissRequest must stay the first parameter.
     */
    internal val lambda_1: @Composable () -> Unit =
        { SecureAccountBottomSheet(onDismissRequest = { }, { _, _ -> }, { }) }
  }
}
