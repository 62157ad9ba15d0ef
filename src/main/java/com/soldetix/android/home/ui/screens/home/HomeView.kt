/*
 * Renders the home screen from a single HomeUIState snapshot and turns every user interaction into
 * a callback, so the caller decides what happens on each click. HomeView builds a Scaffold whose
 * top bar is HomeTopBar, which puts HomeToolbarActions in the app bar's action row. Its body is
 * one vertically scrolling column: optional banners, the balance group, fast actions, a
 * caller-supplied banner slot, and two optional card sections. Apart from the remembered scroll
 * position, nothing here holds state. The preview functions feed a fixed sample state into
 * HomeView with no-op callbacks.
 */
package com.soldetix.android.home.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTopBarIconBadge
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersBannerState
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.Balance
import com.soldetix.android.home.domain.entity.FastAction
import com.soldetix.android.home.domain.entity.HomeOtherItem
import com.soldetix.android.home.domain.entity.HomePromoBadge
import com.soldetix.android.home.domain.entity.HomePromoItem
import com.soldetix.android.home.impl.R
import com.soldetix.android.home.ui.screens.home.components.BalanceGroup
import com.soldetix.android.home.ui.screens.home.components.FastActions
import com.soldetix.android.home.ui.screens.home.components.HomeOtherSection
import com.soldetix.android.home.ui.screens.home.components.HomeStayConnectedSection
import com.soldetix.android.home.ui.screens.home.components.banner.GrantPermissionsBanner
import com.soldetix.android.home.ui.screens.home.components.banner.VerifyEmailBanner
import com.soldetix.android.home.ui.screens.home.components.banner.WelcomeOffersBanner

import kotlinx.collections.immutable.toImmutableList

/**
 * Stateless entry point for the home screen: all data comes from state and all events leave
 * through the lambdas. One onActionClick is shared by FastActions, HomeStayConnectedSection and
 * HomeOtherSection, so the caller tells these sources apart only by the Action value it receives.
 */
@Composable
fun HomeView(
    state: HomeUIState,
    snackbarHost: @Composable () -> Unit,
    bannersScreen: @Composable () -> Unit,
    onBalanceClick: () -> Unit,
    onAddCreditsClick: () -> Unit,
    onActionClick: (Action) -> Unit,
    onWhatsNewClick: () -> Unit,
    onProfileClick: () -> Unit,
    onVerifyEmailClick: () -> Unit,
    onGrantPermissionsClick: () -> Unit,
    onWelcomeOffersClick: () -> Unit,
) {
    // Because contentWindowInsets is zero, the Scaffold adds no system-bar inset to paddingValues.
    // Only its top component is used below, which pushes the column under the top bar.
    Scaffold(
        modifier = Modifier.yollaTestTag("screen_home"),
        topBar = {
            HomeTopBar(
                toolbarState = state.toolbarState,
                onWhatsNewClick = onWhatsNewClick,
                onProfileClick = onProfileClick,
            )
        },
        snackbarHost = { snackbarHost() },
        containerColor = YollaSurfaceColors.surface0,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = paddingValues.calculateTopPadding())
                    .verticalScroll(rememberScrollState())
                    .background(YollaSurfaceColors.surface0)
                    .padding(horizontal = 16.dp),
        ) {
            // Each banner brings its own trailing 8.dp spacer inside its condition, so a hidden
            // banner leaves no gap. The banners stack in this fixed order: welcome offers, verify
            // email, grant permissions. For example, with only the email banner visible, the
            // balance group sits 8.dp below it.
            if (state.welcomeOffersBanner.isVisible) {
                WelcomeOffersBanner(
                    daysLeft = state.welcomeOffersBanner.daysLeft,
                    onClick = onWelcomeOffersClick,
                )
                VerticalSpacer(8.dp)
            }
            if (state.showVerifyEmailBanner) {
                VerifyEmailBanner(onClick = onVerifyEmailClick)
                VerticalSpacer(8.dp)
            }
            if (state.showGrantPermissionsBanner) {
                GrantPermissionsBanner(onClick = onGrantPermissionsClick)
                VerticalSpacer(8.dp)
            }
            // The loading flag is taken from state.balance.isUpdating and passed separately, so
            // BalanceGroup's spinner follows the same balance object it displays.
            BalanceGroup(
                state = state.balance,
                isLoading = state.balance.isUpdating,
                onAddCreditsClick = onAddCreditsClick,
                onBalanceClick = onBalanceClick,
            )
            VerticalSpacer(8.dp)
            FastActions(
                actions = state.fastActions,
                onActionClick = onActionClick,
            )
            // The slot's 8.dp top padding sits on the wrapping Box. It is therefore applied even
            // when bannersScreen draws nothing, keeping an 8.dp gap below the fast actions either
            // way.
            Box(
                modifier = Modifier.padding(top = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                bannersScreen()
            }
            // An empty list drops both the section and its 16.dp spacer, so the next element moves
            // up without a blank gap.
            if (state.stayConnected.isNotEmpty()) {
                VerticalSpacer(16.dp)
                HomeStayConnectedSection(
                    cards = state.stayConnected,
                    onActionClick = onActionClick,
                )
            }
            if (state.other.isNotEmpty()) {
                VerticalSpacer(16.dp)
                HomeOtherSection(items = state.other, onActionClick = onActionClick)
            }
            // Trailing space at the end of the scrollable content, so the last row is not flush
            // with the bottom edge when fully scrolled.
            VerticalSpacer(30.dp)
        }
    }
}

