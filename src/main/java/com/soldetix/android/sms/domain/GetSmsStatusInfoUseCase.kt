/*
 * Maps each SMS delivery status to the label and text colour shown for it. SENT, NEW and DELIVERED
 * share the "sent" string and the muted colour. UNDELIVERED, REJECTED and FAILED share the "not
 * delivered" string and the error colour. getColor is marked @Composable, so it can only be called
 * during composition.
 */
package com.soldetix.android.sms.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.sms.domain.entity.SmsStatus
import com.soldetix.android.sms.impl.R

internal class GetSmsStatusInfoUseCase {

    fun getText(status: SmsStatus): TextResource = when (status) {
        SmsStatus.SENT -> TextResource(R.string.sms_feature_status_sent)
        SmsStatus.UNDELIVERED -> TextResource(R.string.sms_feature_status_not_delivered)
        SmsStatus.NEW -> TextResource(R.string.sms_feature_status_sent)
        SmsStatus.DELIVERED -> TextResource(R.string.sms_feature_status_sent)
        SmsStatus.REJECTED -> TextResource(R.string.sms_feature_status_not_delivered)
        SmsStatus.FAILED -> TextResource(R.string.sms_feature_status_not_delivered)
    }

    @Composable
    fun getColor(status: SmsStatus): Color = when (status) {
        SmsStatus.SENT -> YollaTextColors.muted
        SmsStatus.UNDELIVERED -> YollaTextColors.error
        SmsStatus.NEW -> YollaTextColors.muted
        SmsStatus.DELIVERED -> YollaTextColors.muted
        SmsStatus.REJECTED -> YollaTextColors.error
        SmsStatus.FAILED -> YollaTextColors.error
    }
}
