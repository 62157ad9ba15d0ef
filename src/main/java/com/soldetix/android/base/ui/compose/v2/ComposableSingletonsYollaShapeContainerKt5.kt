/*
 * Body of lambda_5, the title slot used by lambda_9. It draws "SAMPLE TEXT" in
 * YollaTextStyles.bodyRegular tinted gray600Color, or skips its group when the change flags match
 * and the composer is skipping.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.YollaTextStyles

internal object ComposableSingletonsYollaShapeContainerKt5 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                text = "SAMPLE TEXT",
                style = YollaTextStyles.bodyRegular(color = gray600Color)
            )
        }
    }
}
