package com.soldetix.android.feature.onboarding.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.onboarding.impl.R
import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding1Illustration
import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding2Illustration
import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding3Illustration
import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding4Illustration

/**
 * Singleton composable lambdas used by the OnboardingScreen: the slide titles,
 * the slide illustrations and an OnboardingView with the first slide's text.
 */
object `ComposableSingletons$OnboardingScreenKt` {

  // ── Slide titles ────────────────────────────────────────────────────────────

  // Slide 1 title: prefix in the primary color, highlight in the accent color
  internal val `lambda-1`: @Composable () -> Unit =
    @Composable {
      // This title is built with Text and an annotated string because it needs two colors in one
      // line, unlike the single-string titles below.
      Text(
        text = buildAnnotatedString {
          withStyle(SpanStyle(color = YollaTextColors.primary)) {
            // The trailing space is added here because the prefix and the highlight are joined
            // into one string, so without it the two words would run together.
            append(stringResource(R.string.feature_onboarding_slide1_title_prefix) + " ")
          }
          // The highlight sits in its own span so that only it takes the accent color while the
          // prefix keeps the primary color.
          withStyle(SpanStyle(color = YollaTextColors.accent)) {
            append(stringResource(R.string.feature_onboarding_slide1_title_highlight))
          }
        },
        style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
      )
    }

  // Slide 2 title
  internal val `lambda-3`: @Composable () -> Unit =
    @Composable {
      // Slides 2 to 4 pass one plain string to OnboardingTitle.
      OnboardingTitle(
        text = stringResource(R.string.feature_onboarding_slide2_title),
      )
    }

  // Slide 3 title
  internal val `lambda-5`: @Composable () -> Unit =
    @Composable {
      OnboardingTitle(
        text = stringResource(R.string.feature_onboarding_slide3_title),
      )
    }

  // Slide 4 title
  internal val `lambda-7`: @Composable () -> Unit =
    @Composable {
      OnboardingTitle(
        text = stringResource(R.string.feature_onboarding_slide4_title),
      )
    }

  // ── Slide illustrations ─────────────────────────────────────────────────────

  // Slide 1 illustration
  internal val `lambda-2`: @Composable (Boolean) -> Unit =
    @Composable { isPlaying ->
      Onboarding1Illustration(isCurrentPage = isPlaying)
    }

  // Slide 2 illustration
  internal val `lambda-4`: @Composable (Boolean) -> Unit =
    @Composable { isPlaying ->
      Onboarding2Illustration(isCurrentPage = isPlaying)
    }

  // Slide 3 illustration
  internal val `lambda-6`: @Composable (Boolean) -> Unit =
    @Composable { isPlaying ->
      Onboarding3Illustration(isCurrentPage = isPlaying)
    }

  // Slide 4 illustration
  internal val `lambda-8`: @Composable (Boolean) -> Unit =
    @Composable { isPlaying ->
      Onboarding4Illustration(isCurrentPage = isPlaying)
    }

  // ── OnboardingView ──────────────────────────────────────────────────────────

  // OnboardingView with the slide 1 subtitle and no-op callbacks
  internal val `lambda-9`: @Composable () -> Unit =
    @Composable {
      // Both callbacks are empty, so completing or opening a link in this view does nothing.
      OnboardingView(
        firstScreenSubtitle = stringResource(R.string.feature_onboarding_slide1_subtitle),
        onComplete = {},
        onWebLinkClick = {},
      )
    }
}
