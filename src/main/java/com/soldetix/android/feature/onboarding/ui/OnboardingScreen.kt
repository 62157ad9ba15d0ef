/*
 * Shows a four-slide onboarding pager with a row of page dots, a continue button and a line of
 * tappable terms links. OnboardingScreen gets the first slide's subtitle and a deeplink handler
 * through Koin. It then passes plain values and callbacks to OnboardingView, so the preview can
 * render the UI without injection. The pager state decides which illustration is told it is
 * current, which dot is highlighted and what count is reported when the user continues. Link taps
 * travel from the annotations in OnboardingTermsText back up to the handler's web-link method.
 */
package com.soldetix.android.feature.onboarding.ui

import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding1Illustration
import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding2Illustration
import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding3Illustration
import com.soldetix.android.feature.onboarding.ui.illustration.Onboarding4Illustration
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.onboarding.domain.GetFirstSlideSubtitleTextUseCase
import com.soldetix.android.feature.onboarding.impl.R

import org.koin.compose.koinInject

/**
 * Marks the terms-of-use span. The click handler looks annotations up by this same tag, so both
 * uses must stay equal.
 */
private const val TERMS_ANNOTATION_TAG = "terms"

/**
 * Marks the privacy-policy span and must match the tag used in the click lookup, just like the
 * terms tag.
 */
private const val PRIVACY_ANNOTATION_TAG = "privacy"

@Composable
fun OnboardingScreen(
    onComplete: (slidesViewed: Int) -> Unit,
    getFirstSlideSubtitleText: GetFirstSlideSubtitleTextUseCase = koinInject(),
    handler: DeeplinkHandler = koinInject()
) {
    // The use case is called again on every recomposition. Its result is only turned into text
    // once the current context is available.
    val firstSlideSubtitle = getFirstSlideSubtitleText()
    val context = LocalContext.current
    val firstSlideText = firstSlideSubtitle.toString(context)
    // Web-link clicks from the view are passed straight to handleWebLink on the injected handler.
    OnboardingView(firstSlideText, onComplete, { url -> handler.handleWebLink(url) })
}

@Composable
internal fun OnboardingView(
    firstScreenSubtitle: String,
    onComplete: (slidesViewed: Int) -> Unit,
    onWebLinkClick: (url: String) -> Unit,
) {
    // The list is rebuilt on each recomposition, and its order sets the page index. Only the first
    // entry takes the injected subtitle; the other three read string resources.
    val pages = listOf(
        OnboardingPage(
            illustration = { visible -> Onboarding1Illustration(isCurrentPage = visible) },
            title = { OnboardingTitle(stringResource(R.string.feature_onboarding_slide1_title)) },
            subtitle = firstScreenSubtitle,
        ),
        OnboardingPage(
            illustration = { visible -> Onboarding2Illustration(isCurrentPage = visible) },
            title = { OnboardingTitle(stringResource(R.string.feature_onboarding_slide2_title)) },
            subtitle = stringResource(R.string.feature_onboarding_slide2_subtitle),
        ),
        OnboardingPage(
            illustration = { visible -> Onboarding3Illustration(isCurrentPage = visible) },
            title = { OnboardingTitle(stringResource(R.string.feature_onboarding_slide3_title)) },
            subtitle = stringResource(R.string.feature_onboarding_slide3_subtitle),
        ),
        OnboardingPage(
            illustration = { visible -> Onboarding4Illustration(isCurrentPage = visible) },
            title = { OnboardingTitle(stringResource(R.string.feature_onboarding_slide4_title)) },
            subtitle = stringResource(R.string.feature_onboarding_slide4_subtitle),
        ),
    )
    // pageCount is a lambda that reads pages.size, so the pager's page count always matches this
    // list (four here).
    val pagerState = rememberPagerState(pageCount = { pages.size })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(YollaSurfaceColors.surface1)
    ) {
        // weight(1f) gives the pager all the height left over after the indicator and the bottom
        // column are measured.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) { page: Int ->
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Passes true only for the page the pager treats as current. A neighbouring page
                // that is partly visible during a swipe gets false.
                pages[page].illustration(pagerState.currentPage == page)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    pages[page].title()
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = pages[page].subtitle,
                        style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // The dots follow pagerState.currentPage, which changes once a swipe moves the pager past
        // the midpoint, not only when it settles.
        PageIndicator(
            pageCount = pages.size,
            currentPage = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        )

        // navigationBarsPadding keeps the button and the terms text above the system navigation
        // bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            YollaButtonPrimary(
                text = stringResource(R.string.feature_onboarding_button_continue),
                modifier = Modifier
                    .yollaTestTag("onboarding_continue")
                    .fillMaxWidth()
            ) {
                // Reports a one-based position: a tap on the third slide (index 2) passes 3. This
                // is the current page's position, not a count of the distinct slides the user
                // actually saw.
                onComplete(pagerState.currentPage + 1)
            }

            Spacer(Modifier.height(16.dp))

            OnboardingTermsText(
                onWebLinkClick = onWebLinkClick,
            )
        }
    }
}

