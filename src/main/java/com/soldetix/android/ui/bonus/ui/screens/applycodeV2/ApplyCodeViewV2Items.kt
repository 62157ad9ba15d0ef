package com.soldetix.android.ui.bonus.ui.screens.applycodeV2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.YollaTextField
import com.soldetix.android.base.ui.compose.components.YollaTextFieldError
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R
import com.soldetix.android.ui.bonus.domain.SocialNetwork

/**
 * First block of the apply-code screen: the code field with its paste action and the apply
 * button.
 */
@Composable
internal fun ApplyCodeViewV2Item1(
    onApplyCodeClick: () -> Unit,
    textFieldInput: String,
    textFieldError: YollaTextFieldError?,
    onTextFieldInput: (String) -> Unit,
    onPasteClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.bonus_feature_title_each_code_can_be_used_once),
            style = YollaTextStyles.headlineM(YollaTextColors.secondary),
        )
        YollaTextField(
            value = textFieldInput,
            hint = stringResource(R.string.bonus_feature_hint_enter_code),
            error = textFieldError,
            endActionContent = {
                TextButton(onClick = onPasteClick) {
                    Text(text = stringResource(R.string.bonus_feature_text_paste_action))
                }
            },
            onValueChange = onTextFieldInput,
        )
        YollaButtonPrimary(
            text = stringResource(R.string.bonus_feature_button_apply_code),
            modifier = Modifier.fillMaxWidth(),
            onClick = onApplyCodeClick,
        )
    }
}

/**
 * Second block: where a code comes from, with the user's own referral link.
 */
@Composable
internal fun ApplyCodeViewV2Item2(
    userRefLink: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.bonus_feature_text_header_got_link_from),
            style = YollaTextStyles.headlineM(YollaTextColors.secondary),
        )
        Text(
            text = stringResource(R.string.bonus_feature_text_paragraph_just_tap_the_link),
            style = YollaTextStyles.bodyM(YollaTextColors.muted),
        )
        Text(
            text = userRefLink,
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
    }
}

/**
 * Third block: the social networks where promo codes are shared, one button each.
 */
@Composable
internal fun ApplyCodeViewV2Item3(
    onSocialClick: (SocialNetwork) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.bonus_feature_text_header_follow_us),
            style = YollaTextStyles.headlineM(YollaTextColors.secondary),
        )
        Text(
            text = stringResource(R.string.bonus_feature_text_paragraph_we_share_promo_codes),
            style = YollaTextStyles.bodyM(YollaTextColors.muted),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            SocialNetwork.entries.forEach { network ->
                SocialButton(network = network, onClick = onSocialClick)
            }
        }
    }
}
