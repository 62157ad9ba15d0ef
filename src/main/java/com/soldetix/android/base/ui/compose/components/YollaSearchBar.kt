/*
 * Renders a 72dp-high, full-width search row: a back button followed by a borderless text field
 * that fills the remaining width. The field is controlled. It shows only the value passed in, and
 * both typing and the clear icon hand the new text to onSearch, so the caller must store that text
 * and pass it back as value for the field to change. The back button only forwards its click to
 * onBackClick.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun YollaSearchBar(
    modifier: Modifier = Modifier,
    value: String,
    onBackClick: () -> Unit,
    onSearch: (String) -> Unit = {}
) {
    Row(
        modifier
            .fillMaxWidth()
            .height(72.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(8.dp))
        // The button's content color is set, but the icon's tint is Color.Unspecified, so the
        // drawable is drawn in its own colors and that content color does not reach it.
        IconButton(
            onClick = onBackClick,
            colors = IconButtonDefaults.iconButtonColors().copy(contentColor = YollaIconColors.primary),
            content = {
                Icon(
                    painter = painterResource(id = com.soldetix.android.base.ui.compose.R.drawable.ic_chevron_left_light_20_20),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        )
        // Weight 1f gives the field all the width left after the 8dp spacer and the back button.
        // onSearch fires on every edit, not only on submit: typing "ab" calls it with "a" then
        // "ab". The colors below make the container and indicator transparent in all states, so no
        // background or underline is drawn.
        TextField(
            value = value,
            onValueChange = onSearch,
            modifier = Modifier.weight(1f),
            placeholder = {
                Text(
                    text = stringResource(R.string.text_base_ui_compose_components_search_bar_placeholder),
                    style = YollaTextStyles.bodyL(YollaTextColors.muted).copy(
                        lineHeight = 4.sp
                    )
                )
            },
            colors = TextFieldDefaults.colors().copy(
                focusedTextColor = YollaTextColors.primary,
                unfocusedTextColor = YollaTextColors.primary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                cursorColor = YollaIconColors.brand500,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
                focusedPlaceholderColor = YollaTextColors.muted,
                unfocusedPlaceholderColor = YollaTextColors.muted,
                disabledPlaceholderColor = YollaTextColors.muted,
            ),
            trailingIcon = {
                if (value.isNotEmpty()) {
                    // The clear icon appears only while the value is non-empty, so an empty bar
                    // shows just the placeholder.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        tint = YollaIconColors.primary,
                        modifier = Modifier.clickable {
                            // Clearing goes through the caller like any other edit, and the field
                            // empties only once the caller passes back an empty value.
                            onSearch("")
                        },
                        contentDescription = null,
                    )
                }
            }
        )
    }
}

/**
 * With an empty value the bar shows the placeholder and no clear icon, and onSearch keeps its
 * no-op default.
 */
@Preview(showBackground = true)
@Composable
private fun YollaSearchBarPreview() {
    MainTheme {
        YollaSearchBar(
            value = "",
            onBackClick = {}
        )
    }
}

/**
 * A non-empty value, so the clear icon is shown.
 */
@Preview(showBackground = true)
@Composable
private fun YollaSearchBarPreview2() {
    MainTheme {
        YollaSearchBar(
            value = "Search",
            onBackClick = {},
            onSearch = {}
        )
    }
}