/**
 * Builds a single annotated string in which two phrases carry a tag and a URL, then maps the
 * tapped character offset back to the matching link.
 */
@Composable
private fun OnboardingTermsText(
    onWebLinkClick: (url: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val termsUrl = "https://company.example/app/terms-of-use/"
    val privacyUrl = "https://company.example/app/privacy/"
    val prefix = stringResource(R.string.feature_onboarding_terms_prefix)
    val termsOfUse = stringResource(R.string.feature_onboarding_terms_of_use)
    val and = stringResource(R.string.feature_onboarding_terms_and)
    val privacyPolicy = stringResource(R.string.feature_onboarding_privacy_policy)
    val mutedColor = YollaTextColors.secondary
    val accentColor = YollaTextColors.accent

    // The keys cover every string and colour used, so the text is rebuilt when the locale or the
    // theme colours change. The URLs are fixed, so they are not keys.
    val annotated = remember(prefix, termsOfUse, and, privacyPolicy, mutedColor, accentColor) {
        buildAnnotatedString {
            withStyle(SpanStyle(color = mutedColor)) { append(prefix) }
            append(' ')
            // The push/pop pair brackets only the styled phrase. If the prefix has 10 characters,
            // the space sits at offset 10 and the terms annotation starts at offset 11.
            pushStringAnnotation(
                tag = TERMS_ANNOTATION_TAG,
                annotation = termsUrl
            )
            withStyle(SpanStyle(color = accentColor)) { append(termsOfUse) }
            pop()
            // The spaces and the joining word sit outside any annotation, so a tap on them matches
            // no tag.
            append(' ')
            withStyle(SpanStyle(color = mutedColor)) { append(and) }
            append(' ')
            pushStringAnnotation(
                tag = PRIVACY_ANNOTATION_TAG,
                annotation = privacyUrl
            )
            withStyle(SpanStyle(color = accentColor)) { append(privacyPolicy) }
            pop()
        }
    }

    // ClickableText supplies the offset of the tapped character. Querying with start equal to end
    // finds only the annotations that cover that one position.
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = YollaTextStyles.bodyM(YollaTextColors.secondary).copy(textAlign = TextAlign.Center),
        onClick = { offset ->
            val termsHit = annotated.getStringAnnotations(
                tag = TERMS_ANNOTATION_TAG,
                start = offset,
                end = offset,
            ).isNotEmpty()
            if (termsHit) {
                // The early return skips the privacy lookup. The two spans never overlap, so at
                // most one link fires per tap.
                onWebLinkClick(termsUrl)
                return@ClickableText
            }
            val privacyHit = annotated.getStringAnnotations(
                tag = PRIVACY_ANNOTATION_TAG,
                start = offset,
                end = offset,
            ).isNotEmpty()
            if (privacyHit) {
                // A tap on the prefix, a space or the joining word matches neither tag and does
                // nothing.
                onWebLinkClick(privacyUrl)
            }
        },
    )
}

/**
 * Shared title style for every slide: accent title type, centred across the full width.
 */
@Composable
internal fun OnboardingTitle(text: String) {
    Text(
        text = text,
        style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun PageIndicator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier
) {
    // spacedBy with CenterHorizontally puts 14dp between dots and centres the group as a whole.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // Each dot runs its own colour animation. The number of animateColorAsState calls stays
        // stable only while pageCount does not change.
        repeat(pageCount) { index ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(
                        animateColorAsState(
                            targetValue = if (index == currentPage) {
                                YollaTextColors.accent
                            } else {
                                YollaBorderColors.border2
                            },
                            label = "dot"
                        ).value
                    )
            )
        }
    }
}

/**
 * Renders the view with a literal subtitle and no-op callbacks, so neither the use case nor the
 * handler is needed.
 */
@Preview(showBackground = true)
@Composable
private fun OnboardingScreenPreview() {
    MainTheme {
        OnboardingView(
            firstScreenSubtitle = "Call outside your country without roaming",
            onComplete = {},
            onWebLinkClick = {},
        )
    }
}
