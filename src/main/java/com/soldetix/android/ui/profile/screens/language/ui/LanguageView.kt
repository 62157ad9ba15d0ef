/*
 * Draws a full-screen list of languages from a LanguageUIState and reports taps to the caller. The
 * view holds no selection state of its own. Each entry of state.items becomes one clickable row
 * showing its native and English names. A trailing icon marks any entry whose isSelected flag is
 * set, and a separator goes between neighbouring rows. A new selection only appears once the
 * caller passes in a state with updated flags.
 */
package com.soldetix.android.ui.profile.screens.language.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowText
import com.soldetix.android.ui.profile.impl.R

/**
 * Stateless: the rows and checkmarks follow the state argument alone. onLanguageClick receives the
 * tapped Language item as it is.
 */
@Composable
fun LanguageView(state: LanguageUIState, onLanguageClick: (LanguageUIState.Language) -> Unit) {
    Box(
        modifier =
        Modifier
            .fillMaxSize()
            .background(YollaSurfaceColors.surface0),
    ) {
        // The container is inset by 16 dp on the start, top and end sides but not at the bottom,
        // so the list reaches the lower edge of the screen.
        YollaShapeContainer(
            modifier =
            androidx.compose.ui.Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 0.dp,
            ),
        ) {
            LazyColumn {
                // itemsIndexed provides the position of each row, which the separator check below
                // needs. Each row keeps both names to one unwrapped line each.
                itemsIndexed(state.items) { index, language ->
                    YollaListRow(
                        leading = {
                            YollaRowText(
                                startContent = {
                                    Text(
                                        text = language.nativeName,
                                        softWrap = false,
                                        maxLines = 1,
                                        style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
                                    )
                                },
                                endContent = {
                                    Text(
                                        text = language.englishName,
                                        softWrap = false,
                                        maxLines = 1,
                                        style = YollaTextStyles.bodyM(YollaTextColors.secondary),
                                    )
                                },
                            )
                        },
                        trailing = {
                            if (language.isSelected) {
                                // Rendered only for items with isSelected true. If several items
                                // carry the flag, each shows the icon; if none does, no row shows
                                // it.
                                YollaRowIcon(
                                    iconId = R.drawable.ic_selected_language,
                                    tint = YollaIconColors.brand500,
                                )
                            }
                        },
                        onClick = {
                            onLanguageClick(language)
                        },
                    )
                    // Adds a separator after every row except the last. For example, with 3 items
                    // lastIndex is 2, so separators follow indexes 0 and 1 only. An empty list
                    // draws no rows and no separators.
                    if (index < state.items.lastIndex) {
                        YollaSeparator()
                    }
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun Preview() {
    MainTheme {
        // The preview uses the default LanguageUIState and a click handler that does nothing.
        LanguageView(state = LanguageUIState(), onLanguageClick = {})
    }
}
