/*
 * Shows a bottom sheet that asks the user to share a bonus QR code, and passes the drawn QR image
 * to the caller when the share button is tapped. ShareQrBottomSheet puts ShareQrBottomSheetContent
 * inside a modal sheet. The content draws the QR code through a graphics layer, and the button
 * reads that layer back as an ImageBitmap inside a coroutine. The layer is filled during drawing,
 * so the exported bitmap shows the QR code as of its most recent draw pass.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.sheets.YollaModalBottomSheet
import com.soldetix.android.strings.R

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareQrBottomSheet(
    bonusAmount: String,
    qrData: String,
    onDismissRequest: () -> Unit,
    onShareQRCodeClick: (ImageBitmap) -> Unit
) {
    YollaModalBottomSheet(
        onDismissRequest = onDismissRequest,
        state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        ShareQrBottomSheetContent(
            bonusAmount = bonusAmount,
            qrData = qrData,
            onShareQRCodeClick = onShareQRCodeClick
        )
    }
}

@Composable
fun ColumnScope.ShareQrBottomSheetContent(
    bonusAmount: String,
    qrData: String,
    onShareQRCodeClick: (ImageBitmap) -> Unit
) {
    // Needed because reading the layer as a bitmap is a suspend call. The scope is cancelled when
    // this content leaves composition.
    val scope = rememberCoroutineScope()
    // Remembered so the same layer instance is written by the QR code's draw block and read later
    // by the button's click handler.
    val layer = rememberGraphicsLayer()

    VerticalSpacer(16.dp)

    Text(
        text = stringResource(R.string.bonus_feature_text_show_qr_to_friends),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        style = YollaTextStyles.titleLAccent(color = YollaTextColors.primary),
        textAlign = TextAlign.Center
    )

    VerticalSpacer(12.dp)

    // bonusAmount fills the string's format argument, as in the previews' "$5".
    Text(
        text = stringResource(R.string.bonus_feature_text_you_both_will_earn, bonusAmount),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        style = YollaTextStyles.bodyL(color = YollaTextColors.secondary),
        textAlign = TextAlign.Center
    )

    VerticalSpacer(24.dp)

    // 12.dp * 19 gives a fixed 228 dp square, centred in the column.
    BrandedQrCode(
        data = qrData,
        modifier = Modifier
            .size(12.dp * 19)
            .align(Alignment.CenterHorizontally)
            .drawWithContent {
                // Records the QR code into the layer so it can be exported as a bitmap
                layer.record {
                    // Runs the QR code's own drawing into the layer rather than straight onto the
                    // screen canvas.
                    this@drawWithContent.drawContent()
                }
                // Recording alone puts nothing on screen, so the recorded layer must be drawn here
                // for the QR code to stay visible.
                drawLayer(layer)
            }
    )

    VerticalSpacer(16.dp)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        YollaButtonPrimary(
            text = stringResource(R.string.bonus_feature_button_share_link),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 24.dp),
            leadingIcon = com.soldetix.android.ui.bonus.impl.R.drawable.ic_share,
            onClick = {
                scope.launch {
                    // The bitmap is taken from the layer at tap time, and the callback receives it
                    // only after that suspend call returns.
                    onShareQRCodeClick(layer.toImageBitmap())
                }
            }
        )

        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

@Preview
@Composable
private fun ShareQrContentPreview() {
    MainTheme(false) {
        // The Column supplies the ColumnScope receiver that ShareQrBottomSheetContent requires.
        Column {
            ShareQrBottomSheetContent(
                bonusAmount = "\$5",
                qrData = "test code",
                onShareQRCodeClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun ShareQrBottomSheetPreview() {
    MainTheme(false) {
        // Previews the whole sheet with sample text and no-op callbacks.
        ShareQrBottomSheet(
            bonusAmount = "\$5",
            qrData = "test code",
            onDismissRequest = {},
            onShareQRCodeClick = {},
        )
    }
}
