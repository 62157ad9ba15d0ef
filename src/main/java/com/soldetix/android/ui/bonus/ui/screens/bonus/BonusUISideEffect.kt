/*
 * Actions the bonus screen's UI carries out, such as navigating, copying, sharing, opening a URL
 * or showing a snackbar; ShareQr's message may be null.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonus

import android.graphics.Bitmap

sealed interface BonusUISideEffect {
    data object NavigateToApplyCode : BonusUISideEffect
    data class CopyLink(val link: String) : BonusUISideEffect
    data class ShareLink(val message: String) : BonusUISideEffect
    data object ShowLinkCopiedSnackbar : BonusUISideEffect
    data class OpenUrl(val url: String) : BonusUISideEffect
    data class ShareQr(val bitmap: Bitmap, val message: String?) : BonusUISideEffect
}
