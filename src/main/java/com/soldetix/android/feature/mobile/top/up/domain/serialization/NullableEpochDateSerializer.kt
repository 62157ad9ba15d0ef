/*
 * Wraps EpochDateSerializer so that nullable Date fields read and write a null token, and hands
 * every non-null value to it unchanged.
 */
package com.soldetix.android.feature.mobile.top.up.domain.serialization

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Сериализатор для `Date?`, использующий [EpochDateSerializer].
 */
object NullableEpochDateSerializer : KSerializer<Date?> {

    override val descriptor: SerialDescriptor = EpochDateSerializer.descriptor

    override fun deserialize(decoder: Decoder): Date? {
        // decodeNotNullMark only checks for null, so the null token must still be consumed by
        // decodeNull before null is returned.
        return if (!decoder.decodeNotNullMark()) {
            decoder.decodeNull()
            null
        } else {
            EpochDateSerializer.deserialize(decoder)
        }
    }

    /**
     * A null value writes a null token, and any other value is written as epoch seconds.
     */
    override fun serialize(encoder: Encoder, value: Date?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            EpochDateSerializer.serialize(encoder, value)
        }
    }
}
