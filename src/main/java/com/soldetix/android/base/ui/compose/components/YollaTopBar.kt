/*
 * Builds the app's standard top bar on Material 3's TopAppBar, filling its title, navigation and
 * actions slots and painting it with the palette's base surface colour. A caller either gets the
 * default styled title text with an optional back arrow, or supplies its own title composable. In
 * that second case the back arrow is dropped even if a back callback is passed. The preview shows
 * two custom-title layouts that pair the title text with a small badge dot.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Reusable Top App Bar component with support for custom title and actions
 *
 * @param title The title text to display
 * @param modifier Modifier for the TopAppBar
 * @param customTitle Optional custom composable for the title area (allows custom text styling)
 * @param onBackClick Optional back navigation callback, shown only when no custom title is set
 * @param actions Optional actions composable for the trailing edge
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YollaTopBar(
    title: String,
    modifier: Modifier = Modifier,
    customTitle: (@Composable (String) -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The container and scrolled container share one colour, so the bar looks the same whether or
    // not content is scrolled under it. All other colours keep the Material defaults from the
    // copied set.
    TopAppBar(
        title = {
            if (customTitle != null) {
                // The title string is still handed to the custom slot, which may ignore it. The
                // previews pass an empty string and draw their own text.
                customTitle(title)
            } else {
                Text(
                    text = title,
                    style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (customTitle == null && onBackClick != null) {
                // Tapping calls onBackClick directly, and the bar itself performs no navigation.
                IconButton(onClick = onBackClick, modifier = Modifier) {
                    Icon(
                        painter = painterResource(R.drawable.back),
                        contentDescription = stringResource(R.string.yolla_back_navigation_content_description),
                    )
                }
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = YollaSurfaceColors.surface0,
            scrolledContainerColor = YollaSurfaceColors.surface0,
        ),
    )
}

@Preview
@Composable
private fun TopBarPreview() {
    MainTheme {
        // Stacks both variants with 8dp between them so they can be compared in one preview.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The first layout has text with 8dp end padding and the badge centred beside it, plus
            // one action supplied through the trailing lambda into the actions slot.
            YollaTopBar(
                title = "",
                customTitle = {
                    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {


                        Text(
                            text = "Yolla",
                            style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(end = 8.dp)
                        )
                        YollaTopBarIconBadge()


                    }
                },
            ) {
                YollaTopBarIconButton(
                    onClick = {},
                    icon = R.drawable.ic_dark_theme,
                    contentDescription = "Theme Icon"
                )
            }
            // The second layout has tighter 5dp padding and no actions. Its badge is shifted 10dp
            // upward, because a negative y offset moves content up, so the dot sits near the top
            // of the text rather than centred.
            YollaTopBar(
                title = "",
                customTitle = {
                    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {


                        Text(
                            text = "Yolla",
                            style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(end = 5.dp)
                        )
                        YollaTopBarIconBadge(modifier = Modifier.offset(y = -10.dp))


                    }
                },
            ) {

            }
        }

    }
}