/**
 * App bar with an empty title that shows only the action icons. Its window insets are zeroed, so
 * it does not pad itself for the status bar. Both the normal and the scrolled container colours
 * are surface0, matching the screen background so the bar does not stand out as a separate colour
 * band.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeTopBar(
    toolbarState: HomeUIState.ToolbarState,
    onWhatsNewClick: () -> Unit,
    onProfileClick: () -> Unit,
) {
    TopAppBar(
        title = {},
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = YollaSurfaceColors.surface0,
            scrolledContainerColor = YollaSurfaceColors.surface0,
        ),
        actions = {
            HomeToolbarActions(
                toolbarState = toolbarState,
                onWhatsNewClick = onWhatsNewClick,
                onProfileClick = onProfileClick,
            )
        },
    )
}

/**
 * Declared on RowScope so it can be called only inside a row, here the TopAppBar actions slot. It
 * emits two icon buttons side by side, what's new first and then profile, each wrapped in a
 * BadgedBox.
 */
@Composable
private fun RowScope.HomeToolbarActions(
    toolbarState: HomeUIState.ToolbarState,
    onWhatsNewClick: () -> Unit,
    onProfileClick: () -> Unit,
) {
    // The BadgedBox is always present; only the badge content depends on whatsNewBadgeVisible.
    // Toggling the flag therefore adds or removes the dot without changing the button's layout
    // slot.
    BadgedBox(
        badge = {
            if (toolbarState.whatsNewBadgeVisible) {
                YollaTopBarIconBadge()
            }
        },
    ) {
        IconButton(onClick = onWhatsNewClick) {
            Icon(
                painter = painterResource(R.drawable.ic_e_sim),
                contentDescription = "What's new",
                tint = YollaIconColors.accent,
            )
        }
    }

    // Same pattern for the profile button, driven by profileBadgeVisible instead.
    BadgedBox(
        badge = {
            if (toolbarState.profileBadgeVisible) {
                YollaTopBarIconBadge()
            }
        },
    ) {
        IconButton(
            onClick = onProfileClick,
        ) {
            // Copying the property into a local lets the null check smart-cast it, so YollaAvatar
            // receives a non-null value. When it is null, the generic profile icon is drawn
            // instead.
            val photoUrl = toolbarState.profilePhotoUrl
            if (photoUrl != null) {
                YollaAvatar(imageUri = photoUrl)
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_profile),
                    contentDescription = "Profile",
                    tint = YollaIconColors.accent,
                )
            }
        }
    }
}

/**
 * Both previews wrap the shared HomeViewPreviewContent in MainTheme, so the sample state used in
 * each is defined in one place.
 */
@Preview
@Composable
private fun Preview() {
    MainTheme {
        HomeViewPreviewContent()
    }
}

@Preview
@Composable
private fun PreviewDark() {
    MainTheme {
        HomeViewPreviewContent()
    }
}

