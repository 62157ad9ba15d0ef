package com.soldetix.android.feature.mobile.top.up.domain.serialization

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Диапазон значений эпохи, которые считаются секундами и умножаются на 1000.
 * Значения вне диапазона считаются уже заданными в миллисекундах.
 */
private val EPOCH_SECONDS_RANGE = 1_000_000_000L..9_999_999_999L
private const val MULTIPLIER = 1000L

/**
 * Читает значение эпохи как число или как строку с числом.
 */
internal fun decodeEpochLong(decoder: Decoder): Long {
    if (decoder is JsonDecoder) {
        val element = decoder.decodeJsonElement()
        val primitive = element as? JsonPrimitive
        // Accepts a JSON number or a quoted numeric string: both 1700000000 and "1700000000" give
        // the same Long.
        val longValue = primitive?.longOrNull
            ?: primitive?.content?.toLongOrNull()
        if (longValue != null) {
            return longValue
        }
    }
    // Non-JSON decoders read a plain Long here.
    return decoder.decodeLong()
}

/**
 * Нормализация значения эпохи в миллисекундах.
 */
internal fun normalizeEpochToMillis(epoch: Long): Long {
    // Ten-digit values count as seconds: 1_700_000_000 becomes 1_700_000_000_000 ms. Everything
    // else, including 0 and negatives, is returned unchanged as milliseconds.
    return if (epoch in EPOCH_SECONDS_RANGE) {
        epoch * MULTIPLIER
    } else {
        epoch
    }
}
