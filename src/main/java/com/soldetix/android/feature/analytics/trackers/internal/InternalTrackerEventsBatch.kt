package com.soldetix.android.feature.analytics.trackers.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param appId – идентификатор приложения
 * @param appBuild – номер билда приложения
 * @param appVersion – версия приложения
 * @param platform – ios или android
 * @param deviceId – уникальный идентификатор устройства
 * @param userId – идентификатор пользователя
 * @param events – массив событий, собранных трекером
 */
@JsonClass(generateAdapter = true)
data class InternalTrackerEventsBatch(
    @Json(name = "app_id") val appId: String,
    @Json(name = "app_build") val appBuild: Int,
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "platform") val platform: String,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "user_id") val userId: String?,
    @Json(name = "events") val events: List<InternalTrackerEvent> = emptyList(),
)
