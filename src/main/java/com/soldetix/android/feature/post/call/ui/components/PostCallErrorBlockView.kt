/*
 * Shows a rounded error tile with a resolved message. When the model has a reason, the tile also
 * shows the reason with a copy icon, and a tap on any part of the tile passes that reason to the
 * callback. Without a reason, the tile shows only the message and ignores taps. Two previews show
 * both variants in light and dark themes.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.UiText
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.errorView
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallErrorUiModel

/**
 * Плитка с ошибкой звонка.
 *
 * Если у ошибки есть причина ([PostCallErrorUiModel.reason]), она показывается под
 * сообщением, а тап по плитке передаёт её в [onCopyReasonClick].
 */
@Composable
fun PostCallErrorBlockView(
    model: PostCallErrorUiModel,
    onCopyReasonClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept in a local val so the null checks below smart-cast it to String, both in the click
    // lambda and in the reason Text.
    val reason = model.reason
    // Modifier order matters here. The first padding sits outside the clip, which leaves an 8dp
    // margin around the rounded background. The clickable comes before the inner padding, so the
    // whole tile responds to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.errorView)
            .then(
                if (reason != null) {
                    // Keyed on the callback and the reason, so the same lambda instance is kept
                    // across recompositions until either one changes. It captures the non-null
                    // reason.
                    val onClick = remember(onCopyReasonClick, reason) { { onCopyReasonClick(reason) } }
                    Modifier.clickable(onClick = onClick)
                } else Modifier
            )
            .padding(horizontal = 16.dp, vertical = 20.dp),
    ) {
        Text(
            text = model.message.asString(),
            style = YollaTextStyles.subtitleRegular(MaterialTheme.colorScheme.gray800),
        )
        // The spacer and the reason row are added only when there is a reason, which matches the
        // click area set above.
        if (reason != null) {
            VerticalSpacer(8.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text all the width the icon does not use. A long reason
                // therefore wraps instead of pushing the icon off the row.
                Text(
                    text = reason,
                    modifier = Modifier.weight(1f),
                    style = YollaTextStyles.subtitleRegular(MaterialTheme.colorScheme.gray800),
                )
                // The icon is decorative, so it has no content description. Color.Unspecified
                // keeps the drawable's own colours instead of tinting them.
                Icon(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        }
    }
}

/**
 * Preview with a reason, so the copy row shows and the tile is clickable.
 */
@PreviewLightDark
@Composable
private fun PostCallErrorBlockViewPreview() {
    MainTheme {
        PostCallErrorBlockView(
            model = PostCallErrorUiModel(message = UiText.StringResource(R.string.web_error_title), reason = "error-403"),
            onCopyReasonClick = {},
        )
    }
}

/**
 * Preview without a reason, so only the message shows and taps do nothing.
 */
@PreviewLightDark
@Composable
private fun PostCallErrorBlockViewNoReasonPreview() {
    MainTheme {
        PostCallErrorBlockView(
            model = PostCallErrorUiModel(message = UiText.StringResource(R.string.web_error_title)),
            onCopyReasonClick = {},
        )
    }
}
