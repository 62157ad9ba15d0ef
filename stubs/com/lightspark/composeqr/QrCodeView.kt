// Stand-in for com.lightspark.composeqr (compose-qr-code library, whose POM imports a Compose BOM
// that Maven Central lacks): QrCodeView encodes the text with zxing's QR encoder
// (com.google.zxing:core) and draws the modules on a Compose Canvas.
package com.lightspark.composeqr

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

/** Colours of the code: the light background and the dark modules. */
data class QrCodeColors(
    val background: Color,
    val foreground: Color,
)

/** Shape of each module. */
enum class DotShape {
    Square,
}

/** Draws [data] as a QR code filling the smaller side of the space given, centred. */
@Composable
fun QrCodeView(
    data: String,
    modifier: Modifier = Modifier,
    colors: QrCodeColors,
    dotShape: DotShape,
) {
    val matrix: ByteMatrix? = remember(data) {
        runCatching {
            Encoder.encode(
                data,
                ErrorCorrectionLevel.M,
                mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"),
            ).matrix
        }.getOrNull()
    }
    Canvas(modifier = modifier) {
        drawRect(color = colors.background)
        if (matrix == null) return@Canvas
        val count = matrix.width
        val side = minOf(size.width, size.height)
        val cell = side / count
        val left = (size.width - side) / 2f
        val top = (size.height - side) / 2f
        for (y in 0 until count) {
            for (x in 0 until count) {
                if (matrix.get(x, y).toInt() == 1) {
                    when (dotShape) {
                        DotShape.Square -> drawRect(
                            color = colors.foreground,
                            topLeft = Offset(left + x * cell, top + y * cell),
                            size = Size(cell, cell),
                        )
                    }
                }
            }
        }
    }
}
