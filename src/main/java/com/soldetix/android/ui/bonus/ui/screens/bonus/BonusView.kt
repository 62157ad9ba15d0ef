/*
 * Renders the bonus screen as a stateless composable: it reads the amount and the link from a
 * BonusUIState and passes each tap back to the caller through three callbacks, so copying, sharing
 * and code entry all happen outside this code. The caller also supplies the snackbar host, which
 * goes to the Scaffold. The content is a centred column of image, headline, explanation, code
 * button, link row and share button, spaced by fixed gaps. A preview at the end renders the screen
 * with sample state inside MainTheme.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonus

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.primaryOrange
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaButtonMediumTretiary
import com.soldetix.android.base.ui.compose.components.YollaButtonPrimaryNew
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaListRow

import com.soldetix.android.ui.bonus.impl.R

@Composable
internal fun BonusView(
    snackbarHost: @Composable () -> Unit,
    state: BonusUIState,
    onCodeApplyClick: () -> Unit,
    onShareLinkClick: () -> Unit,
    onCopyLinkClick: () -> Unit
) {
    // The Scaffold's paddingValues are applied before fillMaxWidth, so the content stays inside
    // the insets the Scaffold reports.
    Scaffold(snackbarHost = snackbarHost) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
        ) {
            // The 16dp side padding bounds every child, so the fillMaxWidth buttons span the
            // padded width while the image and texts are centred within it.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VerticalSpacer(height = 38.dp)

                Image(
                    painter = painterResource(id = R.drawable.bonus_feature_image),
                    contentDescription = "Bonus"
                )

                VerticalSpacer(height = 4.dp)

                // The headline is one AnnotatedString with two spans sharing the h4 semibold style
                // and differing only in colour. toSpanStyle keeps only span attributes, so
                // alignment has to be set on the Text through textAlign.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = YollaTextStyles.h4Semibold(MaterialTheme.colorScheme.gray800).toSpanStyle()
                        ) {
                            append(stringResource(id = R.string.bonus_feature_text_invite_friends_and_earn))
                        }
                        withStyle(
                            style = YollaTextStyles.h4Semibold(MaterialTheme.colorScheme.primaryOrange).toSpanStyle()
                        ) {
                            // The space sits inside the orange span to separate the amount from
                            // the fixed sentence. With an amount of "$3", the coloured part reads
                            // " $3".
                            append(" ")
                            append(state.bonusAmount)
                        }
                    },
                    textAlign = TextAlign.Center
                )

                // bonusAmount is passed as a format argument, so this string resource needs a
                // matching placeholder. The extra padding puts this text 32dp in from each screen
                // edge in total.
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(
                        id = R.string.bonus_feature_text_share_your_link_explanation,
                        state.bonusAmount
                    ),
                    textAlign = TextAlign.Center,
                    style = YollaTextStyles.subtitleRegular(MaterialTheme.colorScheme.gray600)
                )
                VerticalSpacer(height = 4.dp)

                YollaButtonMediumTretiary(
                    text = stringResource(id = R.string.bonus_feature_button_have_a_code_use_it),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onCodeApplyClick
                )

                VerticalSpacer(height = 39.dp)

                // The whole row and its copy icon both call onCopyLinkClick, so copying works from
                // either target.
                YollaComponentsGroup {
                    YollaListRow(
                        center = ListRowContent.Center.Text(
                            text = state.link,
                            style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray800),
                            textAlign = TextAlign.Center
                        ),
                        right = ListRowContent.Right.Icon(
                            id = R.drawable.ic_bonus_copy,
                            onClick = onCopyLinkClick
                        ),
                        modifier = Modifier.clickable { onCopyLinkClick() }
                    )
                }

                VerticalSpacer(height = 16.dp)

                YollaButtonPrimaryNew(
                    text = stringResource(id = R.string.bonus_feature_button_share_link),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onShareLinkClick
                )
            }

        }
    }
}

@Preview
@Composable
private fun Preview() {
    // This sample state uses positional arguments, so it depends on BonusUIState's parameter
    // order; its third argument is left empty.
    val state = BonusUIState(
        "$3",
        "https://link.example/FE631E",
        ""
    )
    MainTheme {
        // The callbacks do nothing and the snackbar host is empty, so the preview renders without
        // any screen logic attached.
        BonusView(
            snackbarHost = {},
            state = state,
            onCodeApplyClick = {},
            onShareLinkClick = {},
            onCopyLinkClick = {}
        )
    }
}
