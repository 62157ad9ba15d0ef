/*
 * Supplies three Compose tooling previews of the avatar, each on a 100×100 dp canvas with a
 * background: a single letter, a flag drawable, and the contact-info variant at 40 dp.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R

@Preview(showBackground = true, widthDp = 100, heightDp = 100)
@Composable
fun avatarPreview1() {
    YollaAvatar(text = "N")
}

@Preview(showBackground = true, widthDp = 100, heightDp = 100)
@Composable
fun avatarPreview2() {
    // The drawable resource id is passed positionally, as the first parameter.
    YollaAvatar(R.drawable.ic_flag_sweden)
}

@Preview(showBackground = true, widthDp = 100, heightDp = 100)
@Composable
fun avatarPreview3() {
    // The first two arguments are passed as explicit nulls
    YollaAvatarByContactInfo(null, null, size = 40.dp)
}
