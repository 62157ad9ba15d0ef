/*
 * Defines the non-digit characters that ApplyNewValueToNumberUseCase keeps alongside digits.
 */
@file:JvmName("ApplyNewValueToNumberUseCaseKt")

package com.soldetix.android.feature.dialpadnew.domain

public val ALLOWED_SYMBOLS: Set<Char> = setOf('+', '*', '#')
