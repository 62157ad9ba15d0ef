/*
 * Converts java.util.Date to and from an epoch number for kotlinx.serialization. Decoding accepts
 * a number or a numeric string through decodeEpochLong and scales ten-digit values to
 * milliseconds, while encoding writes whole seconds.
 */
package com.soldetix.android.feature.mobile.top.up.domain.serialization

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Кастомный сериализатор для даты из эпохи, приходящей в секундах.
 */
object EpochDateSerializer : KSerializer<Date> {
    
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EpochDate", PrimitiveKind.LONG)
    
    override fun deserialize(decoder: Decoder): Date {
        // The value 1700000000 is read as seconds and becomes 1700000000000 ms, while values
        // outside that range pass through unchanged.
        val epoch = normalizeEpochToMillis(decodeEpochLong(decoder))
        return Date(epoch)
    }
    
    override fun serialize(encoder: Encoder, value: Date) {
        // Integer division drops the milliseconds, so 1234567 ms encodes as 1234.
        val epoch = value.time / 1000
        if (encoder is JsonEncoder) {
            encoder.encodeJsonElement(JsonPrimitive(epoch))
        } else {
            encoder.encodeLong(epoch)
        }
    }
}
