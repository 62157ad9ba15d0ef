/*
 * Builds styled text for the bonus screen. The invite header is the localized invite text in
 * primary color, followed by the amount in accent color. The reward terms text highlights the
 * amount wherever the localized sentence places it.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R

/**
 * Centralized [AnnotatedString] builders for [BonusViewV2]; handles localized reward-term amount placement.
 */
object BonusViewV2TextFactory {

    @Composable
    fun inviteHeader(bonusAmount: String): AnnotatedString =
        buildAnnotatedString {
            withStyle(
                style = SpanStyle(color = YollaTextColors.primary),
            ) {
                append(stringResource(R.string.bonus_feature_text_invite_friends_and_earn_v2))
            }
            withStyle(
                style = SpanStyle(color = YollaTextColors.accent2),
            ) {
                // The separating space sits inside the accent span along with the amount.
                append(" ")
                append(bonusAmount)
            }
        }

    @Composable
    fun rewardTerms(bonusAmount: String): AnnotatedString {
        val fullText = stringResource(R.string.bonus_feature_text_reward_terms, bonusAmount)

        // Only the first match of the amount is styled. For example, with amount "€5" in "Get €5
        // now", the index is 4, giving "Get " plain, "€5" styled and " now" plain.
        val amountStartIndex = fullText.indexOf(bonusAmount)
        // If the translation leaves out the amount or formats it differently, the sentence is
        // returned with no styling.
        if (amountStartIndex < 0) return AnnotatedString(text = fullText)

        val amountStyle =
            YollaTextStyles.bodyLAccent(YollaTextColors.primary).toSpanStyle()

        return buildAnnotatedString {
            append(fullText.substring(0, amountStartIndex))
            withStyle(amountStyle) {
                append(bonusAmount)
            }
            append(fullText.substring(amountStartIndex + bonusAmount.length))
        }
    }
}
