/*
 * Three top-up history statuses, each carrying the string resource id that gives its displayed
 * label.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import androidx.annotation.StringRes
import com.soldetix.android.strings.R

enum class TopUpHistoryItemStatus(@StringRes val stringRes: Int) {
    Success(R.string.mobile_top_up_recent_top_up_status_success),
    Failed(R.string.mobile_top_up_recent_top_up_status_failed),
    Sent(R.string.mobile_top_up_recent_top_up_status_sent)
}
