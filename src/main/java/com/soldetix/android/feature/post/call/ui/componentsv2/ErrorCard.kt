/*
 * Draws a post-call error as a full-width tinted card. The card always shows a message. When the
 * model carries a reason, it also shows a one-line reason headline and a circular copy button. The
 * reason is read once, and that same local value decides whether both the headline and the button
 * appear, so they show up or vanish together. Tapping the button hands the reason string to the
 * caller's callback; the card itself copies nothing.
 */
package com.soldetix.android.feature.post.call.ui.componentsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallErrorUiModel

/**
 * Stored as a Long because Compose's Color(Long) constructor takes the packed ARGB form directly.
 */
private const val ERROR_CONTAINER_COLOR: Long = 0xFFFFE4E4
/**
 * The clickable box is larger than the icon it centres, so the touch area is bigger than the drawn
 * glyph.
 */
private val COPY_BUTTON_SIZE = 48.dp
private val COPY_ICON_SIZE = 24.dp

@Composable
fun ErrorCard(
    model: PostCallErrorUiModel,
    onCopyReasonClick: (String) -> Unit,
) {
    // Holding the reason in a local lets Kotlin smart-cast it to non-null inside the checks below.
    // A property of another class may not allow that smart cast.
    val reason = model.reason
    YollaCard(
        modifier = Modifier.fillMaxWidth(),
        containerColor = Color(ERROR_CONTAINER_COLOR),
        shape = RoundedCornerShape(YollaCornerSize.M.value),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the column all width left after the button. A long message then
            // wraps instead of pushing the button out, and with no reason the column fills the
            // row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // A long reason is cut to one line with an ellipsis, but the copy button still
                // passes the full string.
                if (reason != null) {
                    Text(
                        text = reason,
                        style = YollaTextStyles.headlineMAccent(YollaTextColors.error),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Text(
                    text = model.message.asString(),
                    style = YollaTextStyles.bodyM(YollaTextColors.error),
                )
            }

            if (reason != null) {
                // Keyed on both the callback and the reason, this keeps one lambda instance across
                // recompositions. A new one is created only when either key changes, for example
                // when a different reason arrives.
                val onClick = remember(onCopyReasonClick, reason) { { onCopyReasonClick(reason) } }
                Box(
                    modifier = Modifier
                        .size(COPY_BUTTON_SIZE)
                        .clip(CircleShape)
                        .clickable(onClick = onClick),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_copy),
                        contentDescription = null,
                        modifier = Modifier.size(COPY_ICON_SIZE),
                        tint = YollaIconColors.error,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ErrorCardPreview() {
    ErrorCardPreviewContent(
        model = PostCallErrorUiModel(
            message = TextResource("Failed to establish connection. Please check your network."),
            reason = "SIP 403 forbidden",
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ErrorCardNoReasonPreview() {
    ErrorCardPreviewContent(
        model = PostCallErrorUiModel(
            message = TextResource("Network error"),
            reason = null,
        ),
    )
}

/**
 * Shared by both previews: it applies the app theme and a padded surface background, and passes a
 * no-op copy callback.
 */
@Composable
private fun ErrorCardPreviewContent(model: PostCallErrorUiModel) {
    MainTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            ErrorCard(model = model, onCopyReasonClick = { })
        }
    }
}
