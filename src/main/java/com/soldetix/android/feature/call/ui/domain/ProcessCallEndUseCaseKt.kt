/*
 * Declares call-end status codes as private top-level constants, visible only inside this file,
 * while JvmName sets the generated JVM class name to ProcessCallEndUseCaseKt.
 */
@file:JvmName("ProcessCallEndUseCaseKt")

package com.soldetix.android.feature.call.ui.domain

private const val ERROR_CODE_END_CALL_BY_TIMEOUT = 408

private const val ERROR_CODE_NOT_FOUND = 404

private const val ERROR_CODE_TEMPORARY_UNAVAILABLE = 480

private const val ERROR_CODE_END_CALL_TERMINATED = 487

private const val ERROR_CODE_200 = 200

private const val ERROR_CODE_END_CALL_ZERO = 0

private const val ERROR_CODE_FORBIDDEN = 403

private const val ERROR_CODE_ADDRESS_INCOMPLETE = 484
