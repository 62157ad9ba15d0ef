package com.soldetix.android.feature.dialpadnew.ui.components

/**
 * Модель клавиши номеронабирателя
 */
internal data class DialpadKey(
    val value: String,
    val subtitle: String? = null,
    val longClickValue: String? = null,
)
