/*
 * Holds nine prebuilt composable lambdas for the minute-bundles screen, each created once as a
 * property of the object so that callers reuse the same instance. Four are LazyItemScope item
 * bodies: three section headers and a no-results placeholder. The other five render the whole
 * MinuteBundlesScreen with fixed states and empty callbacks.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState
import com.soldetix.android.strings.R

/**
 * Each property's item-scope parameter goes unused, so the bodies do not depend on which list item
 * hosts them.
 */
object `ComposableSingletons$MinuteBundlesScreenKt` {
  /**
   * The header label is resolved through stringResource each time it composes, so it follows the
   * current locale; like the other two headers, it gets 24dp of top padding.
   */
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit =
    composableLambdaInstance(-1028001210, false) @Composable { _: LazyItemScope ->
      MinuteBundlesSectionHeader(stringResource(R.string.feature_subscriptions_section_active_bundles), modifier = Modifier.padding(top = 24.dp))
    } as @Composable LazyItemScope.() -> Unit

  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit =
    composableLambdaInstance(317752997, false) @Composable { _: LazyItemScope ->
      MinuteBundlesSectionHeader(stringResource(R.string.feature_subscriptions_section_special_offer), modifier = Modifier.padding(top = 24.dp))
    } as @Composable LazyItemScope.() -> Unit

  /**
   * The placeholder fills the width and has a fixed 300dp height, whatever space the list has
   * left.
   */
  internal val `lambda-3`: @Composable LazyItemScope.() -> Unit =
    composableLambdaInstance(-204071232, false) @Composable { _: LazyItemScope ->
      SearchNoResults(modifier = Modifier.fillMaxWidth().height(300.dp))
    } as @Composable LazyItemScope.() -> Unit

  internal val `lambda-4`: @Composable LazyItemScope.() -> Unit =
    composableLambdaInstance(466602665, false) @Composable { _: LazyItemScope ->
      MinuteBundlesSectionHeader(stringResource(R.string.feature_subscriptions_section_more_destinations), modifier = Modifier.padding(top = 24.dp))
    } as @Composable LazyItemScope.() -> Unit

  /**
   * The owned-bundles state uses an empty query, an OwnedBundles highlight built from
   * previewOwnedBundles, and previewDestinations. All four callbacks do nothing, so interacting
   * with it changes no state.
   */
  internal val `lambda-5`: @Composable () -> Unit =
    composableLambdaInstance(1190874068, false) @Composable {
      MinuteBundlesScreen(uiState =
          MinuteBundlesUIState(searchQuery = "",
        highlightSection = MinuteBundlesHighlightSection.OwnedBundles(previewOwnedBundles),
        destinations = previewDestinations), onSearchQueryChange = { }, onDestinationClick = { }, onPurchaseClick = { }, onRetry = { })
    } as @Composable () -> Unit

  /**
   * This state matches the owned-bundles one, except that the highlight is SpecialOffers with the
   * single previewOldUserOffer.
   */
  internal val `lambda-6`: @Composable () -> Unit =
    composableLambdaInstance(61335745, false) @Composable {
      MinuteBundlesScreen(uiState =
          MinuteBundlesUIState(searchQuery = "",
        highlightSection = MinuteBundlesHighlightSection.SpecialOffers(offers = listOf(previewOldUserOffer)),
        destinations = previewDestinations), onSearchQueryChange = { }, onDestinationClick = { }, onPurchaseClick = { }, onRetry = { })
    } as @Composable () -> Unit

  /**
   * This is the same special-offers layout, with the single previewNewUserOffer in place of the
   * old-user offer.
   */
  internal val `lambda-7`: @Composable () -> Unit =
    composableLambdaInstance(1084091386, false) @Composable {
      MinuteBundlesScreen(uiState =
          MinuteBundlesUIState(searchQuery = "",
        highlightSection = MinuteBundlesHighlightSection.SpecialOffers(offers = listOf(previewNewUserOffer)),
        destinations = previewDestinations), onSearchQueryChange = { }, onDestinationClick = { }, onPurchaseClick = { }, onRetry = { })
    } as @Composable () -> Unit

  internal val `lambda-8`: @Composable () -> Unit =
    composableLambdaInstance(-1494991115, false) @Composable {
      // This search state has the query "aust" and one destination, AT/Austria, whose third
      // argument is null. It passes no highlightSection, so MinuteBundlesUIState's default
      // applies.
      MinuteBundlesScreen(uiState =
          MinuteBundlesUIState(searchQuery = "aust",
        destinations = listOf(MinuteBundleDestinationState(countryCode = "AT", countryName = "Austria", null))), onSearchQueryChange = { }, onDestinationClick = { }, onPurchaseClick = { }, onRetry = { })
    } as @Composable () -> Unit

  internal val `lambda-9`: @Composable () -> Unit =
    composableLambdaInstance(-184109028, false) @Composable {
      // Only the query "country" is set, and every other field of the UI state falls back to its
      // constructor default.
      MinuteBundlesScreen(uiState = MinuteBundlesUIState(searchQuery = "country"), onSearchQueryChange = { }, onDestinationClick = { }, onPurchaseClick = { }, onRetry = { })
    } as @Composable () -> Unit
}
