/*
 * Draws the incoming-call permissions screen in two hosts: a full-screen scaffold and a modal
 * bottom sheet, both fed the same IncomingCallPermissionsUiState and callbacks. Each host renders
 * the shared body (illustration, title, subtitle, one card per permission) and then the button
 * chosen by the state's buttonType. The full-screen variant pins the button in the scaffold's
 * bottom bar while the body scrolls above it, and the sheet puts body and button in one scrolling
 * column. Cards report taps through onPermissionClick only while their permission is not granted,
 * the button reports through onButtonClick, and the only state held here is scroll and sheet
 * state.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.sheets.YollaModalBottomSheet
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionAction
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import com.soldetix.android.feature.incomingcallpermissions.ui.impl.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import com.soldetix.android.base.ui.compose.R as YollaR
import com.soldetix.android.strings.R as ResR

/**
 * Shared by clip, background and border in PermissionCard so the fill and the 1dp outline follow
 * the same rounded corners.
 */
private val permissionCardShape = RoundedCornerShape(YollaRadiusSize.M.value)

/**
 * Sample list for previews with one granted and one ungranted entry, so both card layouts appear:
 * the granted one with a check mark and no grant row, the other with the grant row, an empty
 * circle and an enabled tap handler.
 */
internal val previewPermissions = persistentListOf(
    IncomingCallPermissionState(
        id = "1",
        name = TextResource("Access to lock screen"),
        isGranted = true,
        action = IncomingCallPermissionAction.OverlaySettings,
    ),
    IncomingCallPermissionState(
        id = "2",
        name = TextResource("Please turn on Bluetooth again and return to the app to proceed"),
        isGranted = false,
        action = IncomingCallPermissionAction.AppNotificationSettings,
    ),
)

/**
 * Full-screen host. Insets are handled by hand: contentWindowInsets is zero so Scaffold adds none
 * of its own, the bottom bar applies navigationBarsPadding itself, and the content applies
 * statusBarsPadding after the scaffold's contentPadding.
 */
@Composable
fun IncomingCallPermissionsView(
    state: IncomingCallPermissionsUiState,
    onPermissionClick: (IncomingCallPermissionState) -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        containerColor = YollaSurfaceColors.surface1,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // When buttonType is null the button composable emits nothing, so the bottom bar
                // holds only the navigation-bar inset and the 8dp spacer below.
                IncomingCallPermissionsButton(
                    type = state.buttonType,
                    onClick = onButtonClick,
                )
                VerticalSpacer(8.dp)
            }
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // padding(contentPadding) comes before verticalScroll, so the space Scaffold reserves
            // for the bottom bar stays outside the scrolled area and the last card can scroll
            // clear of the pinned button; the 16dp side padding is applied inside the scroll.
            IncomingCallPermissionsBody(
                permissions = state.permissions,
                onPermissionClick = onPermissionClick,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IncomingCallPermissionsBottomSheet(
    state: IncomingCallPermissionsUiState,
    onPermissionClick: (IncomingCallPermissionState) -> Unit,
    onButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    YollaModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        state = sheetState,
    ) {
        // Here verticalScroll comes before navigationBarsPadding, so the navigation-bar inset is
        // part of the scrolled content rather than a fixed margin, and body and button scroll
        // together.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IncomingCallPermissionsBody(
                permissions = state.permissions,
                onPermissionClick = onPermissionClick,
            )
            // The button sits after the body in the same column, so with a long permission list it
            // can scroll out of view, unlike the pinned button in the full-screen host.
            IncomingCallPermissionsButton(
                type = state.buttonType,
                onClick = onButtonClick,
            )
            VerticalSpacer(8.dp)
        }
    }
}

/**
 * Emits its children straight into the caller's Column with no wrapper, so alignment and spacing
 * come from the host; both hosts stack from the top and center horizontally, which centers the
 * image and the two texts.
 */
@Composable
private fun IncomingCallPermissionsBody(
    permissions: ImmutableList<IncomingCallPermissionState>,
    onPermissionClick: (IncomingCallPermissionState) -> Unit,
) {
    Image(
        painter = painterResource(R.drawable.incoming_call_permissions_icon),
        contentDescription = null,
        modifier = Modifier.size(80.dp),
    )

    VerticalSpacer(16.dp)

    Text(
        text = stringResource(ResR.string.feature_incoming_call_permissions_title),
        style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
        textAlign = TextAlign.Center,
    )

    VerticalSpacer(8.dp)

    Text(
        text = stringResource(ResR.string.feature_incoming_call_permissions_subtitle),
        style = YollaTextStyles.bodyL(YollaTextColors.secondary),
        textAlign = TextAlign.Center,
    )

    VerticalSpacer(24.dp)

    // Each card gets a lambda capturing its own permission, so the click callback receives the
    // exact state object that was drawn. A 12dp spacer follows every card, the last included; an
    // empty list leaves just the header.
    permissions.forEach { permission ->
        PermissionCard(
            state = permission,
            onClick = { onPermissionClick(permission) },
        )
        VerticalSpacer(12.dp)
    }
}

