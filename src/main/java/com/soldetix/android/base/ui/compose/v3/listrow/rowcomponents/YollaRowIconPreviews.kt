package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.android.base.ui.compose.R

@Preview(showBackground = true)
@Composable
fun rowIconPreview1() {
    // Only iconId is given; every other parameter keeps its default.
    YollaRowIcon(
        iconId = R.drawable.ic_check_mark,
    )
}