/**
 * Sample screen used by the previews and visible to the rest of the module. Both stayConnected and
 * other are non-empty, so both sections and their 16.dp spacers render. The welcome offers banner
 * shows 7 days left, and the verify email banner is on. showGrantPermissionsBanner and the
 * remaining toolbar flags come from HomeUIState defaults. bannersScreen is empty, so only its 8.dp
 * padding appears between the fast actions and the promo cards.
 */
@Composable
internal fun HomeViewPreviewContent() {
    HomeView(
        state =
            HomeUIState(
                balance = Balance(
                    TextResource("\$5.00"),
                    TextResource("Balance is ≈€4.55"),
                ),
                fastActions = listOf(
                    FastAction(
                        Action.SendAirtime,
                        R.drawable.ic_home_send_airtime,
                        TextResource(R.string.feature_home_card_title_send_airtime),
                        TextResource(R.string.feature_home_card_subtitle_send_airtime),
                    ),
                    FastAction(
                        Action.SendSms,
                        R.drawable.ic_home_send_sms,
                        TextResource(R.string.feature_home_card_title_send_sms),
                        TextResource(R.string.feature_home_card_subtitle_send_sms),
                    ),
                ).toImmutableList(),
                stayConnected = listOf(
                    HomePromoItem(
                        action = Action.MinuteBundles,
                        imageRes = R.drawable.ic_home_promo_minute_bundles,
                        title = TextResource(R.string.feature_home_card_title_minute_bundles),
                        subtitle = TextResource(R.string.feature_home_card_subtitle_minute_bundles),
                        badges = listOf(
                            HomePromoBadge(TextResource("Nigeria • 100 min")),
                            HomePromoBadge(TextResource("+1")),
                        ),
                    ),
                    HomePromoItem(
                        action = Action.TravelEsim(null),
                        imageRes = R.drawable.ic_home_promo_travel_esim,
                        title = TextResource(R.string.feature_home_card_title_travel_e_sim),
                        subtitle = TextResource(R.string.feature_home_card_subtitle_travel_e_sim),
                    ),
                    HomePromoItem(
                        action = Action.ReachMe(null),
                        imageRes = R.drawable.ic_home_promo_reachme,
                        title = TextResource(R.string.feature_home_card_title_reach_me_numbers),
                        subtitle = TextResource(R.string.feature_home_card_subtitle_reach_me_numbers),
                        actionTitle = TextResource(R.string.feature_home_button_get_local_number),
                    ),
                ).toImmutableList(),
                other =
                    listOf(
                        HomeOtherItem(
                            action = Action.TopUpFriend,
                            imageRes = R.drawable.ic_home_other_topup_friend,
                            title = TextResource(R.string.feature_home_card_title_topup_a_yolla_friend),
                        ),
                        HomeOtherItem(
                            action = Action.CallRates,
                            imageRes = R.drawable.ic_home_other_call_rates,
                            title = TextResource(R.string.feature_home_card_title_call_prices),
                        ),
                        HomeOtherItem(
                            action = Action.MoneyTransfer,
                            imageRes = R.drawable.ic_home_other_money_transfer,
                            title = TextResource(R.string.feature_home_card_title_money_transfer),
                        ),
                        HomeOtherItem(
                            action = Action.ReferralProgram,
                            imageRes = R.drawable.ic_home_other_referral,
                            title = TextResource(R.string.feature_home_card_title_referral_program),
                        ),
                        HomeOtherItem(
                            action = Action.RateUs,
                            imageRes = R.drawable.ic_home_other_rate_us,
                            title = TextResource(R.string.feature_home_card_title_rate_us),
                        ),
                        HomeOtherItem(
                            action = Action.DebugMenu,
                            imageRes = R.drawable.ic_home_other_debug,
                            title = TextResource(R.string.debug_menu),
                        ),
                    ).toImmutableList(),
                welcomeOffersBanner =
                    WelcomeOffersBannerState(
                        isVisible = true,
                        daysLeft = 7,
                    ),
                showVerifyEmailBanner = true,
                toolbarState =
                    HomeUIState.ToolbarState(
                        profileBadgeVisible = true,
                    ),
            ),
        snackbarHost = {},
        bannersScreen = {},
        onBalanceClick = {},
        onAddCreditsClick = {},
        onActionClick = {},
        onWhatsNewClick = {},
        onProfileClick = {},
        onVerifyEmailClick = {},
        onGrantPermissionsClick = {},
        onWelcomeOffersClick = {},
    )
}
