/*
 * Carries one code to check, together with its VerificationType and an auto flag.
 */
package com.soldetix.android.feature.registration.ui.numberverification

import com.soldetix.android.feature.registration.domain.entity.VerificationType

internal data class CodeCheck(
    val code: String,
    val verificationType: VerificationType,
    val auto: Boolean,
)
