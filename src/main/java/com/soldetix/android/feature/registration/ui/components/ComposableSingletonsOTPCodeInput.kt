/*
 * Holds a preview lambda that keeps an OTP code in remembered state, starting at "123", and stores
 * each value OTPCodeInput reports back into it.
 */
package com.soldetix.android.feature.registration.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal val otpCodeInputPreviewContent: @Composable () -> Unit = {
    var code by remember {
        mutableStateOf("123")
    }
    OTPCodeInput(code) { code = it }
}
