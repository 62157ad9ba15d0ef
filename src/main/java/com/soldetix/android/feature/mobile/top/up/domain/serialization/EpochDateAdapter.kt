package com.soldetix.android.feature.mobile.top.up.domain.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Moshi's counterpart of [NullableEpochDateSerializer]: TopUpApi is built by ApiFactory, whose
 * Retrofit reads JSON with Moshi, so the epoch dates of history and order info need this adapter.
 */
object EpochDateAdapter {
    @FromJson fun fromJson(epoch: Long?): Date? = epoch?.let { Date(normalizeEpochToMillis(it)) }
    @ToJson fun toJson(date: Date?): Long? = date?.let { it.time / 1000 }
}
