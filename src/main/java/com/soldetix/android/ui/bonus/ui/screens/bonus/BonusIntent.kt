/*
 * User actions the bonus screen can emit; only ShowQrBottomSheet and ShareQr carry data: a link
 * string and a rendered bitmap.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonus

import android.graphics.Bitmap

sealed interface BonusIntent {
    data object ShowInfo : BonusIntent
    data object OpenApplyCode : BonusIntent
    data object CopyLink : BonusIntent
    data object ShareLink : BonusIntent
    data object Refresh : BonusIntent
    data class ShowQrBottomSheet(val link: String) : BonusIntent
    data object DismissQrBottomSheet : BonusIntent
    data class ShareQr(val bitmap: Bitmap) : BonusIntent
}
