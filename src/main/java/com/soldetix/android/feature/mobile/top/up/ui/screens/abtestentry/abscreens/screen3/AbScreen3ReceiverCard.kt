package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R

/** The card at the top of entry variant 3: its title about sending a top-up to a receiver. */
@Composable
fun AbScreen3ReceiverCard() {
    YollaShapeContainer(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            text = stringResource(R.string.mobile_top_up_ab_test_3_title),
            style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}
