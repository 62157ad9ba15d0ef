/*
 * A stateless single-line search input whose text is owned by the caller, with every edit,
 * including the clear action, sent out through onQueryChange. BasicTextField does the editing, and
 * its decorationBox draws a leading search icon, a placeholder while the query is empty and a
 * clear icon while it is not. The field never changes its own text, so the caller must feed each
 * new value back in as query.
 */
package com.soldetix.android.feature.subscriptions.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.feature.subscriptions.ui.R

/**
 * Typed characters appear only after the caller stores the value passed to onQueryChange and
 * recomposes with it as query.
 */
@Composable
fun MinuteBundlesSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val placeholder = stringResource(com.soldetix.android.strings.R.string.feature_subscriptions_search_bundles)
    val clearCd = stringResource(com.soldetix.android.strings.R.string.feature_subscriptions_search_clear)
    // Typed text and placeholder both use bodyL, differing only in colour, so the placeholder sits
    // where the first typed characters will appear.
    val textStyle = YollaTextStyles.bodyL(YollaTextColors.primary)
    // Modifier order matters here: clip comes before background so the fill takes the rounded
    // shape, and padding comes after background so the coloured area includes the 16dp inset; 56dp
    // minus 2 × 16dp leaves 24dp of content height, matching the icon size.
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(YollaRadiusSize.M.value))
            .background(YollaSurfaceColors.surface1)
            .padding(16.dp),
        singleLine = true,
        textStyle = textStyle,
        cursorBrush = SolidColor(YollaTextColors.accent),
        decorationBox = { innerTextField ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The search icon has no content description because the placeholder already names
                // the field; the clear icon does get one.
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = YollaIconColors.secondary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // weight(1f) gives the text area all the width left over after the icons and
                // spacers.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (query.isEmpty()) {
                        Text(
                            text = placeholder,
                            style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                        )
                    }
                    // Drawn after the placeholder in the same Box, so the cursor and text sit on
                    // top of it at the top-start corner.
                    innerTextField()
                }
                // The spacer is inside this check too, so an empty query leaves no trailing gap; a
                // tap sends an empty string, which the caller must store to clear the field.
                if (query.isNotEmpty()) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_cross),
                        contentDescription = clearCd,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onQueryChange("") },
                        tint = YollaIconColors.primary,
                    )
                }
            }
        },
    )
}
