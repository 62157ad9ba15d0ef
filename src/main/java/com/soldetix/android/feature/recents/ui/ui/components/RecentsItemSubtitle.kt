package com.soldetix.android.feature.recents.ui.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.recents.ui.R
import com.soldetix.android.feature.recents.ui.ui.RecentsUIState

// Subtitle row: call-direction icon followed by the label, duration and
// cost segments separated by a muted "·". Icon and tint resolution is split
// off into [resolveCallIconTint] / [resolveCallIconRes].
@Composable
fun RecentsItemSubtitle(item: RecentsUIState.RecentsUiItem) {
  // The label, cost and duration values are turned into strings with this context before any
  // segment is built, so buildSubtitleSegments only ever sees plain strings.
  val context = LocalContext.current
  val isSuccessful = item.isSuccessful
  // A missed incoming call is an incoming call that did not succeed; it is the only case that
  // turns the leading label red.
  val isIncomingMissed = item.isIncoming && !isSuccessful

  val tintScheme = resolveCallIconTint(item)
  val mainTextColor = if (isIncomingMissed) YollaTextColors.error else YollaTextColors.secondary

  // stringResource is composable, so the subscription label is read here and passed down to the
  // non-composable segment builder.
  val subscriptionText = stringResource(R.string.feature_recents_text_recents_item_subscription)

  // For example, a successful paid outgoing call with label "Mobile", duration "2:15" and cost
  // text "0.40" under SUBSCRIPTION_PLUS_MONEY yields three segments: "Mobile", "2:15" and the
  // subscription label joined with "+ 0.40".
  val parts = buildSubtitleSegments(
    item,
    item.label.toString(context),
    subscriptionText,
    item.cost?.toString(context),
    item.duration?.toString(context)
  )

  Row(verticalAlignment = Alignment.CenterVertically) {
    Image(
      painter = painterResource(resolveCallIconRes(item)),
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      colorFilter = ColorFilter.tint(tintScheme)
    )

    HorizontalSpacer(6.dp)

    // Together with the trailing spacer below, each "·" separator ends up with 2dp on both sides,
    // and no spacer follows the last segment.
    parts.forEachIndexed { index, part ->
      // Non-first segments render after a leading muted `·` separator.
      if (index > 0) {
        Text(
          text = "·",
          style = YollaTextStyles.bodyM(YollaTextColors.muted)
        )
        HorizontalSpacer(2.dp)
      }
      when (part) {
        is SubtitleSegment.Text -> Text(
          text = part.value,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
          style = YollaTextStyles.bodyM(
            // Only the leading label carries the incoming-missed error tint;
            // the segments that follow use the neutral secondary colour.
            if (index == 0) mainTextColor else YollaTextColors.secondary
          )
        )
        // The pending-cost glyph is drawn at 12dp, smaller than the 16dp direction icon, and it
        // never gets the error tint.
        SubtitleSegment.PendingCost -> Image(
          painter = painterResource(R.drawable.no_cost),
          contentDescription = null,
          modifier = Modifier.size(12.dp)
        )
      }
      if (index < parts.lastIndex) {
        HorizontalSpacer(2.dp)
      }
    }
  }
}

/**
 * Direction → call icon tint.
 */
@Composable
fun resolveCallIconTint(item: RecentsUIState.RecentsUiItem): Color =
  when {
    // The branch order matters: missed incoming is checked before the general unsuccessful case,
    // so it gets error rather than muted. A failed outgoing call is muted, a successful incoming
    // call is secondary, and a successful outgoing call is brand500.
    item.isIncoming && !item.isSuccessful -> YollaIconColors.error
    !item.isSuccessful -> YollaIconColors.muted
    item.isIncoming -> YollaIconColors.secondary
    else -> YollaIconColors.brand500
  }

/**
 * Direction → call icon drawable res id.
 */
fun resolveCallIconRes(item: RecentsUIState.RecentsUiItem): Int =
  when {
    // There is no separate drawable for a failed outgoing call; it keeps ic_call_outgoing and is
    // told apart only by its muted tint.
    item.isIncoming && !item.isSuccessful -> R.drawable.ic_call_missed
    item.isIncoming -> R.drawable.ic_call_incoming
    else -> R.drawable.ic_call_outgoing
  }

// Label first; duration and cost details only for successful calls that
// are not missed incoming ones.
private fun buildSubtitleSegments(
  item: RecentsUIState.RecentsUiItem,
  label: String,
  subscriptionLabel: String,
  costText: String?,
  durationText: String?
): List<SubtitleSegment> {
  val isIncomingMissed = item.isIncoming && !item.isSuccessful
  val showDetails = item.isSuccessful && !isIncomingMissed
  val segments = mutableListOf<SubtitleSegment>(SubtitleSegment.Text(label))
  if (showDetails) {
    // A null or empty duration adds no segment, so no stray separator is shown.
    if (!durationText.isNullOrEmpty()) {
      segments.add(SubtitleSegment.Text(durationText))
    }
    // Free calls stop after the label and duration, with no cost segment at all.
    if (!item.isFreeCall) {
      // Each branch below returns at once, so at most one cost segment is added. A null cost takes
      // precedence over any subscription state.
      if (item.cost == null) {
        // Cost not known yet: rendered as the no_cost glyph.
        segments.add(SubtitleSegment.PendingCost)
        return segments
      }
      // Under SUBSCRIPTION_ONLY, only the subscription label is shown, even when cost text exists.
      if (item.subscriptionUsed == RecentsUIState.RecentsUiItem.SubscriptionUsed.SUBSCRIPTION_ONLY) {
        segments.add(SubtitleSegment.Text(subscriptionLabel))
        return segments
      }
      // If the cost text is empty here, the check falls through to the plain-cost check, which is
      // then skipped as well, and no cost segment is added.
      if (item.subscriptionUsed == RecentsUIState.RecentsUiItem.SubscriptionUsed.SUBSCRIPTION_PLUS_MONEY &&
        !costText.isNullOrEmpty()
      ) {
        segments.add(SubtitleSegment.Text("$subscriptionLabel + $costText"))
        return segments
      }
      if (!costText.isNullOrEmpty()) {
        segments.add(SubtitleSegment.Text(costText))
      }
      return segments
    }
  }
  // Unsuccessful calls of either direction reach this point with the label as their only segment.
  return segments
}