@Composable
private fun IncomingCallPermissionsButton(
    type: IncomingCallPermissionsUiState.ButtonType?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers both enum values plus null: NOT_NOW gives a full-width tertiary button, DONE
    // a full-width primary one, and null draws nothing. A new enum value would stop this from
    // compiling until it is handled here.
    when (type) {
        IncomingCallPermissionsUiState.ButtonType.NOT_NOW -> {
            YollaButtonTertiary(
                text = stringResource(ResR.string.feature_incoming_call_permissions_button_not_now),
                onClick = onClick,
                modifier = modifier.fillMaxWidth(),
            )
        }
        IncomingCallPermissionsUiState.ButtonType.DONE -> {
            YollaButtonPrimary(
                text = stringResource(ResR.string.feature_incoming_call_permissions_button_done),
                onClick = onClick,
                modifier = modifier.fillMaxWidth(),
            )
        }
        null -> Unit
    }
}

/**
 * The card lays out the name and, for ungranted permissions, a grant row on the left taking the
 * remaining width through weight(1f), then a 12dp gap and the 24dp status circle on the right.
 */
@Composable
private fun PermissionCard(
    state: IncomingCallPermissionState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Modifier order matters: clip before background and clickable keeps the fill and ripple
    // inside the rounded shape, and padding last puts the 16dp inside the bordered, clickable area
    // so the whole card is the touch target. clickable is disabled when isGranted, so granted
    // cards ignore taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(permissionCardShape)
            .background(color = YollaSurfaceColors.surface1)
            .border(width = 1.dp, color = YollaBorderColors.border1, shape = permissionCardShape)
            .clickable(enabled = !state.isGranted, onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // name is a TextResource resolved with toString(context), which is why the card reads
            // LocalContext instead of using stringResource.
            Text(
                text = state.name.toString(context),
                style = YollaTextStyles.bodyL(YollaTextColors.primary),
            )

            // The grant hint and chevron show only for ungranted permissions, matching the card
            // being clickable only in that case.
            if (!state.isGranted) {
                VerticalSpacer(4.dp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(ResR.string.feature_incoming_call_permissions_action_grant),
                        style = YollaTextStyles.bodyLAccent(YollaTextColors.accent),
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Icon(
                        painter = painterResource(YollaR.drawable.ic_chevron_right_rounded),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = YollaIconColors.accent,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        StatusIndicator(isGranted = state.isGranted)
    }
}

/**
 * A 24dp circle: brand color with a 14dp inverted check mark when granted, an empty surface0
 * circle otherwise. Clipping to CircleShape before background makes the fill round.
 */
@Composable
private fun StatusIndicator(
    isGranted: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(
                if (isGranted) YollaIconColors.brand500 else YollaSurfaceColors.surface0,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (isGranted) {
            Icon(
                painter = painterResource(YollaR.drawable.ic_check_mark),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = YollaIconColors.inverted,
            )
        }
    }
}

/**
 * Renders the full-screen view, not the sheet, at 360dp width with the sample list and the NOT_NOW
 * tertiary button.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun IncomingCallPermissionsBottomSheetPreview() {
    MainTheme {
        IncomingCallPermissionsView(
            state = IncomingCallPermissionsUiState(
                permissions = previewPermissions,
                buttonType = IncomingCallPermissionsUiState.ButtonType.NOT_NOW,
            ),
            onPermissionClick = {},
            onButtonClick = {},
        )
    }
}

/**
 * Same sample data and host as the preview above, under the same MainTheme, but with the DONE
 * primary button.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun IncomingCallPermissionsBottomSheetDarkPreview() {
    MainTheme {
        IncomingCallPermissionsView(
            state = IncomingCallPermissionsUiState(
                permissions = previewPermissions,
                buttonType = IncomingCallPermissionsUiState.ButtonType.DONE,
            ),
            onPermissionClick = {},
            onButtonClick = {},
        )
    }
}
