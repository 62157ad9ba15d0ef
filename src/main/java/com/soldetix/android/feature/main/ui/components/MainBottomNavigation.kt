/*
 * Draws the main screen's bottom navigation bar, with one item per entry in a fixed tab list, each
 * carrying an icon, a label and a destination. The caller passes the current destination, which
 * highlights the matching item, and a map of badge counts per destination. Taps are reported
 * through onTabSelected and nothing is stored here, so the caller must feed the new destination
 * back in for the highlight to move. Each item is tagged with a string derived from its
 * destination.
 */
package com.soldetix.android.feature.main.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.v3.colors.YollaBadgeColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.main.R
import com.soldetix.android.feature.main.ui.navigation.Destination

/**
 * List order is the left-to-right order of the items in the bar.
 */
private val tabs =
  listOf(
    TabItem(R.drawable.ic_navigation_recents, R.string.nav_bottom_recents, Destination.Recents),
    TabItem(R.drawable.ic_navigation_contacts, R.string.nav_bottom_contacts, Destination.Contacts),
    TabItem(R.drawable.ic_navigation_dialpad, R.string.tab_dialpad, Destination.Dialpad),
    TabItem(R.drawable.ic_navigation_bonus, R.string.nav_bottom_get_bonus, Destination.Bonus),
    TabItem(R.drawable.ic_navigation_home, R.string.nav_bottom_home, Destination.Home),
  )

/**
 * Gives each destination a fixed tag string, which is applied to its bar item through
 * yollaTestTag.
 */
private fun Destination.testTag(): String =
  when (this) {
    Destination.Recents -> "main_tab_recents"
    Destination.Contacts -> "main_tab_contacts"
    Destination.Dialpad -> "main_tab_dialpad"
    Destination.Bonus -> "main_tab_bonus"
    Destination.Home -> "main_tab_home"
  }

@Composable
fun MainBottomNavigation(
  currentDestination: Destination,
  badgeCounts: Map<Destination, Int>,
  onTabSelected: (Destination) -> Unit,
  modifier: Modifier = Modifier,
) {
  // A transparent indicator means selection shows only through the accent colour on the icon and
  // text, not through a pill behind the icon.
  val itemColors =
    NavigationBarItemDefaults.colors(
      selectedIconColor = YollaTextColors.accent,
      unselectedIconColor = YollaIconColors.muted,
      indicatorColor = Color.Transparent,
      selectedTextColor = YollaTextColors.accent,
      unselectedTextColor = YollaTextColors.muted,
    )

  NavigationBar(
    modifier = modifier,
    containerColor = YollaSurfaceColors.surface0,
    contentColor = Color.Unspecified,
  ) {
    tabs.forEach { tab ->
      val selected = currentDestination == tab.destination
      NavigationBarItem(
        selected = selected,
        onClick = { onTabSelected(tab.destination) },
        modifier = Modifier.yollaTestTag(tab.destination.testTag()),
        icon = {
          NavigationIconWithBadge(
            iconRes = tab.iconRes,
            labelRes = tab.labelRes,
            badgeCount = badgeCounts[tab.destination] ?: 0,
          )
        },
        alwaysShowLabel = false,
        colors = itemColors,
      )
    }
  }
}

@Composable
private fun NavigationIconWithBadge(
  @DrawableRes iconRes: Int,
  @StringRes labelRes: Int,
  badgeCount: Int,
) {
  // Both branches below use the same icon lambda, so the icon and its accessibility description,
  // taken from the label string, are identical with or without a badge.
  val icon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(iconRes),
      contentDescription = stringResource(labelRes),
    )
  }
  // The badge is only drawn when there is something to count.
  if (badgeCount > 0) {
    BadgedBox(
      badge = {
        Badge(
          containerColor = YollaBadgeColors.bg,
          contentColor = YollaTextColors.inverted,
        ) {
          // The count is printed in full with no cap, so 120 renders as "120".
          Text(text = badgeCount.toString(), color = YollaTextColors.inverted)
        }
      }
    ) {
      icon()
    }
  } else {
    icon()
  }
}
