/*
 * Builds the screen where a user enters a code, sees their own referral link and picks a social
 * network to share through. ApplyCodeViewV2 keeps no state of its own: the text, the error and the
 * loading flag arrive as parameters, and every user action goes back out through a callback.
 * Inside a scaffold with a back-enabled top bar, a lazy list shows three sections in a fixed
 * order: code entry, referral link, then social buttons. SocialButton draws one round network icon
 * for that last row.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycodeV2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaTextFieldError
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.strings.R
import com.soldetix.android.ui.bonus.domain.SocialNetwork

/**
 * Because nothing is remembered here, the caller must pass each new textFieldInput back in, and
 * must set textFieldError and isLoading, or the screen will not reflect any change.
 */
@Composable
fun ApplyCodeViewV2(
    userRefLink: String,
    textFieldInput: String,
    onTextFieldInput: (String) -> Unit,
    onBackClick: () -> Unit,
    onPasteClick: () -> Unit,
    onSocialClick: (SocialNetwork) -> Unit,
    onApplyCodeClick: () -> Unit,
    textFieldError: YollaTextFieldError? = null,
    isLoading: Boolean = false,
) {
    YollaScaffold(
        modifier = Modifier.yollaTestTag(tag = "screen_apply_code"),
        topBar = {
            YollaTopBar(
                title = stringResource(R.string.bonus_feature_title_apply_code),
                onBackClick = onBackClick,
                containerColor = YollaSurfaceColors.surface0,
            )
        },
        containerColor = YollaSurfaceColors.surface0,
    ) {
        // The Box stacks its children, so the spinner declared after the list is drawn on top of
        // it.
        Box(modifier = Modifier.fillMaxSize()) {
            // This sets a 16 dp gap between the three sections, plus 16 dp above the first and
            // below the last.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(vertical = 16.dp),
            ) {
                item {
                    ApplyCodeViewV2Item1(
                        onApplyCodeClick = onApplyCodeClick,
                        textFieldInput = textFieldInput,
                        textFieldError = textFieldError,
                        onTextFieldInput = onTextFieldInput,
                        onPasteClick = onPasteClick,
                    )
                }
                item {
                    ApplyCodeViewV2Item2(
                        userRefLink = userRefLink,
                    )
                }
                item {
                    ApplyCodeViewV2Item3(
                        onSocialClick = onSocialClick,
                    )
                }
            }
            // The list stays composed while loading; the spinner is only added over the centre of
            // the screen.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * The network is passed back through onClick, so a single callback can serve every button while
 * still telling which one was pressed.
 */
@Composable
internal fun SocialButton(
    network: SocialNetwork,
    onClick: (SocialNetwork) -> Unit,
) {
    Box(
        modifier = Modifier
            .background(YollaSurfaceColors.surface0, CircleShape)
            .clickable {
                onClick(network)
            }
    ) {
        // The 24 dp icon plus 8 dp padding on each side makes a 40 dp circle. With a null
        // contentDescription the icon has no spoken label.
        Image(
            painter = painterResource(SocialNetworkIconResolver.resolveIconRes(network)),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(24.dp),
        )
    }
}

/**
 * Shows the default state of the screen: empty input, no error and no spinner.
 */
@Preview
@Composable
private fun Preview1() {
    MainTheme {
        ApplyCodeViewV2(
            userRefLink = "https://promo.example/123456",
            textFieldInput = "",
            onTextFieldInput = {},
            onSocialClick = {},
            onApplyCodeClick = {},
            onBackClick = {},
            onPasteClick = {},
            textFieldError = null,
            isLoading = false,
        )
    }
}
