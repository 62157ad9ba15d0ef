package com.soldetix.android.feature.dialpadnew.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.feature.dialpadnew.ui.DialpadUiState

/**
 * A contact whose number matches the typed digits: avatar, name, and the number with the typed
 * part in bold.
 */
@Composable
fun ContactCard(
    info: DialpadUiState.ContactCardInfo,
    modifier: Modifier = Modifier,
) {
    YollaShapeContainer(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            YollaAvatarByContactInfo(
                imageUri = info.avatar,
                text = info.avatarText,
            )
            HorizontalSpacer(12.dp)
            Column {
                Text(
                    text = info.name,
                    style = YollaTextStyles.bodyMAccent(YollaTextColors.primary),
                )
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(info.highlightedPartOfNumber)
                        }
                        append(info.tailPartOfNumber)
                    },
                    style = YollaTextStyles.bodyS(YollaTextColors.secondary),
                )
            }
        }
    }
}
