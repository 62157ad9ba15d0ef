package com.soldetix.android.feature.registration.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.shakeOn
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.registration.ui.enternumber.EnterNumberUiState

/**
 * Phone number field of the enter-number screen. It shows [numberInfo]'s display text, marks a
 * validation error and shakes each time [shakeToken] changes; every edit goes to [onNumberChange].
 */
@Composable
internal fun NumberInputField(
    numberInfo: EnterNumberUiState.NumberInfo,
    modifier: Modifier = Modifier,
    hasNumberValidationError: Boolean = false,
    shakeToken: Int = 0,
    onNumberChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = numberInfo.displayText,
        onValueChange = onNumberChange,
        modifier = modifier
            .fillMaxWidth()
            .shakeOn(shakeToken)
            .yollaTestTag("registration_number_input"),
        textStyle = YollaTextStyles.bodyL(YollaTextColors.primary),
        isError = hasNumberValidationError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        shape = RoundedCornerShape(10.dp),
    )
}
