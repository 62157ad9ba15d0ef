package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.ShimmerEffect

/** Loading placeholder in the size and shape of a product card. */
@Composable
fun ShimmerCard() {
    ShimmerEffect(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(10.dp)),
    )
}
