/*
 * Describes what a list row shows as three independent slots: left, center and right. Each slot is
 * chosen from a sealed set of variants, so code that renders a row can handle every case with an
 * exhaustive when. Variants carry only display data and callbacks. The outer class holds no state
 * and just groups the slot types and the shared default row height.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Marked immutable so Compose may treat instances as stable, and it has no fields of its own.
 */
@Immutable
class ListRowContent {
    /**
     * Different variants of content rendering in left part.
     */
    @Immutable
    sealed interface Left {
        data class Icon(
            val id: Int,
            val contentDescription: String?,
            val tint: Color = Color.Unspecified
        ) : Left

        data class RemoteIcon(
            val url: String,
            val sizeInDp: Dp = 36.dp,
            val contentDescription: String? = null
        ) : Left

        /**
         * Because onClick takes part in data class equality, two instances with identical values
         * but different lambda instances compare unequal.
         */
        data class RadioButtonAndRemoteIcon(
            val isSelected: Boolean,
            val onClick: () -> Unit,
            val iconUrl: String?,
            val iconSizeInDp: Dp = 36.dp,
            val iconContentDescription: String? = null
        ) : Left
    }
    /**
     * Different variants of Right part rendering.
     */
    sealed interface Right {
        data class Text(
            val text: String,
            val color: Color = Color.Unspecified,
            val style: TextStyle? = null,
            val tag: String? = null,
            val tagStyle: TextStyle? = null,
            val chevron: Boolean = false
        ) : Right

        data class Icon(
            @DrawableRes
            val iconRes: Int,
            val onClick: (() -> Unit)? = null,
        ) : Right

        data object Chevron : Right

        data object ChevronUnread : Right

        data class BadgeWithChevron(
            val text: String,
            val textColor: Color,
            val badgeColor: Color,
            val spaceInDp: Dp = 8.dp
        ) : Right
    }
    /**
     * Different variants of Center part rendering.
     */
    sealed interface Center {
        data class Text(
            val text: String,
            val color: Color = Color.Unspecified,
            val textAlign: TextAlign? = null,
            val style: TextStyle? = null,
        ) : Center

        data class TitleWithSubtitle(
            val titleText: String,
            val subtitleText: String
        ) : Center

        /**
         * The class holds no toggle state of its own: the checked value comes from isChecked, and
         * changes are reported through onCheckedChange with the new Boolean.
         */
        data class Switch(
            val name: String,
            val isChecked: Boolean,
            val onCheckedChange: (Boolean) -> Unit,
            val isEnabled: Boolean = true
        ) : Center

        data class Hint(
            val value: String,
            val color: Color = Color.Unspecified
        ) : Center
    }
    companion object {
        /**
         * Kept in the companion so it can be read without an instance, as
         * ListRowContent.DEFAULT_HEIGHT.
         */
        val DEFAULT_HEIGHT = 56.dp
    }
}
