/*
 * Hosts the bonus screen as a standalone activity: it shows the compact version-two screen inside
 * the app theme and closes itself when the screen's back callback fires.
 */
package com.soldetix.android.ui.bonus

import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.ui.bonus.ui.screens.bonusV2.BonusScreenV2

class BonusActivity : EdgeToEdgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainTheme {
                BonusScreenV2(
                    onBack = { finish() },
                    compact = true
                )
            }
        }
    }
}
